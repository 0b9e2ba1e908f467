/*
 * Algebraic equations are kept in a static registry in creation order, and each one has a unique
 * id. Either f overload searches the registry for the given id, whatever the receiver is, and
 * calls the matching Expr's own declared "rhs" method by reflection. If a reflection call fails,
 * the exception is printed and the search goes on, and if no call succeeds the result is -INF.
 */
package CHARON.simulator.classes;

import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

/**
 * Algebraic equation for continuous and discrete variables. It implements a
 * method f(int id) that evaluates the RHS of the equation using the current
 * values of the variables.
 */
public class AlgeEqn {

	static final double INF = 1.0e9;
	String name;
	int id;
	static int serialNumber = 0;
	Expr expr;
	/**
	 * Shared by every instance, with an initial capacity of 100 that grows by 20 at a time.
	 */
	static Vector eqns = new Vector(100, 20);
	
	public AlgeEqn(Expr e) {
		name = e.name;
		id = serialNumber++;
		expr = e;
		eqns.addElement(this);
	}

	//two methods to evaluate each equation
	//uses java reflection to evaluate each equation
	Class[] paramType = new Class[1];
	Object[] param = new Object[1];


	/**
	 * The method lookup uses t's runtime class, so only an rhs declared with exactly one Double
	 * parameter is found. The argument arrays are fields, and every call overwrites them.
	 */
	public double f(int id,Double t){
		paramType[0] = t.getClass();
		param[0] = t;
		for (int i = 0; i <eqns.size(); i++){
			if (((AlgeEqn) eqns.elementAt(i)).id == id){
				try {
					return (Double) (((AlgeEqn) eqns.elementAt(i)).expr.getClass().getDeclaredMethod("rhs", paramType).invoke(((AlgeEqn) eqns.elementAt(i)).expr, param)) ;
				} catch (NoSuchMethodException e) {
					System.out.println(e+" is caught");
				} catch (IllegalAccessException e) {
					System.out.println(e+" is caught");
					System.out.println("eqns.size ="+eqns.size());
					System.out.println("eqns' "+i+"th was tested");

				} catch (IllegalArgumentException e){
					System.out.println(e+" is caught");
				} catch (InvocationTargetException e) {
					System.out.println(e+" is caught");			
				}
			}
		}
		return -INF;
	}

	public double f(int id) {
		for (int i = 0; i < eqns.size(); i++) {
			if (((AlgeEqn) eqns.elementAt(i)).id == id) {
				try {
					// getDeclaredMethod finds only methods declared on the Expr's own class, not
					// inherited ones, and the empty array serves as the argument list.
					return (Double) (((AlgeEqn) eqns.elementAt(i)).expr
							.getClass().getDeclaredMethod("rhs",
									new Class[0]).invoke(
													((AlgeEqn) eqns.elementAt(i)).expr,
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
		return -INF;
	}

	public AnalogVar getVar() {
		return expr.lhs;
	}

	/**
	 * Remember the id is set when the equation is created
	 */
	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Expr getExpr() {
		return expr;
	}

	public String toString() {
		return "name: " + name + ", id: "+ id +
			", updating " + expr.lhs.getName();
	}

	public void print() {
		System.out.print("name: " + name + ", id: " + id);
	}

}
