package CHARON.parser;

public class ASTTypeDecl extends SimpleNode {
  /** the name of the record type */
  public String name;

  public String toString() {
    return this.name;
  }

  public ASTTypeDecl(int id) {
    super(id);
  }
  public ASTTypeDecl(CharonParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(CharonParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
