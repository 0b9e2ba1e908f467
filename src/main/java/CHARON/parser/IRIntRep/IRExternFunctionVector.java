/*
 * A Vector that can be visited; IRGlobalInfo keeps extern functions and extern objects in two
 * separate instances.
 */
package CHARON.parser.IRIntRep;

import java.util.Vector;

public class IRExternFunctionVector extends Vector implements VisitorHost
{
	public IRExternFunctionVector(int i, int ci) 
	{
		super(i,ci);
	}
	
	public Object Accept(IRIntRepVisitor visitor, Object data)
	{
		return visitor.visit(this, data);
	}
	
}
