/*
 * Parse-tree node for a default control-point pair, with string fields for a source and a
 * destination.
 */
package CHARON.parser;

public class ASTDefaultCtrlPoint extends SimpleNode{
	/** source control point */
	public String entry;
	
	/** destination control point */
	public String exit;
	
	/**
	 * Builds the output only from children 0 and 1 joined by a space and never reads the entry or
	 * exit fields.
	 */
	public String toString(){
		return this.jjtGetChild(0).toString() +
				" "  + this.jjtGetChild(1).toString();
	}
	
	public ASTDefaultCtrlPoint(int id){
		super(id);
	}
	
	public ASTDefaultCtrlPoint(CharonParser p, int id){
		super(p, id);
	}
	
	/** Accept the visitor. **/
	public Object jjtAccept(CharonParserVisitor visitor, Object data){
		return visitor.visit(this, data);
	}
}
