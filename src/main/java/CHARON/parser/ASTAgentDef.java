/*
 * Parse-tree node for an agent definition that builds its printed form from four children.
 */
package CHARON.parser;

public class ASTAgentDef extends SimpleNode {

	/**
	 * Needs at least four children, for example children A, x, B and C give "agent A(x)[BC]", with
	 * children 2 and 3 joined without a space.
	 */
	public String toString() {
		
		return "agent " + this.jjtGetChild(0).toString() + "(" + this.jjtGetChild(1).toString() 
				+ ")[" + this.jjtGetChild(2).toString() + this.jjtGetChild(3).toString() +"]";
	}
	
	public ASTAgentDef(int id) {
		super(id);
	}

	public ASTAgentDef(CharonParser p, int id) {
		super(p, id);
	}

	/** Accept the visitor. * */
	public Object jjtAccept(CharonParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}
}
