package CHARON.simulator.classes;

public class DiscreteVar extends Variable implements Cloneable {
    Object uvalue;			// uvalue for something like strings, actions
	
	DiscreteVar() {}
    public DiscreteVar(double d) { value = d; } 
    public DiscreteVar(long l) { value = l; } 
    public DiscreteVar(boolean b) {
		// Booleans are stored numerically: true as 1, false as 0.
		if(b) { value = (long)1; }
		else { value = (long)0; }
    }
    /**
     * Sets only uvalue; value keeps its default.
     */
    public DiscreteVar(Object o) { uvalue = o; } 
    
    public double getDoubleValue() { return value; }
    
    public String toString() {
		return "name: " + varName + ", value: " + value+":"
		+"isShared?"+shared +" OwnerID= "+ ownerID+", isControllable"
		+ controllable+", cid = "+ cid +", id = "+ id ;
    }
    
    public void print() {
		System.out.println("name: " + varName +  ", value: " + value);
    }
    
    /**
     * Builds a RealD, Int or Bool by typeName, or a plain DiscreteVar for any other name. typeName
     * must be non-null. Only value, typeName, shared, ownerID and cid are carried over.
     */
    public Object clone() { //returns a copied object
    	DiscreteVar copiedDV = new DiscreteVar();
    	if (typeName.equals("real")) {
			copiedDV =new RealD(io, us, ds, varName);
		} 
		else if (typeName.equals("int")) {
			copiedDV = new Int(io, us, ds, varName);
		}
		else if (typeName.equals("bool")) {
			copiedDV = new Bool(io, us, ds, varName);
		}
    	copiedDV.value = value;
    	copiedDV.typeName = typeName;
    	copiedDV.shared = shared;
    	copiedDV.ownerID = ownerID;
    	
    	// An original (cid -1) gives its copy its own id; a copy passes its cid on, so copies of
    	// copies point back to the same variable.
    	if (cid ==-1) copiedDV.cid = id;
    	else copiedDV.cid = cid;
		return copiedDV;
    }
	
}
