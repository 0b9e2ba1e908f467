package CHARON.parser.IRIntRep;

import java.util.Stack;

/**
 * A visitable stack for the builder's working data.
 */
public class IRStack extends Stack implements VisitorHost {

	public Object Accept(IRIntRepVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}
}
