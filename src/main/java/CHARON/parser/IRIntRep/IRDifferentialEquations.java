/*
 * Holds a named list of IRConstraint objects, copied into an IRConstraintVector when the object is
 * built, and gives access to them by index. getLhs, getRhs and getOpType each fetch one constraint
 * through the bounds-checked getConstraint and read a single part of it. Accept hands the object
 * to the visitor's IRDifferentialEquations overload.
 */
package CHARON.parser.IRIntRep;

import java.util.LinkedList;

public class IRDifferentialEquations extends IRObject implements VisitorHost
{
	// This class represents a vector of differential equations, i.e. constraints
	private String name;
	private IRConstraintVector constraints;
	
	public IRDifferentialEquations(String eqName, LinkedList list)
	{
		name = eqName;
		// The capacity equals the list length, so copying never grows the vector. The increment of
		// 1 means that later additions through getConstraintVector grow it one slot at a time.
		constraints = new IRConstraintVector(list.size(), 1);
		for (int i = 0; i < list.size(); i++) {
			// Every element must be an IRConstraint; any other element fails this cast.
			IRConstraint constraint = (IRConstraint) list.get(i);
			constraints.add(constraint);
		}
	}
	
	public String getName() { return name; }
	
	public IRConstraintVector getConstraintVector() { return constraints; }
	
	public int numberOfEquations() {
		return constraints.size();
	}
	
	public int numberOfDiffEqns() { 
		return constraints.size(); 
	}
	
	public IRConstraint getConstraint(int i) throws IRException
	{
		// A bad index raises IRException, which is unchecked, before the Vector's own index check
		// can run.
		if (i < 0 || i >= constraints.size()) throw new IRException("in IRDifferentialEquations: out of bounds");
		else return (IRConstraint) constraints.get(i); 
	}
	
	public String getLhs(int i) throws IRException
	{
		IRConstraint d = getConstraint(i);
		return d.getName();
	}
	
	public IRExpression getRhs(int i) throws IRException
	{
		IRConstraint d = getConstraint(i);
		return d.getRhs();
	}
	
	public int getOpType(int i) throws IRException
	{
		IRConstraint d = getConstraint(i);
		return d.getOpType();
	}
	
	public Object Accept(IRIntRepVisitor visitor, Object data)
	{
		return visitor.visit(this, data);
	}
	
}
