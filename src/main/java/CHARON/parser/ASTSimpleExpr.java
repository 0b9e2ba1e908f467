/*
 * Syntax tree node: children, parent, tokens and id live in SimpleNode; jjtAccept calls the
 * visitor's overload.
 */
package CHARON.parser;

public class ASTSimpleExpr extends SimpleNode {
  public ASTSimpleExpr(int id) {
    super(id);
  }
  public ASTSimpleExpr(CharonParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(CharonParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
