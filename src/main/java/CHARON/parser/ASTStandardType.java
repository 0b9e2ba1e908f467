package CHARON.parser;

public class ASTStandardType extends SimpleNode {
  /** type value: TypeConstants.REAL, INT or BOOL */
  public int type;

  public ASTStandardType(int id) {
    super(id);
  }
  public ASTStandardType(CharonParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(CharonParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
