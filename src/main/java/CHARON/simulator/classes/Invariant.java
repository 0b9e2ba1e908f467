/*
 * Wraps a boolean expression as a mode invariant and adds every instance to one static list shared
 * by all invariants, with serial ids from 0. Evaluation looks an invariant up by id in that list
 * and calls, by reflection, the no-argument invariant method declared on its expression's own
 * runtime class.
 */
package CHARON.simulator.classes;

import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

public class Invariant
{
	String  name;
	int     id;
	static int  serialNumber = 0;
	BoolExpr bexpr;
	static Vector eqns = new Vector(100,20);

	public Invariant(BoolExpr bexpr)
	{
		this.name = bexpr.name; // Copy name of bexpr to invariant
		this.id = serialNumber;
		serialNumber++;
		this.bexpr = bexpr;
		eqns.addElement(this);  // Register this invariant
	}
	
	/**
	 * Does not use this object's own expression; it scans the shared list for the given id. A
	 * failed reflective call is printed and the scan goes on, and false is returned when no entry
	 * matches or every attempt fails.
	 */
	public boolean invariant(int id)
	{
		for(int i=0; i < eqns.size(); i++)
		{
			if(((Invariant)eqns.elementAt(i)).id == id)
			{
				try{                                                                   // Invoking the invariant method of bexpr element
					return ((Boolean)((Invariant)eqns.elementAt(i)).bexpr.getClass().   
						 getDeclaredMethod("invariant", new Class[0]).//invariant is a boolean function.
						 invoke(((Invariant)eqns.elementAt(i)).bexpr, new Class[0])).booleanValue();
				}
				catch(NoSuchMethodException e)
				{
					System.out.println(e + " is caught");
				} 
				catch(IllegalAccessException e)
				{
				   System.out.println(e + " is caught");
				   System.out.println("eqns.size =" + eqns.size());
				   System.out.println("eqns' " + i + "th was tested");
				} 
				catch(IllegalArgumentException e)
				{
					System.out.println(e + " is caught");
				} 
				catch(InvocationTargetException e)
				{
					System.out.println(e + " is caught");
				}
			}
		}
		return false;
	}

	public int getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}
	
	public String toString()
	{
		return "name: "+name+", id: "+id;
	}
    public void print()
	{
		System.out.println("name: "+name+", id: "+id);
	}

}
