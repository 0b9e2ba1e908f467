/*
 * Builds the agent that registers sixteen discrete variables, every one of them for reading and
 * writing and none read-only. Among them are done, inc, coffee, poweron and poweroff, which the
 * coffee and money agents register only for reading, so this agent is the one of the three that
 * writes them. The ten ack_coffee_ and ack_money_ flags and priority are also registered
 * read-write by one or both of those agents. It never registers m or dec. Each variable gets its
 * starting value as soon as it is registered, and the Environment top mode is built last from the
 * resulting vectors.
 */
package CHARON.simulator.agents;

import CHARON.simulator.Simulation;
import CHARON.simulator.classes.Agent;
import CHARON.simulator.classes.Bool;
import CHARON.simulator.classes.CHARONSystem;
import CHARON.simulator.classes.Int;
import CHARON.simulator.modes.Environment;

import java.util.HashMap;
import java.util.Vector;

/**
 * An Agent with no fields of its own; its behaviour comes from the Environment top mode set at the
 * end of the constructor.
 */
public class AEnvironment extends Agent {
    /**
     * Delegates with a null Simulation, so super and the Environment mode both receive null.
     */
    public AEnvironment(HashMap newNames, Vector agentParams, Vector analogVars,
            Vector discreteVars, Vector assertions,
            String agentName, CHARONSystem system,
            Agent parent) {
        this(null, newNames, agentParams, analogVars, discreteVars, assertions, agentName, system, parent);
    }

    /**
     * Identity first (parent, name, name map, parameters, cached path name), then the variable
     * vectors, then the sixteen registrations, then the top mode. The registrations look variables
     * up through the vectors and name map set above, so they stay after those setters.
     */
    public AEnvironment(Simulation simulation, HashMap newNames, Vector agentParams, Vector analogVars,
            Vector discreteVars_,
            Vector assertions,
            String agentName, CHARONSystem system,
            Agent parent){
        super(simulation);
		this.system = system;

		setParent(parent);
		setAgentName(agentName);
        // Stored before the first getNewName call in this constructor.
        this.newNames = newNames;

		setAgentParams(agentParams);
		// Cached only after setParent and setAgentName have run.
		pathname = getPathName();
        // A plain reference to the caller's vector, not a copy.
        Vector discreteVars = discreteVars_;
		setDiscreteVars(discreteVars);
		setAnalogVars(analogVars);
		setAssertions(assertions);
		// Each put and the reset after it fall back to the bare name when getNewName returns
		// null. Bool flags start false. A cast throws ClassCastException if a variable of another
		// type sits under that name.
		putReadWriteVar(getDiscreteVar(getPathName(getNewName("ack_coffee_on")!=null ? getNewName("ack_coffee_on") : "ack_coffee_on", "Discrete") +(getNewName("ack_coffee_on")!=null ? getNewName("ack_coffee_on") : "ack_coffee_on")));
		((Bool)getDiscreteVar(getPathName(getNewName("ack_coffee_on")!=null ? getNewName("ack_coffee_on") : "ack_coffee_on", "Discrete") +(getNewName("ack_coffee_on")!=null ? getNewName("ack_coffee_on") : "ack_coffee_on"))).updateValue(false);
		// Every flag that this agent and another agent both register read-write is set to false by
		// each of them, so the order in which the agents are built does not change its starting
		// value. ack_money_inc and the other ack_money_ flags are shared this way with the money
		// agent.
		putReadWriteVar(getDiscreteVar(getPathName(getNewName("ack_money_inc")!=null ? getNewName("ack_money_inc") : "ack_money_inc", "Discrete") +(getNewName("ack_money_inc")!=null ? getNewName("ack_money_inc") : "ack_money_inc")));
		((Bool)getDiscreteVar(getPathName(getNewName("ack_money_inc")!=null ? getNewName("ack_money_inc") : "ack_money_inc", "Discrete") +(getNewName("ack_money_inc")!=null ? getNewName("ack_money_inc") : "ack_money_inc"))).updateValue(false);
		// Key example: if getNewName("ack_coffee_done") returns a string s, the lookup key is
		// getPathName(s, "Discrete") followed by s. If it returns null, the key is
		// getPathName("ack_coffee_done", "Discrete") followed by "ack_coffee_done".
		putReadWriteVar(getDiscreteVar(getPathName(getNewName("ack_coffee_done")!=null ? getNewName("ack_coffee_done") : "ack_coffee_done", "Discrete") +(getNewName("ack_coffee_done")!=null ? getNewName("ack_coffee_done") : "ack_coffee_done")));
		((Bool)getDiscreteVar(getPathName(getNewName("ack_coffee_done")!=null ? getNewName("ack_coffee_done") : "ack_coffee_done", "Discrete") +(getNewName("ack_coffee_done")!=null ? getNewName("ack_coffee_done") : "ack_coffee_done"))).updateValue(false);
		putReadWriteVar(getDiscreteVar(getPathName(getNewName("ack_money_off")!=null ? getNewName("ack_money_off") : "ack_money_off", "Discrete") +(getNewName("ack_money_off")!=null ? getNewName("ack_money_off") : "ack_money_off")));
		((Bool)getDiscreteVar(getPathName(getNewName("ack_money_off")!=null ? getNewName("ack_money_off") : "ack_money_off", "Discrete") +(getNewName("ack_money_off")!=null ? getNewName("ack_money_off") : "ack_money_off"))).updateValue(false);
		// done is written only here; the coffee and money agents read it and never set it, so the
		// false written here is the value they start from.
		putReadWriteVar(getDiscreteVar(getPathName(getNewName("done")!=null ? getNewName("done") : "done", "Discrete") +(getNewName("done")!=null ? getNewName("done") : "done")));
		((Bool)getDiscreteVar(getPathName(getNewName("done")!=null ? getNewName("done") : "done", "Discrete") +(getNewName("done")!=null ? getNewName("done") : "done"))).updateValue(false);
		// ack_coffee_coffee is one of the five ack_coffee_ flags that the coffee agent also
		// registers read-write.
		putReadWriteVar(getDiscreteVar(getPathName(getNewName("ack_coffee_coffee")!=null ? getNewName("ack_coffee_coffee") : "ack_coffee_coffee", "Discrete") +(getNewName("ack_coffee_coffee")!=null ? getNewName("ack_coffee_coffee") : "ack_coffee_coffee")));
		((Bool)getDiscreteVar(getPathName(getNewName("ack_coffee_coffee")!=null ? getNewName("ack_coffee_coffee") : "ack_coffee_coffee", "Discrete") +(getNewName("ack_coffee_coffee")!=null ? getNewName("ack_coffee_coffee") : "ack_coffee_coffee"))).updateValue(false);
		// inc and coffee, like done, are read-only in the coffee and money agents, so writes to
		// them come from this agent.
		putReadWriteVar(getDiscreteVar(getPathName(getNewName("inc")!=null ? getNewName("inc") : "inc", "Discrete") +(getNewName("inc")!=null ? getNewName("inc") : "inc")));
		((Bool)getDiscreteVar(getPathName(getNewName("inc")!=null ? getNewName("inc") : "inc", "Discrete") +(getNewName("inc")!=null ? getNewName("inc") : "inc"))).updateValue(false);
		putReadWriteVar(getDiscreteVar(getPathName(getNewName("coffee")!=null ? getNewName("coffee") : "coffee", "Discrete") +(getNewName("coffee")!=null ? getNewName("coffee") : "coffee")));
		((Bool)getDiscreteVar(getPathName(getNewName("coffee")!=null ? getNewName("coffee") : "coffee", "Discrete") +(getNewName("coffee")!=null ? getNewName("coffee") : "coffee"))).updateValue(false);
		putReadWriteVar(getDiscreteVar(getPathName(getNewName("ack_coffee_inc")!=null ? getNewName("ack_coffee_inc") : "ack_coffee_inc", "Discrete") +(getNewName("ack_coffee_inc")!=null ? getNewName("ack_coffee_inc") : "ack_coffee_inc")));
		((Bool)getDiscreteVar(getPathName(getNewName("ack_coffee_inc")!=null ? getNewName("ack_coffee_inc") : "ack_coffee_inc", "Discrete") +(getNewName("ack_coffee_inc")!=null ? getNewName("ack_coffee_inc") : "ack_coffee_inc"))).updateValue(false);
		// poweroff and poweron both start false; no other agent sets them during construction.
		putReadWriteVar(getDiscreteVar(getPathName(getNewName("poweroff")!=null ? getNewName("poweroff") : "poweroff", "Discrete") +(getNewName("poweroff")!=null ? getNewName("poweroff") : "poweroff")));
		((Bool)getDiscreteVar(getPathName(getNewName("poweroff")!=null ? getNewName("poweroff") : "poweroff", "Discrete") +(getNewName("poweroff")!=null ? getNewName("poweroff") : "poweroff"))).updateValue(false);
		putReadWriteVar(getDiscreteVar(getPathName(getNewName("ack_coffee_off")!=null ? getNewName("ack_coffee_off") : "ack_coffee_off", "Discrete") +(getNewName("ack_coffee_off")!=null ? getNewName("ack_coffee_off") : "ack_coffee_off")));
		((Bool)getDiscreteVar(getPathName(getNewName("ack_coffee_off")!=null ? getNewName("ack_coffee_off") : "ack_coffee_off", "Discrete") +(getNewName("ack_coffee_off")!=null ? getNewName("ack_coffee_off") : "ack_coffee_off"))).updateValue(false);
		// ack_money_coffee, ack_money_on and ack_money_done complete the five ack_money_ flags
		// that the money agent also writes.
		putReadWriteVar(getDiscreteVar(getPathName(getNewName("ack_money_coffee")!=null ? getNewName("ack_money_coffee") : "ack_money_coffee", "Discrete") +(getNewName("ack_money_coffee")!=null ? getNewName("ack_money_coffee") : "ack_money_coffee")));
		((Bool)getDiscreteVar(getPathName(getNewName("ack_money_coffee")!=null ? getNewName("ack_money_coffee") : "ack_money_coffee", "Discrete") +(getNewName("ack_money_coffee")!=null ? getNewName("ack_money_coffee") : "ack_money_coffee"))).updateValue(false);
		putReadWriteVar(getDiscreteVar(getPathName(getNewName("ack_money_on")!=null ? getNewName("ack_money_on") : "ack_money_on", "Discrete") +(getNewName("ack_money_on")!=null ? getNewName("ack_money_on") : "ack_money_on")));
		((Bool)getDiscreteVar(getPathName(getNewName("ack_money_on")!=null ? getNewName("ack_money_on") : "ack_money_on", "Discrete") +(getNewName("ack_money_on")!=null ? getNewName("ack_money_on") : "ack_money_on"))).updateValue(false);
		// All three leaf agents register priority read-write and set it to 0, so its starting
		// value is 0 whichever constructor runs last.
		putReadWriteVar(getDiscreteVar(getPathName(getNewName("priority")!=null ? getNewName("priority") : "priority", "Discrete") +(getNewName("priority")!=null ? getNewName("priority") : "priority")));
		((Int)getDiscreteVar(getPathName(getNewName("priority")!=null ? getNewName("priority") : "priority", "Discrete") +(getNewName("priority")!=null ? getNewName("priority") : "priority"))).updateValue(0);
		putReadWriteVar(getDiscreteVar(getPathName(getNewName("poweron")!=null ? getNewName("poweron") : "poweron", "Discrete") +(getNewName("poweron")!=null ? getNewName("poweron") : "poweron")));
		((Bool)getDiscreteVar(getPathName(getNewName("poweron")!=null ? getNewName("poweron") : "poweron", "Discrete") +(getNewName("poweron")!=null ? getNewName("poweron") : "poweron"))).updateValue(false);
		putReadWriteVar(getDiscreteVar(getPathName(getNewName("ack_money_done")!=null ? getNewName("ack_money_done") : "ack_money_done", "Discrete") +(getNewName("ack_money_done")!=null ? getNewName("ack_money_done") : "ack_money_done")));
		((Bool)getDiscreteVar(getPathName(getNewName("ack_money_done")!=null ? getNewName("ack_money_done") : "ack_money_done", "Discrete") +(getNewName("ack_money_done")!=null ? getNewName("ack_money_done") : "ack_money_done"))).updateValue(false);
		// Fresh empty vector: the Environment mode gets no parameters.
		setModeParams(new Vector());
		// Built only after all sixteen registrations, so the mode is given the vectors in their
		// final state; this agent is passed as the last argument.
		setTopMode(new Environment(simulation, "top", getModeParams(), getAnalogVars(), getDiscreteVars(), getAssertions(), null, this));
    }

}
