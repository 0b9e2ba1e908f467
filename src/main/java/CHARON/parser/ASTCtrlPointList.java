/*
 * Parse-tree node for a list of control points; it stores nothing and only hands visitors their
 * overload.
 */
package CHARON.parser;

public class ASTCtrlPointList extends SimpleNode{
	public ASTCtrlPointList(int id){
		super(id);
	}
	
	public ASTCtrlPointList(CharonParser p, int id){
		super(p,id);
	}
	
	/** Accept the visitor. * */
	public Object jjtAccept(CharonParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}
}
