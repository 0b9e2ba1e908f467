/*
 * Builds one hierarchical mode of the simulator as a three-state machine over shared discrete
 * variables: the submodes nomoney, money_off and havemoney, joined by 22 guarded transitions that
 * the constructor registers. Each transition pairs a guard inner class (Guard32 to Guard53) with
 * an action inner class (Action32 to Action53). The guard reads Bool request flags and the Int
 * counters priority and m, and the action writes results back into the same variables. Every guard
 * requires priority to equal 1, and most actions acknowledge one request and set priority to 0.
 * The counter m starts at 1 on entering havemoney, rises with inc up to 10, and falls with coffee
 * while dec is set, going back to nomoney at 0.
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

public class Money extends Mode{
	/**
	 * Submode handles, assigned once in the full constructor and then used as the sources and
	 * targets of the transitions; the shorter constructors leave them null.
	 */
	Mode nomoney, money_off, havemoney;
	public Money(Simulation sim) {
		super(sim);
	}

	/**
	 * Builds a bare mode with no simulation; it only runs super(null) by way of the one-argument
	 * constructor, so no variables, submodes or transitions are set up.
	 */
	public Money() {
		this(null);
	}

	/**
	 * Same as the full constructor but with a null Simulation, which is handed on to every submode
	 * and Transition built there.
	 */
	public Money(String name, Vector params, Vector anals, Vector discs,
			Vector asserts, Mode parentmode, Agent ref) {
		this(null, name, params, anals, discs, asserts, parentmode, ref);
	}

	/**
	 * Builds the whole mode: identity and parent first, then the variable vectors, the entry and
	 * exit points, the read and write sets, the three submodes, and finally the transitions. The
	 * transitions refer to the submode fields and their entry and exit points, so those must exist
	 * before any putTransition call.
	 */
	public Money(Simulation sim, String name, Vector params, Vector anals, Vector discs,
			Vector asserts, Mode parentmode, Agent ref) {
		super(sim);
		setModeName(name);
		// Only the name is stored here; the default transitions below decide on entry whether
		// control lands in nomoney or money_off.
		setInitSubModeName("nomoney");
		setParentMode(parentmode);
		referredAgent = ref;
		// Read after setModeName and setParentMode have run, so it is taken with this mode's own
		// name and parent already in place.
		pathname = getPathName();

		// These are set before the submodes are built, so each child below receives whatever
		// getDiscreteVars, getAnalogVars and getAssertions return after these calls.
		setDiscreteVars(discs);
		setAnalogVars(anals);
		setAssertions(asserts);

		Guard tguard;

		// The transitions below look up "dE" and "dX" by name, both on this mode and on each
		// submode, so these names must match.
		putEntryPoint(new EntryPoint("dE"));
		putExitPoint(new ExitPoint("dX"));

		// Each variable is found by mapping the name through renaming for referredAgent, then
		// prefixing the discrete path for that renamed name. These five request flags are only
		// read by the guards in this class.
		putReadVar(getDiscreteVar(getPathName(renaming(referredAgent,"done"), "Discrete")+renaming(referredAgent,"done")));
		putReadVar(getDiscreteVar(getPathName(renaming(referredAgent,"coffee"), "Discrete")+renaming(referredAgent,"coffee")));
		putReadVar(getDiscreteVar(getPathName(renaming(referredAgent,"inc"), "Discrete")+renaming(referredAgent,"inc")));
		putReadVar(getDiscreteVar(getPathName(renaming(referredAgent,"poweroff"), "Discrete")+renaming(referredAgent,"poweroff")));
		putReadVar(getDiscreteVar(getPathName(renaming(referredAgent,"poweron"), "Discrete")+renaming(referredAgent,"poweron")));
		// Declared read-write because the actions write them: priority is reset to 0, m is
		// counted, the ack_money_ flags are set to true, and dec is cleared.
		putReadWriteVar(getDiscreteVar(getPathName(renaming(referredAgent,"priority"), "Discrete")+renaming(referredAgent,"priority")));
		putReadWriteVar(getDiscreteVar(getPathName(renaming(referredAgent,"m"), "Discrete")+renaming(referredAgent,"m")));
		putReadWriteVar(getDiscreteVar(getPathName(renaming(referredAgent,"ack_money_done"), "Discrete")+renaming(referredAgent,"ack_money_done")));
		putReadWriteVar(getDiscreteVar(getPathName(renaming(referredAgent,"ack_money_coffee"), "Discrete")+renaming(referredAgent,"ack_money_coffee")));
		putReadWriteVar(getDiscreteVar(getPathName(renaming(referredAgent,"ack_money_inc"), "Discrete")+renaming(referredAgent,"ack_money_inc")));
		putReadWriteVar(getDiscreteVar(getPathName(renaming(referredAgent,"ack_money_off"), "Discrete")+renaming(referredAgent,"ack_money_off")));
		putReadWriteVar(getDiscreteVar(getPathName(renaming(referredAgent,"ack_money_on"), "Discrete")+renaming(referredAgent,"ack_money_on")));
		putReadWriteVar(getDiscreteVar(getPathName(renaming(referredAgent,"dec"), "Discrete")+renaming(referredAgent,"dec")));

		// All three submodes share this mode as parent, the same agent, and the same parameter and
		// variable vectors, and differ only in name.
		nomoney = new empty(sim, "nomoney", getParams(), getAnalogVars(), getDiscreteVars(), getAssertions(), this, referredAgent);
		putSubMode(nomoney);

		money_off = new empty(sim, "money_off", getParams(), getAnalogVars(), getDiscreteVars(), getAssertions(), this, referredAgent);
		putSubMode(money_off);

		havemoney = new empty(sim, "havemoney", getParams(), getAnalogVars(), getDiscreteVars(), getAssertions(), this, referredAgent);
		putSubMode(havemoney);

		// Five default transitions leave this mode's own dE. With priority at 1, poweron leads to
		// nomoney, while poweroff, inc, coffee or done each lead to money_off. In either case the
		// matching ack_money_ flag is set.
		tguard = new Guard(new Guard32());
		putTransition(new Transition(sim, "defToNomoney", this, getEntryPoint("dE"), nomoney, nomoney.getEntryPoint("dE"), tguard, new Action32()));

		tguard = new Guard(new Guard33());
		putTransition(new Transition(sim, "defToOff1", this, getEntryPoint("dE"), money_off, money_off.getEntryPoint("dE"), tguard, new Action33()));

		tguard = new Guard(new Guard34());
		putTransition(new Transition(sim, "defToOff2", this, getEntryPoint("dE"), money_off, money_off.getEntryPoint("dE"), tguard, new Action34()));

		tguard = new Guard(new Guard35());
		putTransition(new Transition(sim, "defToOff3", this, getEntryPoint("dE"), money_off, money_off.getEntryPoint("dE"), tguard, new Action35()));

		tguard = new Guard(new Guard36());
		putTransition(new Transition(sim, "defToOff4", this, getEntryPoint("dE"), money_off, money_off.getEntryPoint("dE"), tguard, new Action36()));

		// The money_off group: only poweron leaves it, going to nomoney. The other four requests
		// loop back into money_off, so they are acknowledged without any change of state.
		tguard = new Guard(new Guard37());
		putTransition(new Transition(sim, "offToNomoney", money_off, money_off.getExitPoint("dX"), nomoney, nomoney.getEntryPoint("dE"), tguard, new Action37()));

		tguard = new Guard(new Guard38());
		putTransition(new Transition(sim, "offToOff1", money_off, money_off.getExitPoint("dX"), money_off, money_off.getEntryPoint("dE"), tguard, new Action38()));

		tguard = new Guard(new Guard39());
		putTransition(new Transition(sim, "offToOff2", money_off, money_off.getExitPoint("dX"), money_off, money_off.getEntryPoint("dE"), tguard, new Action39()));

		tguard = new Guard(new Guard40());
		putTransition(new Transition(sim, "offToOff3", money_off, money_off.getExitPoint("dX"), money_off, money_off.getEntryPoint("dE"), tguard, new Action40()));

		tguard = new Guard(new Guard41());
		putTransition(new Transition(sim, "offToOff4", money_off, money_off.getExitPoint("dX"), money_off, money_off.getEntryPoint("dE"), tguard, new Action41()));

		// The nomoney group: poweron, coffee and done loop back into nomoney, and poweroff moves
		// to money_off.
		tguard = new Guard(new Guard42());
		putTransition(new Transition(sim, "nomoneyToNomoney1", nomoney, nomoney.getExitPoint("dX"), nomoney, nomoney.getEntryPoint("dE"), tguard, new Action42()));

		tguard = new Guard(new Guard43());
		putTransition(new Transition(sim, "nomoneyToOff", nomoney, nomoney.getExitPoint("dX"), money_off, money_off.getEntryPoint("dE"), tguard, new Action43()));

		// The only way into havemoney in this class; its action starts the count at m = 1.
		tguard = new Guard(new Guard44());
		putTransition(new Transition(sim, "nomoneyToHavemoney", nomoney, nomoney.getExitPoint("dX"), havemoney, havemoney.getEntryPoint("dE"), tguard, new Action44()));

		tguard = new Guard(new Guard45());
		putTransition(new Transition(sim, "nomoneyToNomoney2", nomoney, nomoney.getExitPoint("dX"), nomoney, nomoney.getEntryPoint("dE"), tguard, new Action45()));

		tguard = new Guard(new Guard46());
		putTransition(new Transition(sim, "nomoneyToNomoney3", nomoney, nomoney.getExitPoint("dX"), nomoney, nomoney.getEntryPoint("dE"), tguard, new Action46()));

		// The havemoney group has seven transitions. poweron and done loop back and poweroff
		// leaves for money_off. inc counts up, and coffee is split three ways on dec and m.
		tguard = new Guard(new Guard47());
		putTransition(new Transition(sim, "havemoneyToHavemoney1", havemoney, havemoney.getExitPoint("dX"), havemoney, havemoney.getEntryPoint("dE"), tguard, new Action47()));

		tguard = new Guard(new Guard48());
		putTransition(new Transition(sim, "havemoneyToOff", havemoney, havemoney.getExitPoint("dX"), money_off, money_off.getEntryPoint("dE"), tguard, new Action48()));

		// With m at 9, the guard holds and the action makes m 10. With m at 10, no havemoney guard
		// matches inc, so that request stays unacknowledged and priority stays at 1.
		tguard = new Guard(new Guard49());
		putTransition(new Transition(sim, "havemoneyToHavemoney2", havemoney, havemoney.getExitPoint("dX"), havemoney, havemoney.getEntryPoint("dE"), tguard, new Action49()));

		tguard = new Guard(new Guard50());
		putTransition(new Transition(sim, "havemoneyToHavemoney3", havemoney, havemoney.getExitPoint("dX"), havemoney, havemoney.getEntryPoint("dE"), tguard, new Action50()));

		tguard = new Guard(new Guard51());
		putTransition(new Transition(sim, "havemoneyToHavemoney4", havemoney, havemoney.getExitPoint("dX"), havemoney, havemoney.getEntryPoint("dE"), tguard, new Action51()));

		// Together with havemoneyToNomoney, this splits coffee with dec set by the value of m. If
		// m is above 1 it counts down and stays. If m equals 1 it returns to nomoney. If m is
		// below 1, no transition matches.
		tguard = new Guard(new Guard52());
		putTransition(new Transition(sim, "havemoneyToHavemoney5", havemoney, havemoney.getExitPoint("dX"), havemoney, havemoney.getEntryPoint("dE"), tguard, new Action52()));

		tguard = new Guard(new Guard53());
		putTransition(new Transition(sim, "havemoneyToNomoney", havemoney, havemoney.getExitPoint("dX"), nomoney, nomoney.getEntryPoint("dE"), tguard, new Action53()));
	}
	/**
	 * Holds only when poweron is true and priority equals 1. The nested ifs act as a short-circuit
	 * AND, so priority is not read when the flag is false. Any other combination falls through to
	 * false.
	 */
	public class Guard32 extends BoolExpr{
		public Guard32(){}

		public boolean guard() {
			// Same lookup pattern as in the constructor. The casts to Bool and Int assume the
			// variable registered under that key has that type; a different type would throw
			// ClassCastException here.
			if( ((Bool)(getDiscreteVar(getPathName(renaming(referredAgent,"poweron"), "Discrete")+renaming(referredAgent,"poweron")))).getValue() ){
				if( ((Int)(getDiscreteVar(getPathName(renaming(referredAgent,"priority"), "Discrete")+renaming(referredAgent,"priority")))).getValue() == 1 ){
					return true;
				}
			}

			return false;
		}
	}

	/**
	 * Marks the poweron request as handled, then sets priority to 0. After this, no guard in this
	 * class can hold again until priority is written back to 1.
	 */
	public class Action32 extends Action{
		public Action32(){}

		public void action() {
			((Bool)(getDiscreteVar(getPathName(renaming(referredAgent,"ack_money_on"), "Discrete")+renaming(referredAgent,"ack_money_on")))).updateValue(true);
			((Int)(getDiscreteVar(getPathName(renaming(referredAgent,"priority"), "Discrete")+renaming(referredAgent,"priority")))).updateValue(0);
		}
	}

	/**
	 * Holds when poweroff is true and priority equals 1; it guards the default entry into
	 * money_off.
	 */
	public class Guard33 extends BoolExpr{
		public Guard33(){}

		public boolean guard() {
			if( ((Bool)(getDiscreteVar(getPathName(renaming(referredAgent,"poweroff"), "Discrete")+renaming(referredAgent,"poweroff")))).getValue() ){
				if( ((Int)(getDiscreteVar(getPathName(renaming(referredAgent,"priority"), "Discrete")+renaming(referredAgent,"priority")))).getValue() == 1 ){
					return true;
				}
			}

			return false;
		}
	}

	/**
	 * Acknowledges poweroff and releases priority, following the same two-write pattern as
	 * Action32.
	 */
	public class Action33 extends Action{
		public Action33(){}

		public void action() {
			((Bool)(getDiscreteVar(getPathName(renaming(referredAgent,"ack_money_off"), "Discrete")+renaming(referredAgent,"ack_money_off")))).updateValue(true);
			((Int)(getDiscreteVar(getPathName(renaming(referredAgent,"priority"), "Discrete")+renaming(referredAgent,"priority")))).updateValue(0);
		}
	}

	/**
	 * Holds when inc is true and priority equals 1. On entry it sends control to money_off, not to
	 * havemoney.
	 */
	public class Guard34 extends BoolExpr{
		public Guard34(){}

		public boolean guard() {
			if( ((Bool)(getDiscreteVar(getPathName(renaming(referredAgent,"inc"), "Discrete")+renaming(referredAgent,"inc")))).getValue() ){
				if( ((Int)(getDiscreteVar(getPathName(renaming(referredAgent,"priority"), "Discrete")+renaming(referredAgent,"priority")))).getValue() == 1 ){
					return true;
				}
			}

			return false;
		}
	}

	/**
	 * Acknowledges inc without touching m, since this path enters money_off.
	 */
	public class Action34 extends Action{
		public Action34(){}

		public void action() {
			((Bool)(getDiscreteVar(getPathName(renaming(referredAgent,"ack_money_inc"), "Discrete")+renaming(referredAgent,"ack_money_inc")))).updateValue(true);
			((Int)(getDiscreteVar(getPathName(renaming(referredAgent,"priority"), "Discrete")+renaming(referredAgent,"priority")))).updateValue(0);
		}
	}

	/**
	 * Holds when coffee is true and priority equals 1; this is another default entry into
	 * money_off.
	 */
	public class Guard35 extends BoolExpr{
		public Guard35(){}

		public boolean guard() {
			if( ((Bool)(getDiscreteVar(getPathName(renaming(referredAgent,"coffee"), "Discrete")+renaming(referredAgent,"coffee")))).getValue() ){
				if( ((Int)(getDiscreteVar(getPathName(renaming(referredAgent,"priority"), "Discrete")+renaming(referredAgent,"priority")))).getValue() == 1 ){
					return true;
				}
			}

			return false;
		}
	}

	/**
	 * Acknowledges coffee and releases priority; m and dec are left unchanged.
	 */
	public class Action35 extends Action{
		public Action35(){}

		public void action() {
			((Bool)(getDiscreteVar(getPathName(renaming(referredAgent,"ack_money_coffee"), "Discrete")+renaming(referredAgent,"ack_money_coffee")))).updateValue(true);
			((Int)(getDiscreteVar(getPathName(renaming(referredAgent,"priority"), "Discrete")+renaming(referredAgent,"priority")))).updateValue(0);
		}
	}

	/**
	 * Holds when done is true and priority equals 1; it is the last of the four request flags that
	 * route the default entry to money_off.
	 */
	public class Guard36 extends BoolExpr{
		public Guard36(){}

		public boolean guard() {
			if( ((Bool)(getDiscreteVar(getPathName(renaming(referredAgent,"done"), "Discrete")+renaming(referredAgent,"done")))).getValue() ){
				if( ((Int)(getDiscreteVar(getPathName(renaming(referredAgent,"priority"), "Discrete")+renaming(referredAgent,"priority")))).getValue() == 1 ){
					return true;
				}
			}

			return false;
		}
	}

	/**
	 * Acknowledges done and releases priority.
	 */
	public class Action36 extends Action{
		public Action36(){}

		public void action() {
			((Bool)(getDiscreteVar(getPathName(renaming(referredAgent,"ack_money_done"), "Discrete")+renaming(referredAgent,"ack_money_done")))).updateValue(true);
			((Int)(getDiscreteVar(getPathName(renaming(referredAgent,"priority"), "Discrete")+renaming(referredAgent,"priority")))).updateValue(0);
		}
	}

	/**
	 * Holds when poweron is true and priority equals 1; this is the only guard that lets control
	 * leave money_off.
	 */
	public class Guard37 extends BoolExpr{
		public Guard37(){}

		public boolean guard() {
			if( ((Bool)(getDiscreteVar(getPathName(renaming(referredAgent,"poweron"), "Discrete")+renaming(referredAgent,"poweron")))).getValue() ){
				if( ((Int)(getDiscreteVar(getPathName(renaming(referredAgent,"priority"), "Discrete")+renaming(referredAgent,"priority")))).getValue() == 1 ){
					return true;
				}
			}

			return false;
		}
	}

	/**
	 * Acknowledges poweron on the move from money_off to nomoney; m is not written, so it keeps
	 * whatever value it last had.
	 */
	public class Action37 extends Action{
		public Action37(){}

		public void action() {
			((Bool)(getDiscreteVar(getPathName(renaming(referredAgent,"ack_money_on"), "Discrete")+renaming(referredAgent,"ack_money_on")))).updateValue(true);
			((Int)(getDiscreteVar(getPathName(renaming(referredAgent,"priority"), "Discrete")+renaming(referredAgent,"priority")))).updateValue(0);
		}
	}

	/**
	 * poweroff while already in money_off: the transition re-enters money_off through its dE.
	 */
	public class Guard38 extends BoolExpr{
		public Guard38(){}

		public boolean guard() {
			if( ((Bool)(getDiscreteVar(getPathName(renaming(referredAgent,"poweroff"), "Discrete")+renaming(referredAgent,"poweroff")))).getValue() ){
				if( ((Int)(getDiscreteVar(getPathName(renaming(referredAgent,"priority"), "Discrete")+renaming(referredAgent,"priority")))).getValue() == 1 ){
					return true;
				}
			}

			return false;
		}
	}

	/**
	 * Acknowledges the repeated poweroff so the request is still answered although the state does
	 * not change.
	 */
	public class Action38 extends Action{
		public Action38(){}

		public void action() {
			((Bool)(getDiscreteVar(getPathName(renaming(referredAgent,"ack_money_off"), "Discrete")+renaming(referredAgent,"ack_money_off")))).updateValue(true);
			((Int)(getDiscreteVar(getPathName(renaming(referredAgent,"priority"), "Discrete")+renaming(referredAgent,"priority")))).updateValue(0);
		}
	}

	/**
	 * inc while in money_off: unlike in nomoney, this does not reach havemoney.
	 */
	public class Guard39 extends BoolExpr{
		public Guard39(){}

		public boolean guard() {
			if( ((Bool)(getDiscreteVar(getPathName(renaming(referredAgent,"inc"), "Discrete")+renaming(referredAgent,"inc")))).getValue() ){
				if( ((Int)(getDiscreteVar(getPathName(renaming(referredAgent,"priority"), "Discrete")+renaming(referredAgent,"priority")))).getValue() == 1 ){
					return true;
				}
			}

			return false;
		}
	}

	/**
	 * Acknowledges inc and leaves m as it is.
	 */
	public class Action39 extends Action{
		public Action39(){}

		public void action() {
			((Bool)(getDiscreteVar(getPathName(renaming(referredAgent,"ack_money_inc"), "Discrete")+renaming(referredAgent,"ack_money_inc")))).updateValue(true);
			((Int)(getDiscreteVar(getPathName(renaming(referredAgent,"priority"), "Discrete")+renaming(referredAgent,"priority")))).updateValue(0);
		}
	}

	/**
	 * Holds when coffee is true and priority equals 1; in money_off this only loops back.
	 */
	public class Guard40 extends BoolExpr{
		public Guard40(){}

		public boolean guard() {
			if( ((Bool)(getDiscreteVar(getPathName(renaming(referredAgent,"coffee"), "Discrete")+renaming(referredAgent,"coffee")))).getValue() ){
				if( ((Int)(getDiscreteVar(getPathName(renaming(referredAgent,"priority"), "Discrete")+renaming(referredAgent,"priority")))).getValue() == 1 ){
					return true;
				}
			}

			return false;
		}
	}

	/**
	 * Acknowledges coffee in money_off with no other effect beyond releasing priority.
	 */
	public class Action40 extends Action{
		public Action40(){}

		public void action() {
			((Bool)(getDiscreteVar(getPathName(renaming(referredAgent,"ack_money_coffee"), "Discrete")+renaming(referredAgent,"ack_money_coffee")))).updateValue(true);
			((Int)(getDiscreteVar(getPathName(renaming(referredAgent,"priority"), "Discrete")+renaming(referredAgent,"priority")))).updateValue(0);
		}
	}

	/**
	 * Holds when done is true and priority equals 1; in money_off this loops back.
	 */
	public class Guard41 extends BoolExpr{
		public Guard41(){}

		public boolean guard() {
			if( ((Bool)(getDiscreteVar(getPathName(renaming(referredAgent,"done"), "Discrete")+renaming(referredAgent,"done")))).getValue() ){
				if( ((Int)(getDiscreteVar(getPathName(renaming(referredAgent,"priority"), "Discrete")+renaming(referredAgent,"priority")))).getValue() == 1 ){
					return true;
				}
			}

			return false;
		}
	}

	/**
	 * Acknowledges done and releases priority.
	 */
	public class Action41 extends Action{
		public Action41(){}

		public void action() {
			((Bool)(getDiscreteVar(getPathName(renaming(referredAgent,"ack_money_done"), "Discrete")+renaming(referredAgent,"ack_money_done")))).updateValue(true);
			((Int)(getDiscreteVar(getPathName(renaming(referredAgent,"priority"), "Discrete")+renaming(referredAgent,"priority")))).updateValue(0);
		}
	}

	/**
	 * poweron while in nomoney: the transition loops back to nomoney instead of moving anywhere.
	 */
	public class Guard42 extends BoolExpr{
		public Guard42(){}

		public boolean guard() {
			if( ((Bool)(getDiscreteVar(getPathName(renaming(referredAgent,"poweron"), "Discrete")+renaming(referredAgent,"poweron")))).getValue() ){
				if( ((Int)(getDiscreteVar(getPathName(renaming(referredAgent,"priority"), "Discrete")+renaming(referredAgent,"priority")))).getValue() == 1 ){
					return true;
				}
			}

			return false;
		}
	}

	/**
	 * Acknowledges poweron and releases priority.
	 */
	public class Action42 extends Action{
		public Action42(){}

		public void action() {
			((Bool)(getDiscreteVar(getPathName(renaming(referredAgent,"ack_money_on"), "Discrete")+renaming(referredAgent,"ack_money_on")))).updateValue(true);
			((Int)(getDiscreteVar(getPathName(renaming(referredAgent,"priority"), "Discrete")+renaming(referredAgent,"priority")))).updateValue(0);
		}
	}

	/**
	 * Holds when poweroff is true and priority equals 1; it moves nomoney to money_off.
	 */
	public class Guard43 extends BoolExpr{
		public Guard43(){}

		public boolean guard() {
			if( ((Bool)(getDiscreteVar(getPathName(renaming(referredAgent,"poweroff"), "Discrete")+renaming(referredAgent,"poweroff")))).getValue() ){
				if( ((Int)(getDiscreteVar(getPathName(renaming(referredAgent,"priority"), "Discrete")+renaming(referredAgent,"priority")))).getValue() == 1 ){
					return true;
				}
			}

			return false;
		}
	}

	/**
	 * Acknowledges poweroff on the move to money_off.
	 */
	public class Action43 extends Action{
		public Action43(){}

		public void action() {
			((Bool)(getDiscreteVar(getPathName(renaming(referredAgent,"ack_money_off"), "Discrete")+renaming(referredAgent,"ack_money_off")))).updateValue(true);
			((Int)(getDiscreteVar(getPathName(renaming(referredAgent,"priority"), "Discrete")+renaming(referredAgent,"priority")))).updateValue(0);
		}
	}

	/**
	 * Holds when inc is true and priority equals 1; there is no bound on m here, because the
	 * action below sets m outright.
	 */
	public class Guard44 extends BoolExpr{
		public Guard44(){}

		public boolean guard() {
			if( ((Bool)(getDiscreteVar(getPathName(renaming(referredAgent,"inc"), "Discrete")+renaming(referredAgent,"inc")))).getValue() ){
				if( ((Int)(getDiscreteVar(getPathName(renaming(referredAgent,"priority"), "Discrete")+renaming(referredAgent,"priority")))).getValue() == 1 ){
					return true;
				}
			}

			return false;
		}
	}

	/**
	 * Sets m to 1 rather than adding to it, so havemoney is always entered with m = 1 whatever
	 * value m held before.
	 */
	public class Action44 extends Action{
		public Action44(){}

		public void action() {
			((Bool)(getDiscreteVar(getPathName(renaming(referredAgent,"ack_money_inc"), "Discrete")+renaming(referredAgent,"ack_money_inc")))).updateValue(true);
			((Int)(getDiscreteVar(getPathName(renaming(referredAgent,"m"), "Discrete")+renaming(referredAgent,"m")))).updateValue(1);
			((Int)(getDiscreteVar(getPathName(renaming(referredAgent,"priority"), "Discrete")+renaming(referredAgent,"priority")))).updateValue(0);
		}
	}

	/**
	 * coffee in nomoney: unlike in havemoney, dec and m are not read, so the request is
	 * acknowledged and nothing else happens.
	 */
	public class Guard45 extends BoolExpr{
		public Guard45(){}

		public boolean guard() {
			if( ((Bool)(getDiscreteVar(getPathName(renaming(referredAgent,"coffee"), "Discrete")+renaming(referredAgent,"coffee")))).getValue() ){
				if( ((Int)(getDiscreteVar(getPathName(renaming(referredAgent,"priority"), "Discrete")+renaming(referredAgent,"priority")))).getValue() == 1 ){
					return true;
				}
			}

			return false;
		}
	}

	/**
	 * Acknowledges coffee and releases priority; dec is left unchanged.
	 */
	public class Action45 extends Action{
		public Action45(){}

		public void action() {
			((Bool)(getDiscreteVar(getPathName(renaming(referredAgent,"ack_money_coffee"), "Discrete")+renaming(referredAgent,"ack_money_coffee")))).updateValue(true);
			((Int)(getDiscreteVar(getPathName(renaming(referredAgent,"priority"), "Discrete")+renaming(referredAgent,"priority")))).updateValue(0);
		}
	}

	/**
	 * Holds when done is true and priority equals 1; in nomoney this loops back.
	 */
	public class Guard46 extends BoolExpr{
		public Guard46(){}

		public boolean guard() {
			if( ((Bool)(getDiscreteVar(getPathName(renaming(referredAgent,"done"), "Discrete")+renaming(referredAgent,"done")))).getValue() ){
				if( ((Int)(getDiscreteVar(getPathName(renaming(referredAgent,"priority"), "Discrete")+renaming(referredAgent,"priority")))).getValue() == 1 ){
					return true;
				}
			}

			return false;
		}
	}

	/**
	 * Acknowledges done and releases priority.
	 */
	public class Action46 extends Action{
		public Action46(){}

		public void action() {
			((Bool)(getDiscreteVar(getPathName(renaming(referredAgent,"ack_money_done"), "Discrete")+renaming(referredAgent,"ack_money_done")))).updateValue(true);
			((Int)(getDiscreteVar(getPathName(renaming(referredAgent,"priority"), "Discrete")+renaming(referredAgent,"priority")))).updateValue(0);
		}
	}

	/**
	 * Holds when poweron is true and priority equals 1; it loops within havemoney.
	 */
	public class Guard47 extends BoolExpr{
		public Guard47(){}

		public boolean guard() {
			if( ((Bool)(getDiscreteVar(getPathName(renaming(referredAgent,"poweron"), "Discrete")+renaming(referredAgent,"poweron")))).getValue() ){
				if( ((Int)(getDiscreteVar(getPathName(renaming(referredAgent,"priority"), "Discrete")+renaming(referredAgent,"priority")))).getValue() == 1 ){
					return true;
				}
			}

			return false;
		}
	}

	/**
	 * Acknowledges poweron; m is kept, so the count survives this loop.
	 */
	public class Action47 extends Action{
		public Action47(){}

		public void action() {
			((Bool)(getDiscreteVar(getPathName(renaming(referredAgent,"ack_money_on"), "Discrete")+renaming(referredAgent,"ack_money_on")))).updateValue(true);
			((Int)(getDiscreteVar(getPathName(renaming(referredAgent,"priority"), "Discrete")+renaming(referredAgent,"priority")))).updateValue(0);
		}
	}

	/**
	 * Holds when poweroff is true and priority equals 1; it is the only guard that takes havemoney
	 * to money_off.
	 */
	public class Guard48 extends BoolExpr{
		public Guard48(){}

		public boolean guard() {
			if( ((Bool)(getDiscreteVar(getPathName(renaming(referredAgent,"poweroff"), "Discrete")+renaming(referredAgent,"poweroff")))).getValue() ){
				if( ((Int)(getDiscreteVar(getPathName(renaming(referredAgent,"priority"), "Discrete")+renaming(referredAgent,"priority")))).getValue() == 1 ){
					return true;
				}
			}

			return false;
		}
	}

	/**
	 * Acknowledges poweroff; m is not cleared, so it still holds the last count inside money_off.
	 */
	public class Action48 extends Action{
		public Action48(){}

		public void action() {
			((Bool)(getDiscreteVar(getPathName(renaming(referredAgent,"ack_money_off"), "Discrete")+renaming(referredAgent,"ack_money_off")))).updateValue(true);
			((Int)(getDiscreteVar(getPathName(renaming(referredAgent,"priority"), "Discrete")+renaming(referredAgent,"priority")))).updateValue(0);
		}
	}

	/**
	 * All three tests must hold: inc is true, m is below 10, and priority equals 1. The bound
	 * keeps m at 10 or less along the transitions of this class.
	 */
	public class Guard49 extends BoolExpr{
		public Guard49(){}

		public boolean guard() {
			if( ((Bool)(getDiscreteVar(getPathName(renaming(referredAgent,"inc"), "Discrete")+renaming(referredAgent,"inc")))).getValue() ){
				if( ((Int)(getDiscreteVar(getPathName(renaming(referredAgent,"m"), "Discrete")+renaming(referredAgent,"m")))).getValue() < 10 ){
					if( ((Int)(getDiscreteVar(getPathName(renaming(referredAgent,"priority"), "Discrete")+renaming(referredAgent,"priority")))).getValue() == 1 ){
						return true;
					}
				}
			}

			return false;
		}
	}

	/**
	 * Acknowledges inc, raises m by 1 using its current value, and releases priority. For example,
	 * m = 4 becomes 5.
	 */
	public class Action49 extends Action{
		public Action49(){}

		public void action() {
			((Bool)(getDiscreteVar(getPathName(renaming(referredAgent,"ack_money_inc"), "Discrete")+renaming(referredAgent,"ack_money_inc")))).updateValue(true);
			((Int)(getDiscreteVar(getPathName(renaming(referredAgent,"m"), "Discrete")+renaming(referredAgent,"m")))).updateValue(((Int)(getDiscreteVar(getPathName(renaming(referredAgent,"m"), "Discrete")+renaming(referredAgent,"m")))).getValue() +  1);
			((Int)(getDiscreteVar(getPathName(renaming(referredAgent,"priority"), "Discrete")+renaming(referredAgent,"priority")))).updateValue(0);
		}
	}

	/**
	 * Holds for coffee when dec is false and priority equals 1. The negated dec test keeps this
	 * guard apart from Guard52 and Guard53, which require dec to be true.
	 */
	public class Guard50 extends BoolExpr{
		public Guard50(){}

		public boolean guard() {
			if( ((Bool)(getDiscreteVar(getPathName(renaming(referredAgent,"coffee"), "Discrete")+renaming(referredAgent,"coffee")))).getValue() ){
				if( !((Bool)(getDiscreteVar(getPathName(renaming(referredAgent,"dec"), "Discrete")+renaming(referredAgent,"dec")))).getValue() ){
					if( ((Int)(getDiscreteVar(getPathName(renaming(referredAgent,"priority"), "Discrete")+renaming(referredAgent,"priority")))).getValue() == 1 ){
						return true;
					}
				}
			}

			return false;
		}
	}

	/**
	 * Acknowledges coffee and releases priority; m is not changed on this path.
	 */
	public class Action50 extends Action{
		public Action50(){}

		public void action() {
			((Bool)(getDiscreteVar(getPathName(renaming(referredAgent,"ack_money_coffee"), "Discrete")+renaming(referredAgent,"ack_money_coffee")))).updateValue(true);
			((Int)(getDiscreteVar(getPathName(renaming(referredAgent,"priority"), "Discrete")+renaming(referredAgent,"priority")))).updateValue(0);
		}
	}

	/**
	 * Holds when done is true and priority equals 1; it loops within havemoney.
	 */
	public class Guard51 extends BoolExpr{
		public Guard51(){}

		public boolean guard() {
			if( ((Bool)(getDiscreteVar(getPathName(renaming(referredAgent,"done"), "Discrete")+renaming(referredAgent,"done")))).getValue() ){
				if( ((Int)(getDiscreteVar(getPathName(renaming(referredAgent,"priority"), "Discrete")+renaming(referredAgent,"priority")))).getValue() == 1 ){
					return true;
				}
			}

			return false;
		}
	}

	/**
	 * Acknowledges done and releases priority.
	 */
	public class Action51 extends Action{
		public Action51(){}

		public void action() {
			((Bool)(getDiscreteVar(getPathName(renaming(referredAgent,"ack_money_done"), "Discrete")+renaming(referredAgent,"ack_money_done")))).updateValue(true);
			((Int)(getDiscreteVar(getPathName(renaming(referredAgent,"priority"), "Discrete")+renaming(referredAgent,"priority")))).updateValue(0);
		}
	}

	/**
	 * Requires coffee and dec both true, m above 1 and priority equal to 1. For m = 3 it holds,
	 * while m = 1 is left to Guard53, so the two guards never hold together.
	 */
	public class Guard52 extends BoolExpr{
		public Guard52(){}

		public boolean guard() {
			if( ((Bool)(getDiscreteVar(getPathName(renaming(referredAgent,"coffee"), "Discrete")+renaming(referredAgent,"coffee")))).getValue() ){
				if( ((Bool)(getDiscreteVar(getPathName(renaming(referredAgent,"dec"), "Discrete")+renaming(referredAgent,"dec")))).getValue() ){
					if( ((Int)(getDiscreteVar(getPathName(renaming(referredAgent,"m"), "Discrete")+renaming(referredAgent,"m")))).getValue() > 1 ){
						if( ((Int)(getDiscreteVar(getPathName(renaming(referredAgent,"priority"), "Discrete")+renaming(referredAgent,"priority")))).getValue() == 1 ){
							return true;
						}
					}
				}
			}

			return false;
		}
	}

	/**
	 * Clears dec and lowers m by 1, for example from 3 to 2. No ack is set and priority is not
	 * reset, so it stays at 1 after this action.
	 */
	public class Action52 extends Action{
		public Action52(){}

		public void action() {
			((Bool)(getDiscreteVar(getPathName(renaming(referredAgent,"dec"), "Discrete")+renaming(referredAgent,"dec")))).updateValue(false);
			((Int)(getDiscreteVar(getPathName(renaming(referredAgent,"m"), "Discrete")+renaming(referredAgent,"m")))).updateValue(((Int)(getDiscreteVar(getPathName(renaming(referredAgent,"m"), "Discrete")+renaming(referredAgent,"m")))).getValue() -  1);
		}
	}

	/**
	 * Requires coffee and dec both true, m equal to 1 and priority equal to 1; it is the only
	 * transition from havemoney back to nomoney.
	 */
	public class Guard53 extends BoolExpr{
		public Guard53(){}

		public boolean guard() {
			if( ((Bool)(getDiscreteVar(getPathName(renaming(referredAgent,"coffee"), "Discrete")+renaming(referredAgent,"coffee")))).getValue() ){
				if( ((Bool)(getDiscreteVar(getPathName(renaming(referredAgent,"dec"), "Discrete")+renaming(referredAgent,"dec")))).getValue() ){
					if( ((Int)(getDiscreteVar(getPathName(renaming(referredAgent,"m"), "Discrete")+renaming(referredAgent,"m")))).getValue() == 1 ){
						if( ((Int)(getDiscreteVar(getPathName(renaming(referredAgent,"priority"), "Discrete")+renaming(referredAgent,"priority")))).getValue() == 1 ){
							return true;
						}
					}
				}
			}

			return false;
		}
	}

	/**
	 * Clears dec and sets m to 0 on the way back to nomoney. Like Action52, it sets no ack and
	 * leaves priority unchanged.
	 */
	public class Action53 extends Action{
		public Action53(){}

		public void action() {
			((Bool)(getDiscreteVar(getPathName(renaming(referredAgent,"dec"), "Discrete")+renaming(referredAgent,"dec")))).updateValue(false);
			((Int)(getDiscreteVar(getPathName(renaming(referredAgent,"m"), "Discrete")+renaming(referredAgent,"m")))).updateValue(0);
		}
	}

}
