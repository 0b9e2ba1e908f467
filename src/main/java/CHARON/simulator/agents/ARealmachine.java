/*
 * Builds a composite agent that owns the two variables m and dec and contains two subagents, named
 * "coffee" and "money". It creates m and dec itself and adds them to its private and discrete
 * variables. It then registers the other variables its subagents use, each one read-write when
 * either subagent writes it and read-only otherwise. Finally it builds both subagents, giving each
 * its own empty name map, an empty parameter vector and this agent's variable vectors. Unlike the
 * leaf agents, it sets no starting values of its own.
 */
package CHARON.simulator.agents;

import CHARON.simulator.Simulation;
import CHARON.simulator.classes.Agent;
import CHARON.simulator.classes.Bool;
import CHARON.simulator.classes.CHARONSystem;
import CHARON.simulator.classes.CompositeAgent;
import CHARON.simulator.classes.Int;

import java.util.HashMap;
import java.util.Vector;

/**
 * A CompositeAgent with no top mode of its own; it adds the two public variable fields and the
 * subagents.
 */
public class ARealmachine extends CompositeAgent {
    /**
     * The Int created in the constructor; it is also placed in the private and discrete variables,
     * where the money agent writes it and the coffee agent reads it.
     */
    public Int m;
    /**
     * The Bool created in the constructor; both subagents register it read-write.
     */
    public Bool dec;

    /**
     * Delegates with a null Simulation, which reaches super and both subagents.
     */
    public ARealmachine(HashMap newNames, Vector agentParams, Vector analogVars,
            Vector discreteVars, Vector assertions,
            String agentName, CHARONSystem system,
            Agent parent) {
        this(null, newNames, agentParams, analogVars,
                discreteVars, assertions,
                                                 agentName, system, parent);
    }

    /**
     * Order matters: pathname is cached before m and dec are named with it, and m and dec are
     * added before the subagents are built from getDiscreteVars().
     */
    public ARealmachine(Simulation simulation, HashMap newNames, Vector agentParams, Vector analogVars,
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
		// Must precede the creation of m and dec: if getNewName returns null, their names are
		// pathname followed by "m" or "dec", and a still-null pathname would yield "nullm".
		pathname = getPathName();
        Vector discreteVars = discreteVars_;
		setDiscreteVars(discreteVars);
		setAnalogVars(analogVars);
		setAssertions(assertions);
        // One parameter vector, cleared before each subagent is built.
        Vector params = new Vector();

	    HashMap subagentNames = new HashMap();
		// Unlike the lookups below, a name from getNewName is used as given, and the fallback is
		// prefixed with pathname rather than passed through getPathName.
		m = ((Int)new Int("private", null, "discrete", (getNewName("m")!=null ? getNewName("m") : pathname+"m")));
        // Both flags are set before the variable is registered, so it enters both collections
        // already marked.
        m.shared = true;
        m.controllable = true;
		// Registered as private and as a discrete variable, so it is already among the discrete
		// variables when getDiscreteVars() is handed to the subagents.
		putPrivateVar(m);
		putDiscreteVar(m);
		// Same pattern as m, with a Bool under the name dec.
		dec = ((Bool)new Bool("private", null, "discrete", (getNewName("dec")!=null ? getNewName("dec") : pathname+"dec")));
        dec.shared = true;
        dec.controllable = true;
		putPrivateVar(dec);
		putDiscreteVar(dec);
		// Read-write here exactly where a subagent writes the variable: the five ack_coffee_
		// flags, the five ack_money_ flags and priority. No value is set in this agent; each
		// subagent sets its own read-write variables when it is built.
		putReadWriteVar(getDiscreteVar(getPathName(getNewName("ack_coffee_on")!=null ? getNewName("ack_coffee_on") : "ack_coffee_on", "Discrete") +(getNewName("ack_coffee_on")!=null ? getNewName("ack_coffee_on") : "ack_coffee_on")));
        putReadWriteVar(getDiscreteVar(getPathName(getNewName("ack_money_inc")!=null ? getNewName("ack_money_inc") : "ack_money_inc", "Discrete") +(getNewName("ack_money_inc")!=null ? getNewName("ack_money_inc") : "ack_money_inc")));
        putReadWriteVar(getDiscreteVar(getPathName(getNewName("ack_coffee_done")!=null ? getNewName("ack_coffee_done") : "ack_coffee_done", "Discrete") +(getNewName("ack_coffee_done")!=null ? getNewName("ack_coffee_done") : "ack_coffee_done")));
        putReadWriteVar(getDiscreteVar(getPathName(getNewName("ack_money_off")!=null ? getNewName("ack_money_off") : "ack_money_off", "Discrete") +(getNewName("ack_money_off")!=null ? getNewName("ack_money_off") : "ack_money_off")));
        putReadWriteVar(getDiscreteVar(getPathName(getNewName("ack_coffee_coffee")!=null ? getNewName("ack_coffee_coffee") : "ack_coffee_coffee", "Discrete") +(getNewName("ack_coffee_coffee")!=null ? getNewName("ack_coffee_coffee") : "ack_coffee_coffee")));
        // done, inc, coffee, poweroff and poweron are read-only in both subagents, so they are
        // read-only here too.
        putReadVar(getDiscreteVar(getPathName(getNewName("done")!=null ? getNewName("done") : "done", "Discrete") +(getNewName("done")!=null ? getNewName("done") : "done")));
        putReadVar(getDiscreteVar(getPathName(getNewName("inc")!=null ? getNewName("inc") : "inc", "Discrete") +(getNewName("inc")!=null ? getNewName("inc") : "inc")));
        putReadVar(getDiscreteVar(getPathName(getNewName("coffee")!=null ? getNewName("coffee") : "coffee", "Discrete") +(getNewName("coffee")!=null ? getNewName("coffee") : "coffee")));
        putReadWriteVar(getDiscreteVar(getPathName(getNewName("ack_coffee_inc")!=null ? getNewName("ack_coffee_inc") : "ack_coffee_inc", "Discrete") +(getNewName("ack_coffee_inc")!=null ? getNewName("ack_coffee_inc") : "ack_coffee_inc")));
        putReadVar(getDiscreteVar(getPathName(getNewName("poweroff")!=null ? getNewName("poweroff") : "poweroff", "Discrete") +(getNewName("poweroff")!=null ? getNewName("poweroff") : "poweroff")));
        putReadWriteVar(getDiscreteVar(getPathName(getNewName("ack_coffee_off")!=null ? getNewName("ack_coffee_off") : "ack_coffee_off", "Discrete") +(getNewName("ack_coffee_off")!=null ? getNewName("ack_coffee_off") : "ack_coffee_off")));
        putReadWriteVar(getDiscreteVar(getPathName(getNewName("ack_money_coffee")!=null ? getNewName("ack_money_coffee") : "ack_money_coffee", "Discrete") +(getNewName("ack_money_coffee")!=null ? getNewName("ack_money_coffee") : "ack_money_coffee")));
        putReadWriteVar(getDiscreteVar(getPathName(getNewName("ack_money_on")!=null ? getNewName("ack_money_on") : "ack_money_on", "Discrete") +(getNewName("ack_money_on")!=null ? getNewName("ack_money_on") : "ack_money_on")));
        putReadWriteVar(getDiscreteVar(getPathName(getNewName("priority")!=null ? getNewName("priority") : "priority", "Discrete") +(getNewName("priority")!=null ? getNewName("priority") : "priority")));
        putReadVar(getDiscreteVar(getPathName(getNewName("poweron")!=null ? getNewName("poweron") : "poweron", "Discrete") +(getNewName("poweron")!=null ? getNewName("poweron") : "poweron")));
        putReadWriteVar(getDiscreteVar(getPathName(getNewName("ack_money_done")!=null ? getNewName("ack_money_done") : "ack_money_done", "Discrete") +(getNewName("ack_money_done")!=null ? getNewName("ack_money_done") : "ack_money_done")));
        // The same Vector object goes to both subagents; clearing it before each one hands each
        // constructor an empty vector.
        params.removeAllElements();

	    // A new empty map for each subagent, so no rename from this agent's own map is passed
	    // down.
	    subagentNames = new HashMap();
	    // Built after m and dec are added; the coffee agent reads m and sets dec to false.
	    putSubagent(new ACoffee (simulation, subagentNames, params, getAnalogVars(), getDiscreteVars(), getAssertions(), "coffee", this.system, this));
	    params.removeAllElements();

	    subagentNames = new HashMap();
	    // Built second; the money agent sets dec to false and m to 0, so both start from those
	    // values after construction.
	    putSubagent(new AMoney (simulation, subagentNames, params, getAnalogVars(), getDiscreteVars(), getAssertions(), "money", this.system, this));
    }

}
