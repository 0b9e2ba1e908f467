/*
 * A continuous variable that holds a double value and optional algebraic and differential
 * equations. Cloning produces a Real that carries the same specifiers, name, value, type, sharing
 * and owner.
 */
package CHARON.simulator.classes;

public class AnalogVar extends Variable implements Cloneable {

	AlgeEqn c;
	DiffEqn d;

	public AnalogVar() {}
	
	public AnalogVar(double v, AlgeEqn cont, DiffEqn diff) {
		value = v;
		c = cont;
		d = diff;
	}
	public void setAlgeEqn(AlgeEqn cE) {
		c = cE;
	}
	
	public AlgeEqn getAlgeEqn(AlgeEqn cE) {
		return c;
	}
	
	/**
	 * Needs an algebraic equation to be attached; the same holds for getDiffEqnId.
	 */
	public int getAlgeEqnId() {
		return c.getId();
	}

	public void setDiffEqn(DiffEqn dE) {
		d = dE;
	}
	
	public DiffEqn getDiffEqn() {
		return d;
	}
	
	public int getDiffEqnId() {
		return d.getId();
	}

	public double getValue() {
		return value;
	}
	
	public void updateValue(double in) {
		value = in;
	}
	
	public String toString() {
		return "name: " + varName + ", value: " + value +":isShared?" + shared +  " OwnerID= " + ownerID + ", isControllable" + controllable + ", cid = " + cid + ", id = " + id;
	}
	
	public void print() {
		System.out.print("name: " + varName + ", value:" + value);
	}

public Object clone(){
	Real copiedAV = new Real(io, us, ds, varName);
	copiedAV.value = value;
	copiedAV.typeName = typeName;
	copiedAV.shared = shared;
	copiedAV.ownerID = ownerID;
	// Every clone records the first original's id: a variable with id 5 and cid -1 gives a copy
	// with cid 5, and copies of that copy keep 5.
	if (cid == -1)
	copiedAV.cid = id;
	else
	copiedAV.cid = cid;
	
	return copiedAV;
}	
}
