package CHARON.parser.IRIntRep;

import java.util.Vector;

/**
 * A raw visitable vector of types. The arguments are the initial capacity and the growth increment.
 */
public class IRTypeVector extends Vector implements VisitorHost {

	public IRTypeVector(int i, int j) {
		super(i,j);
	}

	public Object Accept(IRIntRepVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}
}
