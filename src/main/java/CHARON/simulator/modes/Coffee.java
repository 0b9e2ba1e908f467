/*
 * Builds a hierarchical simulator mode with three submodes, coffee_off, idle and busy, and wires
 * twenty-one guarded transitions among them and from the mode's own entry point. The main
 * constructor registers the boolean input flags and the counter m as read variables, and priority,
 * dec and the ack_coffee_* flags as read-write variables. It then creates the submodes and adds
 * the transitions, whose guards and actions are inner classes. Every guard needs one input flag
 * plus priority equal to 2, and every action raises the matching acknowledgement flag and sets
 * priority to 1. So after any firing, no guard here holds again until priority is back at 2.
 */
package CHARON.simulator.modes;

import CHARON.simulator.Simulation;
import CHARON.simulator.classes.Action;
import CHARON.simulator.classes.Agent;
import CHARON.simulator.classes.Bool;
import CHARON.simulator.classes.BoolExpr;
import CHARON.simulator.classes.EntryPoint;
import CHARON.simulator.classes.ExitPoint;
import CHARON.simulator.classes.Guard;
import CHARON.simulator.classes.Int;
import CHARON.simulator.classes.Mode;
import CHARON.simulator.classes.Transition;

import java.util.Vector;

/**
 * Only the eight-argument constructor builds entry and exit points, variables, submodes and
 * transitions; the shorter ones that end in super(sim) leave the mode with no structure of its
 * own.
 */
public class Coffee extends Mode {

	/**
	 * Target of every poweroff transition, and of the inc, coffee and done transitions taken on
	 * entry or from coffee_off itself; its name must match the initial submode name set in the
	 * constructor.
	 */
	Mode coffee_off;
	/**
	 * Entered only from idle through idleToBusy, or through busy's own self-loops; left for idle
	 * on done or for coffee_off on poweroff.
	 */
	Mode busy;
	/**
	 * Entered on poweron from outside or from coffee_off, on done from busy, and through its own
	 * four self-loops.
	 */
	Mode idle;

	/**
	 * Calls only the superclass constructor, so no entry point, submodes or transitions exist
	 * afterwards and getEntryPoint("dE") has nothing registered by this class.
	 */
	public Coffee(Simulation sim) {
		super(sim);

	}

	/**
	 * Same as the simulation-only constructor but with a null simulation.
	 */
	public Coffee() {
		this(null);
	}

	/**
	 * Delegates with a null simulation, so the submodes and every Transition built by the main
	 * constructor also receive null for sim.
	 */
	public Coffee(String mName, Vector parameterList, Vector continuousList, Vector discreteList, Vector connectorList,
			Mode pMode, Agent refAgent) {
		this(null, mName, parameterList, continuousList, discreteList, connectorList, pMode, refAgent);
	}

	/**
	 * The order of steps matters: name and parent are set first, then variables, then points,
	 * submodes and finally transitions, because each later step looks up objects registered by an
	 * earlier one.
	 */
	public Coffee(Simulation sim, String mName, Vector parameterList, Vector continuousList, Vector discreteList,
			Vector connectorList, Mode pMode, Agent refAgent) {
		super(sim);

		this.setModeName(mName);
		// Matched by name, so it must equal the string "coffee_off" given to the submode below;
		// changing one without the other breaks the lookup of the initial submode.
		this.setInitSubModeName("coffee_off");
		this.setParentMode(pMode);
		this.referredAgent = refAgent;
		// Assigned once here; later changes to the name or parent do not update this field.
		pathname = this.getPathName();
		this.setDiscreteVars(discreteList);
		this.setAnalogVars(continuousList);
		this.setAssertions(connectorList);

		// The transitions defToIdle through defToOff4 use this point as their source, so it must
		// be registered before they call getEntryPoint("dE").
		EntryPoint e = new EntryPoint("dE");
		this.putEntryPoint(e);

		// Each submode's "dX" is used as a transition source below, and each submode's "dE" as a
		// target.
		ExitPoint x = new ExitPoint("dX");
		this.putExitPoint(x);

		/* Set imported variables. */
		this.putReadVar(this.getDiscreteVar(
				this.getPathName(this.renaming(this.referredAgent, "m"), "Discrete") + this.renaming(this.referredAgent, "m")));
		// Every variable key in this class is built the same way: the path prefix that getPathName
		// returns for the renamed name in the Discrete category, followed by the renamed name. The
		// guards and actions below rebuild the same key on every call instead of keeping a
		// reference.
		this.putReadVar(this.getDiscreteVar(this.getPathName(this.renaming(this.referredAgent, "done"), "Discrete")
				+ this.renaming(this.referredAgent, "done")));
		this.putReadVar(this.getDiscreteVar(this.getPathName(this.renaming(this.referredAgent, "coffee"), "Discrete")
				+ this.renaming(this.referredAgent, "coffee")));
		this.putReadVar(this.getDiscreteVar(
				this.getPathName(this.renaming(this.referredAgent, "inc"), "Discrete") + this.renaming(this.referredAgent, "inc")));
		this.putReadVar(this.getDiscreteVar(
				this.getPathName(this.renaming(this.referredAgent, "poweroff"), "Discrete") + this.renaming(this.referredAgent, "poweroff")));
		this.putReadVar(this.getDiscreteVar(
				this.getPathName(this.renaming(this.referredAgent, "poweron"), "Discrete") + this.renaming(this.referredAgent, "poweron")));

		/* Set exported variables. */
		this.putReadWriteVar(this.getDiscreteVar(this.getPathName(this.renaming(this.referredAgent, "priority"), "Discrete")
				+ this.renaming(this.referredAgent, "priority")));
		// The actions below write priority on every firing and an ack_coffee_* flag on every
		// firing; dec is written only by Action14. Nothing in this class ever sets dec or an ack
		// flag back to false.
		this.putReadWriteVar(this.getDiscreteVar(
				this.getPathName(this.renaming(this.referredAgent, "dec"), "Discrete") + this.renaming(this.referredAgent, "dec")));
		this.putReadWriteVar(this.getDiscreteVar(this.getPathName(this.renaming(this.referredAgent, "ack_coffee_done"), "Discrete")
				+ this.renaming(this.referredAgent, "ack_coffee_done")));
		this.putReadWriteVar(this.getDiscreteVar(this.getPathName(this.renaming(this.referredAgent, "ack_coffee_coffee"), "Discrete")
				+ this.renaming(this.referredAgent, "ack_coffee_coffee")));
		this.putReadWriteVar(this.getDiscreteVar(this.getPathName(this.renaming(this.referredAgent, "ack_coffee_inc"), "Discrete")
				+ this.renaming(this.referredAgent, "ack_coffee_inc")));
		this.putReadWriteVar(this.getDiscreteVar(this.getPathName(this.renaming(this.referredAgent, "ack_coffee_off"), "Discrete")
				+ this.renaming(this.referredAgent, "ack_coffee_off")));
		this.putReadWriteVar(this.getDiscreteVar(this.getPathName(this.renaming(this.referredAgent, "ack_coffee_on"), "Discrete")
				+ this.renaming(this.referredAgent, "ack_coffee_on")));

		/* Create sub-systems. */
		this.coffee_off = new empty(sim, "coffee_off", this.getParams(), this.getAnalogVars(), this.getDiscreteVars(),
				this.getAssertions(), this, this.referredAgent);

		// Each submode shares the parent's parameters, analog and discrete variables and
		// assertions, and has this mode as its parent. All three must exist before the transitions
		// are built, since those dereference the fields to get their points.
		this.putSubMode(this.coffee_off);
		
		// Created like coffee_off with the same shared lists; the fields differ only in the mode
		// name passed in.
		this.busy = new empty(sim, "busy", this.getParams(), this.getAnalogVars(), this.getDiscreteVars(),
				this.getAssertions(), this, this.referredAgent);

		this.putSubMode(this.busy);

		// Last of the three submodes; the transition section below references all of them.
		this.idle = new empty(sim, "idle", this.getParams(), this.getAnalogVars(), this.getDiscreteVars(),
				this.getAssertions(), this, this.referredAgent);

		this.putSubMode(this.idle);

		/* Add transitions. */
		Guard g = null;
		// One local Guard variable is reused, and each transition gets its own fresh Guard and
		// Action instance. The first five transitions start at this mode's own "dE": poweron leads
		// to idle, while poweroff, inc, coffee and done all lead to coffee_off.
		g = new Guard(new Guard0());
		// Taken on entry when poweron is set and priority is 2; it acknowledges power-on and goes
		// straight to idle.
		Transition defToIdle = new Transition(sim, "defToIdle", this, this.getEntryPoint("dE"), this.idle,
				this.idle.getEntryPoint("dE"), g, new Action0());
		this.putTransition(defToIdle);
		g = new Guard(new Guard1());
		// This and the next three entry transitions share source and target and differ only in
		// which input flag the guard checks and which ack flag the action raises.
		Transition defToOff1 = new Transition(sim, "defToOff1", this, this.getEntryPoint("dE"), this.coffee_off,
				this.coffee_off.getEntryPoint("dE"), g, new Action1());
		this.putTransition(defToOff1);
		g = new Guard(new Guard2());
		Transition defToOff2 = new Transition(sim, "defToOff2", this, this.getEntryPoint("dE"), this.coffee_off,
				this.coffee_off.getEntryPoint("dE"), g, new Action2());
		this.putTransition(defToOff2);
		g = new Guard(new Guard3());
		Transition defToOff3 = new Transition(sim, "defToOff3", this, this.getEntryPoint("dE"), this.coffee_off,
				this.coffee_off.getEntryPoint("dE"), g, new Action3());
		this.putTransition(defToOff3);
		g = new Guard(new Guard4());
		Transition defToOff4 = new Transition(sim, "defToOff4", this, this.getEntryPoint("dE"), this.coffee_off,
				this.coffee_off.getEntryPoint("dE"), g, new Action4());
		this.putTransition(defToOff4);

		g = new Guard(new Guard5());
		// The only way out of coffee_off except its self-loops: poweron with priority 2 moves to
		// idle.
		Transition offToIdle = new Transition(sim, "offToIdle", this.coffee_off, this.coffee_off.getExitPoint("dX"),
				this.idle, this.idle.getEntryPoint("dE"), g, new Action5());
		this.putTransition(offToIdle);
		g = new Guard(new Guard6());
		// This and the next three are self-loops that leave coffee_off through "dX" and re-enter
		// at "dE". While off, poweroff, inc, coffee and done are acknowledged without a change of
		// submode.
		Transition offToOff1 = new Transition(sim, "offToOff1", this.coffee_off, this.coffee_off.getExitPoint("dX"),
				this.coffee_off, this.coffee_off.getEntryPoint("dE"), g, new Action6());
		this.putTransition(offToOff1);
		g = new Guard(new Guard7());
		Transition offToOff2 = new Transition(sim, "offToOff2", this.coffee_off, this.coffee_off.getExitPoint("dX"),
				this.coffee_off, this.coffee_off.getEntryPoint("dE"), g, new Action7());
		this.putTransition(offToOff2);
		g = new Guard(new Guard8());
		Transition offToOff3 = new Transition(sim, "offToOff3", this.coffee_off, this.coffee_off.getExitPoint("dX"),
				this.coffee_off, this.coffee_off.getEntryPoint("dE"), g, new Action8());
		this.putTransition(offToOff3);
		g = new Guard(new Guard9());
		Transition offToOff4 = new Transition(sim, "offToOff4", this.coffee_off, this.coffee_off.getExitPoint("dX"),
				this.coffee_off, this.coffee_off.getEntryPoint("dE"), g, new Action9());
		this.putTransition(offToOff4);

		g = new Guard(new Guard10());
		// Repeated poweron while idle is acknowledged and stays in idle.
		Transition idleToIdle1 = new Transition(sim, "idleToIdle1", this.idle, this.idle.getExitPoint("dX"), this.idle,
				this.idle.getEntryPoint("dE"), g, new Action10());
		this.putTransition(idleToIdle1);
		g = new Guard(new Guard11());
		// Taking idleToOff on poweroff is one of three routes into coffee_off from a running
		// submode; busyToOff is another.
		Transition idleToOff = new Transition(sim, "idleToOff", this.idle, this.idle.getExitPoint("dX"), this.coffee_off,
				this.coffee_off.getEntryPoint("dE"), g, new Action11());
		this.putTransition(idleToOff);
		g = new Guard(new Guard12());
		// An inc request while idle is acknowledged without leaving idle.
		Transition idleToIdle2 = new Transition(sim, "idleToIdle2", this.idle, this.idle.getExitPoint("dX"), this.idle,
				this.idle.getEntryPoint("dE"), g, new Action12());
		this.putTransition(idleToIdle2);
		g = new Guard(new Guard13());
		// idleToIdle3 and idleToBusy both need coffee, and they split on m. Example: m = 0 enables
		// only idleToIdle3 and stays idle; m = 3 enables only idleToBusy and moves to busy. A
		// negative m enables neither.
		Transition idleToIdle3 = new Transition(sim, "idleToIdle3", this.idle, this.idle.getExitPoint("dX"), this.idle,
				this.idle.getEntryPoint("dE"), g, new Action13());
		this.putTransition(idleToIdle3);
		g = new Guard(new Guard14());
		// The only transition into busy; its action also sets dec.
		Transition idleToBusy = new Transition(sim, "idleToBusy", this.idle, this.idle.getExitPoint("dX"), this.busy,
				this.busy.getEntryPoint("dE"), g, new Action14());
		this.putTransition(idleToBusy);
		g = new Guard(new Guard15());
		// done while idle is acknowledged and stays in idle.
		Transition idleToIdle4 = new Transition(sim, "idleToIdle4", this.idle, this.idle.getExitPoint("dX"), this.idle,
				this.idle.getEntryPoint("dE"), g, new Action15());
		this.putTransition(idleToIdle4);

		g = new Guard(new Guard16());
		// Busy mirrors idle for poweron, poweroff and inc, but a coffee request while busy loops
		// back to busy whatever m is.
		Transition busyToBusy1 = new Transition(sim, "busyToBusy1", this.busy, this.busy.getExitPoint("dX"), this.busy,
				this.busy.getEntryPoint("dE"), g, new Action16());
		this.putTransition(busyToBusy1);
		g = new Guard(new Guard17());
		Transition busyToOff = new Transition(sim, "busyToOff", this.busy, this.busy.getExitPoint("dX"), this.coffee_off,
				this.coffee_off.getEntryPoint("dE"), g, new Action17());
		this.putTransition(busyToOff);
		g = new Guard(new Guard18());
		Transition busyToBusy2 = new Transition(sim, "busyToBusy2", this.busy, this.busy.getExitPoint("dX"), this.busy,
				this.busy.getEntryPoint("dE"), g, new Action18());
		this.putTransition(busyToBusy2);
		g = new Guard(new Guard19());
		Transition busyToBusy3 = new Transition(sim, "busyToBusy3", this.busy, this.busy.getExitPoint("dX"), this.busy,
				this.busy.getEntryPoint("dE"), g, new Action19());
		this.putTransition(busyToBusy3);
		g = new Guard(new Guard20());
		// done is the only input that takes busy back to idle.
		Transition busyToIdle = new Transition(sim, "busyToIdle", this.busy, this.busy.getExitPoint("dX"), this.idle,
				this.idle.getEntryPoint("dE"), g, new Action20());
		this.putTransition(busyToIdle);

	}

	/**
	 * Shared guard shape: an input Bool must be true and the Int priority must equal 2. Because &&
	 * short-circuits, priority is read only when the flag is true. The casts throw
	 * ClassCastException if a key maps to a variable of another type.
	 */
	public class Guard0 extends BoolExpr {
		public Guard0() {

		}

		/**
		 * Used by defToIdle: true for poweron = true with priority = 2; false for priority = 1
		 * even with poweron set.
		 */
		public boolean guard() {
			return ((((Bool) (getDiscreteVar(
					getPathName(renaming(referredAgent, "poweron"), "Discrete") + renaming(referredAgent, "poweron")))).getValue())
					&& (((Int) (getDiscreteVar(
							getPathName(renaming(referredAgent, "priority"), "Discrete")
									+ renaming(referredAgent, "priority")))).getValue() == 2));
		}
	}

	/**
	 * Shared action shape: raise the matching acknowledgement flag, then set priority to 1. Since
	 * every guard in this class requires priority 2, a firing leaves all of them false until
	 * priority is 2 again.
	 */
	public class Action0 extends Action {
		public Action0() {

		}

		/**
		 * Acknowledges power-on for the entry transition into idle.
		 */
		public void action() {
			((Bool) (getDiscreteVar(
					getPathName(renaming(referredAgent, "ack_coffee_on"), "Discrete") + renaming(referredAgent, "ack_coffee_on"))))
					.updateValue(true);
			((Int) (getDiscreteVar(
					getPathName(renaming(referredAgent, "priority"), "Discrete") + renaming(referredAgent, "priority"))))
					.updateValue(1);
		}
	}

	/**
	 * Guard for defToOff1, the entry transition taken on poweroff.
	 */
	public class Guard1 extends BoolExpr {
		public Guard1() {

		}

		public boolean guard() {
			return ((((Bool) (getDiscreteVar(
					getPathName(renaming(referredAgent, "poweroff"), "Discrete") + renaming(referredAgent, "poweroff")))).getValue())
					&& (((Int) (getDiscreteVar(
							getPathName(renaming(referredAgent, "priority"), "Discrete")
									+ renaming(referredAgent, "priority")))).getValue() == 2));
		}
	}

	/**
	 * Acknowledges poweroff on entry; the same pair of writes appears in Action6, Action11 and
	 * Action17.
	 */
	public class Action1 extends Action {
		public Action1() {

		}

		public void action() {
			((Bool) (getDiscreteVar(getPathName(renaming(referredAgent, "ack_coffee_off"), "Discrete")
					+ renaming(referredAgent, "ack_coffee_off")))).updateValue(true);
			((Int) (getDiscreteVar(
					getPathName(renaming(referredAgent, "priority"), "Discrete") + renaming(referredAgent, "priority"))))
					.updateValue(1);
		}
	}

	/**
	 * Guard for defToOff2; entry on inc lands in coffee_off, not idle.
	 */
	public class Guard2 extends BoolExpr {
		public Guard2() {

		}

		public boolean guard() {
			return ((((Bool) (getDiscreteVar(
					getPathName(renaming(referredAgent, "inc"), "Discrete") + renaming(referredAgent, "inc")))).getValue())
					&& (((Int) (getDiscreteVar(
							getPathName(renaming(referredAgent, "priority"), "Discrete")
									+ renaming(referredAgent, "priority")))).getValue() == 2));
		}
	}

	/**
	 * Acknowledges inc on entry; Action7, Action12 and Action18 do the same writes from other
	 * submodes.
	 */
	public class Action2 extends Action {
		public Action2() {

		}

		public void action() {
			((Bool) (getDiscreteVar(getPathName(renaming(referredAgent, "ack_coffee_inc"), "Discrete")
					+ renaming(referredAgent, "ack_coffee_inc")))).updateValue(true);
			((Int) (getDiscreteVar(
					getPathName(renaming(referredAgent, "priority"), "Discrete") + renaming(referredAgent, "priority"))))
					.updateValue(1);
		}
	}

	/**
	 * Guard for defToOff3. Unlike the idle guards, it ignores m, so a coffee request on entry
	 * always lands in coffee_off.
	 */
	public class Guard3 extends BoolExpr {
		public Guard3() {

		}

		public boolean guard() {
			return ((((Bool) (getDiscreteVar(
					getPathName(renaming(referredAgent, "coffee"), "Discrete") + renaming(referredAgent, "coffee")))).getValue())
					&& (((Int) (getDiscreteVar(
							getPathName(renaming(referredAgent, "priority"), "Discrete")
									+ renaming(referredAgent, "priority")))).getValue() == 2));
		}
	}

	/**
	 * Acknowledges coffee without setting dec; only Action14 sets dec.
	 */
	public class Action3 extends Action {
		public Action3() {

		}

		public void action() {
			((Bool) (getDiscreteVar(getPathName(renaming(referredAgent, "ack_coffee_coffee"), "Discrete")
					+ renaming(referredAgent, "ack_coffee_coffee")))).updateValue(true);
			((Int) (getDiscreteVar(
					getPathName(renaming(referredAgent, "priority"), "Discrete") + renaming(referredAgent, "priority"))))
					.updateValue(1);
		}
	}

	/**
	 * Guard for defToOff4, entry on done.
	 */
	public class Guard4 extends BoolExpr {
		public Guard4() {

		}

		public boolean guard() {
			return ((((Bool) (getDiscreteVar(
					getPathName(renaming(referredAgent, "done"), "Discrete") + renaming(referredAgent, "done")))).getValue())
					&& (((Int) (getDiscreteVar(
							getPathName(renaming(referredAgent, "priority"), "Discrete")
									+ renaming(referredAgent, "priority")))).getValue() == 2));
		}
	}

	/**
	 * Acknowledges done on entry; the same writes appear in Action9, Action15 and Action20.
	 */
	public class Action4 extends Action {
		public Action4() {

		}

		public void action() {
			((Bool) (getDiscreteVar(getPathName(renaming(referredAgent, "ack_coffee_done"), "Discrete")
					+ renaming(referredAgent, "ack_coffee_done")))).updateValue(true);
			((Int) (getDiscreteVar(
					getPathName(renaming(referredAgent, "priority"), "Discrete") + renaming(referredAgent, "priority"))))
					.updateValue(1);
		}
	}

	/**
	 * Guard for offToIdle; the same condition as Guard0, applied at coffee_off's exit point
	 * instead of this mode's entry.
	 */
	public class Guard5 extends BoolExpr {
		public Guard5() {

		}

		public boolean guard() {
			return ((((Bool) (getDiscreteVar(
					getPathName(renaming(referredAgent, "poweron"), "Discrete") + renaming(referredAgent, "poweron")))).getValue())
					&& (((Int) (getDiscreteVar(
							getPathName(renaming(referredAgent, "priority"), "Discrete")
									+ renaming(referredAgent, "priority")))).getValue() == 2));
		}
	}

	/**
	 * Same writes as Action0; powering on from coffee_off acknowledges and moves to idle.
	 */
	public class Action5 extends Action {
		public Action5() {

		}

		public void action() {
			((Bool) (getDiscreteVar(
					getPathName(renaming(referredAgent, "ack_coffee_on"), "Discrete") + renaming(referredAgent, "ack_coffee_on"))))
					.updateValue(true);
			((Int) (getDiscreteVar(
					getPathName(renaming(referredAgent, "priority"), "Discrete") + renaming(referredAgent, "priority"))))
					.updateValue(1);
		}
	}

	/**
	 * Guard for offToOff1: repeated poweroff while already off.
	 */
	public class Guard6 extends BoolExpr {
		public Guard6() {

		}

		public boolean guard() {
			return ((((Bool) (getDiscreteVar(
					getPathName(renaming(referredAgent, "poweroff"), "Discrete") + renaming(referredAgent, "poweroff")))).getValue())
					&& (((Int) (getDiscreteVar(
							getPathName(renaming(referredAgent, "priority"), "Discrete")
									+ renaming(referredAgent, "priority")))).getValue() == 2));
		}
	}

	/**
	 * Acknowledges repeated poweroff; the submode stays coffee_off.
	 */
	public class Action6 extends Action {
		public Action6() {

		}

		public void action() {
			((Bool) (getDiscreteVar(getPathName(renaming(referredAgent, "ack_coffee_off"), "Discrete")
					+ renaming(referredAgent, "ack_coffee_off")))).updateValue(true);
			((Int) (getDiscreteVar(
					getPathName(renaming(referredAgent, "priority"), "Discrete") + renaming(referredAgent, "priority"))))
					.updateValue(1);
		}
	}

	/**
	 * Guard for offToOff2: inc while off.
	 */
	public class Guard7 extends BoolExpr {
		public Guard7() {

		}

		public boolean guard() {
			return ((((Bool) (getDiscreteVar(
					getPathName(renaming(referredAgent, "inc"), "Discrete") + renaming(referredAgent, "inc")))).getValue())
					&& (((Int) (getDiscreteVar(
							getPathName(renaming(referredAgent, "priority"), "Discrete")
									+ renaming(referredAgent, "priority")))).getValue() == 2));
		}
	}

	/**
	 * Acknowledges inc while off; nothing else changes, so inc has no effect in coffee_off other
	 * than the acknowledgement and priority drop.
	 */
	public class Action7 extends Action {
		public Action7() {

		}

		public void action() {
			((Bool) (getDiscreteVar(getPathName(renaming(referredAgent, "ack_coffee_inc"), "Discrete")
					+ renaming(referredAgent, "ack_coffee_inc")))).updateValue(true);
			((Int) (getDiscreteVar(
					getPathName(renaming(referredAgent, "priority"), "Discrete") + renaming(referredAgent, "priority"))))
					.updateValue(1);
		}
	}

	/**
	 * Guard for offToOff3: coffee while off, regardless of m.
	 */
	public class Guard8 extends BoolExpr {
		public Guard8() {

		}

		public boolean guard() {
			return ((((Bool) (getDiscreteVar(
					getPathName(renaming(referredAgent, "coffee"), "Discrete") + renaming(referredAgent, "coffee")))).getValue())
					&& (((Int) (getDiscreteVar(
							getPathName(renaming(referredAgent, "priority"), "Discrete")
									+ renaming(referredAgent, "priority")))).getValue() == 2));
		}
	}

	/**
	 * Acknowledges a coffee request while off without setting dec, so nothing is counted down from
	 * coffee_off.
	 */
	public class Action8 extends Action {
		public Action8() {

		}

		public void action() {
			((Bool) (getDiscreteVar(getPathName(renaming(referredAgent, "ack_coffee_coffee"), "Discrete")
					+ renaming(referredAgent, "ack_coffee_coffee")))).updateValue(true);
			((Int) (getDiscreteVar(
					getPathName(renaming(referredAgent, "priority"), "Discrete") + renaming(referredAgent, "priority"))))
					.updateValue(1);
		}
	}

	/**
	 * Guard for offToOff4: done while off.
	 */
	public class Guard9 extends BoolExpr {
		public Guard9() {

		}

		public boolean guard() {
			return ((((Bool) (getDiscreteVar(
					getPathName(renaming(referredAgent, "done"), "Discrete") + renaming(referredAgent, "done")))).getValue())
					&& (((Int) (getDiscreteVar(
							getPathName(renaming(referredAgent, "priority"), "Discrete")
									+ renaming(referredAgent, "priority")))).getValue() == 2));
		}
	}

	/**
	 * Acknowledges done while off; the submode stays coffee_off.
	 */
	public class Action9 extends Action {
		public Action9() {

		}

		public void action() {
			((Bool) (getDiscreteVar(getPathName(renaming(referredAgent, "ack_coffee_done"), "Discrete")
					+ renaming(referredAgent, "ack_coffee_done")))).updateValue(true);
			((Int) (getDiscreteVar(
					getPathName(renaming(referredAgent, "priority"), "Discrete") + renaming(referredAgent, "priority"))))
					.updateValue(1);
		}
	}

	/**
	 * Guard for idleToIdle1: poweron while already idle.
	 */
	public class Guard10 extends BoolExpr {
		public Guard10() {

		}

		public boolean guard() {
			return ((((Bool) (getDiscreteVar(
					getPathName(renaming(referredAgent, "poweron"), "Discrete") + renaming(referredAgent, "poweron")))).getValue())
					&& (((Int) (getDiscreteVar(
							getPathName(renaming(referredAgent, "priority"), "Discrete")
									+ renaming(referredAgent, "priority")))).getValue() == 2));
		}
	}

	/**
	 * Acknowledges repeated poweron; idle is re-entered through its own "dE".
	 */
	public class Action10 extends Action {
		public Action10() {

		}

		public void action() {
			((Bool) (getDiscreteVar(
					getPathName(renaming(referredAgent, "ack_coffee_on"), "Discrete") + renaming(referredAgent, "ack_coffee_on"))))
					.updateValue(true);
			((Int) (getDiscreteVar(
					getPathName(renaming(referredAgent, "priority"), "Discrete") + renaming(referredAgent, "priority"))))
					.updateValue(1);
		}
	}

	/**
	 * Guard for idleToOff.
	 */
	public class Guard11 extends BoolExpr {
		public Guard11() {

		}

		public boolean guard() {
			return ((((Bool) (getDiscreteVar(
					getPathName(renaming(referredAgent, "poweroff"), "Discrete") + renaming(referredAgent, "poweroff")))).getValue())
					&& (((Int) (getDiscreteVar(
							getPathName(renaming(referredAgent, "priority"), "Discrete")
									+ renaming(referredAgent, "priority")))).getValue() == 2));
		}
	}

	/**
	 * Acknowledges poweroff and leaves idle for coffee_off.
	 */
	public class Action11 extends Action {
		public Action11() {

		}

		public void action() {
			((Bool) (getDiscreteVar(getPathName(renaming(referredAgent, "ack_coffee_off"), "Discrete")
					+ renaming(referredAgent, "ack_coffee_off")))).updateValue(true);
			((Int) (getDiscreteVar(
					getPathName(renaming(referredAgent, "priority"), "Discrete") + renaming(referredAgent, "priority"))))
					.updateValue(1);
		}
	}

	/**
	 * Guard for idleToIdle2: inc while idle.
	 */
	public class Guard12 extends BoolExpr {
		public Guard12() {

		}

		public boolean guard() {
			return ((((Bool) (getDiscreteVar(
					getPathName(renaming(referredAgent, "inc"), "Discrete") + renaming(referredAgent, "inc")))).getValue())
					&& (((Int) (getDiscreteVar(
							getPathName(renaming(referredAgent, "priority"), "Discrete")
									+ renaming(referredAgent, "priority")))).getValue() == 2));
		}
	}

	/**
	 * Acknowledges inc while idle without writing dec or any other variable.
	 */
	public class Action12 extends Action {
		public Action12() {

		}

		public void action() {
			((Bool) (getDiscreteVar(getPathName(renaming(referredAgent, "ack_coffee_inc"), "Discrete")
					+ renaming(referredAgent, "ack_coffee_inc")))).updateValue(true);
			((Int) (getDiscreteVar(
					getPathName(renaming(referredAgent, "priority"), "Discrete") + renaming(referredAgent, "priority"))))
					.updateValue(1);
		}
	}

	/**
	 * Three conjuncts, read left to right with short-circuit: coffee true, then m exactly 0, then
	 * priority 2. Example: coffee = true, m = 0, priority = 2 gives true; m = 1 makes it false and
	 * lets Guard14 decide.
	 */
	public class Guard13 extends BoolExpr {
		public Guard13() {

		}

		public boolean guard() {
			return ((((Bool) (getDiscreteVar(
					getPathName(renaming(referredAgent, "coffee"), "Discrete") + renaming(referredAgent, "coffee")))).getValue())
					&& (((Int) (getDiscreteVar(getPathName(renaming(referredAgent, "m"), "Discrete") + renaming(referredAgent, "m")))).getValue() == 0)
					&& (((Int) (getDiscreteVar(
							getPathName(renaming(referredAgent, "priority"), "Discrete")
									+ renaming(referredAgent, "priority")))).getValue() == 2));
		}
	}

	/**
	 * Acknowledges a coffee request made when m is 0; dec is left unchanged and the mode stays
	 * idle.
	 */
	public class Action13 extends Action {
		public Action13() {

		}

		public void action() {
			((Bool) (getDiscreteVar(getPathName(renaming(referredAgent, "ack_coffee_coffee"), "Discrete")
					+ renaming(referredAgent, "ack_coffee_coffee")))).updateValue(true);
			((Int) (getDiscreteVar(
					getPathName(renaming(referredAgent, "priority"), "Discrete") + renaming(referredAgent, "priority"))))
					.updateValue(1);
		}
	}

	/**
	 * Same as Guard13 except m must be strictly positive. Example: coffee = true, m = 2, priority
	 * = 2 gives true, while m = 0 or m = -1 gives false.
	 */
	public class Guard14 extends BoolExpr {
		public Guard14() {

		}

		public boolean guard() {
			return ((((Bool) (getDiscreteVar(
					getPathName(renaming(referredAgent, "coffee"), "Discrete") + renaming(referredAgent, "coffee")))).getValue())
					&& (((Int) (getDiscreteVar(getPathName(renaming(referredAgent, "m"), "Discrete") + renaming(referredAgent, "m")))).getValue() > 0)
					&& (((Int) (getDiscreteVar(
							getPathName(renaming(referredAgent, "priority"), "Discrete")
									+ renaming(referredAgent, "priority")))).getValue() == 2));
		}
	}

	/**
	 * The one action with three writes: it acknowledges the coffee request, sets dec to true and
	 * sets priority to 1, while the transition moves the mode to busy.
	 */
	public class Action14 extends Action {
		public Action14() {

		}

		public void action() {
			((Bool) (getDiscreteVar(getPathName(renaming(referredAgent, "ack_coffee_coffee"), "Discrete")
					+ renaming(referredAgent, "ack_coffee_coffee")))).updateValue(true);
			((Bool) (getDiscreteVar(getPathName(renaming(referredAgent, "dec"), "Discrete") + renaming(referredAgent, "dec"))))
					.updateValue(true);
			((Int) (getDiscreteVar(
					getPathName(renaming(referredAgent, "priority"), "Discrete") + renaming(referredAgent, "priority"))))
					.updateValue(1);
		}
	}

	/**
	 * Guard for idleToIdle4: done while idle.
	 */
	public class Guard15 extends BoolExpr {
		public Guard15() {

		}

		public boolean guard() {
			return ((((Bool) (getDiscreteVar(
					getPathName(renaming(referredAgent, "done"), "Discrete") + renaming(referredAgent, "done")))).getValue())
					&& (((Int) (getDiscreteVar(
							getPathName(renaming(referredAgent, "priority"), "Discrete")
									+ renaming(referredAgent, "priority")))).getValue() == 2));
		}
	}

	/**
	 * Acknowledges done while idle; the mode stays idle.
	 */
	public class Action15 extends Action {
		public Action15() {

		}

		public void action() {
			((Bool) (getDiscreteVar(getPathName(renaming(referredAgent, "ack_coffee_done"), "Discrete")
					+ renaming(referredAgent, "ack_coffee_done")))).updateValue(true);
			((Int) (getDiscreteVar(
					getPathName(renaming(referredAgent, "priority"), "Discrete") + renaming(referredAgent, "priority"))))
					.updateValue(1);
		}
	}

	/**
	 * Guard for busyToBusy1: poweron while busy.
	 */
	public class Guard16 extends BoolExpr {
		public Guard16() {

		}

		public boolean guard() {
			return ((((Bool) (getDiscreteVar(
					getPathName(renaming(referredAgent, "poweron"), "Discrete") + renaming(referredAgent, "poweron")))).getValue())
					&& (((Int) (getDiscreteVar(
							getPathName(renaming(referredAgent, "priority"), "Discrete")
									+ renaming(referredAgent, "priority")))).getValue() == 2));
		}
	}

	/**
	 * Acknowledges poweron; the mode stays busy.
	 */
	public class Action16 extends Action {
		public Action16() {

		}

		public void action() {
			((Bool) (getDiscreteVar(
					getPathName(renaming(referredAgent, "ack_coffee_on"), "Discrete") + renaming(referredAgent, "ack_coffee_on"))))
					.updateValue(true);
			((Int) (getDiscreteVar(
					getPathName(renaming(referredAgent, "priority"), "Discrete") + renaming(referredAgent, "priority"))))
					.updateValue(1);
		}
	}

	/**
	 * Guard for busyToOff; poweroff leaves busy for coffee_off.
	 */
	public class Guard17 extends BoolExpr {
		public Guard17() {

		}

		public boolean guard() {
			return ((((Bool) (getDiscreteVar(
					getPathName(renaming(referredAgent, "poweroff"), "Discrete") + renaming(referredAgent, "poweroff")))).getValue())
					&& (((Int) (getDiscreteVar(
							getPathName(renaming(referredAgent, "priority"), "Discrete")
									+ renaming(referredAgent, "priority")))).getValue() == 2));
		}
	}

	/**
	 * Acknowledges poweroff from busy; the same writes as Action1, Action6 and Action11.
	 */
	public class Action17 extends Action {
		public Action17() {

		}

		public void action() {
			((Bool) (getDiscreteVar(getPathName(renaming(referredAgent, "ack_coffee_off"), "Discrete")
					+ renaming(referredAgent, "ack_coffee_off")))).updateValue(true);
			((Int) (getDiscreteVar(
					getPathName(renaming(referredAgent, "priority"), "Discrete") + renaming(referredAgent, "priority"))))
					.updateValue(1);
		}
	}

	/**
	 * Guard for busyToBusy2: inc while busy.
	 */
	public class Guard18 extends BoolExpr {
		public Guard18() {

		}

		public boolean guard() {
			return ((((Bool) (getDiscreteVar(
					getPathName(renaming(referredAgent, "inc"), "Discrete") + renaming(referredAgent, "inc")))).getValue())
					&& (((Int) (getDiscreteVar(
							getPathName(renaming(referredAgent, "priority"), "Discrete")
									+ renaming(referredAgent, "priority")))).getValue() == 2));
		}
	}

	/**
	 * Acknowledges inc; the mode stays busy.
	 */
	public class Action18 extends Action {
		public Action18() {

		}

		public void action() {
			((Bool) (getDiscreteVar(getPathName(renaming(referredAgent, "ack_coffee_inc"), "Discrete")
					+ renaming(referredAgent, "ack_coffee_inc")))).updateValue(true);
			((Int) (getDiscreteVar(
					getPathName(renaming(referredAgent, "priority"), "Discrete") + renaming(referredAgent, "priority"))))
					.updateValue(1);
		}
	}

	/**
	 * Guard for busyToBusy3. Unlike the idle coffee guards it does not test m, so any coffee
	 * request while busy loops.
	 */
	public class Guard19 extends BoolExpr {
		public Guard19() {

		}

		public boolean guard() {
			return ((((Bool) (getDiscreteVar(
					getPathName(renaming(referredAgent, "coffee"), "Discrete") + renaming(referredAgent, "coffee")))).getValue())
					&& (((Int) (getDiscreteVar(
							getPathName(renaming(referredAgent, "priority"), "Discrete")
									+ renaming(referredAgent, "priority")))).getValue() == 2));
		}
	}

	/**
	 * Acknowledges coffee while busy without setting dec, so only the idle-to-busy step writes
	 * dec.
	 */
	public class Action19 extends Action {
		public Action19() {

		}

		public void action() {
			((Bool) (getDiscreteVar(getPathName(renaming(referredAgent, "ack_coffee_coffee"), "Discrete")
					+ renaming(referredAgent, "ack_coffee_coffee")))).updateValue(true);
			((Int) (getDiscreteVar(
					getPathName(renaming(referredAgent, "priority"), "Discrete") + renaming(referredAgent, "priority"))))
					.updateValue(1);
		}
	}

	/**
	 * Guard for busyToIdle, the only guard that takes busy back to idle.
	 */
	public class Guard20 extends BoolExpr {
		public Guard20() {

		}

		public boolean guard() {
			return ((((Bool) (getDiscreteVar(
					getPathName(renaming(referredAgent, "done"), "Discrete") + renaming(referredAgent, "done")))).getValue())
					&& (((Int) (getDiscreteVar(
							getPathName(renaming(referredAgent, "priority"), "Discrete")
									+ renaming(referredAgent, "priority")))).getValue() == 2));
		}
	}

	/**
	 * Acknowledges done and, through busyToIdle, returns the mode to idle; priority again drops to
	 * 1.
	 */
	public class Action20 extends Action {
		public Action20() {

		}

		public void action() {
			((Bool) (getDiscreteVar(getPathName(renaming(referredAgent, "ack_coffee_done"), "Discrete")
					+ renaming(referredAgent, "ack_coffee_done")))).updateValue(true);
			((Int) (getDiscreteVar(
					getPathName(renaming(referredAgent, "priority"), "Discrete") + renaming(referredAgent, "priority"))))
					.updateValue(1);
		}
	}

}
