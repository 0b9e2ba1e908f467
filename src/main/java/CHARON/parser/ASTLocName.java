/*
 * Parse-tree node for a location, with a raw string plus separate control-point and mode name
 * strings that the node itself never reads.
 */
package CHARON.parser;

public class ASTLocName extends SimpleNode {

	public String str;
	
	public String ctrlPointName;
	
	public String modeName;
	
  public ASTLocName(int id) {
    super(id);
  }
  public ASTLocName(CharonParser p, int id) {
    super(p, id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(CharonParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
