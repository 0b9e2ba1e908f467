/*
 * Applies one fired transition of the coffee-machine model and records coverage. processTransition
 * resolves the action and destination mode, taking them from the matching guarded choice when the
 * transition leads to a choice point, and runs that action through a dispatch on its class name.
 * It then rebuilds the shared system's active guards, transitions, invariants, equations,
 * assertions and variables from the destination mode and all its ancestors. Finally it marks the
 * action, both modes and the transition as covered, updates the progress dialog and sets needLog
 * when a newly covered item matches the static coverage criterion.
 */
package CHARON.simulator;

import CHARON.simulator.classes.Action;
import CHARON.simulator.classes.GuardedActionChoice;
import CHARON.simulator.classes.Mode;
import CHARON.simulator.classes.Transition;
import CHARON.simulator.modes.Coffee;
import CHARON.simulator.modes.Environment;
import CHARON.simulator.modes.Money;

/**
 * RandomTest subclass whose only behaviour is processTransition; it works on inherited state such
 * as sas, aName, pauseBeforeTransition, testProgressDiag, needLog and the coverage counters.
 */
class CoffeeMachineRandomTest extends RandomTest {
	
	public CoffeeMachineRandomTest (){
		
    }
    /**
     * Called with the fired transition and the guard id that was chosen; guardId selects among
     * choices when the transition leads to a choice point, and is also passed on to
     * putTransitions.
     */
    @Override
    void processTransition(Transition transition, int guardId){
    	// The timer is updated on every call, before any action runs.
    	testProgressDiag.updateTimer();
		Mode dstMode = null;
		Action act = transition.getAction();
		if(transition.isToChoicePoint()){
			// Every choice is scanned, and the last one whose guard id equals guardId supplies the
			// action, its class name and the destination; a plain transition supplies these
			// directly.
			for(int i = 0; i<transition.getChoices().size();i++){
				if(((GuardedActionChoice) transition.getChoices().elementAt(i)).getGuardId()==guardId){
					act = ((GuardedActionChoice) transition.getChoices().elementAt(i)).getAction();
					aName = ((GuardedActionChoice) transition.getChoices().elementAt(i)).getAction().getClass().getName();
					dstMode = ((GuardedActionChoice) transition.getChoices().elementAt(i)).getDstMode();
				}
			}
		}else{
			aName=transition.getAction().getClass().getName();
			dstMode = transition.getDstMode();
		}

		// Optionally wait for the user before firing the transition
		if(pauseBeforeTransition){
			System.out.println("Press Enter/Return Key!");
			pause();
		}
		// Dispatch is by fully qualified class name, where nested classes appear as Outer$Inner;
		// the names are all distinct, so one action runs for a listed name and none for any other.
		// A new action class in the model needs its own block here.
		if(aName.equals("CHARON.simulator.modes.Coffee$Action0")){
			((Coffee.Action0) act).action();
		}
		if(aName.equals("CHARON.simulator.modes.Coffee$Action1")){
			((Coffee.Action1) act).action();
		}
		if(aName.equals("CHARON.simulator.modes.Coffee$Action2")){
			((Coffee.Action2) act).action();
		}
		if(aName.equals("CHARON.simulator.modes.Coffee$Action3")){
			((Coffee.Action3) act).action();
		}
		if(aName.equals("CHARON.simulator.modes.Coffee$Action4")){
			((Coffee.Action4) act).action();
		}
		if(aName.equals("CHARON.simulator.modes.Coffee$Action5")){
			((Coffee.Action5) act).action();
		}
		if(aName.equals("CHARON.simulator.modes.Coffee$Action6")){
			((Coffee.Action6) act).action();
		}
		if(aName.equals("CHARON.simulator.modes.Coffee$Action7")){
			((Coffee.Action7) act).action();
		}
		if(aName.equals("CHARON.simulator.modes.Coffee$Action8")){
			((Coffee.Action8) act).action();
		}
		if(aName.equals("CHARON.simulator.modes.Coffee$Action9")){
			((Coffee.Action9) act).action();
		}
		if(aName.equals("CHARON.simulator.modes.Coffee$Action10")){
			((Coffee.Action10) act).action();
		}
		if(aName.equals("CHARON.simulator.modes.Coffee$Action11")){
			((Coffee.Action11) act).action();
		}
		if(aName.equals("CHARON.simulator.modes.Coffee$Action12")){
			((Coffee.Action12) act).action();
		}
		if(aName.equals("CHARON.simulator.modes.Coffee$Action13")){
			((Coffee.Action13) act).action();
		}
		if(aName.equals("CHARON.simulator.modes.Coffee$Action14")){
			((Coffee.Action14) act).action();
		}
		if(aName.equals("CHARON.simulator.modes.Coffee$Action15")){
			((Coffee.Action15) act).action();
		}
		if(aName.equals("CHARON.simulator.modes.Coffee$Action16")){
			((Coffee.Action16) act).action();
		}
		if(aName.equals("CHARON.simulator.modes.Coffee$Action17")){
			((Coffee.Action17) act).action();
		}
		if(aName.equals("CHARON.simulator.modes.Coffee$Action18")){
			((Coffee.Action18) act).action();
		}
		if(aName.equals("CHARON.simulator.modes.Coffee$Action19")){
			((Coffee.Action19) act).action();
		}
		if(aName.equals("CHARON.simulator.modes.Coffee$Action20")){
			((Coffee.Action20) act).action();
		}
		// Environment actions are numbered 21 to 31 and Money actions 32 to 53, continuing after
		// the Coffee actions 0 to 20.
		if(aName.equals("CHARON.simulator.modes.Environment$Action21")){
			((Environment.Action21) act).action();
		}
		if(aName.equals("CHARON.simulator.modes.Environment$Action22")){
			((Environment.Action22) act).action();
		}
		if(aName.equals("CHARON.simulator.modes.Environment$Action23")){
			((Environment.Action23) act).action();
		}
		if(aName.equals("CHARON.simulator.modes.Environment$Action24")){
			((Environment.Action24) act).action();
		}
		if(aName.equals("CHARON.simulator.modes.Environment$Action25")){
			((Environment.Action25) act).action();
		}
		if(aName.equals("CHARON.simulator.modes.Environment$Action26")){
			((Environment.Action26) act).action();
		}
		if(aName.equals("CHARON.simulator.modes.Environment$Action27")){
			((Environment.Action27) act).action();
		}
		if(aName.equals("CHARON.simulator.modes.Environment$Action28")){
			((Environment.Action28) act).action();
		}
		if(aName.equals("CHARON.simulator.modes.Environment$Action29")){
			((Environment.Action29) act).action();
		}
		if(aName.equals("CHARON.simulator.modes.Environment$Action30")){
			((Environment.Action30) act).action();
		}
		if(aName.equals("CHARON.simulator.modes.Environment$Action31")){
			((Environment.Action31) act).action();
		}
		if(aName.equals("CHARON.simulator.modes.Money$Action32")){
			((Money.Action32) act).action();
		}
		if(aName.equals("CHARON.simulator.modes.Money$Action33")){
			((Money.Action33) act).action();
		}
		if(aName.equals("CHARON.simulator.modes.Money$Action34")){
			((Money.Action34) act).action();
		}
		if(aName.equals("CHARON.simulator.modes.Money$Action35")){
			((Money.Action35) act).action();
		}
		if(aName.equals("CHARON.simulator.modes.Money$Action36")){
			((Money.Action36) act).action();
		}
		if(aName.equals("CHARON.simulator.modes.Money$Action37")){
			((Money.Action37) act).action();
		}
		if(aName.equals("CHARON.simulator.modes.Money$Action38")){
			((Money.Action38) act).action();
		}
		if(aName.equals("CHARON.simulator.modes.Money$Action39")){
			((Money.Action39) act).action();
		}
		if(aName.equals("CHARON.simulator.modes.Money$Action40")){
			((Money.Action40) act).action();
		}
		if(aName.equals("CHARON.simulator.modes.Money$Action41")){
			((Money.Action41) act).action();
		}
		if(aName.equals("CHARON.simulator.modes.Money$Action42")){
			((Money.Action42) act).action();
		}
		if(aName.equals("CHARON.simulator.modes.Money$Action43")){
			((Money.Action43) act).action();
		}
		if(aName.equals("CHARON.simulator.modes.Money$Action44")){
			((Money.Action44) act).action();
		}
		if(aName.equals("CHARON.simulator.modes.Money$Action45")){
			((Money.Action45) act).action();
		}
		if(aName.equals("CHARON.simulator.modes.Money$Action46")){
			((Money.Action46) act).action();
		}
		if(aName.equals("CHARON.simulator.modes.Money$Action47")){
			((Money.Action47) act).action();
		}
		if(aName.equals("CHARON.simulator.modes.Money$Action48")){
			((Money.Action48) act).action();
		}
		if(aName.equals("CHARON.simulator.modes.Money$Action49")){
			((Money.Action49) act).action();
		}
		if(aName.equals("CHARON.simulator.modes.Money$Action50")){
			((Money.Action50) act).action();
		}
		if(aName.equals("CHARON.simulator.modes.Money$Action51")){
			((Money.Action51) act).action();
		}
		if(aName.equals("CHARON.simulator.modes.Money$Action52")){
			((Money.Action52) act).action();
		}
		if(aName.equals("CHARON.simulator.modes.Money$Action53")){
			((Money.Action53) act).action();
		}
		// Refresh this agent
		sas.clearGuards();
		// Every collection is emptied first, so the loop below rebuilds the active set from the
		// destination mode alone instead of adding to the entries of the previous configuration.
		sas.clearTransitions();
		sas.clearInvariants();
		sas.clearAlgeEqns();
		sas.clearAssertions();
		sas.clearDiffEqns();
		sas.clearDiscreteVars();
		sas.clearAnalogVars();
		Mode mode = dstMode;
		// Walks from the destination up through getParent until null, so a nested mode contributes
		// its own entries plus those of each enclosing mode; for example, a child of a top-level
		// mode adds two rounds of entries.
		while(mode!=null){
			sas.putTransitions(mode.getTransitions(), transition, guardId);
			sas.putInvariant(mode.getInvariant());
			sas.putAlgeEqns(mode.getAlgeEqns());
			sas.putAssertions(mode.getAssertions());
			sas.putDiffEqns(mode.getDiffEqns());
			sas.putDiscreteVars(mode.getDiscreteVars());
			sas.putAnalogVars(mode.getAnalogVars());
			mode = mode.getParent();
		}
		// The active configuration is named by the destination mode's pathname.
		sas.setConfiguration(dstMode.pathname);
		// When coverAction reports true, the dialog's covered-action count is refreshed, and under
		// criterion 2 the run is flagged for logging.
		if(super.coverAction(act)){
			testProgressDiag.setActionsCovered(super.getCoveredActions());
			if(super.coverageCriteria == 2){
				System.out.println("Need to log this run");
		    	super.needLog =true;
			}
		}
		// Source and destination are passed to coverMode in separate statements before the test,
		// so the destination is recorded even when the source already yields true.
		boolean srcModeCoveredInThisRun = super.coverMode(transition.getSrcMode());
		boolean dstModeCoveredInThisRun = super.coverMode(dstMode);
		if(srcModeCoveredInThisRun || dstModeCoveredInThisRun){
			
			testProgressDiag.setModeCovered(super.getCoveredModes());
			// The percentage uses integer division; for example 3 of 8 modes gives 300/8 = 37.
			testProgressDiag.setProgressBarModeCovered(super.getCoveredModes()*100/super.getTotalModes());

			Simulation.debugPrint("Should cover this run");
			// Only the criterion chosen for the session sets needLog: 0 for modes here, 1 for
			// transitions below and 2 for actions above.
			if(super.coverageCriteria == 0){
				Simulation.debugPrint("Need to log this run");
		    	super.needLog =true;
			}
		}

		if(super.coverTrans(transition)){			
			testProgressDiag.setTransCovered(super.getCoveredTrans());
			// Same integer percentage as for modes; for example 5 of 12 transitions gives 500/12 =
			// 41.
			testProgressDiag.setProgressBarTransCovered(super.getCoveredTrans()*100/super.getTotalTrans());
			
			if(super.coverageCriteria == 1){
				System.out.println("Need to log this run");
		    	super.needLog =true;
			}
		}
		
	}

}
