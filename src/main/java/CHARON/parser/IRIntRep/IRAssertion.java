/*
 * Pairs an assertion's name with its expression, both fixed at construction, and lets a visitor
 * process it.
 */
package CHARON.parser.IRIntRep;

public class IRAssertion extends IRObject implements VisitorHost {
    private String name;
    private IRExpression exp;
    
    public IRAssertion(String s, IRExpression e) {
    	name = s;
    	exp = e;
    }
    
    public String getName() {
    	return name;
    }
    
    public IRExpression getAssertion() {
    	return exp;
    }
    
     public Object Accept(IRIntRepVisitor visitor, Object data) {
       return visitor.visit(this, data);
   }
}
