/*
 * Parse-tree node that carries a control point's name as a plain string.
 */
package CHARON.parser;

public class ASTCtrlPointName extends SimpleNode {

	public String name;
	
	/**
	 * Returns the stored name unchanged, so a node whose name was never set returns null.
	 */
	public String toString(){
		return this.name;
	}
	
	public ASTCtrlPointName(int id) {
		super(id);
	}
	
	public ASTCtrlPointName(CharonParser p, int id) {
		super(p, id);
	}

	/** Accept the visitor. **/
	public Object jjtAccept(CharonParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}
}
