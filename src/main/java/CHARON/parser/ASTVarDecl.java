/*
 * SimpleNode subclass with no state of its own; jjtAccept returns what the visitor's overload for
 * this class returns.
 */
package CHARON.parser;

public class ASTVarDecl extends SimpleNode {
  public ASTVarDecl(int id) {
    super(id);
  }
  public ASTVarDecl(CharonParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(CharonParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
