/*
 * An integer discrete variable that keeps its value as a double and rounds it when read.
 */
package CHARON.simulator.classes;

import CHARON.simulator.Simulation;

public class Int extends DiscreteVar
{
    public Int(String io, String us, String ds, String varName)
    {
	this.io = io;
	this.us = us;
	this.ds = ds;
	this.varName = varName;
	typeName = "int";
	id = serialNumber;
	cid = -1;
	serialNumber++;
	if(this.io != null)
	{
	    // An io of "read" starts the value at a random number in [0, maxrandomval); any other
	    // non-null io starts it at 0.
	    value = (this.io.equals("read") ? (double)Simulation.maxrandomval*Math.random() : 0.0);
	}
    }
    
    public Int(String varName, int value)
    {
	this.value = (double)value;
	this.varName = varName;
	typeName = "int";
    }
    
    public Int(int value)
    {
        this.value = (double)value;
        typeName = "int";
    }
    
    public int getValue()
    {
	// Rounds to nearest, so 2.6 gives 3 and 2.5 gives 3.
	return (int)Math.round(value);
    }
    
    public void updateValue(int newVal)
    {
	value = (double)newVal;
    }
}
