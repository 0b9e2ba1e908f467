/*
 * Entry point that builds the same coffee machine agent hierarchy as the plain simulator but runs
 * it under CoffeeMachineRandomTest, a RandomTest, while reporting progress to a TestProgressDiag
 * dialog. The dialog must be supplied through setTestProgressDiag before main is called, since
 * main uses it without a null check. The random tester is passed to the composite agent and to
 * both subagent constructors; once the hierarchy exists, main copies the tester's mode, agent and
 * transition totals into the dialog, picks the coverage criterion and runs the test. RandomTest's
 * static dialog reference is cleared once run returns.
 */
package CHARON.simulator;

import CHARON.gui.manager.TestProgressDiag;

import java.util.HashMap;
import java.util.Vector;

public class CoffeeMachinerTest {
	/**
	 * Static, so it is shared across calls to main and keeps its value after a run ends.
	 */
	private static TestProgressDiag testProgressDiag;

	/**
	 * Must be called before main, which dereferences this field when reporting totals.
	 */
	public static void setTestProgressDiag(TestProgressDiag testProgressDiag) {
		CoffeeMachinerTest.testProgressDiag = testProgressDiag;
	}

	public static void main(String[] rawArguments) {

		CHARON.simulator.classes.GuardedActionChoice strategy = null;
		boolean stepRun = false;
		int maxTransitions = 100;
		int level = 5;
		boolean enableDebug = true;
		CHARON.simulator.classes.InputData simulationStartPoint = null;
		int minimumDiscretePrecision = 1;
		double maxAnalogPrecision = 1;
		// Clears the static ElementEdgeGraph state first, so data left by an earlier test in the
		// same JVM does not carry over.
		CHARON.simulator.classes.ElementEdgeGraph.clearAll();
		double minimumAnalogPrecisionPositive = 0.001;
		String stopStateFilePathName = "null";
		String dumpFilePathName = "CoffeeMachinegTest.rep";

		// This one tester object is handed to every agent constructor below and is later run, so
		// all agents report to the same tester.
		CHARON.simulator.RandomTest sim = new CoffeeMachineRandomTest();
		Vector agentHierarchyAsVector = new Vector();
		Vector varVector = new Vector();
		HashMap varHierarchy = new HashMap();

		CHARON.simulator.classes.CHARONSystem ch = new CHARON.simulator.classes.CHARONSystem(5);
		CHARON.simulator.classes.CompositeAgent a0 = new CHARON.simulator.classes.CompositeAgent(sim);
		ch.numCreatedAgents++;
		a0.setAgentName("CoffeeMachine");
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
		varVector.removeAllElements();
		HashMap agh0 = new HashMap();
		CHARON.simulator.agents.AEnvironment sm0 = new CHARON.simulator.agents.AEnvironment(sim, agh0, varVector, a0.getAnalogVars(), a0.getDiscreteVars(), a0.getAssertions(), "environment", ch, a0);
		ch.numCreatedAgents++;
		agentHierarchyAsVector.addElement(sm0);
		a0.putSubagent(sm0);
		varVector.removeAllElements();
		HashMap agh1 = new HashMap();
		CHARON.simulator.agents.ARealmachine sm1 = new CHARON.simulator.agents.ARealmachine(sim, agh1, varVector, a0.getAnalogVars(), a0.getDiscreteVars(), a0.getAssertions(), "realmachine", ch, a0);
		ch.numCreatedAgents++;
		agentHierarchyAsVector.addElement(sm1);
		// As in the plain simulator, the returned vector replaces the old reference, and the root
		// agent a0 is appended after it.
		agentHierarchyAsVector = sm1.addInstantiatedSubagent(agentHierarchyAsVector);
		a0.putSubagent(sm1);
		agentHierarchyAsVector.addElement(a0);
		ch.doneCreatingAgents = true;
		// Same argument rules as the plain simulator: up to three positional values, with extras
		// ignored.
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
		// The totals are read only after every agent has been constructed with sim and
		// ch.doneCreatingAgents is set.
		testProgressDiag.setTotalModes(sim.getTotalModes());
		testProgressDiag.setTotalNonAtomicAgents(sim.getTotalNonAgents());
		// Atomic agents are derived as total minus non-atomic; for example, 5 agents of which 2
		// are non-atomic report 3 atomic.
		testProgressDiag.setTotalAtomicAgents(sim.getTotalAgents()-sim.getTotalNonAgents());
		testProgressDiag.setTotalAgents(sim.getTotalAgents());
		testProgressDiag.setTotalTrans(sim.getTotalTrans());
		// Started after the hierarchy and totals are in place and just before run.
		testProgressDiag.startTimer();
		sim.charonPM = testProgressDiag.charonPM;
		// coverageCriteria is a static field of RandomTest: 0 when mode coverage is enabled, 1
		// otherwise.
		if (Simulation.isEnabledModeCoverage()) CHARON.simulator.RandomTest.coverageCriteria = 0;
		else CHARON.simulator.RandomTest.coverageCriteria = 1;
		// The dialog is registered statically with RandomTest, and the tester is separately
		// registered with the dialog, so each side can reach the other during the run.
		CHARON.simulator.RandomTest.setTestProgressDiag(testProgressDiag);
		testProgressDiag.setRandomTestHandler(sim);
		// dumpFilePathName here is "CoffeeMachinegTest.rep", distinct from the plain simulator's
		// report file.
		sim.run(maxTransitions, (byte) level, enableDebug, agentHierarchyAsVector, stepRun, dumpFilePathName, ch, minimumAnalogPrecisionPositive, stopStateFilePathName);
		// Reached only when run returns normally; an exception from run leaves RandomTest's dialog
		// reference set, and this class's own field is not cleared in either case.
		CHARON.simulator.RandomTest.setTestProgressDiag(null);
	}
}
