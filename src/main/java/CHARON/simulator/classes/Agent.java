/*
 * Agents form a tree in which each agent holds its subagents by name, a parent link, and vectors
 * of analog and discrete variables, read, write and local variables, parameters and assertions.
 * Name lookups walk this tree: getNewName climbs toward the root, and getVarName searches
 * subagents depth-first before climbing, using the mark flag to skip agents already searched. Each
 * agent takes a unique id from a static counter, and the constructor that takes a Simulation also
 * registers the agent with it. Getters hand out the live collections, and setters install the
 * caller's vectors by reference.
 */
package CHARON.simulator.classes;

import CHARON.simulator.Simulation;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public class Agent {
	/**
	 * Null for the top agent; getNewName, getVarName and both getPathName methods climb through
	 * this link.
	 */
	public Agent parent;
	/**
	 * Maps an original name to its replacement, and getNewName checks it before asking any
	 * ancestor.
	 */
	public HashMap newNames;
	public CHARONSystem system;
	/**
	 * When set, getPathName() returns it as it stands instead of building the dotted path.
	 */
	public String pathname;

	String agentName;
	Mode topMode;

	int id;
	static int serialNumber;
	Vector readVars;
	Vector writeVars;
	Vector localVars;
	HashMap sharedVars;
	/**
	 * Keyed by agent name through putSubagent, so the name must be set before an agent is added.
	 */
	HashMap subAgents;
	Vector agentParams;
	Vector modeParams;
	Vector aVars;
	Vector dVars;

	/**
	 * getVarName sets this on agents whose search is finished so later passes skip them, and sweep
	 * clears it.
	 */
	boolean mark;

	// use to record assertions of the instance.
	Vector vAssert;

	Vector queue;

	/**
	 * Every collection starts empty rather than null, and the id is the static counter's next
	 * value, starting from 0.
	 */
	public Agent() {
		id = serialNumber++;
		agentParams = new Vector();
		readVars = new Vector();
		writeVars = new Vector();
		modeParams = new Vector();
		aVars = new Vector();
		dVars = new Vector();
		localVars = new Vector();
		subAgents = new HashMap();
		sharedVars = new HashMap();
		parent = null;
		system = null;
		newNames = new HashMap();
		mark = false;
		queue = new Vector();

		vAssert = new Vector();
	}

	/**
	 * Creates an Agent and registers it with the given Simulation, if any.
	 * @param sim an active Simulation
	 */
	public Agent (Simulation sim) { this(); if (sim!=null) sim.registerAgent(this);}
	
	/**
	 * Used to test whether a given Element is indeed an Agent
	 * @param a the Element to test
	 * @return Boolean
	 */
	public static boolean isa(Element a) {
		return Agent.class.isInstance(a);
	}

	/**
	 * The 'id' field is set when the Agent is created (by the constructor), how can an
	 * external procedure identify the particular agent that they are working with?
	 * @return id (i.e., agent number)
	 */
	public int getAgentId(){
		return id;
	}

	public String getAgentName(){
		 return agentName;
	}
	
	public Vector getAssertions(){
		return vAssert;
	}
	
	/**
	 * The nearest renaming wins, because this agent is checked before each ancestor in turn; the
	 * result is null if no agent up to the root has one.
	 */
	public String getNewName(String st) {
		if (newNames.containsKey(st))
			return (String) newNames.get(st);
		else if (parent != null)
			return parent.getNewName(st);
		else
			return null;
	}

	public Mode getTopMode() {
		return topMode;
	}

	/**
	 * Returns the first stored variable whose name equals s, or null if there is none, so callers
	 * can change this agent's own object.
	 */
	public AnalogVar getAnalogVar(String s) {
		for (int i = 0; i < aVars.size(); i++)
			if (((AnalogVar) aVars.elementAt(i)).getName().equals(s))
				return (AnalogVar) aVars.elementAt(i); //If we want a clone, here would be the place to do it
		return null;
	}

	public Vector getAnalogVars() {
		return aVars;
	}

	public DiscreteVar getDiscreteVar(String s) {
		for (int i = 0; i < dVars.size(); i++)
			if (((DiscreteVar) dVars.elementAt(i)).getName().equals(s))
				return (DiscreteVar) dVars.elementAt(i);
		return null;
	}

	public Vector getDiscreteVars() {
		return dVars;
	}
	
	public Vector getReadVars(){
		return readVars;
	}
	
	public Vector getWriteVars(){
		return writeVars;
	}
	
	public Vector getLocalVars(){
		return localVars;
	}
	
	/**
	 * Returns the same vector as getLocalVars, and putPrivateVar and putLocalVar both add to it.
	 */
	public Vector getPrivateVars(){
		return localVars;
	}
	
	public Vector getAgentParams(){
		return agentParams;
	}
	
	public Vector getModeParams(){
		return modeParams;
	}
	
	/**
	 * Returns null for every name.
	 */
	public Object getInitValue(String st){
		return null;
	}
	
	public HashMap getSubagents(){
		return subAgents;
	}

	/**
	 * Each unmarked leaf subagent has its analog and then its discrete variables scanned for one
	 * that is shared, controllable and named s, and the result is that name, an underscore and the
	 * leaf's id, so "x" in a leaf with id 7 gives "x_7". An unmarked subagent that has children
	 * instead receives the whole query. HashMap iteration order decides which match wins when
	 * several leaves qualify.
	 */
	public String getVarName(String s) {
		Object subName;
		Iterator sAgItr = getSubagents().keySet().iterator();
		Agent sAg;
		while (sAgItr.hasNext()) {
			subName = sAgItr.next();
			sAg = (Agent) getSubagents().get(subName);
			if (sAg.mark) {
				continue;
			} else {
				if (!sAg.mark && sAg.getSubagents().isEmpty()) {
					Vector aVar = sAg.getAnalogVars();
					Vector dVar = sAg.getDiscreteVars();
					if (aVar != null && !aVar.isEmpty()) {
						for (int i = 0; i < aVar.size(); i++) {
							if (((AnalogVar) aVar.elementAt(i)).shared && ((AnalogVar) aVar.elementAt(i)).controllable
									&& ((AnalogVar) aVar.elementAt(i)).getName().equals(s)) {
								return ((AnalogVar) aVar.elementAt(i)).getName() + "_" + sAg.getAgentId();
							}
						}
					}
					if (dVar != null && !dVar.isEmpty()) {
						for (int i = 0; i < dVar.size(); i++) {
							if (((DiscreteVar) dVar.elementAt(i)).shared
									&& ((DiscreteVar) dVar.elementAt(i)).controllable
									&& ((DiscreteVar) dVar.elementAt(i)).getName().equals(s)) {
								return ((DiscreteVar) dVar.elementAt(i)).getName() + "_" + sAg.getAgentId();
							}
						}
					}
					// this agent has been searched, so the parent's search skips it
					mark = true;
				} else if (!sAg.mark && !sAg.getSubagents().isEmpty()) {
					// A null name ends the process with status 1 before the search goes down a
					// level.
					if (s == null) {
						System.out.println("Variable " + s + " is not found.");
						System.exit(1);
					}
					return sAg.getVarName(s);
				}
			}
		}
		// At the top agent, or for a null name, an unresolved search prints a message and exits
		// with status 1.
		if (s == null || this == null || parent == null) {
			System.out.println("Variable " + s + " is not found.");
			System.exit(1);
		}
		// every subagent has been searched, so the parent's search skips this one
		mark = true;
		return parent.getVarName(s);
	}
	
	/**
	 * Clears the mark on this agent, and recurses into subagents that have children.
	 */
	public void sweep(){
		mark = false;
		Object subName;
		Iterator sAgItr = getSubagents().keySet().iterator();
		Agent sAg;
		while (sAgItr.hasNext()) {
			subName = sAgItr.next();
			sAg = (Agent) getSubagents().get(subName);
			// Leaf subagents are not recursed into.
			if (sAg.getSubagents().isEmpty()) {
				mark = false;
			} else {
				sAg.sweep();
			}
		}
	}
	
	/**
	 * Searches only the direct subagents' own variables, ignoring marks and deeper levels, and
	 * then hands the query to the parent's getVarName.
	 */
	public String getVarNameOld(String s) {
		Object subName;
		Iterator sAgItr = getSubagents().keySet().iterator();
		while (sAgItr.hasNext()) {
			subName = sAgItr.next();
			Agent sAg = (Agent) getSubagents().get(subName);
			Vector aVar = sAg.getAnalogVars();
			Vector dVar = sAg.getDiscreteVars();
			if (aVar != null && !aVar.isEmpty()) {
				for (int i = 0; i < aVar.size(); i++) {
					if (((AnalogVar) aVar.elementAt(i)).shared && ((AnalogVar) aVar.elementAt(i)).controllable
							&& ((AnalogVar) aVar.elementAt(i)).getName().equals(s)) {
						return ((AnalogVar) aVar.elementAt(i)).getName() + "_" + sAg.getAgentId();
					}
				}
			}
			if (dVar != null && !dVar.isEmpty()) {
				for (int i = 0; i < dVar.size(); i++) {
					if (((DiscreteVar) dVar.elementAt(i)).shared && ((DiscreteVar) dVar.elementAt(i)).controllable
							&& ((DiscreteVar) dVar.elementAt(i)).getName().equals(s)) {
						return ((DiscreteVar) dVar.elementAt(i)).getName() + "_" + sAg.getAgentId();
					}
				}
			}
		}
		return parent.getVarName(s);
	}
	
	/**
	 * For B under A under top agent R, the result is "A.B.": each ancestor's name is put in front,
	 * except the top agent's, and a trailing dot is kept.
	 */
	public String getPathName(){
		String currentPath;
		Agent aParent = this.parent;
		if (parent == null)
			return "";
		if (pathname == null){
			StringBuffer s = new StringBuffer(this.agentName + ".");
			while (aParent != null){
				currentPath = aParent.getAgentName();
				aParent = aParent.parent;
				if (aParent != null)
					s = s.insert(0, currentPath + ".");
			}
			return s.toString();
		} else 
			return pathname;
	}
		
	/**
	 * With the prefix "A.B.", the probes look up "A.B..v", then "A.B.v", then "A.v", and each
	 * match returns its probe prefix followed by a dot. If none match, a bare "v" returns "", and
	 * otherwise the full prefix is returned.
	 */
	public String getPathName(String var, String type){
		Agent p = this.parent;
		StringBuffer s = new StringBuffer(this.agentName + ".");
		
		// Stops before the top agent, so its name never enters the prefix.
		while (p != null && p.parent != null){
			String currentPath = p.getAgentName();
			s = s.insert(0, currentPath + ".");
			p = p.parent;
		}
		
		boolean end = false;
		StringBuffer pathTraverse = new StringBuffer(s.toString());
		do {
			if (type.equals("Analog")){
				if (this.getAnalogVar(pathTraverse.toString() + "." + var) != null)
					return pathTraverse.toString() + ".";
			} else if (type.equals("Discrete")){
				if (this.getDiscreteVar(pathTraverse.toString() + "." + var) != null)
					return pathTraverse.toString() + ".";
			}
			int lastDot = pathTraverse.toString().lastIndexOf(".");
			if (lastDot == -1)  
				end = true;
			else {
				pathTraverse = pathTraverse.delete(lastDot, pathTraverse.length());
			}
		}while(!end);
		if(type.equals("Analog")){
			if (this.getAnalogVar(var) != null)
			return "";
		} else if (type.equals("Discrete")){
			if (this.getDiscreteVar(var) != null)
			return "";
		} 
			return s.toString();
	}

	public Agent getSubagent(String s) {
		return (Agent) subAgents.get(s);
	}

	public void putAnalogVar(Object a) {
		aVars.addElement(a);
	}

	public void putDiscreteVar(Object a) {
		dVars.addElement(a);
	}
		
	public void putReadVar(Object a) {
		readVars.addElement(a);
	}
	
	/**
	 * Read-write variables are recorded in both readVars and writeVars.
	 */
	public void putReadWriteVar(Object a) {
		readVars.addElement(a);
		writeVars.addElement(a);
	}
	
	public void putWriteVar(Object a) {
		writeVars.addElement(a);
	}
	
	public void putLocalVar(Object a) {
		localVars.addElement(a);
	}
	
	public void putPrivateVar(Object a) {
		localVars.addElement(a);
	}
	
	public void putAgentParam(Object a) {
		agentParams.addElement(a);
	}
	
	/**
	 * Adding a subagent with a name already present replaces the earlier one.
	 */
	public void putSubagent(Agent a) {
		subAgents.put(a.getAgentName(), a);
	}
	
	public void putAssertion(Assert a) {
		vAssert.addElement(a);
	}

	/**
	 * Convenient interface to Assertions
	 */
	public void setAssertions(Vector v){vAssert = v;}

	/**
	 * These setters keep the caller's vector itself, so later changes to it show up in this agent.
	 */
	public void setAgentParams(Vector v){agentParams = v;}
	
	public void setModeParams(Vector v){modeParams = v;}
	
	public void setAnalogVars(Vector v){aVars = v;}
	
	public void setDiscreteVars(Vector v){dVars = v;}
	
	public void setAgentName(String s){agentName = s;}

	
	public void setTopMode(Mode m) {
		topMode = m;
	}
	
	public void setParent(Agent a) {
		parent = a;
	}

}
