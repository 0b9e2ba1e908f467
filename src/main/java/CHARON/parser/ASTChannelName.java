/*
 * Parse-tree node that carries a channel's name as a plain string.
 */
package CHARON.parser;

public class ASTChannelName extends SimpleNode {
  public String name;

	/**
	 * Returns the stored name unchanged, so a node whose name was never set returns null.
	 */
	public String toString() {
		return this.name;
	}
	
  public ASTChannelName(int id) {
    super(id);
  }
  public ASTChannelName(CharonParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(CharonParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
