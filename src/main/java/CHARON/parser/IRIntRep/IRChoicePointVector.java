/*
 * A Vector of choice points whose Accept hands the whole vector to the visitor.
 */
package CHARON.parser.IRIntRep;

import java.util.Vector;

public class IRChoicePointVector extends Vector implements VisitorHost {
	
	
	public IRChoicePointVector(int i, int j) {
		super(i,j);
	}
	
	public Object Accept( IRIntRepVisitor visitor, Object data) {
		return visitor.visit(this, data);	 
	 }
}
