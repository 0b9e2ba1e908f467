/*
 * Parse-tree node for a parameter declaration, holding the parameter name that toString returns.
 */
package CHARON.parser;

public class ASTParamDecl extends SimpleNode {
  /** the parameter name */
  public String name;

  /**
   * Returns null while name is unset.
   */
  public String toString() {
    return this.name;
  }

  public ASTParamDecl(int id) {
    super(id);
  }
  public ASTParamDecl(CharonParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(CharonParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
