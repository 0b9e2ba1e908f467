package CHARON.parser;

public class ASTMethodCall extends SimpleNode {
	/** the name of the method call. */
	public String name;

	/** type value */
	public int type;

	public ASTMethodCall(int id) {
		super(id);
	}

	public ASTMethodCall(CharonParser p, int id) {
		super(p, id);
	}

	/** Accept the visitor. **/
	public Object jjtAccept(CharonParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}
}
