package CHARON.parser.IRIntRep;

import java.util.Vector;

/**
 * A raw visitable vector of transitions. The arguments are the initial capacity and the growth increment.
 */
public class IRTransitionVector extends Vector implements VisitorHost {

	public IRTransitionVector(int i, int j) {
		super(i,j);
	}

	public Object Accept(IRIntRepVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}
}
