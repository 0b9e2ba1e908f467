package CHARON.parser.IRIntRep;

/**
 * A node of the internal representation that a visitor can walk: Accept calls the visit overload
 * for the node's own class.
 */
public interface VisitorHost
{
	public Object Accept(IRIntRepVisitor visitor, Object data);
}
