package CHARON.parser.IRIntRep;

import CHARON.parser.TypeConstants;

/**
 * A type: its code (REAL 9, INT 10, BOOL 11, USERDEF 12, see TypeConstants) and its text, e.g.
 * "real" or the name of a record or extern type.
 */
public class IRType extends IRObject implements VisitorHost {
	protected int type;
	protected String typeStr;
	protected boolean isArray;

	/**
	 * Copies the code, the text and the array flag.
	 */
	public IRType(IRType t) {
		type = t.getType();
		typeStr = t.getTypeStr();
		isArray = t.isArray();
	}

	public IRType(int t, String str) {
		type = t;
		typeStr = str;
	}

	/**
	 * 9, 10 and 11 get their names "real", "int" and "bool"; any other code has no text.
	 */
	public IRType(int t) {
		type = t;
		if (t == TypeConstants.REAL) typeStr = "real";
		else if (t == TypeConstants.INT) typeStr = "int";
		else if (t == TypeConstants.BOOL) typeStr = "bool";
	}

	/**
	 * "real", "int" and "bool" get their codes; any other name is a user-defined type (12).
	 */
	public IRType(String str) {
		this(str.equals("real") ? TypeConstants.REAL : str.equals("int") ? TypeConstants.INT
			: str.equals("bool") ? TypeConstants.BOOL : TypeConstants.USERDEF, str);
	}

	public int getType() {
		return type;
	}

	public String getTypeStr() {
		return typeStr;
	}

	public boolean isArray() {
		return isArray;
	}

	/**
	 * Equal code and text.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof IRType)) return false;
		IRType t = (IRType) o;
		return type == t.getType() && (typeStr == null ? t.getTypeStr() == null : typeStr.equals(t.getTypeStr()));
	}

	public int hashCode() {
		return type;
	}

	public String toString() {
		return typeStr;
	}

	public Object Accept(IRIntRepVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}
}
