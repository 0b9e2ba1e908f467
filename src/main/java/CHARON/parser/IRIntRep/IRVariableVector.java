package CHARON.parser.IRIntRep;

import java.util.Vector;

/**
 * A raw visitable vector of variables. The arguments are the initial capacity and the growth increment.
 */
public class IRVariableVector extends Vector implements VisitorHost {

	public IRVariableVector(int i, int j) {
		super(i,j);
	}

	public Object Accept(IRIntRepVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}
}
