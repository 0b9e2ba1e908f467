/*
 * Parse-tree node for an agent reference that holds an integer type tag, which is set and read by
 * other code.
 */
package CHARON.parser;

public class ASTAgentReference extends SimpleNode {
  /** type values */
  public int type;

  public ASTAgentReference(int id) {
    super(id);
  }
  public ASTAgentReference(CharonParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(CharonParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
