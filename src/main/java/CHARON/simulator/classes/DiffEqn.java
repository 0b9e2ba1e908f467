/*
 * Each equation adds itself to a static list and takes the next serial id. f(id) scans that list
 * for the equation with the given id, not necessarily this one, and calls its expression's
 * no-argument method "rhs" by reflection, unboxing a Double result. The method must be declared on
 * the expression's own runtime class, since getDeclaredMethod ignores inherited ones. If no id
 * matches, or any reflection exception is caught and printed, f returns -INF, that is -1e9.
 */
package CHARON.simulator.classes;

import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

public class DiffEqn {
	static final double INF = 1.e9; 
	String name;
	int id;
	static int serialNumber = 0;
	Expr expr;
	static Vector eqns = new Vector(100, 20);
	
	public DiffEqn( Expr e) {
		// Takes its name from the expression, so the expression's name must be set before
		// construction.
		name = e.name;
		id = serialNumber;
		serialNumber = serialNumber + 1;
		expr = e;
		eqns.addElement( this);
	}  
	
	public double f( int id) {
		for( int i = 0; i < eqns.size(); i++) { 
			if( ((DiffEqn)(eqns.elementAt( i))).id == id) {
				try {
					return ((Double)((DiffEqn)(eqns.elementAt( i))).expr.
					getClass().getDeclaredMethod( "rhs").invoke( ((DiffEqn)(eqns.elementAt( i))).expr, new Class[0])).doubleValue(); 
				}
				catch (NoSuchMethodException e) {
					System.out.println(e+" is caught");
				}
				catch (IllegalAccessException e) {
					System.out.println(e+" is caught");
					System.out.println("eqns.size ="+eqns.size());
					System.out.println("eqns\' "+i+"th was tested");		
				}
				catch (IllegalArgumentException e){
					System.out.println(e+" is caught");
				}
				catch (InvocationTargetException e){
					System.out.println(e+" is caught");
				}
			}
		}
		return -INF;
	}
	
	public AnalogVar getVar() {
		return expr.lhs;
	}
	
	public int getId() {
		return id;
	}
	
	public String getName() {
		return name;
	}
	
	public String toString() {
		return "name: " + name + ", id: " + id;
	}
	
	public void print() {
		System.out.print("name: " + name + ", id: " + id);
	}
}
