/*
 * Adds nothing to SimpleNode but jjtAccept, which picks the visitor's overload for this class by
 * static type.
 */
package CHARON.parser;

public class ASTObjectRef extends SimpleNode {
  public ASTObjectRef(int id) {
    super(id);
  }
  public ASTObjectRef(CharonParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(CharonParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
