/*
 * A Point flagged as an exit point, whose getters return the default flag, name and id inherited
 * from Point.
 */
package CHARON.simulator.classes;

public class ExitPoint extends Point {

	public ExitPoint(String s) {
		super(s);
		entryPoint = false;
		
		
	}
	
	public boolean isDefault() {
		return defaultPoint;	
	}
	
	public String getName() {
		return name;	
	}
	
	public int getId() {
		return id;	
	}	
	
}
