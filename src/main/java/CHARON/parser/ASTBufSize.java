/*
 * Parse-tree node for an optional buffer size, tagged NUM or EMPTY, with the size kept as text.
 */
package CHARON.parser;

public class ASTBufSize extends SimpleNode{
	
	public static final int NUM = 0;
	public static final int EMPTY = 1;
	
	/** type value */
	public int type;
	
	/** the value of bufsize*/
	public String strVal;
	
	/**
	 * NUM returns strVal unchanged and any other tag returns a space; a new node has type 0 (NUM)
	 * and strVal null, so it returns null.
	 */
	public String toString(){
		if (this.type == NUM)
			return this.strVal;
		else
			return " ";
	}
	
	public ASTBufSize(int id){
		super(id);
	}
	
	public ASTBufSize(CharonParser p, int id){
		super(p, id);
	}
	
  /** Accept the visitor. * */
  public Object jjtAccept(CharonParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
