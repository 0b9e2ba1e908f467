package CHARON.simulator.classes;

import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

public class Assert {
	String name;
	int id;
	static int serialNumber = 0;
	BoolExpr bexpr;
	
	// records every assertion created.
	static Vector eqns = new Vector(100, 20);
	/**
	 * constructor of Assert class
	 * @param be
	 */
	public Assert(BoolExpr be) {
		name = be.name;
		id = serialNumber++;
		bexpr = be;
		//update assertion vector.
		eqns.addElement(this);
	}
	/**
	 * find the corresponding assertion and evaluate it using reflection.
	 * @param id
	 */
	public boolean assertCharon(int id) {
		for (int i = 0; i < eqns.size(); i++) {
			if (((Assert) eqns.elementAt(i)).id == id) {
				try {
					return (Boolean) (((Assert) eqns.elementAt(i)).bexpr
							.getClass().getDeclaredMethod("assertCharon",
									new Class[0]).invoke(
													((Assert) eqns.elementAt(i)).bexpr,
													new Class[0]));
				} catch (NoSuchMethodException e) {
					System.out.println(e+" is caught");
				} catch (IllegalAccessException e) {
					System.out.println(e+" is caught");
					System.out.println("eqns.size ="+eqns.size());
					System.out.println("eqns' "+i+"th was tested");
				} catch (IllegalArgumentException e) {
					System.out.println(e+" is caught");
				} catch (InvocationTargetException e) {
					System.out.println(e+" is caught");
				}
			}
		}
		return false;
	}
	/**
	 * remember id is set when the assertion is created
	 */
	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String toString() {
		return "name: " + name + ", id: "+ id;
	}

	public void print() {
		System.out.println("name: " + name + ", id: " + id);
	}

}
