/*
 * Starts the sample simulator and random-test mains in child JVMs with a temporary working folder,
 * then checks the reports, variable traces, transition traces and test-suite folders they write.
 * runOn builds the java command and returns the exit code with the merged output, and
 * GeneratorTest reuses it. runMain adds the Maven output folders as class path. One test instead
 * drives processTransition in-process on a hand-built Coffee mode for each Simulation subclass.
 */
package CHARON.simulator;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

import CHARON.gui.manager.CharonPM;
import CHARON.gui.manager.TestProgressDiag;
import CHARON.simulator.classes.Agent;
import CHARON.simulator.classes.Bool;
import CHARON.simulator.classes.ChoicePoint;
import CHARON.simulator.classes.EntryPoint;
import CHARON.simulator.classes.Guard;
import CHARON.simulator.classes.Int;
import CHARON.simulator.classes.Transition;
import CHARON.simulator.classes.sAgentState;
import CHARON.simulator.modes.Coffee;

/**
 * Runs the committed sample mains in their own JVM and working directory, as a user would, and
 * reads the report and traces they leave there.
 */
class SampleSimulatorsTest {

	static Object[] runMain(Path dir, String... args) throws Exception {
		// The class path is absolute because the child's working folder is dir; target/classes and
		// target/test-classes are the Maven output folders.
		return runOn(dir, new File("target/classes").getAbsolutePath() + File.pathSeparator + new File("target/test-classes").getAbsolutePath(), args);
	}

	/** Exit code, then everything the main printed. */
	static Object[] runOn(Path dir, String cp, String... args) throws Exception {
		// Uses the java launcher of the running JVM, so the child runs on the same Java
		// installation.
		List<String> cmd = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp", cp));
		cmd.addAll(List.of(args));
		// Merging stderr into stdout leaves one pipe to drain. Reading it fully before waitFor
		// keeps a child that prints a lot from blocking on a full pipe.
		Process p = new ProcessBuilder(cmd).directory(dir.toFile()).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes());
		return new Object[] { p.waitFor(), out };
	}

	static List<String> lines(Path dir, String name) throws IOException {
		return Files.readAllLines(dir.resolve(name));
	}

	@Test
	void gSimRunsTheProtocolAndWritesReportAndTraces() throws Exception {
		Path dir = Files.createTempDirectory("gsim");
		Object[] r = runMain(dir, "CHARON.simulator.CoffeeMachinegSim", "60");
		assertEquals(0, r[0], (String) r[1]);
		List<String> report = lines(dir, "CoffeeMachinegSim.rep");
		assertTrue(report.get(report.size() - 1).startsWith("Simulation ended after 60 steps"), report.get(report.size() - 1));

		// after init1, each request is acknowledged by coffee, then by money (which may first spend a
		// coin without acknowledging), then collected
		List<String> fired = new ArrayList<>();
		for (String l : report)
			if (l.contains(" fires ")) fired.add(l.replaceAll(".*: (\\w+) fires (\\w+) .*", "$1 $2"));
		// One transition fires per step, so 60 steps give 60 entries.
		assertEquals(60, fired.size());
		assertEquals("environment init1", fired.get(0));
		for (int i = 1; i < fired.size();) {
			String request = fired.get(i++);
			assertTrue(request.matches("environment fire\\w+"), fired.toString());
			if (i == fired.size()) break;
			assertTrue(fired.get(i++).startsWith("coffee "), fired.toString());
			int money = 0;
			for (; i < fired.size() && fired.get(i).startsWith("money "); i++) money++;
			if (i == fired.size()) break;
			assertTrue(money > 0, fired.toString());
			// For example, environment firePoweron gives what On, so environment getAcksOn must
			// come next.
			String what = request.substring("environment fire".length()).replace("Poweron", "On").replace("Poweroff", "Off");
			assertEquals("environment getAcks" + what, fired.get(i++));
		}

		// variable trace: header, the initial row and one row per step; priority falls 2, 1, 0
		List<String> vars = lines(dir, "CoffeeMachinegSim.var.csv");
		// The header, the initial row and one row per step make 1 + 1 + 60 = 62.
		assertEquals(62, vars.size());
		List<String> header = List.of(vars.get(0).split(","));
		assertEquals("time", header.get(0));
		assertTrue(header.contains("realmachine.m"), header.toString());
		int priority = header.indexOf("priority");
		// Step s sits at index s + 1, after the header and the initial row, so rows 3, 4 and 5
		// must show priority 2, 1 and 0.
		for (int step = 2; step <= 4; step++)
			assertEquals(String.valueOf(4 - step), vars.get(step + 1).split(",")[priority]);

		List<String> trans = lines(dir, "CoffeeMachinegSim.trans.csv");
		// The header plus one row per fired transition make 61. Row 1 is step 1 at time 0.0, init1
		// from top to ready.
		assertEquals(61, trans.size());
		assertTrue(trans.get(1).matches("1,0\\.0,init1,\\d+,top,ready,\\[environment\\.top\\.init1\\]"), trans.get(1));
	}

	@Test
	void zeroStepsBadArgumentAndStopState() throws Exception {
		Path dir = Files.createTempDirectory("gsim1");
		// Even with 0 steps the report lists each agent's starting location, and the transition
		// trace holds only its header.
		Object[] r = runMain(dir, "CHARON.simulator.CoffeeMachine1gSim", "0");
		assertEquals(0, r[0], (String) r[1]);
		List<String> report = lines(dir, "CoffeeMachine1gSim.rep");
		assertTrue(report.contains("  environment in environment.top."), report.toString());
		assertTrue(report.get(report.size() - 1).startsWith("Simulation ended after 0 steps"));
		assertEquals(1, lines(dir, "CoffeeMachine1gSim.trans.csv").size());

		Path bad = Files.createTempDirectory("gsimbad");
		// A non-numeric step count ends the child with a non-zero exit before any report is
		// written.
		r = runMain(bad, "CHARON.simulator.CoffeeMachinegSim", "ten");
		assertNotEquals(0, r[0]);
		assertTrue(((String) r[1]).contains("NumberFormatException"), (String) r[1]);
		assertFalse(Files.exists(bad.resolve("CoffeeMachinegSim.rep")));

		// the stop state holds once the environment is ready with no request pending
		Files.writeString(dir.resolve("stop.st"), "environment.top.ready\npriority=0\n");
		// The arguments are 100 steps, time step 0.001 and the stop-state file; the exit code is
		// not checked, and the stop state already holds after the first step, at time 0.0.
		r = runMain(dir, "CHARON.simulator.CoffeeMachinegSim", "100", "0.001", "stop.st");
		report = lines(dir, "CoffeeMachinegSim.rep");
		assertEquals("Simulation ended after 1 steps at time 0.0: Reached the stop state of stop.st", report.get(report.size() - 1));
		// A missing stop file ends the run before its first step, with the reason printed to the
		// output.
		r = runMain(dir, "CHARON.simulator.CoffeeMachinegSim", "100", "0.001", "missing.st");
		assertTrue(((String) r[1]).contains("after 0 steps at time 0.0: Cannot read the stop property missing.st"), (String) r[1]);
	}

	/** A transition to a choice point runs the action of the choice whose guard fired (Action0), not Action3. */
	@Test
	void choicePointTransitionRunsTheChosenChoiceAction() {
		List<Simulation> sims = new ArrayList<>(List.of(new CoffeeMachineSimulation(), new CoffeeMachine1Simulation()));
		// The random testers are added only when a display exists, after a progress dialog is
		// handed in. That static dialog is set back to null at the end.
		if (!GraphicsEnvironment.isHeadless()) {
			Simulation.setTestProgressDiag(new TestProgressDiag((CharonPM) null));
			sims.addAll(List.of(new CoffeeMachineRandomTest(), new CoffeeMachine1RandomTest()));
		}
		for (Simulation sim : sims) {
			Coffee c = new Coffee(sim);
			c.setModeName("top");
			c.pathname = "m.top.";
			c.referredAgent = new Agent();
			Bool on = new Bool("private", null, "discrete", "ack_coffee_on");
			c.setDiscreteVars(new Vector(List.of(on, new Int("private", null, "discrete", "priority"))));
			EntryPoint e = new EntryPoint("dE");
			c.putEntryPoint(e);
			Guard g = new Guard(null);
			// Action3 is registered under a fresh guard and Action0 under g. processTransition
			// gets g's id, so Action0 runs and ack_coffee_on must be true afterwards.
			c.putGuardedActionChoice(new Guard(null), c.new Action3(), c, e);
			c.putGuardedActionChoice(g, c.new Action0(), c, e);
			// Each simulation gets a new state named m, and after the transition its configuration
			// must equal the mode's pathname, m.top.
			sim.sas = new sAgentState("m");
			sim.processTransition(new Transition(sim, "t", c, e, new ChoicePoint(c.getGuardedActionChoices(0, 1))), g.getId());
			assertTrue(on.getValue(), sim.getClass().getName());
			assertEquals("m.top.", sim.sas.getConfiguration());
		}
		Simulation.setTestProgressDiag(null);
	}

	@Test
	void randomTestFillsTestsuitWithTracesAndCoverage() throws Exception {
		// Skipped rather than failed when no display is available.
		Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (xvfb-run)");
		Path dir = Files.createTempDirectory("rtest");
		Object[] r = runMain(dir, "CHARON.simulator.RandomTestDriver", "100");
		assertEquals(0, r[0], (String) r[1]);
		Path suite = dir.resolve("testsuit");
		assertTrue(Files.isDirectory(suite.resolve("trace1")), (String) r[1]);
		int n = 1;
		while (Files.isDirectory(suite.resolve("trace" + (n + 1)))) n++;
		for (String f : new String[] { "CoffeeMachinegTest.rep", "CoffeeMachinegTest.var.csv", "CoffeeMachinegTest.trans.csv",
				"coveredmode.txt", "uncoveredmode.txt", "coveredtrans.txt", "uncoveredtrans.txt" })
			assertTrue(Files.exists(suite.resolve("trace1").resolve(f)), f);
		// the model's 15 modes and 54 transitions are split between covered and uncovered
		Path last = suite.resolve("trace" + n);
		assertEquals(15, lines(last, "coveredmode.txt").size() + lines(last, "uncoveredmode.txt").size());
		assertEquals(54, lines(last, "coveredtrans.txt").size() + lines(last, "uncoveredtrans.txt").size());
	}
}
