/*
 * Parse-tree node for an assignment that prints itself from its two children.
 */
package CHARON.parser;

public class ASTAssignStmt extends SimpleNode {
  public ASTAssignStmt(int id) {
    super(id);
  }
  public ASTAssignStmt(CharonParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(CharonParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
  
  /**
   * Joins child 0 and child 1 around " = ", so children x and 3 give "x = 3".
   */
  public String toString(){
  	return jjtGetChild(0).toString() + " = " + jjtGetChild(1).toString();
  }
}
