/*
 * Parse-tree node for an optional algebraic-equation name, tagged EMPTY or ID.
 */
package CHARON.parser;

public class ASTAlgeEqnName extends SimpleNode{
	public static final int EMPTY = 0;
	public static final int ID = 1;
	
	/** type */
	public int type;
	
	/** the Name */
	public String name;
	
	/**
	 * Only ID returns the name and any other tag returns "", so a new node, whose type 0 means
	 * EMPTY, prints as an empty string.
	 */
	public String toString(){
		if (this.type == ID)
			return this.name;
		else
			return "";
	}
	
	public ASTAlgeEqnName(int id){
		super (id);
	}
	
	public ASTAlgeEqnName(CharonParser p, int id){
		super(p, id);
	}
	
	/** Accept the visitor. **/
	public Object jjtAccept(CharonParserVisitor visitor, Object data){
		return visitor.visit(this, data);
	}
}
