/*
 * Parse-tree node for a buffer-full policy, tagged COLD, HOT or EMPTY, that prints the policy as a
 * keyword.
 */
package CHARON.parser;

public class ASTBufFullPolicy extends SimpleNode{
	/** buffer-full policy values */
  public static final int COLD = 0;
  public static final int HOT = 1;
  public static final int EMPTY = 2;

  /** type value */
  public int type;
  
  /**
   * COLD and HOT each print with a trailing space, and EMPTY or any other value prints a single
   * space; a new node has type 0, so it prints "cold ".
   */
  public String toString(){
  	if (this.type == COLD)
  		return "cold ";
  	else if (this.type == HOT)
  		return "hot ";
  	else 
  		return " ";
  }

  public ASTBufFullPolicy(int id) {
    super(id);
  }

  public ASTBufFullPolicy(CharonParser p, int id) {
    super(p, id);
  }

  /**
   * Instance getters that return the same static constants, for callers that only hold a node
   * reference.
   */
  public int getCOLD() { return COLD; }
  public int getHOT() { return HOT; }
  public int getEMPTY() { return EMPTY; }
  
  /** Accept the visitor. **/
  public Object jjtAccept(CharonParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
