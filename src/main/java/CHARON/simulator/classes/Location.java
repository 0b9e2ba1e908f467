/*
 * Stores copies of two strings; a null argument throws.
 */
package CHARON.simulator.classes;

public class Location
{
	String p1;
	String p2;
	
	public Location(String s1, String s2)
	{ 
		p1 = new String(s1);
		p2 = new String(s2);
	}
}
