package CHARON.parser;

public class ASTModeReference extends SimpleNode {
  /** type value: 0 no arguments, 1 arguments, 2 renaming */
  public int type;

  public ASTModeReference(int id) {
    super(id);
  }
  public ASTModeReference(CharonParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(CharonParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
