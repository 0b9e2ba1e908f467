/*
 * Runs one discrete transition of the coffee machine model for the simulation engine inherited
 * from Simulation. processTransition takes the action and destination mode of the given
 * transition, either directly or, at a choice point, from the choice whose guard id matches. It
 * then optionally waits for a key press, calls the matching action by its class name, and rebuilds
 * the engine's active set of guards, transitions, invariants, equations, assertions and variables
 * from the destination mode and each of its ancestors. The fields aName, sas and
 * pauseBeforeTransition and the method pause are inherited, so this state is shared with the
 * engine.
 */
package CHARON.simulator;

/**
 * Model-specific subclass of Simulation whose only added behaviour is the transition step below.
 */
class CoffeeMachineSimulation extends Simulation {

	public CoffeeMachineSimulation() {
		super();
	}

	/**
	 * Precondition: when tr leads to a choice point, guardId must equal the guard id of at least
	 * one of its choices, since otherwise dst stays null and reading dst.pathname at the end
	 * throws a NullPointerException.
	 */
	void processTransition(CHARON.simulator.classes.Transition tr, int guardId) {
		CHARON.simulator.classes.Mode dst = null;
		// Default action for a plain transition; at a choice point it is replaced by the action of
		// the matching choice.
		CHARON.simulator.classes.Action act = tr.getAction();
		if (tr.isToChoicePoint()) {
			// There is no break here: if several choices carry the same guardId, the last one in
			// the vector sets act, aName and dst.
			for (int i=0; i<tr.getChoices().size(); i++) {
				// Elements of the choices vector are cast to GuardedActionChoice, so any other
				// element type here throws a ClassCastException.
				if (((CHARON.simulator.classes.GuardedActionChoice) tr.getChoices().elementAt(i)).getGuardId() == guardId) {
					act = ((CHARON.simulator.classes.GuardedActionChoice) tr.getChoices().elementAt(i)).getAction();
					aName = ((CHARON.simulator.classes.GuardedActionChoice) tr.getChoices().elementAt(i)).getAction().getClass().getName();
					dst = ((CHARON.simulator.classes.GuardedActionChoice) tr.getChoices().elementAt(i)).getDstMode();
				}
			}
		}
		else {
			// aName is an inherited field, not a local, so the class name chosen here stays
			// visible to the engine after this method returns.
			aName = tr.getAction().getClass().getName();
			dst = tr.getDstMode();
		}
		// The pause comes before the action runs, so a user stepping through sees the variable
		// values of the source mode.
		if (pauseBeforeTransition) {
			System.out.println("Press Enter/Return Key!");
			pause();
		}
		// Class.getName returns the binary name, which puts '$' between an outer class and its
		// nested class, so "Coffee$Action0" matches the nested class Coffee.Action0. At most one
		// test can match because the names differ; when none matches, no action runs but the
		// configuration below is still switched to dst. Each cast relies on act being the same
		// object whose class name was stored in aName, which both branches above ensure by taking
		// them from the same source.
		if (aName.equals("CHARON.simulator.modes.Coffee$Action0")) ((CHARON.simulator.modes.Coffee.Action0) act).action();
		if (aName.equals("CHARON.simulator.modes.Coffee$Action1")) ((CHARON.simulator.modes.Coffee.Action1) act).action();
		if (aName.equals("CHARON.simulator.modes.Coffee$Action2")) ((CHARON.simulator.modes.Coffee.Action2) act).action();
		if (aName.equals("CHARON.simulator.modes.Coffee$Action3")) ((CHARON.simulator.modes.Coffee.Action3) act).action();
		if (aName.equals("CHARON.simulator.modes.Coffee$Action4")) ((CHARON.simulator.modes.Coffee.Action4) act).action();
		if (aName.equals("CHARON.simulator.modes.Coffee$Action5")) ((CHARON.simulator.modes.Coffee.Action5) act).action();
		if (aName.equals("CHARON.simulator.modes.Coffee$Action6")) ((CHARON.simulator.modes.Coffee.Action6) act).action();
		if (aName.equals("CHARON.simulator.modes.Coffee$Action7")) ((CHARON.simulator.modes.Coffee.Action7) act).action();
		if (aName.equals("CHARON.simulator.modes.Coffee$Action8")) ((CHARON.simulator.modes.Coffee.Action8) act).action();
		if (aName.equals("CHARON.simulator.modes.Coffee$Action9")) ((CHARON.simulator.modes.Coffee.Action9) act).action();
		if (aName.equals("CHARON.simulator.modes.Coffee$Action10")) ((CHARON.simulator.modes.Coffee.Action10) act).action();
		if (aName.equals("CHARON.simulator.modes.Coffee$Action11")) ((CHARON.simulator.modes.Coffee.Action11) act).action();
		if (aName.equals("CHARON.simulator.modes.Coffee$Action12")) ((CHARON.simulator.modes.Coffee.Action12) act).action();
		if (aName.equals("CHARON.simulator.modes.Coffee$Action13")) ((CHARON.simulator.modes.Coffee.Action13) act).action();
		if (aName.equals("CHARON.simulator.modes.Coffee$Action14")) ((CHARON.simulator.modes.Coffee.Action14) act).action();
		if (aName.equals("CHARON.simulator.modes.Coffee$Action15")) ((CHARON.simulator.modes.Coffee.Action15) act).action();
		if (aName.equals("CHARON.simulator.modes.Coffee$Action16")) ((CHARON.simulator.modes.Coffee.Action16) act).action();
		if (aName.equals("CHARON.simulator.modes.Coffee$Action17")) ((CHARON.simulator.modes.Coffee.Action17) act).action();
		if (aName.equals("CHARON.simulator.modes.Coffee$Action18")) ((CHARON.simulator.modes.Coffee.Action18) act).action();
		if (aName.equals("CHARON.simulator.modes.Coffee$Action19")) ((CHARON.simulator.modes.Coffee.Action19) act).action();
		if (aName.equals("CHARON.simulator.modes.Coffee$Action20")) ((CHARON.simulator.modes.Coffee.Action20) act).action();
		// Actions 21 to 31 are classes nested in Environment; actions 32 to 53 below are nested in
		// Money.
		if (aName.equals("CHARON.simulator.modes.Environment$Action21")) ((CHARON.simulator.modes.Environment.Action21) act).action();
		if (aName.equals("CHARON.simulator.modes.Environment$Action22")) ((CHARON.simulator.modes.Environment.Action22) act).action();
		if (aName.equals("CHARON.simulator.modes.Environment$Action23")) ((CHARON.simulator.modes.Environment.Action23) act).action();
		if (aName.equals("CHARON.simulator.modes.Environment$Action24")) ((CHARON.simulator.modes.Environment.Action24) act).action();
		if (aName.equals("CHARON.simulator.modes.Environment$Action25")) ((CHARON.simulator.modes.Environment.Action25) act).action();
		if (aName.equals("CHARON.simulator.modes.Environment$Action26")) ((CHARON.simulator.modes.Environment.Action26) act).action();
		if (aName.equals("CHARON.simulator.modes.Environment$Action27")) ((CHARON.simulator.modes.Environment.Action27) act).action();
		if (aName.equals("CHARON.simulator.modes.Environment$Action28")) ((CHARON.simulator.modes.Environment.Action28) act).action();
		if (aName.equals("CHARON.simulator.modes.Environment$Action29")) ((CHARON.simulator.modes.Environment.Action29) act).action();
		if (aName.equals("CHARON.simulator.modes.Environment$Action30")) ((CHARON.simulator.modes.Environment.Action30) act).action();
		if (aName.equals("CHARON.simulator.modes.Environment$Action31")) ((CHARON.simulator.modes.Environment.Action31) act).action();
		if (aName.equals("CHARON.simulator.modes.Money$Action32")) ((CHARON.simulator.modes.Money.Action32) act).action();
		if (aName.equals("CHARON.simulator.modes.Money$Action33")) ((CHARON.simulator.modes.Money.Action33) act).action();
		if (aName.equals("CHARON.simulator.modes.Money$Action34")) ((CHARON.simulator.modes.Money.Action34) act).action();
		if (aName.equals("CHARON.simulator.modes.Money$Action35")) ((CHARON.simulator.modes.Money.Action35) act).action();
		if (aName.equals("CHARON.simulator.modes.Money$Action36")) ((CHARON.simulator.modes.Money.Action36) act).action();
		if (aName.equals("CHARON.simulator.modes.Money$Action37")) ((CHARON.simulator.modes.Money.Action37) act).action();
		if (aName.equals("CHARON.simulator.modes.Money$Action38")) ((CHARON.simulator.modes.Money.Action38) act).action();
		if (aName.equals("CHARON.simulator.modes.Money$Action39")) ((CHARON.simulator.modes.Money.Action39) act).action();
		if (aName.equals("CHARON.simulator.modes.Money$Action40")) ((CHARON.simulator.modes.Money.Action40) act).action();
		if (aName.equals("CHARON.simulator.modes.Money$Action41")) ((CHARON.simulator.modes.Money.Action41) act).action();
		if (aName.equals("CHARON.simulator.modes.Money$Action42")) ((CHARON.simulator.modes.Money.Action42) act).action();
		if (aName.equals("CHARON.simulator.modes.Money$Action43")) ((CHARON.simulator.modes.Money.Action43) act).action();
		if (aName.equals("CHARON.simulator.modes.Money$Action44")) ((CHARON.simulator.modes.Money.Action44) act).action();
		if (aName.equals("CHARON.simulator.modes.Money$Action45")) ((CHARON.simulator.modes.Money.Action45) act).action();
		if (aName.equals("CHARON.simulator.modes.Money$Action46")) ((CHARON.simulator.modes.Money.Action46) act).action();
		if (aName.equals("CHARON.simulator.modes.Money$Action47")) ((CHARON.simulator.modes.Money.Action47) act).action();
		if (aName.equals("CHARON.simulator.modes.Money$Action48")) ((CHARON.simulator.modes.Money.Action48) act).action();
		if (aName.equals("CHARON.simulator.modes.Money$Action49")) ((CHARON.simulator.modes.Money.Action49) act).action();
		if (aName.equals("CHARON.simulator.modes.Money$Action50")) ((CHARON.simulator.modes.Money.Action50) act).action();
		if (aName.equals("CHARON.simulator.modes.Money$Action51")) ((CHARON.simulator.modes.Money.Action51) act).action();
		if (aName.equals("CHARON.simulator.modes.Money$Action52")) ((CHARON.simulator.modes.Money.Action52) act).action();
		if (aName.equals("CHARON.simulator.modes.Money$Action53")) ((CHARON.simulator.modes.Money.Action53) act).action();
		// The active sets are emptied only after the action has run, so the action executes before
		// the source mode's configuration is discarded.
		sas.clearGuards();
		sas.clearTransitions();
		sas.clearInvariants();
		sas.clearAlgeEqns();
		sas.clearAssertions();
		sas.clearDiffEqns();
		sas.clearDiscreteVars();
		sas.clearAnalogVars();
		// Walks from dst up through getParent until null, so dst's own transitions, invariant,
		// equations, assertions and variables are added first and then those of each enclosing
		// mode; for example, a dst nested two levels deep gives three contributing modes. tr and
		// guardId are passed along with each mode's transitions.
		for (CHARON.simulator.classes.Mode pe=dst; pe!=null; pe=pe.getParent()) {
			sas.putTransitions(pe.getTransitions(), tr, guardId);
			sas.putInvariant(pe.getInvariant());
			sas.putAlgeEqns(pe.getAlgeEqns());
			sas.putAssertions(pe.getAssertions());
			sas.putDiffEqns(pe.getDiffEqns());
			sas.putDiscreteVars(pe.getDiscreteVars());
			sas.putAnalogVars(pe.getAnalogVars());
		}
		// Records the destination mode's path name as the new configuration, after its contents
		// have been installed.
		sas.setConfiguration(dst.pathname);
	}
}
