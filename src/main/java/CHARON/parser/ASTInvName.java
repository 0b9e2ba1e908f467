/*
 * Parse-tree node for an optional invariant name, tagged ID or EMPTY.
 */
package CHARON.parser;

public class ASTInvName extends SimpleNode{
	
	public static final int ID = 0;
	public static final int EMPTY = 1;
	
	/** Invariant name*/
	public String name;
	
	/** type value */
	public int type;
	
	/**
	 * ID returns the name and any other tag returns a space; a new node has type 0, which means
	 * ID, so it returns its still-null name.
	 */
	public String toString(){
		if (this.type == ID)
			return this.name;
		else
			return " ";
	}
	
	public ASTInvName(int id){
		super(id);
	}
	
	public ASTInvName(CharonParser p, int id){
		super(p, id);
	}
	
	/** Accept the visitor. **/
	public Object jjtAccept(CharonParserVisitor visitor, Object data){
		return visitor.visit(this, data);
	}
}
