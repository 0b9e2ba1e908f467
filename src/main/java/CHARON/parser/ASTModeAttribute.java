/*
 * Parse-tree node for a mode attribute, tagged INIT or EMPTY, that prints the init keyword when
 * present.
 */
package CHARON.parser;

public class ASTModeAttribute extends SimpleNode{
	public static final int INIT = 0;
	public static final int EMPTY = 1;
	
	/** type value */
	public int type;
	
	/**
	 * INIT prints "init " and any other tag prints a space; a new node has type 0, which means
	 * INIT.
	 */
	public String toString(){
		if (this.type == INIT)
			return "init ";
		else
			return " ";
	}
	
	public ASTModeAttribute(int id){
		super(id);
	}
	
	public ASTModeAttribute(CharonParser p, int id){
		super(p, id);
	}
	
	/** Accept the visitor. **/
	public Object jjtAccept(CharonParserVisitor visitor, Object data){
		return visitor.visit(this, data);
	}
}
