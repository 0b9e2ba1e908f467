package CHARON.parser.IRIntRep;

/**
 * A thin wrapper around one expression. Printing gives the expression text unchanged.
 */
public class IRGuard extends IRObject implements VisitorHost
{
	// This class represents a guard, which intuitively is something that can be 
	// typechecked to true or false.
	private IRExpression booleanExpr;
	
	public IRGuard(IRExpression e)
	{
		booleanExpr = e;
	}

	public IRExpression getGuard() { return booleanExpr; }

	public String toString()
	{
		return booleanExpr.toString();
	}
	public Object Accept(IRIntRepVisitor visitor, Object data)
	{
		return visitor.visit(this, data);
	}
}
