/*
 * Parse-tree node for an expression factor, where an integer tag chooses between literals,
 * negation, parentheses, a channel test, a reference or a unary sign, and toString prints it in
 * that form.
 */
package CHARON.parser;

public class ASTFactor extends SimpleNode {

	/** type values */
		public static final int CHANNEL = 0;
	public static final int INT = 1;
	public static final int REAL = 2;
	public static final int PAREN = 3;
	public static final int NEG = 4;
	public static final int TRUE = 5;
	public static final int FALSE = 6;
	public static final int REFERENCE = 7;

	/**
	 * PLUS and MINUS mark a unary sign placed in front of child 0.
	 */
	public static final int PLUS = 8;
	public static final int MINUS = 9;

	/** type value */
	public int type;

	/** string value */
	public String str;

	/**
	 * Checks the tags in a fixed chain: TRUE and FALSE print keywords, INT and REAL return str
	 * unchanged, and the other tags render child 0. Any unmatched tag falls through to the MINUS
	 * form, so NEG over x prints " ~ x" and CHANNEL over c prints "isEmpty (c) ".
	 */
	public String toString() {
		if (this.type == TRUE)
			return "true ";
		else
			if (this.type == FALSE)
				return "false ";
			else
				if (this.type == INT || this.type == REAL)
					return str;
				else
					if (this.type == NEG)
						return " ~ " + this.jjtGetChild(0).toString();
					else
						if (this.type == REFERENCE)
							return this.jjtGetChild(0).toString();
						else if (this.type == PAREN)
							return "(" + this.jjtGetChild(0).toString() + ") ";
						else if (this.type == CHANNEL)
							return "isEmpty (" +
									this.jjtGetChild(0).toString() + ") ";
						else if (this.type == PLUS)
							return "+" + this.jjtGetChild(0).toString();
						else
							return "-" + this.jjtGetChild(0).toString();
	}

	public ASTFactor(int id) {
		super(id);
	}

	public ASTFactor(CharonParser p, int id) {
		super(p, id);
	}

	/** Accept the visitor. * */
	public Object jjtAccept(CharonParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}
}
