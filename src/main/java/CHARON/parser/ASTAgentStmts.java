/*
 * Parse-tree node for agent statements, tagged by type as LEAF or NON_LEAF; a new node's type is
 * 0, which means LEAF.
 */
package CHARON.parser;

public class ASTAgentStmts extends SimpleNode {
	
	/** type values */
	public static final int LEAF = 0;
	public static final int NON_LEAF = 1;
	
	/** type value */
	public int type;
	
  public ASTAgentStmts(int id) {
    super(id);
  }
  public ASTAgentStmts(CharonParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(CharonParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
  
}
