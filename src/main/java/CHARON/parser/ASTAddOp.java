/*
 * Parse-tree node for an additive operator, where the operation field chooses between ADD and SUB.
 */
package CHARON.parser;

public class ASTAddOp extends SimpleNode{
	public static final int ADD = 0;
	public static final int SUB = 1;
	
	/** type values */
	public int operation;
	
	/**
	 * Only ADD prints as plus and any other value prints as minus; the default operation value is
	 * 0, which is ADD.
	 */
	public String toString(){
		if (this.operation == ADD)
		return " + ";
		else
			return " - ";
	}
	
	public ASTAddOp(int id) {
		super(id);
	}

	public ASTAddOp(CharonParser p, int id) {
		super(p, id);
	}

	/** Accept the visitor. * */
	public Object jjtAccept(CharonParserVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}
}
