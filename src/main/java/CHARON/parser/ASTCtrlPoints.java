/*
 * Parse-tree node for a control-points section; it has no fields and only routes visitors.
 */
package CHARON.parser;

public class ASTCtrlPoints extends SimpleNode{
	public ASTCtrlPoints(int id) {
		super(id);
	}
	
	public ASTCtrlPoints(CharonParser p, int id) {
		super(p,id);
	}
	
	/** Accept the visitor. * */
	public Object jjtAccept(CharonParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}	
}
