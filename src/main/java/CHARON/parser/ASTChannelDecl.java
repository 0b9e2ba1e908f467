/*
 * Parse-tree node for a channel declaration; it has no fields and only routes visitors to their
 * matching overload.
 */
package CHARON.parser;

public class ASTChannelDecl extends SimpleNode
{
  public ASTChannelDecl(int id)
  {
    super(id);
  }

  public ASTChannelDecl(CharonParser p, int id)
  {
    super(p, id);
  }

  /** Accept the visitor. * */
  public Object jjtAccept(CharonParserVisitor visitor, Object data)
  {
    return visitor.visit(this, data);
  }

}
