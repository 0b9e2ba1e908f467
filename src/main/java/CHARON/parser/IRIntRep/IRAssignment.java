/*
 * Represents one assignment as a target name and a right-hand expression. It can optionally be
 * linked to the AST object it came from through the object reference, which stays null until it is
 * set.
 */
package CHARON.parser.IRIntRep;

import CHARON.parser.ASTObjectRef;

public class IRAssignment extends IRObject
implements VisitorHost
{
  private String lhs;
  private IRExpression rhs;
  private ASTObjectRef objectReference;

  public IRAssignment()
  {
    lhs = new String();
    rhs = new IRExpression();
  }

  public IRAssignment( String l, IRExpression r )
  {
    super();
    lhs = l;
    rhs = r;
  }

  /**
   * Renders as the target name, " = ", then the expression's getString text; rhs must not be null.
   */
  public String toString()
  {
    String s = new String( lhs );
    s = s.concat(" = ");
    s = s.concat(rhs.getString());
    return s;
  }

  public String getLhs()
  {
    return lhs;
  }

  public IRExpression getRhs()
  {
    return rhs;
  }
  
  public void setObjectReference(ASTObjectRef o) 
  {
      objectReference = o;
  }
  
  public ASTObjectRef getObjectReference() 
  {
      return objectReference;
  }

  public Object Accept( IRIntRepVisitor v, Object data )
  {
    return v.visit( this, data );
  }

}
