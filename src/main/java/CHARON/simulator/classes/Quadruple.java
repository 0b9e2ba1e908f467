/*
 * Stores copies of four strings, the source pair then the destination pair; any null argument
 * throws.
 */
package CHARON.simulator.classes;

public class Quadruple
{
    String srcAg;
    String srcVar;
    String dstAg;
    String dstVar;
    //Constructor of the class Quadruple
    public Quadruple(String sa, String sv, String da, String dv)
    { 
	this.srcAg  = new String(sa);
	this.srcVar = new String(sv);
	this.dstAg  = new String(da);
	this.dstVar = new String(dv);
    }
}
