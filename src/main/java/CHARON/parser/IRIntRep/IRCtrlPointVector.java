/*
 * A Vector subclass with a chosen initial capacity and growth increment; unlike its sibling
 * vectors it has no Accept method.
 */
package CHARON.parser.IRIntRep;

import java.util.Vector;

public class IRCtrlPointVector extends Vector
{
	public IRCtrlPointVector(int i, int ci) 
	{
		super(i,ci);
	}
		
}
