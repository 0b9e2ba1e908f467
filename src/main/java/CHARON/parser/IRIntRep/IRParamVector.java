/*
 * A Vector with a given initial capacity and growth step, reachable by a visitor through Accept.
 */
package CHARON.parser.IRIntRep;

import java.util.Vector;

public class IRParamVector extends Vector implements VisitorHost{
	public IRParamVector(int i, int j){
		super(i,j);
	}

	public Object Accept(IRIntRepVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}
}
