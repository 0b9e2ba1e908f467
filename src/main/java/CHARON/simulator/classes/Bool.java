/*
 * Boolean discrete variable stored as a number, where 1 or 0 are written and any value within 0.1
 * of zero reads as false.
 */
package CHARON.simulator.classes;

import CHARON.simulator.Simulation;

public class Bool extends DiscreteVar {
	
	public Bool(String ioInterface, String updateSpecifier, String delaySpecifier, String reNamed) {
		io = ioInterface;
		us = updateSpecifier;
		ds = delaySpecifier;
		typeName = "bool";
		varName = reNamed;
		id = serialNumber;
		cid = -1;
		serialNumber++;
		if(io != null)
		value = (io.equals("read")) ? Simulation.maxrandomval * Math.random() : 0;
	}
	
	public Bool(String name, boolean b) {
		if (b)
			value = 1;
		else
			value = 0;
		varName = name;
		typeName = "bool";
	}
	
	public Bool(boolean b) {
		if (b)
			value = 1;
		else 
			value = 0;
		typeName = "bool";
	}
	
	public boolean getValue() {
		// For example, 0.05 reads as false and 0.5 reads as true.
		if (value >= -0.1 && value <= 0.1)
			return false;
		else
			return true;
	}
	
	public void updateValue(boolean in) {
		if (in)
			value = 1;
		else 
			value = 0;
	}

}
