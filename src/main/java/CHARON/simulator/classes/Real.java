package CHARON.simulator.classes;

import CHARON.simulator.Simulation;

public class Real extends AnalogVar
{
	public Real(String io, String us, String ds, String varName) // Constructor
	{
	   /*io = Input/Output Specifier
   	 us = Update Specifier
   	 ds = Delay Specifier
   	 varName = Variable Name*/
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
	    // Read variables start uniformly random in [0, maxrandomval), and other io values start at
	    // 0.
	    value = (this.io.equals("read") ? Simulation.maxrandomval*Math.random() : 0.0);
		}
	}

	/**
	 * This constructor neither takes a serial id nor advances serialNumber.
	 */
	public Real(String varName, double value)
	{
		this.value = value;
		this.varName = varName;
		typeName = "real";
	}

	public double getValue()
	{
		return value;
	}

	public void updateValue(double newVal) // newVal = new value
	{
		value = newVal;
	}
}
