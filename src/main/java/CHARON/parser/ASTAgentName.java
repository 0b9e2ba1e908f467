/*
 * Parse-tree node that carries an agent's name as a plain string.
 */
package CHARON.parser;

public class ASTAgentName extends SimpleNode {
  public String name;

	/**
	 * Returns the stored name as it is, so a node whose name was never set returns null.
	 */
	public String toString() {
		return this.name;
	}
	
  public ASTAgentName(int id) {
    super(id);
  }
  public ASTAgentName(CharonParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(CharonParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
