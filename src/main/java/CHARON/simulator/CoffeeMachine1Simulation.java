package CHARON.simulator;

import CHARON.simulator.classes.Action;
import CHARON.simulator.classes.GuardedActionChoice;
import CHARON.simulator.classes.Mode;
import CHARON.simulator.classes.Transition;
import CHARON.simulator.modes.Coffee;
import CHARON.simulator.modes.Environment;
import CHARON.simulator.modes.Money;

/**
 * Simulation of the CoffeeMachine1 model. It overrides only transition processing, dispatching the
 * action classes of the Coffee, Environment and Money modes.
 */
class CoffeeMachine1Simulation extends Simulation {

	public CoffeeMachine1Simulation() {		
	} // end constructor

	/**
	 * Runs a taken transition: resolves its action and target mode, executes the action, then
	 * rebuilds the active sets from the target mode and its ancestors. The action runs before the
	 * rebuild, so it executes while the sets of the mode being left are still installed.
	 */
	@Override
	void processTransition (Transition t, int eId) {
		// Stays null unless the transition or a matching choice supplies a target.
		Mode dst = null;
		Action act = t.getAction();

		// A choice point has several guarded branches; eId selects the one whose guard fired.
		if (t.isToChoicePoint()) {
			// The loop does not stop at a match, so if several choices share eId the last one
			// decides act, aName and dst.
			for (int i = 0; i < t.getChoices().size(); i++)	{
				if ( ((GuardedActionChoice) t.getChoices().elementAt(i)).getGuardId() == eId) {
					// aName is a field, set here or in the else branch, and read by the name tests
					// below.
					act = ((GuardedActionChoice) t.getChoices().elementAt(i)).getAction();
					aName = ((GuardedActionChoice) t.getChoices().elementAt(i)).getAction().getClass().getName();
					dst = ((GuardedActionChoice) t.getChoices().elementAt(i)).getDstMode();
				}
			}
		} // end if
		else {
			aName = t.getAction().getClass().getName();
			dst = t.getDstMode();
		} // end else

		// Pausing here lets the user inspect the state before the action changes any variable.
		if (pauseBeforeTransition) {
			System.out.println("Press Enter/Return Key!");
			pause();
		} // end if

		// Dispatch is by exact binary class name, which puts '$' between the outer and the nested
		// class. At most one test can match per call. An action class with no test here is
		// silently skipped, so every new action class needs its own branch, and renaming or moving
		// one breaks the match without a compile error.
		if (aName.equals("CHARON.simulator.modes.Coffee$Action0"))
		((Coffee.Action0) act).action(); // execute action of transition or of a guarded action choice	

		if (aName.equals("CHARON.simulator.modes.Coffee$Action1"))
		((Coffee.Action1) act).action(); // execute action of transition or of a guarded action choice	

		if (aName.equals("CHARON.simulator.modes.Coffee$Action2"))
		((Coffee.Action2) act).action(); // execute action of transition or of a guarded action choice	

		if (aName.equals("CHARON.simulator.modes.Coffee$Action3"))
		((Coffee.Action3) act).action(); // execute action of transition or of a guarded action choice	

		if (aName.equals("CHARON.simulator.modes.Coffee$Action4"))
		((Coffee.Action4) act).action(); // execute action of transition or of a guarded action choice	

		if (aName.equals("CHARON.simulator.modes.Coffee$Action5"))
		((Coffee.Action5) act).action(); // execute action of transition or of a guarded action choice	

		if (aName.equals("CHARON.simulator.modes.Coffee$Action6"))
		((Coffee.Action6) act).action(); // execute action of transition or of a guarded action choice	

		if (aName.equals("CHARON.simulator.modes.Coffee$Action7"))
		((Coffee.Action7) act).action(); // execute action of transition or of a guarded action choice	

		if (aName.equals("CHARON.simulator.modes.Coffee$Action8"))
		((Coffee.Action8) act).action(); // execute action of transition or of a guarded action choice	

		if (aName.equals("CHARON.simulator.modes.Coffee$Action9"))
		((Coffee.Action9) act).action(); // execute action of transition or of a guarded action choice	

		if (aName.equals("CHARON.simulator.modes.Coffee$Action10"))
		((Coffee.Action10) act).action(); // execute action of transition or of a guarded action choice	

		if (aName.equals("CHARON.simulator.modes.Coffee$Action11"))
		((Coffee.Action11) act).action(); // execute action of transition or of a guarded action choice	

		if (aName.equals("CHARON.simulator.modes.Coffee$Action12"))
		((Coffee.Action12) act).action(); // execute action of transition or of a guarded action choice	

		if (aName.equals("CHARON.simulator.modes.Coffee$Action13"))
		((Coffee.Action13) act).action(); // execute action of transition or of a guarded action choice	

		if (aName.equals("CHARON.simulator.modes.Coffee$Action14"))
		((Coffee.Action14) act).action(); // execute action of transition or of a guarded action choice	

		if (aName.equals("CHARON.simulator.modes.Coffee$Action15"))
		((Coffee.Action15) act).action(); // execute action of transition or of a guarded action choice	

		if (aName.equals("CHARON.simulator.modes.Coffee$Action16"))
		((Coffee.Action16) act).action(); // execute action of transition or of a guarded action choice	

		if (aName.equals("CHARON.simulator.modes.Coffee$Action17"))
		((Coffee.Action17) act).action(); // execute action of transition or of a guarded action choice	

		if (aName.equals("CHARON.simulator.modes.Coffee$Action18"))
		((Coffee.Action18) act).action(); // execute action of transition or of a guarded action choice	

		if (aName.equals("CHARON.simulator.modes.Coffee$Action19"))
		((Coffee.Action19) act).action(); // execute action of transition or of a guarded action choice	

		if (aName.equals("CHARON.simulator.modes.Coffee$Action20"))
		((Coffee.Action20) act).action(); // execute action of transition or of a guarded action choice	

		if (aName.equals("CHARON.simulator.modes.Environment$Action21"))
		((Environment.Action21) act).action(); // execute action of transition or of a guarded action choice	

		if (aName.equals("CHARON.simulator.modes.Environment$Action22"))
		((Environment.Action22) act).action(); // execute action of transition or of a guarded action choice	

		if (aName.equals("CHARON.simulator.modes.Environment$Action23"))
		((Environment.Action23) act).action(); // execute action of transition or of a guarded action choice	

		if (aName.equals("CHARON.simulator.modes.Environment$Action24"))
		((Environment.Action24) act).action(); // execute action of transition or of a guarded action choice	

		if (aName.equals("CHARON.simulator.modes.Environment$Action25"))
		((Environment.Action25) act).action(); // execute action of transition or of a guarded action choice	

		if (aName.equals("CHARON.simulator.modes.Environment$Action26"))
		((Environment.Action26) act).action(); // execute action of transition or of a guarded action choice	

		if (aName.equals("CHARON.simulator.modes.Environment$Action27"))
		((Environment.Action27) act).action(); // execute action of transition or of a guarded action choice	

		if (aName.equals("CHARON.simulator.modes.Environment$Action28"))
		((Environment.Action28) act).action(); // execute action of transition or of a guarded action choice	

		if (aName.equals("CHARON.simulator.modes.Environment$Action29"))
		((Environment.Action29) act).action(); // execute action of transition or of a guarded action choice	

		if (aName.equals("CHARON.simulator.modes.Environment$Action30"))
		((Environment.Action30) act).action(); // execute action of transition or of a guarded action choice	

		if (aName.equals("CHARON.simulator.modes.Environment$Action31"))
		((Environment.Action31) act).action(); // execute action of transition or of a guarded action choice	

		if (aName.equals("CHARON.simulator.modes.Money$Action32"))
		((Money.Action32) act).action(); // execute action of transition or of a guarded action choice	

		if (aName.equals("CHARON.simulator.modes.Money$Action33"))
		((Money.Action33) act).action(); // execute action of transition or of a guarded action choice	

		if (aName.equals("CHARON.simulator.modes.Money$Action34"))
		((Money.Action34) act).action(); // execute action of transition or of a guarded action choice	

		if (aName.equals("CHARON.simulator.modes.Money$Action35"))
		((Money.Action35) act).action(); // execute action of transition or of a guarded action choice	

		if (aName.equals("CHARON.simulator.modes.Money$Action36"))
		((Money.Action36) act).action(); // execute action of transition or of a guarded action choice	

		if (aName.equals("CHARON.simulator.modes.Money$Action37"))
		((Money.Action37) act).action(); // execute action of transition or of a guarded action choice	

		if (aName.equals("CHARON.simulator.modes.Money$Action38"))
		((Money.Action38) act).action(); // execute action of transition or of a guarded action choice	

		if (aName.equals("CHARON.simulator.modes.Money$Action39"))
		((Money.Action39) act).action(); // execute action of transition or of a guarded action choice	

		if (aName.equals("CHARON.simulator.modes.Money$Action40"))
		((Money.Action40) act).action(); // execute action of transition or of a guarded action choice	

		if (aName.equals("CHARON.simulator.modes.Money$Action41"))
		((Money.Action41) act).action(); // execute action of transition or of a guarded action choice	

		if (aName.equals("CHARON.simulator.modes.Money$Action42"))
		((Money.Action42) act).action(); // execute action of transition or of a guarded action choice	

		if (aName.equals("CHARON.simulator.modes.Money$Action43"))
		((Money.Action43) act).action(); // execute action of transition or of a guarded action choice	

		if (aName.equals("CHARON.simulator.modes.Money$Action44"))
		((Money.Action44) act).action(); // execute action of transition or of a guarded action choice	

		if (aName.equals("CHARON.simulator.modes.Money$Action45"))
		((Money.Action45) act).action(); // execute action of transition or of a guarded action choice	

		if (aName.equals("CHARON.simulator.modes.Money$Action46"))
		((Money.Action46) act).action(); // execute action of transition or of a guarded action choice	

		if (aName.equals("CHARON.simulator.modes.Money$Action47"))
		((Money.Action47) act).action(); // execute action of transition or of a guarded action choice	

		if (aName.equals("CHARON.simulator.modes.Money$Action48"))
		((Money.Action48) act).action(); // execute action of transition or of a guarded action choice	

		if (aName.equals("CHARON.simulator.modes.Money$Action49"))
		((Money.Action49) act).action(); // execute action of transition or of a guarded action choice	

		if (aName.equals("CHARON.simulator.modes.Money$Action50"))
		((Money.Action50) act).action(); // execute action of transition or of a guarded action choice	

		if (aName.equals("CHARON.simulator.modes.Money$Action51"))
		((Money.Action51) act).action(); // execute action of transition or of a guarded action choice	

		if (aName.equals("CHARON.simulator.modes.Money$Action52"))
		((Money.Action52) act).action(); // execute action of transition or of a guarded action choice	

		if (aName.equals("CHARON.simulator.modes.Money$Action53"))
		((Money.Action53) act).action(); // execute action of transition or of a guarded action choice	


		// Every set is emptied before refilling; otherwise guards, invariants and equations of the
		// mode just left would stay active next to those of the target mode.
		sas.clearGuards();
		sas.clearTransitions();
		sas.clearInvariants();
		sas.clearAlgeEqns();
		sas.clearAssertions();
		sas.clearDiffEqns();
		sas.clearDiscreteVars();
		sas.clearAnalogVars();

		Mode p;
		// Walks from the target mode up through each enclosing mode until getParent returns null,
		// so the active sets also hold everything inherited from outer modes, innermost first.
		for (p = dst; p != null; p = p.getParent()) {
			sas.putTransitions(p.getTransitions(), t, eId);
			sas.putInvariant(p.getInvariant());
			sas.putAlgeEqns(p.getAlgeEqns());
			sas.putAssertions(p.getAssertions());
			sas.putDiffEqns(p.getDiffEqns());
			sas.putDiscreteVars(p.getDiscreteVars());
			sas.putAnalogVars(p.getAnalogVars());
		}

		// Set last, once the active sets describe the new mode.
		sas.setConfiguration(dst.pathname);

	} // end processTransition

}// end class CoffeeMachine1Simulation
