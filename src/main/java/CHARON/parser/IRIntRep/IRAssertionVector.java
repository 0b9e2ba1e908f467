/*
 * A Vector of assertions whose Accept passes the whole list to the visitor at once.
 */
package CHARON.parser.IRIntRep;

import java.util.Vector;

public class IRAssertionVector extends Vector implements VisitorHost {
	
	public IRAssertionVector(int i, int j) {
		super(i,j);
	}
	
	public Object Accept(IRIntRepVisitor visitor, Object data) {
       return visitor.visit(this, data);
    }
}
