/*
 * Stores copies of the two given strings; a null argument throws.
 */
package CHARON.simulator.classes;

public class Pair
  {
    //Data member
    String p1;
    String p2;
    
    //Constructor-Pair class
    public Pair(String sagName, String sVarName)
      { 
	p1 = new String(sagName);
	p2 = new String(sVarName);
      }
  }
