/*
 * Builds a simulator agent that registers thirteen discrete variables and then hands them to a
 * Coffee mode named "top". Seven are registered for reading and writing: the five ack_coffee_
 * flags, dec and priority. Six are registered only for reading: done, inc, coffee, poweroff, m and
 * poweron. Each name is first passed through getNewName, so a caller can supply a different name
 * through newNames. Only the read-write variables get a starting value, and the top mode is
 * created last from the vectors as they stand after every registration.
 */
package CHARON.simulator.agents;

import CHARON.simulator.Simulation;
import CHARON.simulator.classes.Agent;
import CHARON.simulator.classes.Bool;
import CHARON.simulator.classes.CHARONSystem;
import CHARON.simulator.classes.Int;
import CHARON.simulator.modes.Coffee;

import java.util.HashMap;
import java.util.Vector;

/**
 * An Agent whose behaviour comes from its Coffee top mode; the class itself adds only the two
 * constructors.
 */
public class ACoffee extends Agent {
    /**
     * Form without a Simulation: it delegates to the full constructor with simulation null, and
     * that null reaches both super and the Coffee mode.
     */
    public ACoffee(HashMap newNames, Vector agentParams, Vector analogVars,
            Vector discreteVars, Vector assertions,
            String agentName, CHARONSystem system,
            Agent parent) {
        this(null, newNames, agentParams, analogVars,
                discreteVars, assertions, 
                agentName, system, parent);
    }

    /**
     * Steps run in a fixed order: the agent's identity (parent, name, name map, parameters, path
     * name), then the variable vectors, then the registrations, then the top mode.
     */
    public ACoffee(Simulation simulation, HashMap newNames, Vector agentParams, Vector analogVars,
            Vector discreteVars_,
            Vector assertions,
            String agentName, CHARONSystem system,
            Agent parent){
        super(simulation);
		this.system = system;

		setParent(parent);
		setAgentName(agentName);
        this.newNames = newNames;

		setAgentParams(agentParams);
		// Cached only after the parent and the agent name have been set.
		pathname = getPathName();
        // The local refers to the caller's vector itself, not a copy; it only gives the parameter
        // the name used below.
        Vector discreteVars = discreteVars_;
		setDiscreteVars(discreteVars);
		setAnalogVars(analogVars);
		setAssertions(assertions);
		// Each read-write variable is registered and then reset. Both lines fall back to the
		// bare name when getNewName returns null. Bool flags start false and priority starts at 0.
		// A cast throws ClassCastException if a variable of another type sits under that name.
		putReadWriteVar(getDiscreteVar(getPathName(getNewName("ack_coffee_on")!=null ? getNewName("ack_coffee_on") : "ack_coffee_on", "Discrete") +(getNewName("ack_coffee_on")!=null ? getNewName("ack_coffee_on") : "ack_coffee_on")));
		((Bool)getDiscreteVar(getPathName(getNewName("ack_coffee_on")!=null ? getNewName("ack_coffee_on") : "ack_coffee_on", "Discrete") +(getNewName("ack_coffee_on")!=null ? getNewName("ack_coffee_on") : "ack_coffee_on"))).updateValue(false);
		// The money agent also registers dec read-write and sets it to false, so either
		// construction order leaves it false.
		putReadWriteVar(getDiscreteVar(getPathName(getNewName("dec")!=null ? getNewName("dec") : "dec", "Discrete") +(getNewName("dec")!=null ? getNewName("dec") : "dec")));
		((Bool)getDiscreteVar(getPathName(getNewName("dec")!=null ? getNewName("dec") : "dec", "Discrete") +(getNewName("dec")!=null ? getNewName("dec") : "dec"))).updateValue(false);
		putReadWriteVar(getDiscreteVar(getPathName(getNewName("ack_coffee_done")!=null ? getNewName("ack_coffee_done") : "ack_coffee_done", "Discrete") +(getNewName("ack_coffee_done")!=null ? getNewName("ack_coffee_done") : "ack_coffee_done")));
		((Bool)getDiscreteVar(getPathName(getNewName("ack_coffee_done")!=null ? getNewName("ack_coffee_done") : "ack_coffee_done", "Discrete") +(getNewName("ack_coffee_done")!=null ? getNewName("ack_coffee_done") : "ack_coffee_done"))).updateValue(false);
		putReadWriteVar(getDiscreteVar(getPathName(getNewName("ack_coffee_coffee")!=null ? getNewName("ack_coffee_coffee") : "ack_coffee_coffee", "Discrete") +(getNewName("ack_coffee_coffee")!=null ? getNewName("ack_coffee_coffee") : "ack_coffee_coffee")));
		((Bool)getDiscreteVar(getPathName(getNewName("ack_coffee_coffee")!=null ? getNewName("ack_coffee_coffee") : "ack_coffee_coffee", "Discrete") +(getNewName("ack_coffee_coffee")!=null ? getNewName("ack_coffee_coffee") : "ack_coffee_coffee"))).updateValue(false);
		// Read-only entries get no updateValue call, so each keeps whatever value the variable
		// already holds.
		putReadVar(getDiscreteVar(getPathName(getNewName("done")!=null ? getNewName("done") : "done", "Discrete") +(getNewName("done")!=null ? getNewName("done") : "done")));
		putReadVar(getDiscreteVar(getPathName(getNewName("inc")!=null ? getNewName("inc") : "inc", "Discrete") +(getNewName("inc")!=null ? getNewName("inc") : "inc")));
		putReadVar(getDiscreteVar(getPathName(getNewName("coffee")!=null ? getNewName("coffee") : "coffee", "Discrete") +(getNewName("coffee")!=null ? getNewName("coffee") : "coffee")));
		putReadWriteVar(getDiscreteVar(getPathName(getNewName("ack_coffee_inc")!=null ? getNewName("ack_coffee_inc") : "ack_coffee_inc", "Discrete") +(getNewName("ack_coffee_inc")!=null ? getNewName("ack_coffee_inc") : "ack_coffee_inc")));
		((Bool)getDiscreteVar(getPathName(getNewName("ack_coffee_inc")!=null ? getNewName("ack_coffee_inc") : "ack_coffee_inc", "Discrete") +(getNewName("ack_coffee_inc")!=null ? getNewName("ack_coffee_inc") : "ack_coffee_inc"))).updateValue(false);
		putReadVar(getDiscreteVar(getPathName(getNewName("poweroff")!=null ? getNewName("poweroff") : "poweroff", "Discrete") +(getNewName("poweroff")!=null ? getNewName("poweroff") : "poweroff")));
		// m is an Int that the money agent registers read-write and sets to 0; this agent only
		// reads it.
		putReadVar(getDiscreteVar(getPathName(getNewName("m")!=null ? getNewName("m") : "m", "Discrete") +(getNewName("m")!=null ? getNewName("m") : "m")));
		putReadWriteVar(getDiscreteVar(getPathName(getNewName("ack_coffee_off")!=null ? getNewName("ack_coffee_off") : "ack_coffee_off", "Discrete") +(getNewName("ack_coffee_off")!=null ? getNewName("ack_coffee_off") : "ack_coffee_off")));
		((Bool)getDiscreteVar(getPathName(getNewName("ack_coffee_off")!=null ? getNewName("ack_coffee_off") : "ack_coffee_off", "Discrete") +(getNewName("ack_coffee_off")!=null ? getNewName("ack_coffee_off") : "ack_coffee_off"))).updateValue(false);
		// priority is the only variable here cast to Int rather than Bool; the environment and
		// money agents also register it read-write and set it to 0.
		putReadWriteVar(getDiscreteVar(getPathName(getNewName("priority")!=null ? getNewName("priority") : "priority", "Discrete") +(getNewName("priority")!=null ? getNewName("priority") : "priority")));
		((Int)getDiscreteVar(getPathName(getNewName("priority")!=null ? getNewName("priority") : "priority", "Discrete") +(getNewName("priority")!=null ? getNewName("priority") : "priority"))).updateValue(0);
		// poweron is written by the environment agent, which sets it to false when that agent is
		// built.
		putReadVar(getDiscreteVar(getPathName(getNewName("poweron")!=null ? getNewName("poweron") : "poweron", "Discrete") +(getNewName("poweron")!=null ? getNewName("poweron") : "poweron")));
		// A fresh, empty vector, so the top mode receives no parameters.
		setModeParams(new Vector());
		// Created last so the Coffee mode receives the analog, discrete and assertion vectors only
		// after every registration above; this agent is passed as the final argument.
		setTopMode(new Coffee(simulation, "top", getModeParams(), getAnalogVars(), getDiscreteVars(), getAssertions(), null, this));
    }

}
