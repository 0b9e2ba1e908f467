/*
 * Builds the coffee-machine agent tree and starts a simulation run over it. A root composite agent
 * gets a set of shared, controllable discrete variables, then two subagents are built against the
 * root's variable, assertion and system collections. Every created agent goes into the agents
 * vector, and the root is added last. Command-line arguments may then override the step limit,
 * duration and a string option before CoffeeMachine1Simulation.run receives the agents, system and
 * settings.
 */
package CHARON.simulator;

import CHARON.simulator.agents.AEnvironment;
import CHARON.simulator.agents.ARealmachine;
import CHARON.simulator.classes.Bool;
import CHARON.simulator.classes.CHARONSystem;
import CHARON.simulator.classes.CompositeAgent;
import CHARON.simulator.classes.Int;

import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Vector;

public class CoffeeMachine1gSim {
  public static void main(String argv[]) {
	String s =null;
    int maxSimStep, ams;
    byte displayMode;
    double maxK, duration;
    boolean pauseBeforeTransition;
	boolean allowModeSelection = true;
	
    // Only maxSimStep, duration and s can be replaced by arguments; the other settings here stay
    // fixed for every run.
    maxK = 1;
	duration = 1e-3;
	// s holds the four-letter string "null", not a null reference, unless a third argument
	// replaces it.
	s = "null";
	String scriptFile = "CoffeeMachine1gSim.rep";
    maxSimStep = 100;
    displayMode =5;
    pauseBeforeTransition = false;    
	PrintWriter file = null;
	ams = 1;

	Vector agents = new Vector();	
	Vector paramVector = new Vector();
	HashMap renaming = new HashMap();

	CHARONSystem system = new CHARONSystem(5);
	CompositeAgent RootCoffeeMachine = new CompositeAgent();
	// The count rises once for each agent built in main: the root here, then environment and
	// realmachine, for three in all.
	system.numCreatedAgents = system.numCreatedAgents + 1;    
	RootCoffeeMachine.setAgentName("CoffeeMachine1");

	// Creating discrete variables
Bool ack_coffee_on = new Bool("private", null, "discrete", "ack_coffee_on");  	
		// Both flags are set before the variable is registered, and every variable below follows
		// the same pattern.
		ack_coffee_on.shared = true;
		ack_coffee_on.controllable = true;
	// Each variable goes into both the discrete and the private lists of the root, so both lists
	// end up with the same entries.
	RootCoffeeMachine.putDiscreteVar(ack_coffee_on);
	RootCoffeeMachine.putPrivateVar(ack_coffee_on);

Bool ack_money_inc = new Bool("private", null, "discrete", "ack_money_inc");  	
		ack_money_inc.shared = true;
		ack_money_inc.controllable = true;
	RootCoffeeMachine.putDiscreteVar(ack_money_inc);
	RootCoffeeMachine.putPrivateVar(ack_money_inc);

Bool ack_money_off = new Bool("private", null, "discrete", "ack_money_off");  	
		ack_money_off.shared = true;
		ack_money_off.controllable = true;
	RootCoffeeMachine.putDiscreteVar(ack_money_off);
	RootCoffeeMachine.putPrivateVar(ack_money_off);

Bool ack_coffee_done = new Bool("private", null, "discrete", "ack_coffee_done");  	
		ack_coffee_done.shared = true;
		ack_coffee_done.controllable = true;
	RootCoffeeMachine.putDiscreteVar(ack_coffee_done);
	RootCoffeeMachine.putPrivateVar(ack_coffee_done);

Bool ack_coffee_coffee = new Bool("private", null, "discrete", "ack_coffee_coffee");  	
		ack_coffee_coffee.shared = true;
		ack_coffee_coffee.controllable = true;
	RootCoffeeMachine.putDiscreteVar(ack_coffee_coffee);
	RootCoffeeMachine.putPrivateVar(ack_coffee_coffee);

Bool done = new Bool("private", null, "discrete", "done");  	
		done.shared = true;
		done.controllable = true;
	RootCoffeeMachine.putDiscreteVar(done);
	RootCoffeeMachine.putPrivateVar(done);

Bool inc = new Bool("private", null, "discrete", "inc");  	
		inc.shared = true;
		inc.controllable = true;
	RootCoffeeMachine.putDiscreteVar(inc);
	RootCoffeeMachine.putPrivateVar(inc);

Bool coffee = new Bool("private", null, "discrete", "coffee");  	
		coffee.shared = true;
		coffee.controllable = true;
	RootCoffeeMachine.putDiscreteVar(coffee);
	RootCoffeeMachine.putPrivateVar(coffee);

Bool ack_coffee_inc = new Bool("private", null, "discrete", "ack_coffee_inc");  	
		ack_coffee_inc.shared = true;
		ack_coffee_inc.controllable = true;
	RootCoffeeMachine.putDiscreteVar(ack_coffee_inc);
	RootCoffeeMachine.putPrivateVar(ack_coffee_inc);

Bool poweroff = new Bool("private", null, "discrete", "poweroff");  	
		poweroff.shared = true;
		poweroff.controllable = true;
	RootCoffeeMachine.putDiscreteVar(poweroff);
	RootCoffeeMachine.putPrivateVar(poweroff);

Bool ack_coffee_off = new Bool("private", null, "discrete", "ack_coffee_off");  	
		ack_coffee_off.shared = true;
		ack_coffee_off.controllable = true;
	RootCoffeeMachine.putDiscreteVar(ack_coffee_off);
	RootCoffeeMachine.putPrivateVar(ack_coffee_off);

Bool ack_money_coffee = new Bool("private", null, "discrete", "ack_money_coffee");  	
		ack_money_coffee.shared = true;
		ack_money_coffee.controllable = true;
	RootCoffeeMachine.putDiscreteVar(ack_money_coffee);
	RootCoffeeMachine.putPrivateVar(ack_money_coffee);

Bool ack_money_on = new Bool("private", null, "discrete", "ack_money_on");  	
		ack_money_on.shared = true;
		ack_money_on.controllable = true;
	RootCoffeeMachine.putDiscreteVar(ack_money_on);
	RootCoffeeMachine.putPrivateVar(ack_money_on);

// priority is the only Int among the root's variables; all the others are Bool.
Int priority = new Int("private", null, "discrete", "priority");  	
		priority.shared = true;
		priority.controllable = true;
	RootCoffeeMachine.putDiscreteVar(priority);
	RootCoffeeMachine.putPrivateVar(priority);

Bool poweron = new Bool("private", null, "discrete", "poweron");  	
		poweron.shared = true;
		poweron.controllable = true;
	RootCoffeeMachine.putDiscreteVar(poweron);
	RootCoffeeMachine.putPrivateVar(poweron);

Bool ack_money_done = new Bool("private", null, "discrete", "ack_money_done");  	
		ack_money_done.shared = true;
		ack_money_done.controllable = true;
	RootCoffeeMachine.putDiscreteVar(ack_money_done);
	RootCoffeeMachine.putPrivateVar(ack_money_done);

	// Creating sub agents
	

		paramVector.removeAllElements();
		// Before each subagent is built, paramVector is emptied and renaming is given a new map,
		// so each constructor gets no parameters and no renamings.
		renaming = new HashMap();

		// Creating agent environment
AEnvironment environment = new AEnvironment(renaming, paramVector, RootCoffeeMachine.getAnalogVars(), RootCoffeeMachine.getDiscreteVars(), RootCoffeeMachine.getAssertions(), "environment", system, RootCoffeeMachine);  	
		// The environment subagent is added to both the flat agents vector and the root's subagent
		// list.
		system.numCreatedAgents = system.numCreatedAgents + 1;
		agents.addElement(environment);
		RootCoffeeMachine.putSubagent(environment);
	


		paramVector.removeAllElements();
		renaming = new HashMap();

		// Creating agent realmachine
ARealmachine realmachine = new ARealmachine(renaming, paramVector, RootCoffeeMachine.getAnalogVars(), RootCoffeeMachine.getDiscreteVars(), RootCoffeeMachine.getAssertions(), "realmachine", system, RootCoffeeMachine);  	
		system.numCreatedAgents = system.numCreatedAgents + 1;
		agents.addElement(realmachine);
		// The vector returned here replaces agents, so whatever this call adds for realmachine's
		// own subagents stays in the list.
		agents = realmachine.addInstantiatedSubagent(agents);
		RootCoffeeMachine.putSubagent(realmachine);
	

	// Adding the root after all subagents puts it at the end of the agents vector.
	agents.addElement(RootCoffeeMachine);
	// Set only once every agent has been built and added.
	system.doneCreatingAgents = true;
	
    // With one argument only maxSimStep changes. For example, "200" sets maxSimStep to 200 and
    // leaves duration at 1e-3. A non-numeric value makes parseInt throw NumberFormatException, so
    // main ends before the run starts.
    if (argv.length == 1)
      maxSimStep = Integer.parseInt(argv[0]);
    else if (argv.length == 2) {
      maxSimStep = Integer.parseInt(argv[0]);
      // For example, "200 0.01" sets maxSimStep to 200 and duration to 0.01, while s stays "null".
      duration = Double.parseDouble(argv[1]);
    }
    else if (argv.length >= 3) {
      maxSimStep = Integer.parseInt(argv[0]);
      duration = Double.parseDouble(argv[1]);
      // The third argument is taken as given, and any argument after it is ignored.
      s = argv[2];
    } // end else

	(new CoffeeMachine1Simulation()).run(maxSimStep,  displayMode, allowModeSelection, agents, pauseBeforeTransition, scriptFile, system, duration, s);

  } // end main
}
