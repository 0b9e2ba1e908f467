/*
 * Parse-tree node for an arithmetic expression; it holds no data and only hands visitors their
 * matching overload.
 */
package CHARON.parser;

public class ASTArithExpr extends SimpleNode {
  public ASTArithExpr(int id) {
    super(id);
  }
  public ASTArithExpr(CharonParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(CharonParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
