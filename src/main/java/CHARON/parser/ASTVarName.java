/*
 * Parse-tree node holding a variable name; toString returns it and jjtAccept dispatches to the
 * matching visitor overload.
 */
package CHARON.parser;

public class ASTVarName extends SimpleNode {
  /** the variable name */
  public String name;

  /**
   * Returns null until the name field is assigned.
   */
  public String toString() {
    return this.name;
  }

  public ASTVarName(int id) {
    super(id);
  }
  public ASTVarName(CharonParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(CharonParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
