/*
 * Parse-tree node for a mode definition; it holds no data and only dispatches visitors.
 */
package CHARON.parser;

public class ASTModeDef extends SimpleNode {
  public ASTModeDef(int id) {
    super(id);
  }
  public ASTModeDef(CharonParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(CharonParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
