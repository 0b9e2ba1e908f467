/*
 * Parse-tree node for an index range, with start and end values kept as strings and each one
 * tagged ID or INT.
 */
package CHARON.parser;

public class ASTIndexDecl extends SimpleNode {
  /** type value */
  
	public static final int ID = 0;
	public static final int INT = 1;

	public int typeStart;
	public int typeEnd;

	public String strStart;
	public String strEnd;

	/**
	 * Prints only the two strings joined by a space, so 0 and n give "0 n"; the type tags are not
	 * used.
	 */
	public String toString() {
		return this.strStart + " " + this.strEnd;
	}

	public ASTIndexDecl(int id) {
		super(id);
	}

	public ASTIndexDecl(CharonParser p, int id) {
		super(p, id);
	}

	/** Accept the visitor. * */
	public Object jjtAccept(CharonParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}
}
