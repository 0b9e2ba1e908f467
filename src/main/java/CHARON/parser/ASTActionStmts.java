/*
 * Parse-tree node for a block of action statements; it stores nothing and sends each visitor to
 * its matching visit overload.
 */
package CHARON.parser;

public class ASTActionStmts extends SimpleNode {
  public ASTActionStmts(int id) {
    super(id);
  }
  public ASTActionStmts(CharonParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. * */
  public Object jjtAccept(CharonParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
