/*
 * A Vector that can be visited; Accept always selects the visitor's IRExpressionVector overload.
 */
package CHARON.parser.IRIntRep;

import java.util.Vector;

public class IRExpressionVector extends Vector implements VisitorHost
{
	public IRExpressionVector(int i, int ci) 
	{
		super(i,ci);
	}
	
	public Object Accept(IRIntRepVisitor visitor, Object data)
	{
		return visitor.visit(this, data);
	}
	
}
