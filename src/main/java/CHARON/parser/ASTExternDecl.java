/*
 * Parse-tree node for an extern declaration, marked OBJ or FUNC by objtype, with a name and typed
 * fields for a parameter type and a parameter list.
 */
package CHARON.parser;

public class ASTExternDecl extends SimpleNode {
  /** Type values. */
  public static final int OBJ = 0;
  public static final int FUNC = 1;

  /** type value */
  public int objtype;


  /** the extern object name */
  public String name;
  
  public ASTParamType type;
  
  public ASTParamTypeList params;
  
  /**
   * Builds the output from the first three children, not from the name, type or params fields, so
   * T, f and P give "extern T f[P];".
   */
  public String toString(){
  	return "extern " + this.jjtGetChild(0).toString() + " " +
  			this.jjtGetChild(1).toString() + "[" +
  			this.jjtGetChild(2).toString() + "];";
  }

  public ASTExternDecl(int id) {
    super(id);
  }
  public ASTExternDecl(CharonParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(CharonParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
