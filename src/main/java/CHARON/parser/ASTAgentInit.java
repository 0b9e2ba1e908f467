/*
 * Parse-tree node for agent initialisation; it holds no data and only routes visitors to their
 * matching visit overload.
 */
package CHARON.parser;

public class ASTAgentInit extends SimpleNode {
	public ASTAgentInit(int id) {
		super(id);
	}

	public ASTAgentInit(CharonParser p, int id) {
		super(p, id);
	}

	/** Accept the visitor. * */
	public Object jjtAccept(CharonParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}
}
