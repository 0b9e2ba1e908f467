/*
 * Parse-tree node naming a user-defined type; toString returns the name and jjtAccept dispatches
 * to the matching visitor overload.
 */
package CHARON.parser;

public class ASTUserDefinedType extends SimpleNode {
  /** the type name */
  public String name;

  /**
   * Returns null until the name field is assigned.
   */
  public String toString() {
    return this.name;
  }

  public ASTUserDefinedType(int id) {
    super(id);
  }
  public ASTUserDefinedType(CharonParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(CharonParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
