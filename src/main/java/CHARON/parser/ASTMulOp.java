/*
 * Parse-tree node for a multiplicative operator, coded MULT 0, DIV 1 or MOD 2.
 */
package CHARON.parser;

public class ASTMulOp extends SimpleNode {
  public static final int MULT = 0;
  public static final int DIV = 1;
  public static final int MOD = 2;

  /** operation value */
  public int operation;

  /**
   * Indexes a three-entry table by operation, so MOD (2) prints " % "; a code outside 0 to 2
   * throws ArrayIndexOutOfBoundsException.
   */
  public String toString() {
    return new String[] { " * ", " / ", " % " }[this.operation];
  }

  public ASTMulOp(int id) {
    super(id);
  }
  public ASTMulOp(CharonParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(CharonParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
