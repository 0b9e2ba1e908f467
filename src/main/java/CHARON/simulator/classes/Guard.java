/*
 * Each guard adds itself to a static list and takes the next serial id. guard(id) scans that list
 * for the guard with the given id, not necessarily this one, and calls its boolean expression's
 * no-argument method "guard" by reflection, unboxing a Boolean result. The method must be declared
 * on the expression's own runtime class, because getDeclaredMethod skips inherited methods. If no
 * id matches, or a reflection exception is caught and printed, the result is false, so a failed
 * evaluation reads the same as a closed guard.
 */
package CHARON.simulator.classes;

import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

public class Guard {

	int id;
	static int serialNumber = 0;
	BoolExpr bexpr;
	static Vector eqns = new Vector(100, 20);
	
	public Guard(BoolExpr be) {
		id = serialNumber;
		serialNumber ++;
		bexpr = be;
		eqns.addElement( this);
	}
	
	/**
	 * The parameter id hides the field, so the lookup uses the caller's id; guard(getId())
	 * evaluates this guard.
	 */
	public boolean guard(int id) {
		for( int i = 0; i < eqns.size(); i++) {
			if( ((Guard)eqns.elementAt( i)).id == id) {
				try {
					return ((Boolean)((Guard)(eqns.elementAt( i))).bexpr.
					getClass().getDeclaredMethod( "guard").invoke( ((Guard)(eqns.elementAt( i))).bexpr, new Class[0])).booleanValue();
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
		return false;
	}
	
	public int getId() {
		return id;
	}
	
	public String toString() {
		return "id: " + id;
	}
	
	public void print() {
		System.out.println("id: " + id);
	}
	
}
