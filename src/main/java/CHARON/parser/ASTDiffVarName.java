/*
 * Parse-tree node for the name of a differentiated variable; it has no fields and only hands
 * visitors their overload.
 */
package CHARON.parser;

public class ASTDiffVarName extends SimpleNode {
  public ASTDiffVarName(int id) {
    super(id);
  }
  
  public ASTDiffVarName(CharonParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(CharonParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
