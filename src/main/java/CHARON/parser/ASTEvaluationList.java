/*
 * Parse-tree node for an evaluation list; it stores nothing and only dispatches visitors to their
 * matching overload.
 */
package CHARON.parser;

public class ASTEvaluationList extends SimpleNode{
	public ASTEvaluationList(int id) {
		super(id);
	}
	
	public ASTEvaluationList(CharonParser p, int id) {
		super(p,id);
	}
	
	/** Accept the visitor. * */
	public Object jjtAccept(CharonParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}	
}
