/*
 * A Vector that can be visited; Accept always selects the visitor's IRDifferentialEquationsVector
 * overload.
 */
package CHARON.parser.IRIntRep;

import java.util.Vector;

public class IRDifferentialEquationsVector extends Vector implements VisitorHost
{
	public IRDifferentialEquationsVector(int i, int ci) { super(i,ci); }
	public Object Accept(IRIntRepVisitor visitor, Object data)
	{
		return visitor.visit(this, data);
	}
	
}
