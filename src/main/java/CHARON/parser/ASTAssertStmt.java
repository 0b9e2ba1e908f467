package CHARON.parser;

/**
 * Holds the name taken from an assert statement, per the example below.
 */
public class ASTAssertStmt extends SimpleNode {
  /** example read from <literal>... : assert name ; ... </literal> */
  public String name;

  public ASTAssertStmt(int id) {
    super(id);
  }

  public ASTAssertStmt(CharonParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(CharonParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
