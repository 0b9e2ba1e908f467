/*
 * Checked exception whose toString prefixes the stored description with "CHARONException: ".
 */
package CHARON.simulator.classes;

public class CHARONException extends Exception{
	private String description;
	 
	public CHARONException(String s){
		description = s;	
	}
	
	public String toString() {
		return "CHARONException: " + description;
	}

}
