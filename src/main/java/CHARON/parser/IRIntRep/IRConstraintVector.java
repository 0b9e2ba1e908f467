/*
 * A Vector of constraints whose Accept passes the whole vector to the visitor.
 */
package CHARON.parser.IRIntRep;

import java.util.Vector;

public class IRConstraintVector extends Vector implements VisitorHost {
	
	public IRConstraintVector(int i, int j) {
		super(i,j);
	}
	
	public Object Accept(IRIntRepVisitor visitor, Object data) {
   	 return visitor.visit(this, data);
 }
}
