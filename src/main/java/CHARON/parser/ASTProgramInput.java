/*
 * SimpleNode subclass whose only addition is jjtAccept, so a visitor can give this node class its
 * own handling.
 */
package CHARON.parser;

public class ASTProgramInput extends SimpleNode {
  public ASTProgramInput(int id) {
    super(id);
  }
  public ASTProgramInput(CharonParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(CharonParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
