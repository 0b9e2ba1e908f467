/*
 * Parse-tree node for one algebraic equation; it has no fields and only dispatches visitors.
 */
package CHARON.parser;

public class ASTAlgeEqn extends SimpleNode{
	public ASTAlgeEqn(int id){
		super(id);
	}
	
	public ASTAlgeEqn(CharonParser p, int id){
		super (p, id);
	}
	
	/** Accept the visitor. **/
	public Object jjtAccept(CharonParserVisitor visitor, Object data){
		return visitor.visit(this, data);
	}
}
