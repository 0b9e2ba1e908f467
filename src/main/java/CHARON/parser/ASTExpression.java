/*
 * Parse-tree node for an expression, tagged SIMPLE or IFCOND, that prints either one child or a
 * conditional built from three children.
 */
package CHARON.parser;

public class ASTExpression extends SimpleNode {
	/** type values */
  public static final int SIMPLE = 0;
  public static final int IFCOND = 1;

  /** type value */
  public int type;

  public ASTExpression(int id) {
    super(id);
  }
  public ASTExpression(CharonParser p, int id) {
    super(p, id);
  }
	
	/**
	 * SIMPLE prints only child 0, and every other type expects three children, so c, a and b give
	 * "c ? a : b".
	 */
	public String toString(){
		if (this.type == SIMPLE) {
			return this.jjtGetChild(0).toString();
		} else {
			return this.jjtGetChild(0).toString() + " ? " + this.jjtGetChild(1).toString() + " : " + this.jjtGetChild(2).toString();
		}
	}
	
  /** Accept the visitor. **/
  public Object jjtAccept(CharonParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
