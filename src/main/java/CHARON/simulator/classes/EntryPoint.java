/*
 * A Point flagged as an entry point, whose getters return the default flag, name and id inherited
 * from Point.
 */
package CHARON.simulator.classes;

public class EntryPoint extends Point {

	public EntryPoint(String s) {
		super(s);
		entryPoint = true;
		
		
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
