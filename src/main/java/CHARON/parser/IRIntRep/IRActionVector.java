/*
 * A Vector of actions whose Accept passes the whole list to the visitor in one call.
 */
package CHARON.parser.IRIntRep;

import java.util.Vector;

public class IRActionVector extends Vector implements VisitorHost {
	
	
	public IRActionVector(int i, int j) {
		super(i,j);
	}
	
	public Object Accept(IRIntRepVisitor visitor, Object data) {
        return visitor.visit(this, data);
 }
}
