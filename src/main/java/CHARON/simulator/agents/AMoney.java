/*
 * Builds a simulator agent that registers thirteen discrete variables and hands them to a Money
 * mode named "top". Eight are read-write: dec, m, priority and the five ack_money_ flags. Five are
 * read-only: done, inc, coffee, poweroff and poweron. Every read-write variable gets a starting
 * value right after it is registered: false for each Bool, and 0 for the Ints m and priority. The
 * top mode is created last, from the vectors after all registrations.
 */
package CHARON.simulator.agents;

import CHARON.simulator.Simulation;
import CHARON.simulator.classes.Agent;
import CHARON.simulator.classes.Bool;
import CHARON.simulator.classes.CHARONSystem;
import CHARON.simulator.classes.Int;
import CHARON.simulator.modes.Money;

import java.util.HashMap;
import java.util.Vector;

/**
 * An Agent whose behaviour comes from its Money top mode; the class adds only constructors.
 */
public class AMoney extends Agent {
    /**
     * Delegates with a null Simulation, which the full constructor passes to super and to the
     * Money mode.
     */
    public AMoney(HashMap newNames, Vector agentParams, Vector analogVars,
            Vector discreteVars, Vector assertions,
            String agentName, CHARONSystem system,
            Agent parent) {
        this(null, newNames, agentParams, analogVars,
                discreteVars, assertions,
                                                          agentName, system, parent);
    }

    /**
     * Identity first (parent, name, name map, parameters, path name), then the variable vectors,
     * then the registrations, then the top mode.
     */
    public AMoney(Simulation simulation, HashMap newNames, Vector agentParams, Vector analogVars,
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
		// Cached only once the parent and agent name are set.
		pathname = getPathName();
        // The local refers to the caller's vector, not a copy of it.
        Vector discreteVars = discreteVars_;
		setDiscreteVars(discreteVars);
		setAnalogVars(analogVars);
		setAssertions(assertions);
		// Each name is resolved twice in the same way: getNewName's result when it is not null,
		// else the bare name. Example: if getNewName("dec") returns a string d, the key is
		// getPathName(d, "Discrete") followed by d. Otherwise the key is getPathName("dec",
		// "Discrete") followed by "dec".
		putReadWriteVar(getDiscreteVar(getPathName(getNewName("dec")!=null ? getNewName("dec") : "dec", "Discrete") +(getNewName("dec")!=null ? getNewName("dec") : "dec")));
		((Bool)getDiscreteVar(getPathName(getNewName("dec")!=null ? getNewName("dec") : "dec", "Discrete") +(getNewName("dec")!=null ? getNewName("dec") : "dec"))).updateValue(false);
		// The ack_money_ flags are also registered read-write and set to false by the environment
		// agent.
		putReadWriteVar(getDiscreteVar(getPathName(getNewName("ack_money_inc")!=null ? getNewName("ack_money_inc") : "ack_money_inc", "Discrete") +(getNewName("ack_money_inc")!=null ? getNewName("ack_money_inc") : "ack_money_inc")));
		((Bool)getDiscreteVar(getPathName(getNewName("ack_money_inc")!=null ? getNewName("ack_money_inc") : "ack_money_inc", "Discrete") +(getNewName("ack_money_inc")!=null ? getNewName("ack_money_inc") : "ack_money_inc"))).updateValue(false);
		putReadWriteVar(getDiscreteVar(getPathName(getNewName("ack_money_off")!=null ? getNewName("ack_money_off") : "ack_money_off", "Discrete") +(getNewName("ack_money_off")!=null ? getNewName("ack_money_off") : "ack_money_off")));
		((Bool)getDiscreteVar(getPathName(getNewName("ack_money_off")!=null ? getNewName("ack_money_off") : "ack_money_off", "Discrete") +(getNewName("ack_money_off")!=null ? getNewName("ack_money_off") : "ack_money_off"))).updateValue(false);
		// Read-only entries get no starting value here; done, inc, coffee, poweroff and poweron
		// are written by the environment agent.
		putReadVar(getDiscreteVar(getPathName(getNewName("done")!=null ? getNewName("done") : "done", "Discrete") +(getNewName("done")!=null ? getNewName("done") : "done")));
		putReadVar(getDiscreteVar(getPathName(getNewName("inc")!=null ? getNewName("inc") : "inc", "Discrete") +(getNewName("inc")!=null ? getNewName("inc") : "inc")));
		putReadVar(getDiscreteVar(getPathName(getNewName("coffee")!=null ? getNewName("coffee") : "coffee", "Discrete") +(getNewName("coffee")!=null ? getNewName("coffee") : "coffee")));
		putReadVar(getDiscreteVar(getPathName(getNewName("poweroff")!=null ? getNewName("poweroff") : "poweroff", "Discrete") +(getNewName("poweroff")!=null ? getNewName("poweroff") : "poweroff")));
		// m is cast to Int and starts at 0; this agent is the only one of the leaf agents that
		// writes it, while the coffee agent only reads it.
		putReadWriteVar(getDiscreteVar(getPathName(getNewName("m")!=null ? getNewName("m") : "m", "Discrete") +(getNewName("m")!=null ? getNewName("m") : "m")));
		((Int)getDiscreteVar(getPathName(getNewName("m")!=null ? getNewName("m") : "m", "Discrete") +(getNewName("m")!=null ? getNewName("m") : "m"))).updateValue(0);
		putReadWriteVar(getDiscreteVar(getPathName(getNewName("ack_money_coffee")!=null ? getNewName("ack_money_coffee") : "ack_money_coffee", "Discrete") +(getNewName("ack_money_coffee")!=null ? getNewName("ack_money_coffee") : "ack_money_coffee")));
		((Bool)getDiscreteVar(getPathName(getNewName("ack_money_coffee")!=null ? getNewName("ack_money_coffee") : "ack_money_coffee", "Discrete") +(getNewName("ack_money_coffee")!=null ? getNewName("ack_money_coffee") : "ack_money_coffee"))).updateValue(false);
		putReadWriteVar(getDiscreteVar(getPathName(getNewName("ack_money_on")!=null ? getNewName("ack_money_on") : "ack_money_on", "Discrete") +(getNewName("ack_money_on")!=null ? getNewName("ack_money_on") : "ack_money_on")));
		((Bool)getDiscreteVar(getPathName(getNewName("ack_money_on")!=null ? getNewName("ack_money_on") : "ack_money_on", "Discrete") +(getNewName("ack_money_on")!=null ? getNewName("ack_money_on") : "ack_money_on"))).updateValue(false);
		// priority is set to 0 here and by the coffee and environment agents, so its starting
		// value does not depend on construction order.
		putReadWriteVar(getDiscreteVar(getPathName(getNewName("priority")!=null ? getNewName("priority") : "priority", "Discrete") +(getNewName("priority")!=null ? getNewName("priority") : "priority")));
		((Int)getDiscreteVar(getPathName(getNewName("priority")!=null ? getNewName("priority") : "priority", "Discrete") +(getNewName("priority")!=null ? getNewName("priority") : "priority"))).updateValue(0);
		putReadVar(getDiscreteVar(getPathName(getNewName("poweron")!=null ? getNewName("poweron") : "poweron", "Discrete") +(getNewName("poweron")!=null ? getNewName("poweron") : "poweron")));
		putReadWriteVar(getDiscreteVar(getPathName(getNewName("ack_money_done")!=null ? getNewName("ack_money_done") : "ack_money_done", "Discrete") +(getNewName("ack_money_done")!=null ? getNewName("ack_money_done") : "ack_money_done")));
		((Bool)getDiscreteVar(getPathName(getNewName("ack_money_done")!=null ? getNewName("ack_money_done") : "ack_money_done", "Discrete") +(getNewName("ack_money_done")!=null ? getNewName("ack_money_done") : "ack_money_done"))).updateValue(false);
		// Fresh empty vector, so the Money mode has no parameters.
		setModeParams(new Vector());
		// Created last, so the mode receives the vectors after every registration above; this
		// agent is passed as the last argument.
		setTopMode(new Money(simulation, "top", getModeParams(), getAnalogVars(), getDiscreteVars(), getAssertions(), null, this));
    }

}
