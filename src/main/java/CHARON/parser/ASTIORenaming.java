/*
 * Parse-tree node for an input/output renaming; it has no fields and only dispatches visitors.
 */
package CHARON.parser;

public class ASTIORenaming extends SimpleNode {
	
	public ASTIORenaming(int id){
		super(id);
	}
	
	public ASTIORenaming(CharonParser p, int id){
		super(p, id);
	}
	
	/** Accept the visitor. **/
	public Object jjtAccept(CharonParserVisitor visitor, Object data){
		return visitor.visit(this, data);
	}
}
