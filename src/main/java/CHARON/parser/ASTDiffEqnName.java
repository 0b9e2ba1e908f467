/*
 * Parse-tree node for an optional differential-equation name, tagged EMPTY or ID; a new node has
 * type 0, which means EMPTY.
 */
package CHARON.parser;

public class ASTDiffEqnName extends SimpleNode{
	
	public static final int EMPTY = 0;
	public static final int ID = 1;
	
	public int type;
	public String name;
	
	public ASTDiffEqnName(int id){
		super(id);
	}
	
	public ASTDiffEqnName(CharonParser p, int id){
		super(p, id);
	}
	
	/** Accept the visitor. **/
	public Object jjtAccept(CharonParserVisitor visitor, Object data){
		return visitor.visit(this, data);
	}
}
