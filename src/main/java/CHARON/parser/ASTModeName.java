/*
 * Parse-tree node holding a mode name; jjtAccept dispatches to the visitor's overload for this
 * class.
 */
package CHARON.parser;

public class ASTModeName extends SimpleNode {
  /** the mode name */
  public String name;

  /**
   * Prints as the bare name, or null while name is unset.
   */
  public String toString() {
    return this.name;
  }

  public ASTModeName(int id) {
    super(id);
  }
  public ASTModeName(CharonParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(CharonParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
