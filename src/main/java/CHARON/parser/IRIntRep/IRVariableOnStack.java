package CHARON.parser.IRIntRep;

/**
 * A visitable working object of the builder; it holds no data of its own.
 */
public class IRVariableOnStack extends IRObject implements VisitorHost {

	public Object Accept(IRIntRepVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}
}
