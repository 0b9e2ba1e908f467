/*
 * Parse-tree node for a boolean expression; it holds no data and only dispatches to the visitor's
 * matching overload.
 */
package CHARON.parser;

public class ASTBoolExpr extends SimpleNode {
  public ASTBoolExpr(int id) {
    super(id);
  }
  public ASTBoolExpr(CharonParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(CharonParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
