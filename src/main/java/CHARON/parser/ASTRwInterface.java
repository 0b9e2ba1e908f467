package CHARON.parser;

public class ASTRwInterface extends SimpleNode {
  /** type value: TypeConstants.READ, WRITE, READWRITE or PRIVATE */
  public int type;

  public ASTRwInterface(int id) {
    super(id);
  }
  public ASTRwInterface(CharonParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(CharonParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
