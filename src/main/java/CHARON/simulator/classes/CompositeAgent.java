/*
 * An agent that groups subagents, held in a map keyed by agent name and in a vector, along with
 * its own map of shared variables keyed by string id. Only the constructor taking just a
 * Simulation registers the agent with the simulation as non-atomic, and then only when the
 * simulation is non-null; the Vector and HashMap constructors skip registration. Each of those two
 * fills only its own collection and leaves the other empty. putSubagent writes to the map only, so
 * addInstantiatedSubagent, which walks the map, never sees agents held only in the vector.
 */
package CHARON.simulator.classes;

import CHARON.simulator.Simulation;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public class CompositeAgent extends Agent {
	
	HashMap subAgents;
	Vector subAgentVector;
	HashMap sharedVars;
	
	static final Simulation emptySim = null;
	
	public CompositeAgent(Simulation sim) {
		super(sim);
		
		// The no-argument constructor passes emptySim, which is null, so it never registers.
		if (sim != null) {
			sim.registerNonAtomicAgent(this);
		}
		
		subAgents = new HashMap();
		subAgentVector = new Vector();
		sharedVars = new HashMap();
	}
	
	public CompositeAgent() {
		this(emptySim);
	}
	
	public CompositeAgent(Vector agents) {
		this(emptySim, agents);
	}
	
	public CompositeAgent(Simulation sim, Vector agents) {
		super(sim);
		subAgentVector = agents;
		subAgents = new HashMap();
		sharedVars = new HashMap();
	}
	
	public CompositeAgent(HashMap agents) {
		this(emptySim, agents);
	}
	
	public CompositeAgent(Simulation sim, HashMap agents) {
		super(sim);
		subAgents = agents;
		subAgentVector = new Vector();
		sharedVars = new HashMap();
	}
	
	public HashMap getSubagents() {
		return subAgents;
	}
	
	public Vector getSubagentVector() {
		return subAgentVector;
	}
	
	public HashMap getSharedVars() {
		return sharedVars;
	}
	
	public Variable getSharedVar(String s) {
		return (Variable)sharedVars.get(s);
	}
	
	/**
	 * A subagent with a name already present replaces the earlier one.
	 */
	public void putSubagent(Agent a) {
		subAgents.put(a.getAgentName(),a);
	}
	
	public void putSharedVar(String id, Variable v) {
		sharedVars.put(id,v);
	}
	
	/**
	 * Appends to and returns the given vector, descending depth-first into composite subagents.
	 * Order follows HashMap key iteration, so it is not stable between runs.
	 */
	public Vector addInstantiatedSubagent(Vector agents) {
		// collects all subagents, descending into composite ones
		Iterator subItr = subAgents.keySet().iterator();
		while (subItr.hasNext()) {
			String subName = (String)subItr.next();
			agents.addElement(subAgents.get(subName));
			// For subagents A and composite B holding C, the result holds A, B and C, with C
			// always right after B.
			if (subAgents.get(subName) instanceof CompositeAgent)
				agents = ((CompositeAgent)subAgents.get(subName)).addInstantiatedSubagent(agents);
		}
		return agents;
	}
}
