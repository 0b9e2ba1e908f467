/*
 * Syntax tree node: jjtAccept calls visit with this node, so the visitor's overload for this class
 * runs.
 */
package CHARON.parser;

public class ASTToConstruct extends SimpleNode {
  public ASTToConstruct(int id) {
    super(id);
  }
  public ASTToConstruct(CharonParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(CharonParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
