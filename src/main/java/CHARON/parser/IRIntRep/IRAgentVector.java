/*
 * A Vector of agents that accepts a visitor; it can be built with the default capacity or with a
 * given initial capacity and growth step.
 */
package CHARON.parser.IRIntRep;

import java.util.Vector;

public class IRAgentVector extends Vector implements VisitorHost {
	
	
	public IRAgentVector(int i, int j) {
		super(i,j);
	}
	
	public IRAgentVector() {
		super();
	}
	
	public Object Accept(IRIntRepVisitor visitor, Object data) {
        return visitor.visit(this, data);
 }
}
