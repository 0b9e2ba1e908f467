package CHARON.parser;

/**
 * No constants are declared for type here. The brackets field defaults to false.
 */
public class ASTFieldRef extends SimpleNode {
  /** names of the frst-level field */
	public String name;

  /** type of the field reference */
  public int type;

  /** whether there is brackets enclosing fields */
  public boolean brackets;

  public ASTFieldRef(int id) {
    super(id);
  }
  public ASTFieldRef(CharonParser p, int id) {
    super(p, id);
  }

	/** Accept the visitor. * */
	public Object jjtAccept(CharonParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}
}
