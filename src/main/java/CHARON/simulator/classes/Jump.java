/*
 * A plain record of a chosen transition, its guard id and agent name.
 */
package CHARON.simulator.classes;

public class Jump
{ 
	public Transition transition    = null;
	public int guardId      = -1;
	public String agentName = null;
	
	public String toString()
	{   
		return "Transition: "+ transition +
		", Guardid: "+guardId+ " in the agent "+agentName;
	}
}
