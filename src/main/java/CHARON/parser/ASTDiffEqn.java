/*
 * Parse-tree node for one differential equation; it stores nothing and only dispatches visitors.
 */
package CHARON.parser;

public class ASTDiffEqn extends SimpleNode {
	public ASTDiffEqn(int id) {
		super(id);
	}

	public ASTDiffEqn(CharonParser p, int id) {
		super(p, id);
	}

	/** Accept the visitor. * */
	public Object jjtAccept(CharonParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}
}
