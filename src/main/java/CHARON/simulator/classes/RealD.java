/*
 * A real-valued discrete variable whose double is stored and returned unrounded.
 */
package CHARON.simulator.classes;

import CHARON.simulator.Simulation;

public class RealD extends DiscreteVar
{
    public RealD(String io, String us, String ds, String varName)
    {
	this.io = io;
	this.us = us;
	this.ds = ds;
	this.varName = varName;
	typeName = "real";
	id = serialNumber;
	cid = -1;
	serialNumber++;
	if(this.io != null)
	{
	    // An io of "read" starts the value at a random number in [0, maxrandomval); other non-null
	    // io starts it at 0, and a null io leaves it unset here.
	    value = (this.io.equals("read") ? Simulation.maxrandomval*Math.random() : 0.0);
	}
    }

    public RealD(String varName, double value)
    {
	this.value = value;
	this.varName = varName;
	typeName = "real";
    }
    
    public double getValue()
    {
	return value;
    }
    
    public void updateValue(double newVal)
    {
	value = newVal;
    }
}
