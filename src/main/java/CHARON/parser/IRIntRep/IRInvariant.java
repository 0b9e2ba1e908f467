/*
 * Holds one named invariant expression. A mode stores it keyed by getName, and Accept hands it to
 * a visitor.
 */
package CHARON.parser.IRIntRep;

public class IRInvariant extends IRObject implements VisitorHost {
    private String name;
    private IRExpression exp;
    
    public IRInvariant(String n, IRExpression e){
        name = n;
        exp = e;
    }
    
    public String getName(){
        return name;
    }
    
    public IRExpression getInv(){
        return exp;
    }

	public Object Accept(IRIntRepVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}
}
