/*
 * Parse-tree node for a group of differential equations; it holds no data and only routes
 * visitors.
 */
package CHARON.parser;

public class ASTDiffEqns extends SimpleNode {
	public ASTDiffEqns(int id) {
		super(id);
	}

	public ASTDiffEqns(CharonParser p, int id) {
		super(p, id);
	}

	/** Accept the visitor. * */
	public Object jjtAccept(CharonParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}
}
