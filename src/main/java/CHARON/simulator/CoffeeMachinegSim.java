/*
 * Entry point that builds the coffee machine model as a hierarchy of agents and runs an ordinary
 * simulation of it. main creates a composite agent "CoffeeMachine" holding sixteen shared,
 * controllable discrete variables, adds two subagents built over those variables, and lists the
 * agents with the subagents ahead of their parent. It then reads up to three command-line
 * arguments and hands the agent list and the CHARONSystem object to CoffeeMachineSimulation.run.
 */
package CHARON.simulator;

import java.util.HashMap;
import java.util.Vector;

public class CoffeeMachinegSim {
	/**
	 * Arguments are all optional and positional: maximum number of transitions, minimum positive
	 * analog precision, then stop-state file path; anything after the third is ignored, and a
	 * malformed number ends the program with a NumberFormatException.
	 */
	public static void main(String[] rawArguments) {

		CHARON.simulator.classes.GuardedActionChoice strategy = null;
		boolean stepRun = false;
		// Default transition limit, used when no argument is given.
		int maxTransitions = 100;
		int level = 5;
		boolean enableDebug = true;
		CHARON.simulator.classes.InputData simulationStartPoint = null;
		int minimumDiscretePrecision = 1;
		double maxAnalogPrecision = 1;
		double minimumAnalogPrecisionPositive = 0.001;
		// The literal text "null", not a null reference, is what run receives when fewer than
		// three arguments are given.
		String stopStateFilePathName = "null";
		// Report file name passed to run as dumpFilePathName.
		String dumpFilePathName = "CoffeeMachinegSim.rep";

		Vector agentHierarchyAsVector = new Vector();
		Vector varVector = new Vector();
		HashMap varHierarchy = new HashMap();

		CHARON.simulator.CoffeeMachineSimulation sim = null;
		// The CoffeeMachine composite agent is the root of the hierarchy; each agent built in this
		// method is counted by incrementing ch.numCreatedAgents right after construction, three
		// times in all.
		CHARON.simulator.classes.CHARONSystem ch = new CHARON.simulator.classes.CHARONSystem(5);
		CHARON.simulator.classes.CompositeAgent a0 = new CHARON.simulator.classes.CompositeAgent();
		ch.numCreatedAgents++;
		a0.setAgentName("CoffeeMachine");
		// Each variable is marked shared and controllable, then registered twice, once as a
		// discrete variable and once as a private variable; v13 is the only Int, the other fifteen
		// are Bool.
		CHARON.simulator.classes.Bool v0 = new CHARON.simulator.classes.Bool("private", null, "discrete", "ack_coffee_on");
		v0.shared = true;
			v0.controllable = true;
		a0.putDiscreteVar(v0);
		a0.putPrivateVar(v0);
		CHARON.simulator.classes.Bool v1 = new CHARON.simulator.classes.Bool("private", null, "discrete", "ack_money_inc");
		v1.shared = true;
			v1.controllable = true;
		a0.putDiscreteVar(v1);
		a0.putPrivateVar(v1);
		CHARON.simulator.classes.Bool v2 = new CHARON.simulator.classes.Bool("private", null, "discrete", "ack_money_off");
		v2.shared = true;
			v2.controllable = true;
		a0.putDiscreteVar(v2);
		a0.putPrivateVar(v2);
		CHARON.simulator.classes.Bool v3 = new CHARON.simulator.classes.Bool("private", null, "discrete", "ack_coffee_done");
		v3.shared = true;
			v3.controllable = true;
		a0.putDiscreteVar(v3);
		a0.putPrivateVar(v3);
		CHARON.simulator.classes.Bool v4 = new CHARON.simulator.classes.Bool("private", null, "discrete", "ack_coffee_coffee");
		v4.shared = true;
			v4.controllable = true;
		a0.putDiscreteVar(v4);
		a0.putPrivateVar(v4);
		CHARON.simulator.classes.Bool v5 = new CHARON.simulator.classes.Bool("private", null, "discrete", "done");
		v5.shared = true;
			v5.controllable = true;
		a0.putDiscreteVar(v5);
		a0.putPrivateVar(v5);
		CHARON.simulator.classes.Bool v6 = new CHARON.simulator.classes.Bool("private", null, "discrete", "inc");
		v6.shared = true;
			v6.controllable = true;
		a0.putDiscreteVar(v6);
		a0.putPrivateVar(v6);
		CHARON.simulator.classes.Bool v7 = new CHARON.simulator.classes.Bool("private", null, "discrete", "coffee");
		v7.shared = true;
			v7.controllable = true;
		a0.putDiscreteVar(v7);
		a0.putPrivateVar(v7);
		CHARON.simulator.classes.Bool v8 = new CHARON.simulator.classes.Bool("private", null, "discrete", "ack_coffee_inc");
		v8.shared = true;
			v8.controllable = true;
		a0.putDiscreteVar(v8);
		a0.putPrivateVar(v8);
		CHARON.simulator.classes.Bool v9 = new CHARON.simulator.classes.Bool("private", null, "discrete", "poweroff");
		v9.shared = true;
			v9.controllable = true;
		a0.putDiscreteVar(v9);
		a0.putPrivateVar(v9);
		CHARON.simulator.classes.Bool v10 = new CHARON.simulator.classes.Bool("private", null, "discrete", "ack_coffee_off");
		v10.shared = true;
			v10.controllable = true;
		a0.putDiscreteVar(v10);
		a0.putPrivateVar(v10);
		CHARON.simulator.classes.Bool v11 = new CHARON.simulator.classes.Bool("private", null, "discrete", "ack_money_coffee");
		v11.shared = true;
			v11.controllable = true;
		a0.putDiscreteVar(v11);
		a0.putPrivateVar(v11);
		CHARON.simulator.classes.Bool v12 = new CHARON.simulator.classes.Bool("private", null, "discrete", "ack_money_on");
		v12.shared = true;
			v12.controllable = true;
		a0.putDiscreteVar(v12);
		a0.putPrivateVar(v12);
		CHARON.simulator.classes.Int v13 = new CHARON.simulator.classes.Int("private", null, "discrete", "priority");
		v13.shared = true;
			v13.controllable = true;
		a0.putDiscreteVar(v13);
		a0.putPrivateVar(v13);
		CHARON.simulator.classes.Bool v14 = new CHARON.simulator.classes.Bool("private", null, "discrete", "poweron");
		v14.shared = true;
			v14.controllable = true;
		a0.putDiscreteVar(v14);
		a0.putPrivateVar(v14);
		CHARON.simulator.classes.Bool v15 = new CHARON.simulator.classes.Bool("private", null, "discrete", "ack_money_done");
		v15.shared = true;
			v15.controllable = true;
		a0.putDiscreteVar(v15);
		a0.putPrivateVar(v15);
		// varVector is emptied before each subagent is built, so each constructor is handed an
		// empty vector rather than leftovers from the previous one.
		varVector.removeAllElements();
		HashMap agh0 = new HashMap();
		// The subagent receives the parent's analog variables, discrete variables and assertions,
		// its instance name, the system object and the parent itself.
		CHARON.simulator.agents.AEnvironment sm0 = new CHARON.simulator.agents.AEnvironment(agh0, varVector, a0.getAnalogVars(), a0.getDiscreteVars(), a0.getAssertions(), "environment", ch, a0);
		ch.numCreatedAgents++;
		agentHierarchyAsVector.addElement(sm0);
		a0.putSubagent(sm0);
		varVector.removeAllElements();
		HashMap agh1 = new HashMap();
		CHARON.simulator.agents.ARealmachine sm1 = new CHARON.simulator.agents.ARealmachine(agh1, varVector, a0.getAnalogVars(), a0.getDiscreteVars(), a0.getAssertions(), "realmachine", ch, a0);
		ch.numCreatedAgents++;
		agentHierarchyAsVector.addElement(sm1);
		// addInstantiatedSubagent returns the vector to keep using, so the result must be
		// reassigned; it is called after sm1 is added, so sm1 precedes anything it contributes.
		agentHierarchyAsVector = sm1.addInstantiatedSubagent(agentHierarchyAsVector);
		a0.putSubagent(sm1);
		// The root goes last, after both subagents and anything they contributed.
		agentHierarchyAsVector.addElement(a0);
		// Set only once the whole hierarchy has been built.
		ch.doneCreatingAgents = true;

		// Example: arguments "250 0.01" give maxTransitions 250 and precision 0.01 while the
		// stop-state path stays "null"; no arguments keep 100, 0.001 and "null".
		if (rawArguments.length == 1) maxTransitions = Integer.parseInt(rawArguments[0]);
		else if (rawArguments.length == 2) {
			maxTransitions = Integer.parseInt(rawArguments[0]);
			minimumAnalogPrecisionPositive = Double.parseDouble(rawArguments[1]);
		}
		else if (rawArguments.length >= 3) {
			maxTransitions = Integer.parseInt(rawArguments[0]);
			minimumAnalogPrecisionPositive = Double.parseDouble(rawArguments[1]);
			stopStateFilePathName = rawArguments[2];
		}

		sim = new CoffeeMachineSimulation();
		// level is narrowed to a byte for run; 5 fits without loss.
		sim.run(maxTransitions, (byte) level, enableDebug, agentHierarchyAsVector, stepRun, dumpFilePathName, ch, minimumAnalogPrecisionPositive, stopStateFilePathName);
	}
}
