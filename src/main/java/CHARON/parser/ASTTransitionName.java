/*
 * Parse-tree node holding a transition name; toString returns it and jjtAccept dispatches to the
 * matching visitor overload.
 */
package CHARON.parser;

public class ASTTransitionName extends SimpleNode {
  /** the transition name */
  public String name;

  /**
   * Returns null until the name field is assigned.
   */
  public String toString() {
    return this.name;
  }

  public ASTTransitionName(int id) {
    super(id);
  }
  public ASTTransitionName(CharonParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(CharonParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
