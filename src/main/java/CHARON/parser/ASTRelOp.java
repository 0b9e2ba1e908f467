/*
 * Parse-tree node for a comparison operator whose type code, 0 to 5, selects the printed operator
 * text.
 */
package CHARON.parser;

public class ASTRelOp extends SimpleNode {
  public static final int LT = 0;
  public static final int GT = 1;
  public static final int LE = 2;
  public static final int GE = 3;
  public static final int EQ = 4;
  public static final int NE = 5;

  /** type value */
  public int type;

  /**
   * The table follows the constant order, so EQ (4) prints " == "; a code outside 0 to 5 throws
   * ArrayIndexOutOfBoundsException.
   */
  public String toString() {
    return new String[] { " < ", " > ", " <= ", " >= ", " == ", " != " }[this.type];
  }

  public ASTRelOp(int id) {
    super(id);
  }
  public ASTRelOp(CharonParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(CharonParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
