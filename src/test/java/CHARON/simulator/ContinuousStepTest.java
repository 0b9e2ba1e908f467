/*
 * Builds simulator objects by hand instead of from a parsed model. It checks Euler steps,
 * algebraic equations, invariant and assertion handling, the reset flag, agent variable-name
 * lookup, and helpers of agent states and transitions. run assembles one agent with one mode, runs
 * Simulation into a result folder, and returns the report's last line together with the variable
 * trace. The other tests build small structures and query them directly.
 */
package CHARON.simulator;

import static org.junit.jupiter.api.Assertions.*;

import CHARON.simulator.classes.Agent;
import CHARON.simulator.classes.AlgeEqn;
import CHARON.simulator.classes.Assert;
import CHARON.simulator.classes.BoolExpr;
import CHARON.simulator.classes.CHARONSystem;
import CHARON.simulator.classes.DiffEqn;
import CHARON.simulator.classes.EntryPoint;
import CHARON.simulator.classes.ExitPoint;
import CHARON.simulator.classes.Expr;
import CHARON.simulator.classes.Guard;
import CHARON.simulator.classes.Int;
import CHARON.simulator.classes.Invariant;
import CHARON.simulator.classes.Mode;
import CHARON.simulator.classes.ModePath;
import CHARON.simulator.classes.Real;
import CHARON.simulator.classes.Transition;
import CHARON.simulator.classes.sAgentState;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;

/**
 * A one-mode model with no transitions, built as the generated modes build theirs: x' = 2,
 * y = 2x, invariant x <= 0.05, assertion x < limit. Time passes while the invariant holds.
 */
class ContinuousStepTest {
	/**
	 * Constant right side for x' = 2; the DiffEqn learns from lhs which variable it drives.
	 */
	public static class Rate extends Expr { public Double rhs() { return 2.0; } }
	/**
	 * Recomputes y from the current x each time rhs is called, which gives y = 2x.
	 */
	public static class Twice extends Expr { Real x; public Double rhs() { return 2 * x.getValue(); } }
	/**
	 * Invariant named bound; once x passes 0.05 it is false, and with no transitions the run has
	 * nowhere to go.
	 */
	public static class Bound extends BoolExpr { Real x; public boolean invariant() { return x.getValue() <= 0.05; } }
	/**
	 * Holds while x stays under limit, so run's limit argument decides the step at which the
	 * assertion fails.
	 */
	public static class Below extends BoolExpr { Real x; double limit; public boolean assertCharon() { return x.getValue() < limit; } }

	/**
	 * Sets the static reset flag on every call, so one run never inherits another's. With the time
	 * step of 0.01, each Euler step adds 2 * 0.01 = 0.02 to x, as the trace times and values below
	 * show.
	 */
	static List<String> run(Path dir, double limit, boolean reset) throws Exception {
		CHARONSystem sys = new CHARONSystem(1);
		Agent tank = new Agent();
		tank.setAgentName("tank");
		tank.system = sys;
		Mode top = new Mode();
		top.setModeName("top");
		top.referredAgent = tank;
		top.pathname = "tank.top.";
		top.putEntryPoint(new EntryPoint("dE"));
		top.putExitPoint(new ExitPoint("dX"));
		Real x = new Real("private", null, "analog", "x"), y = new Real("private", null, "analog", "y");
		top.setAnalogVars(new Vector(List.of(x, y)));
		Rate rate = new Rate();
		rate.lhs = x;
		top.putDiffEqn(new DiffEqn(rate));
		Twice twice = new Twice();
		twice.lhs = y;
		twice.x = x;
		top.putAlgeEqn(new AlgeEqn(twice));
		Bound bound = new Bound();
		bound.name = "bound";
		bound.x = x;
		top.setInvariant(new Invariant(bound));
		Below below = new Below();
		below.name = "below";
		below.x = x;
		below.limit = limit;
		top.putAssertion(new Assert(below));
		tank.setTopMode(top);

		Simulation sim = new Simulation();
		sim.resultDir = dir.toString();
		Simulation.setResetFlag(reset);
		// Files land in resultDir: the report under the name tank.rep and the variable trace
		// beside it as tank.var.csv.
		sim.run(100, (byte) 5, false, new Vector(List.of(tank)), false, "tank.rep", sys, 0.01, "null");
		assertTrue(Simulation.getFinishedFlag());
		List<String> report = Files.readAllLines(dir.resolve("tank.rep"));
		// Returns the report's last line, which states why the run ended, and the whole variable
		// trace joined with newlines.
		return List.of(report.get(report.size() - 1), String.join("\n", Files.readAllLines(dir.resolve("tank.var.csv"))));
	}

	/**
	 * Links a new agent to its parent both ways and, if controls is given, adds a shared,
	 * controllable analog variable of that name. The lookups below expect that variable as its
	 * name, an underscore and the agent's id.
	 */
	static Agent agent(String name, Agent parent, String controls) {
		Agent a = new Agent();
		a.setAgentName(name);
		if (parent != null) {
			a.setParent(parent);
			parent.putSubagent(a);
		}
		if (controls != null) {
			Real v = new Real("private", null, "analog", controls);
			v.shared = v.controllable = true;
			a.putAnalogVar(v);
		}
		return a;
	}

	/** r has a (whose only subagent b has the leaf l, controlling w) and the leaf x, controlling v. */
	@Test
	void sharedNameLookupLeavesASubtreeOfCompositesAndSweepReopensIt() {
		Agent r = agent("r", null, null), a = agent("a", r, null), b = agent("b", a, null);
		Agent l = agent("l", b, "w"), x = agent("x", r, "v");
		// The lookup starts at b, whose subtree holds only w, and must reach v of x, the other
		// child of r.
		assertEquals("v_" + x.getAgentId(), b.getVarName("v"));
		// sweep runs between the two lookups, in the order the test name describes.
		r.sweep();
		assertEquals("w_" + l.getAgentId(), r.getVarName("w"));
	}

	@Test
	void stateCopiesKeepTheModePathAndTransitionQueriesMissWithNull() {
		sAgentState s = new sAgentState();
		s.putModePath(new Vector(List.of("idle", "top")));
		sAgentState copy = (sAgentState) s.clone();
		// The path vector is stored innermost first, and getModePath prints it outermost first
		// with a dot before each name. getTopMode returns the last entry.
		assertEquals(".top.idle", copy.getModePath());
		assertNull(copy.getConfiguration());
		ModePath p = new ModePath();
		p.putCurrModePath(new Vector(List.of("idle", "top")));
		assertEquals("top", p.getTopMode());

		Mode top = new Mode();
		top.setModeName("top");
		Guard g = new Guard(null);
		Transition t = new Transition("t", top, new EntryPoint("dE"), top, new ExitPoint("dX"), g, null);
		// Destination queries are keyed by guard id: g's own id gives top, and any other id gives
		// null.
		assertEquals("top", t.getDstModeName(g.getId()));
		assertNull(t.getDstModeName(g.getId() + 1));
		assertNull(t.getDstPointName(g.getId() + 1));
	}

	@Test
	void eulerStepsAlgebraicEquationsInvariantsAndAssertions() throws Exception {
		Path dir = Files.createTempDirectory("tank");
		// x reaches 0.06 at step 3, above the 0.05 bound, and with no transition to take the run
		// stops there.
		List<String> r = run(dir, 1, false);
		assertEquals("Simulation ended after 3 steps at time 0.03: NoValidGuardExistsException:invariant bound of "
				+ "tank.top. is violated at time 0.03 and no guard is true", r.get(0));
		assertEquals("time,x,y\n0.0,0.0,0.0\n0.01,0.02,0.04\n0.02,0.04,0.08\n0.03,0.06,0.12", r.get(1));

		// With limit 0.03, x = 0.02 passes at step 1 and x = 0.04 fails at step 2.
		r = run(dir, 0.03, false);
		assertEquals("Simulation ended after 2 steps at time 0.02: PropertyViolationException:assertion below of "
				+ "tank.top. is violated at step 2, time 0.02", r.get(0));

		// With the reset flag set, the run ends before its first step.
		r = run(dir, 1, true);
		assertEquals("Simulation ended after 0 steps at time 0.0: Stopped by the user", r.get(0));
	}

	/** An agent state's variable is replaced by a new one whose name is equal but built apart. */
	@Test
	void setVarReplacesTheVariableOfThatName() {
		sAgentState s = new sAgentState("tank");
		s.putAnalogVars(new Vector(List.of(new Real("level", 1.0))));
		s.putDiscreteVars(new Vector(List.of(new Int("n", 1))));
		// new String makes names equal but distinct objects, so the setters must match by equals;
		// assertSame then checks that the stored object is the new one.
		Real level = new Real(new String("level"), 2.0);
		Int n = new Int(new String("n"), 2);
		s.setAnalogVar(level);
		s.setDiscreteVar(n);
		assertSame(level, s.getAnalogVar("level"));
		assertSame(n, s.getDiscreteVars().elementAt(0));
	}
}
