/*
 * Parse-tree node for a control point's kind, tagged ENTRY or EXIT, that prints the matching
 * keyword.
 */
package CHARON.parser;

public class ASTCtrlPointType extends SimpleNode{
	public static final int ENTRY = 0;
	public static final int EXIT = 1;
	
	public int type;
	
	/**
	 * Any type other than ENTRY prints "exit "; the default type value 0 is ENTRY, so a new node
	 * prints "entry ".
	 */
	public String toString(){
		if(this.type == ENTRY)
			return "entry ";
		else
			return "exit ";
	}
	
	public ASTCtrlPointType(int id){
		super(id);
	}
	
	public ASTCtrlPointType(CharonParser p, int id){
		super(p, id);
	}
	
	/** Accept the visitor. **/
	public Object jjtAccept(CharonParserVisitor visitor, Object data){
		return visitor.visit(this, data);
	}
}
