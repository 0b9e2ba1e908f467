/*
 * Parse-tree node for an extern type; it holds no data and only dispatches visitors.
 */
package CHARON.parser;

public class ASTExternType extends SimpleNode {
  public ASTExternType(int id) {
    super(id);
  }
  public ASTExternType(CharonParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(CharonParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
