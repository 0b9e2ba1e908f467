/*
 * Wraps a vector of guarded-action choices and numbers each instance from a static counter
 * starting at 0, so ids follow construction order; putChoice appends to the vector passed in, not
 * a copy.
 */
package CHARON.simulator.classes;

import java.util.Vector;

public class ChoicePoint {

	private Vector gacs = new Vector(100, 20);
	static private int serialNumber = 0;
	private int id;
	
	public ChoicePoint(Vector v) {
		gacs = v;
		id = serialNumber;
		serialNumber = serialNumber + 1;
	}
	
	public Vector getChoices() {
		return gacs;
	}
	
	public void putChoice(GuardedActionChoice g) {
		gacs.addElement(g);
	}
	
	public int getId() {
		return id;
	}
	public String toString() {
		return "ChoicePoint " + id;
	}
}
