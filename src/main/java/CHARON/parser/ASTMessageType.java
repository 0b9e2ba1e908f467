/*
 * Parse-tree node for a message type; it stores nothing and only routes visitors to their matching
 * overload.
 */
package CHARON.parser;

public class ASTMessageType extends SimpleNode {
	public ASTMessageType(int id) {
		super(id);
	}
	public ASTMessageType(CharonParser p, int id) {
		super(p, id);
	}

	/** Accept the visitor. **/
	public Object jjtAccept(CharonParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}
}
