package CHARON.simulator;

import CHARON.gui.manager.CharonPM;
import CHARON.gui.manager.TestProgressDiag;
import CHARON.simulator.classes.Action;
import CHARON.simulator.classes.Agent;
import CHARON.simulator.classes.AlgeEqn;
import CHARON.simulator.classes.AnalogVar;
import CHARON.simulator.classes.Assert;
import CHARON.simulator.classes.Bool;
import CHARON.simulator.classes.CHARONSystem;
import CHARON.simulator.classes.CompositeAgent;
import CHARON.simulator.classes.DiffEqn;
import CHARON.simulator.classes.GuardedActionChoice;
import CHARON.simulator.classes.Guard;
import CHARON.simulator.classes.Int;
import CHARON.simulator.classes.Invariant;
import CHARON.simulator.classes.Mode;
import CHARON.simulator.classes.NoValidGuardExistsException;
import CHARON.simulator.classes.PropertyViolationException;
import CHARON.simulator.classes.State;
import CHARON.simulator.classes.TextFileWriter;
import CHARON.simulator.classes.Transition;
import CHARON.simulator.classes.Variable;
import CHARON.simulator.classes.sAgentState;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Random;
import java.util.Vector;

/**
 * Base class of every generated simulator. run() starts each agent in its top mode's default
 * entry "dE", then goes step by step: if some guard is true, one enabled transition, chosen at
 * random, is fired through processTransition (which the generated subclass writes); if none is,
 * time passes by the duration (algebraic equations, Euler steps of the differential equations),
 * which the invariants must allow. After each step the assertions are checked. The run stops after
 * maxSimulStep steps, when the stop state is reached, or when the GUI resets it.
 *
 * Output, next to each other: the report fileName, and the traces PlotPanel reads, a variable CSV
 * (header "time,var,...", one row per step) and a transition CSV
 * ("step,time,name,id,from,to,[mode.path.name]"), see varTraceName/transTraceName.
 *
 * The register and cover methods keep the model's modes, transitions and actions and what a
 * random test has covered of them.
 */
public class Simulation {
	/** Display level from which every variable is reported after each step. */
	public static final byte displayAllVarStep = 5;
	/** Random initial values of "read" variables lie in [0, maxrandomval). */
	public static int maxrandomval = 10;

	static TestProgressDiag testProgressDiag;
	static volatile boolean resetFlag = false;
	static volatile boolean finishedFlag = false;
	static volatile boolean pauseFlag = false;
	static boolean enabledModeCoverage = true;
	static boolean debug = false;
	static BufferedReader console;

	public CharonPM charonPM;

	// state of the run
	String aName;                 // class name of the action being fired
	sAgentState sas;              // state of the agent whose transition is being fired
	boolean pauseBeforeTransition;
	boolean allowModeSelection;
	int maxSimulStep;
	byte displayMode;
	double duration;
	String stopProperty;
	Vector stopState;
	CHARONSystem system;
	Vector agents;
	String abortReason;
	String currentDir, resultDir;
	int step;
	double time;
	Random random = new Random();

	// output
	TextFileWriter report, varTrace, transTrace;
	Vector traceNames;

	// registries and coverage
	int totalAgents = 0, totalNonAgents = 0;
	Vector allModes = new Vector(), allTrans = new Vector();
	HashMap allActions = new HashMap();
	HashSet coveredModes = new HashSet(), coveredTrans = new HashSet(), coveredActions = new HashSet();

	/** A new simulation starts neither finished, paused nor reset. */
	public Simulation() {
		resetFlag = false;
		finishedFlag = false;
		pauseFlag = false;
	}

	public static void debugPrint(String s) {
		if (debug) System.out.println(s);
	}

	// flags read and set by PlotPanel, TestProgressDiag and the main window
	public static boolean getFinishedFlag() { return finishedFlag; }
	public static boolean getPauseFlag() { return pauseFlag; }
	public static boolean getResetFlag() { return resetFlag; }
	public static void setFinishedFlag(boolean b) { finishedFlag = b; }
	public static void setPauseFlag(boolean b) { pauseFlag = b; }
	public static void setResetFlag(boolean b) { resetFlag = b; }

	public static boolean isEnabledModeCoverage() { return enabledModeCoverage; }
	public static void setEnabledModeCoverage(boolean b) { enabledModeCoverage = b; }

	public static void setTestProgressDiag(TestProgressDiag t) { testProgressDiag = t; }

	/** "X.rep" gives "X.var.csv": the variable trace written beside the report. */
	public static String varTraceName(String reportName) {
		return baseName(reportName) + ".var.csv";
	}

	/** "X.rep" gives "X.trans.csv": the transition trace written beside the report. */
	public static String transTraceName(String reportName) {
		return baseName(reportName) + ".trans.csv";
	}

	static String baseName(String name) {
		int dot = name.lastIndexOf('.');
		return dot > name.lastIndexOf(File.separatorChar) ? name.substring(0, dot) : name;
	}

	/** Fires t, whose guard (or chosen choice's guard) is eId, in the agent state sas. */
	void processTransition(Transition t, int eId) {
	}

	/** Step mode: waits for a line on the standard input. */
	void pause() {
		try {
			if (console == null) console = new BufferedReader(new InputStreamReader(System.in));
			console.readLine();
		} catch (IOException e) {
			System.out.println(e);
		}
	}

	/** False once the run must stop; abortReason then tells why. */
	public boolean needContinue() {
		if (abortReason != null) return false;
		if (resetFlag || finishedFlag) {
			abortReason = "Stopped by the user";
			return false;
		}
		if (step >= maxSimulStep) {
			abortReason = "Reached the maximum number of steps (" + maxSimulStep + ")";
			return false;
		}
		if (stopStateReached()) {
			abortReason = "Reached the stop state of " + stopProperty;
			return false;
		}
		return true;
	}

	/** One simulation run, then the run is marked finished. */
	void run(int mss, byte dm, boolean ams, Vector agents, boolean pbt,
			String fileName, CHARONSystem sys, double du, String stopProperty) {
		iteration(mss, dm, ams, agents, pbt, fileName, sys, du, stopProperty);
		finishedFlag = true;
	}

	/**
	 * One complete run from the initial state, written to fileName (in resultDir if set).
	 */
	void iteration(int mss, byte dm, boolean ams, Vector agents, boolean pbt,
			String fileName, CHARONSystem sys, double du, String stopProperty) {
		maxSimulStep = mss;
		displayMode = dm;
		allowModeSelection = ams;
		debug = ams;
		this.agents = agents;
		pauseBeforeTransition = pbt;
		system = sys;
		duration = du;
		this.stopProperty = stopProperty;
		step = 0;
		time = 0;
		abortReason = null;
		readStopProperty();

		String path = (resultDir != null ? resultDir + File.separator : "") + fileName;
		report = new TextFileWriter(path);
		varTrace = new TextFileWriter(varTraceName(path));
		transTrace = new TextFileWriter(transTraceName(path));
		report.writeLine("Simulation of " + fileName + ": at most " + mss + " steps, time step " + du
				+ ", stop property " + stopProperty + ", display level " + dm);

		// initial state: every agent with a mode waits at its top mode's default entry
		Vector v = new Vector();
		for (int i = 0; i < agents.size(); i++) {
			Agent a = (Agent) agents.elementAt(i);
			Mode top = a.getTopMode();
			if (top == null) continue;
			sAgentState s = new sAgentState(a.getAgentName());
			s.setAgentId(a.getAgentId());
			s.putTransitions(top, top.getDefaultEntryPoint().getName());
			s.putInvariant(top.getInvariant());
			s.putAlgeEqns(top.getAlgeEqns());
			s.putAssertions(top.getAssertions());
			s.putDiffEqns(top.getDiffEqns());
			s.putDiscreteVars(top.getDiscreteVars());
			s.putAnalogVars(top.getAnalogVars());
			s.setConfiguration(top.pathname);
			v.addElement(s);
		}
		system.setState(v);
		updateAlgeEqns(system.readState());
		writeHeaders();

		try {
			while (needContinue()) {
				while (pauseFlag && !resetFlag) {
					try { Thread.sleep(100); } catch (InterruptedException e) { resetFlag = true; }
				}
				if (resetFlag) continue;
				State as = system.readState();
				Vector enabled = enabledTransitions(as);
				if (!enabled.isEmpty()) {
					Object[] e = (Object[]) enabled.elementAt(random.nextInt(enabled.size()));
					sas = (sAgentState) e[0];
					Transition t = (Transition) e[1];
					int gId = ((Integer) e[2]).intValue();
					String agentName = sas.getAgentName();
					processTransition(t, gId);
					system.updateState(as);
					step++;
					logTransition(agentName, t, gId);
				} else {
					checkInvariants(as);
					continuousUpdate();
					step++;
					report.writeLine("Step " + step + ", time " + time + ": time passes");
				}
				checkAssertions(system.readState());
				logVariables();
			}
		} catch (NoValidGuardExistsException e) {
			abortReason = e.toString();
		} catch (PropertyViolationException e) {
			abortReason = e.toString();
		}
		String end = "Simulation ended after " + step + " steps at time " + time + ": " + abortReason;
		report.writeLine(end);
		System.out.println(end);
		report.close();
		varTrace.close();
		transTrace.close();
	}

	/** Every (agent state, transition, guard id) whose guard is true now. */
	Vector enabledTransitions(State as) {
		Vector enabled = new Vector();
		for (int i = 0; i < as.getSize(); i++) {
			sAgentState s = as.getAgentStateAt(i);
			for (int j = 0; j < s.getTransitions().size(); j++) {
				Transition t = (Transition) s.getTransitions().elementAt(j);
				if (!t.isToChoicePoint()) {
					Guard g = (Guard) t.getGuards().elementAt(0);
					if (g != null && g.guard(g.getId()))
						enabled.addElement(new Object[] { s, t, Integer.valueOf(g.getId()) });
				} else {
					for (int k = 0; k < t.getChoices().size(); k++) {
						Guard g = ((GuardedActionChoice) t.getChoices().elementAt(k)).getGuard();
						if (g.guard(g.getId()))
							enabled.addElement(new Object[] { s, t, Integer.valueOf(g.getId()) });
					}
				}
			}
		}
		return enabled;
	}

	/** Time may pass only while every active invariant holds. */
	void checkInvariants(State as) throws NoValidGuardExistsException {
		for (int i = 0; i < as.getSize(); i++) {
			sAgentState s = as.getAgentStateAt(i);
			for (int j = 0; j < s.getInvariants().size(); j++) {
				Invariant inv = (Invariant) s.getInvariants().elementAt(j);
				if (!inv.invariant(inv.getId()))
					throw new NoValidGuardExistsException("invariant " + inv.getName() + " of "
							+ s.getConfiguration() + " is violated at time " + time + " and no guard is true");
			}
		}
	}

	void checkAssertions(State as) throws PropertyViolationException {
		for (int i = 0; i < as.getSize(); i++) {
			sAgentState s = as.getAgentStateAt(i);
			for (int j = 0; j < s.getAssertions().size(); j++) {
				Assert a = (Assert) s.getAssertions().elementAt(j);
				if (!a.assertCharon(a.getId()))
					throw new PropertyViolationException("assertion " + a.getName() + " of "
							+ s.getConfiguration() + " is violated at step " + step + ", time " + time);
			}
		}
	}

	/** Time passes by the duration: one Euler step of the differential equations, then the algebraic ones. */
	void continuousUpdate() {
		State as = system.readState();
		Vector vars = new Vector();
		Vector rates = new Vector();
		for (int i = 0; i < as.getSize(); i++) {
			Vector d = as.getAgentStateAt(i).getDiffEqns();
			for (int j = 0; j < d.size(); j++) {
				DiffEqn eq = (DiffEqn) d.elementAt(j);
				vars.addElement(eq.getVar());
				rates.addElement(Double.valueOf(eq.f(eq.getId())));
			}
		}
		for (int i = 0; i < vars.size(); i++) {
			AnalogVar x = (AnalogVar) vars.elementAt(i);
			x.updateValue(x.getValue() + duration * ((Double) rates.elementAt(i)).doubleValue());
		}
		time += duration;
		updateAlgeEqns(as);
	}

	void updateAlgeEqns(State as) {
		for (int i = 0; i < as.getSize(); i++) {
			Vector c = as.getAgentStateAt(i).getAlgeEqns();
			for (int j = 0; j < c.size(); j++) {
				AlgeEqn eq = (AlgeEqn) c.elementAt(j);
				eq.getVar().updateValue(eq.f(eq.getId()));
			}
		}
	}

	/**
	 * The stop property names a file whose lines each describe the stop state: a mode path (an
	 * agent's configuration, e.g. realmachine.coffee.top.busy.) or name=value, with the value as
	 * the report prints it. The run stops when every line holds.
	 */
	void readStopProperty() {
		stopState = null;
		if (stopProperty == null || stopProperty.equals("null")) return;
		try {
			BufferedReader in = new BufferedReader(new FileReader(stopProperty));
			stopState = new Vector();
			for (String line = in.readLine(); line != null; line = in.readLine())
				if (line.trim().length() > 0) stopState.addElement(line.trim());
			in.close();
		} catch (IOException e) {
			abortReason = "Cannot read the stop property " + stopProperty + ": " + e;
		}
	}

	boolean stopStateReached() {
		if (stopState == null || stopState.isEmpty()) return false;
		State as = system.readState();
		for (int i = 0; i < stopState.size(); i++) {
			String line = (String) stopState.elementAt(i);
			int eq = line.indexOf('=');
			boolean holds = false;
			if (eq < 0) {
				for (int j = 0; j < as.getSize() && !holds; j++) {
					String config = as.getAgentStateAt(j).getConfiguration();
					holds = line.equals(config) || (line + ".").equals(config);
				}
			} else {
				Variable var = (Variable) currentVariables(as).get(line.substring(0, eq).trim());
				holds = var != null && show(var).equals(line.substring(eq + 1).trim());
			}
			if (!holds) return false;
		}
		return true;
	}

	/** The variables of the current state by name, in the agents' order; the first agent holding a name wins. */
	HashMap currentVariables(State as) {
		HashMap vars = new LinkedHashMap();
		for (int i = 0; i < as.getSize(); i++) {
			sAgentState s = as.getAgentStateAt(i);
			Vector all = new Vector(s.getDiscreteVars());
			all.addAll(s.getAnalogVars());
			for (int j = 0; j < all.size(); j++) {
				Variable v = (Variable) all.elementAt(j);
				if (v != null && v.getName() != null && !vars.containsKey(v.getName()))
					vars.put(v.getName(), v);
			}
		}
		return vars;
	}

	/** A value as the report prints it: true/false, an integer, or a real. */
	static String show(Variable v) {
		if (v instanceof Bool) return String.valueOf(((Bool) v).getValue());
		if (v instanceof Int) return String.valueOf(((Int) v).getValue());
		return String.valueOf(v.value);
	}

	/** A value as the variable trace holds it: a number, booleans as 0 and 1. */
	static String number(Variable v) {
		if (v instanceof Bool) return ((Bool) v).getValue() ? "1" : "0";
		return show(v);
	}

	/** Trace headers, and the initial state in all three files. */
	void writeHeaders() {
		State as = system.readState();
		traceNames = new Vector(currentVariables(as).keySet());
		StringBuffer header = new StringBuffer("time");
		for (int i = 0; i < traceNames.size(); i++) header.append("," + traceNames.elementAt(i));
		varTrace.writeLine(header.toString());
		transTrace.writeLine("step,time,name,id,from,to,path");
		report.writeLine("Step 0, time 0.0: initial state");
		for (int i = 0; i < as.getSize(); i++)
			report.writeLine("  " + as.getAgentStateAt(i).getAgentName() + " in " + as.getAgentStateAt(i).getConfiguration());
		logVariables();
	}

	void logTransition(String agentName, Transition t, int gId) {
		Mode owner = t.getSrcMode().getTransitions().contains(t) ? t.getSrcMode() : t.getSrcMode().getParent();
		String path = owner.getPathName() + t.getName();
		String to = t.getDstMode(gId).getName();
		String line = "Step " + step + ", time " + time + ": " + agentName + " fires " + t.getName()
				+ " from " + t.getSrcMode().getName() + " to " + to + " [" + path + "]";
		report.writeLine(line);
		System.out.println(line);
		transTrace.writeLine(step + "," + time + "," + t.getName() + "," + t.getId() + ","
				+ t.getSrcMode().getName() + "," + to + ",[" + path + "]");
		// below displayAllVarStep: the variables the firing agent writes
		if (displayMode > 0 && displayMode < displayAllVarStep) {
			Agent a = (Agent) agents.elementAt(findAgentIndex(sas.getAgentId()));
			StringBuffer s = new StringBuffer("  writes:");
			for (int i = 0; i < a.getWriteVars().size(); i++) {
				Variable v = (Variable) a.getWriteVars().elementAt(i);
				if (v != null) s.append(" " + v.getName() + "=" + show(v));
			}
			report.writeLine(s.toString());
		}
	}

	/** One variable trace row, and at displayAllVarStep every variable in the report. */
	void logVariables() {
		HashMap vars = currentVariables(system.readState());
		StringBuffer row = new StringBuffer(String.valueOf(time));
		StringBuffer s = new StringBuffer("  variables:");
		for (int i = 0; i < traceNames.size(); i++) {
			Variable v = (Variable) vars.get(traceNames.elementAt(i));
			row.append("," + (v == null ? "0" : number(v)));
			if (v != null) s.append(" " + v.getName() + "=" + show(v));
		}
		varTrace.writeLine(row.toString());
		if (displayMode >= displayAllVarStep) report.writeLine(s.toString());
	}

	int findAgentIndex(int agentId) {
		for (int i = 0; i < agents.size(); i++)
			if (((Agent) agents.elementAt(i)).getAgentId() == agentId) return i;
		return -1;
	}

	/** The mode under a's top mode whose path name is config, or null. */
	Mode getMode(Agent a, String config) {
		return findMode(a.getTopMode(), config);
	}

	Mode findMode(Mode m, String config) {
		if (m == null || config.equals(m.pathname)) return m;
		Iterator it = m.getSubModes().values().iterator();
		while (it.hasNext()) {
			Mode found = findMode((Mode) it.next(), config);
			if (found != null) return found;
		}
		return null;
	}

	// registries, filled while the agents and modes are built
	public void registerAgent(Agent a) { totalAgents++; }
	public void registerNonAtomicAgent(CompositeAgent a) { totalNonAgents++; }
	public void registerMode(Mode m) { allModes.addElement(m); }
	public void registerTrans(Transition t) { allTrans.addElement(t); }
	public void registerAction(Action a, Transition t) { allActions.put(a, t); }

	public int getTotalAgents() { return totalAgents; }
	public int getTotalNonAgents() { return totalNonAgents; }
	public int getTotalModes() { return allModes.size(); }
	public int getTotalTrans() { return allTrans.size(); }
	public int getTotalActions() { return allActions.size(); }

	public int getCoveredModes() { return coveredModes.size(); }
	public int getCoveredTrans() { return coveredTrans.size(); }
	public int getCoveredActions() { return coveredActions.size(); }

	/** True only when m is newly covered; null is ignored. */
	public boolean coverMode(Mode m) { return m != null && coveredModes.add(m); }
	public boolean coverTrans(Transition t) { return t != null && coveredTrans.add(t); }
	public boolean coverAction(Action a) { return a != null && coveredActions.add(a); }
}
