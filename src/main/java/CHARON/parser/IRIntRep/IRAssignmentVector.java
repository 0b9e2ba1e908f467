/*
 * A Vector of assignments, used for an agent's initial assignments, that passes itself to a
 * visitor's visit method.
 */
package CHARON.parser.IRIntRep;

import java.util.Vector;

public class IRAssignmentVector extends Vector implements VisitorHost {
	
	public IRAssignmentVector() {
	}
	
	public IRAssignmentVector(int i, int j) {
		super(i,j);
	}
	
	public Object Accept( IRIntRepVisitor visitor, Object data ) {
        return visitor.visit( this, data );
     }
	}
