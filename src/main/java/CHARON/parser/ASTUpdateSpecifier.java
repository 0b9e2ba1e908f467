package CHARON.parser;

public class ASTUpdateSpecifier extends SimpleNode {
  /** type value: TypeConstants.DISCRETE or ANALOG */
  public int type;

  public ASTUpdateSpecifier(int id) {
    super(id);
  }
  public ASTUpdateSpecifier(CharonParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(CharonParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
