/*
 * Holds the simulated system: a root agent named "root" whose subagents are the top-level agents,
 * the live state, a separate check state, the initial state, each agent's active location by name,
 * and a map of published shared variables keyed by variable name + "_" + agent id. updateState and
 * updateCheckState copy a new state in and publish every shared, controllable variable to
 * sharedVars. readState and getCheckState do the reverse: they overwrite each shared,
 * non-controllable variable with the value published under its owner's key, then return a clone. A
 * value becomes visible to readers only after its owner's state has gone through an update call.
 */
package CHARON.simulator.classes;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Vector;

public class CHARONSystem implements Cloneable{
	Agent root;
	State state;
	State checkState;
	Vector init;
	HashMap activeLocations;
	public HashMap sharedVars;
	HashMap rTable;
	
	int numAllAgents = 0;
	public int numCreatedAgents = 0;	
	public boolean doneCreatingAgents = false;
	private HashSet allAgents;
	private HashSet atomicAgents;
	private HashSet allModes;
	
	/**
	 * Leaves every collection and both states null, so only instances built with the int
	 * constructor can use the state and shared-variable methods.
	 */
	public CHARONSystem() {
	}
	
	public CHARONSystem(int num) {
		root = new Agent();
		root.setAgentName("root");
		state = new State();
		checkState = new State();
		init = new Vector();
		rTable = new HashMap();
		activeLocations = new HashMap();
		sharedVars = new HashMap();
		// numAllAgents only records the count passed in; nothing here reads it.
		numAllAgents = num;
	}
	
	public void putTopLevel(Agent a) {
		root.putSubagent(a);
	}
	
	public HashMap getAllTopLevel() {
		return root.getSubagents();
	}
	
	public State getState() {
		return state;
	}	
	
	/**
	 * Clones the current state as it stands, without first pulling in published shared values as
	 * readState does.
	 */
	public State readInit() {
		return (State)state.clone();
	}
	/**
	 * Mutates checkState in place before cloning it, so the live check state also keeps the
	 * pulled-in shared objects.
	 */
	public State getCheckState() {
		for (int i = 0; i < checkState.v.size(); i++) {
			sAgentState ss = (sAgentState)checkState.v.elementAt(i);
			Vector Avar = ss.getAnalogVars();
			Vector Dvar = ss.getDiscreteVars();
			for (int j=0; j<Avar.size(); j++) {
				// The lookup key uses the variable's owner id, while publishers use the publishing
				// state's agent id, so the two ids must match; variable "x" owned by agent 3 reads
				// key "x_3".
				if (((AnalogVar)Avar.elementAt(j)).isShared() && ((AnalogVar)Avar.elementAt(j)).isNotControllable()) {
					ss.getAnalogVars().setElementAt(sharedVars.get(((AnalogVar)Avar.elementAt(j)).getName() + "_" + ((AnalogVar)Avar.elementAt(j)).getOwnerId()),j);
				}
			}
			for (int j=0; j<Dvar.size(); j++) {
				if (((DiscreteVar)Dvar.elementAt(j)).isShared() && ((DiscreteVar)Dvar.elementAt(j)).isNotControllable()) {
					ss.getDiscreteVars().setElementAt(sharedVars.get(((DiscreteVar)Dvar.elementAt(j)).getName() + "_" + ((DiscreteVar)Dvar.elementAt(j)).getOwnerId()),j);
				}				
			}				
		}
		return (State)checkState.clone();
	}	
	
	public State readState() {
		for (int i = 0; i < state.v.size(); i++) {
			sAgentState ss = (sAgentState)state.v.elementAt(i);
			Vector Avar = ss.getAnalogVars();
			Vector Dvar = ss.getDiscreteVars();
			for (int j=0; j<Avar.size(); j++) {
				if (((AnalogVar)Avar.elementAt(j)).isShared() && ((AnalogVar)Avar.elementAt(j)).isNotControllable()) {
					ss.getAnalogVars().setElementAt(sharedVars.get(((AnalogVar)Avar.elementAt(j)).getName() + "_" + ((AnalogVar)Avar.elementAt(j)).getOwnerId()),j);
				}
			}
			for (int j=0; j<Dvar.size(); j++) {
				if (((DiscreteVar)Dvar.elementAt(j)).isShared() && ((DiscreteVar)Dvar.elementAt(j)).isNotControllable()) {
					ss.getDiscreteVars().setElementAt(sharedVars.get(((DiscreteVar)Dvar.elementAt(j)).getName() + "_" + ((DiscreteVar)Dvar.elementAt(j)).getOwnerId()),j);
				}				
			}				
		}
		return (State)state.clone();		
	}
	
	/**
	 * Adds the same element references to both init and state, so a change made to an element
	 * through one vector also shows through the other.
	 */
	public void setState(Vector vs) {
		init.clear();
		state.v.clear();
		for (int i = 0; i < vs.size(); i++) {
			init.add(vs.elementAt(i));
			state.v.add(vs.elementAt(i));
		}
	}
	
	/**
	 * Writes into checkState, not state, and publishes from it, so published values can come from
	 * a checked state that readState's state never held.
	 */
	public void updateCheckState(State newState) {
		// flush this knowledge to shared vars
		checkState.v.clear();
		for (int i = 0; i < newState.v.size(); i++) {
			checkState.v.add(newState.v.elementAt(i));
		}
		for (int i = 0; i < checkState.v.size(); i++) {
			sAgentState ss = (sAgentState)checkState.v.elementAt(i);
			Vector Avar = ss.getAnalogVars();
			Vector Dvar = ss.getDiscreteVars();
			for (int j=0; j<Avar.size(); j++) {
				if (((AnalogVar)Avar.elementAt(j)).isShared() && !((AnalogVar)Avar.elementAt(j)).isNotControllable()) {
					//  shared vars's key = name + "_" + agent id
					sharedVars.put(((AnalogVar)Avar.elementAt(j)).getName() + "_" + ss.getAgentId(), ((AnalogVar)Avar.elementAt(j)).clone());
				}
			}	
			for (int j=0; j<Dvar.size(); j++) {
				if (((DiscreteVar)Dvar.elementAt(j)).isShared() && !((DiscreteVar)Dvar.elementAt(j)).isNotControllable()) {
					sharedVars.put(((DiscreteVar)Dvar.elementAt(j)).getName() + "_" + ss.getAgentId(), ((DiscreteVar)Dvar.elementAt(j)));
				}
			}			
		}
	}
	
	/**
	 * Replaces the live state's elements without publishing anything to sharedVars.
	 */
	public void flushState(State newState) {
		state.v.clear();
		for (int i = 0; i < newState.v.size(); i++) {
			state.v.add(newState.v.elementAt(i));
		}
	}
	
	
	
	/**
	 * Same publishing pass as updateCheckState but on the live state, so readState afterwards sees
	 * these values under "name_agentId" keys.
	 */
	public void updateState(State newState) {
		// flush this knowledge to shared vars
		state.v.clear();
		for (int i = 0; i < newState.v.size(); i++) {
			state.v.add(newState.v.elementAt(i));
		}		
		
		for (int i = 0; i < state.v.size(); i++) {
			sAgentState ss = (sAgentState)state.v.elementAt(i);
			Vector Avar = ss.getAnalogVars();
			Vector Dvar = ss.getDiscreteVars();
			for (int j=0; j<Avar.size(); j++) {
				if (((AnalogVar)Avar.elementAt(j)).isShared() && !((AnalogVar)Avar.elementAt(j)).isNotControllable()) {
					//  shared vars's key = name + "_" + agent id
					sharedVars.put(((AnalogVar)Avar.elementAt(j)).getName() + "_" + ss.getAgentId(), ((AnalogVar)Avar.elementAt(j)).clone());
				}
			}	
			for (int j=0; j<Dvar.size(); j++) {
				if (((DiscreteVar)Dvar.elementAt(j)).isShared() && !((DiscreteVar)Dvar.elementAt(j)).isNotControllable()) {
					sharedVars.put(((DiscreteVar)Dvar.elementAt(j)).getName() + "_" + ss.getAgentId(), ((DiscreteVar)Dvar.elementAt(j)));
				}
			}			
		}
	}	
	public Agent getTopLevel(String s) {
		return root.getSubagent(s);
	}
	
	public void putActiveLocation(String agentName, Location location) {
		activeLocations.put(agentName, location);
	}
	
	public HashMap getAllActiveLocations() {
		return activeLocations;
	}
	
	public Location getActiveLocation(String agentName) {
		return (Location)activeLocations.get(agentName);
	}
	
	/**
	 * Returns null when getNewName gives null (no parent, parent without subagents, or agents
	 * still being created) or when nothing was published under the resolved name; otherwise the
	 * published variable's clone().
	 */
	public AnalogVar getSharedAnalogVar(Agent ag, String avName) {
		String id = getNewName(ag, avName );
		if ((id !=null) && ((AnalogVar)sharedVars.get(id) != null)) { // assume every analog is within a switch && modified by its owner
			return (AnalogVar)((AnalogVar)sharedVars.get(id)).clone();
		}
		else 
			return null;
	}
	
	public DiscreteVar getSharedDiscreteVar(Agent ag, String dvName) {
		String id = getNewName(ag, dvName );
		if ((id !=null) && ((DiscreteVar)sharedVars.get(id) != null)) {
			return (DiscreteVar)((DiscreteVar)sharedVars.get(id)).clone();
		}
		else 
			return null;
	}	
	public HashMap getSharedVars() {
		return sharedVars;
	}
	/**
	 * Agent 5 publishing discrete variable "mode" stores a clone under "mode_5"; a
	 * non-controllable variable is ignored, so only its controller ever writes that key.
	 */
	public void putSharedDiscreteVar(Agent ag, DiscreteVar dv) {
		//  shared vars's key = name + "_" + agent id
		String id = new String(dv.getName() + "_" + new Integer(ag.getAgentId()).toString());
		if (dv.isNotControllable()) {
			// only the controlling agent publishes the value
		}
		else {
			sharedVars.put(id, dv.clone());
		}
	}	
	public void putSharedAnalogVar(Agent ag, AnalogVar av) {
		//  shared vars's key = name + "_" + agent id
		String id = new String(av.getName() + "_" + new Integer(ag.getAgentId()).toString());
		if (av.isNotControllable()) {
			// only the controlling agent publishes the value
		}
		else {
			sharedVars.put(id, av.clone());
		}
	}
	
	
	/**
	 * Resolves the name through the agent's parent, then climbs to the ancestor with no parent and
	 * sweeps it; the sweep runs on every successful lookup and only after doneCreatingAgents is
	 * true.
	 */
	public String getNewName(Agent ag, String varName) {
		if (ag.parent != null) {
			if (!ag.parent.getSubagents().isEmpty() && doneCreatingAgents) {
				String s = ag.parent.getVarName(varName);
				Agent p = ag.parent; // get the top level parent to sweep
				while(p != null) {
					if(p.parent == null) {
						break;
					}
					else {
						p = p.parent;
					}
				}
				p.sweep();
				return s;
			}
			else {
				return null;
			}
		}
		else {
			return null;
		}
	}
}
