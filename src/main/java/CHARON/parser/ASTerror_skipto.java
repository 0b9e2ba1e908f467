/*
 * Syntax tree node with no fields of its own; jjtAccept passes itself to the visitor's overload
 * for this class.
 */
package CHARON.parser;

public class ASTerror_skipto extends SimpleNode {
  public ASTerror_skipto(int id) {
    super(id);
  }
  public ASTerror_skipto(CharonParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(CharonParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
