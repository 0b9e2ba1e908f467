/*
 * Syntax tree node with no state of its own; jjtAccept passes itself and data to the visitor's
 * overload.
 */
package CHARON.parser;

public class ASTRwDecl extends SimpleNode {
  public ASTRwDecl(int id) {
    super(id);
  }
  public ASTRwDecl(CharonParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(CharonParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
