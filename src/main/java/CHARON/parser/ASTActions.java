/*
 * Parse-tree node that groups actions and has no fields; jjtAccept passes the node to the
 * visitor's overload for this type.
 */
package CHARON.parser;

public class ASTActions extends SimpleNode {
	public ASTActions(int id) {
		super(id);
	}

	public ASTActions(CharonParser p, int id) {
		super(p, id);
	}

	/** Accept the visitor. * */
	public Object jjtAccept(CharonParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}

}
