/*
 * Parse-tree node that carries the name of an extern component.
 */
package CHARON.parser;

public class ASTExternName extends SimpleNode {
  /** the name of the component*/
  public String name;
  
  public ASTExternName(int id) {
    super(id);
  }
  public ASTExternName(CharonParser p, int id) {
    super(p, id);
  }

	/**
	 * Returns the stored name unchanged, so a node whose name was never set returns null.
	 */
	public String toString() {
		return this.name;
	}  
  
  /** Accept the visitor. **/
  public Object jjtAccept(CharonParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
