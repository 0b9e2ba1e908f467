/*
 * Runs one simulator transition for a coffee machine model and updates test coverage.
 * processTransition resolves the real action and destination mode, including when the transition
 * ends at a choice point. It then runs the action by matching its runtime class name against the
 * generated action classes of Coffee, Environment and Money. Next it refills the shared sas object
 * from the destination mode and its ancestors and sets the new configuration. Finally it records
 * action, mode and transition coverage in the progress dialog, and sets needLog when a new item
 * matches the chosen coverageCriteria.
 */
package CHARON.simulator;

import CHARON.simulator.classes.Action;
import CHARON.simulator.classes.GuardedActionChoice;
import CHARON.simulator.classes.Mode;
import CHARON.simulator.classes.Transition;
import CHARON.simulator.modes.Coffee;
import CHARON.simulator.modes.Environment;
import CHARON.simulator.modes.Money;

class CoffeeMachine1RandomTest extends RandomTest
{
	public CoffeeMachine1RandomTest(){}
	
	@Override
	void processTransition(Transition t, int eId)
	
	{
		testProgressDiag.updateTimer();

		Mode dst = null;
		// This is the transition's own action. For a choice point it is replaced by the matching
		// choice's action, so the casts below are applied to the action that actually runs.
		Action act = t.getAction();
		int i;
		if(t.isToChoicePoint())// destination is a choice point, need to obtain actual transition terminator
		{
			// The choice whose guard id equals eId gives the action, its name and destination. If
			// several match, the last one wins. If none matches, dst stays null and aName keeps
			// its value from the previous call.
			for(i=0; i<t.getChoices().size();i++){
				if(((GuardedActionChoice)t.getChoices().elementAt(i)).getGuardId()==eId){
					act = ((GuardedActionChoice)t.getChoices().elementAt(i)).getAction();
					aName = ((GuardedActionChoice)t.getChoices().elementAt(i)).getAction().getClass().getName(); // should replace the
					//transition action, which leads to choice point
					dst = ((GuardedActionChoice)t.getChoices().elementAt(i)).getDstMode();
				}
			}
		}
		else // normal transition.
		{
			// getName gives the binary name, so a nested class shows as Outer$Inner, for example
			// "CHARON.simulator.modes.Coffee$Action3". These are the strings the checks below
			// compare against.
			aName = t.getAction().getClass().getName();
			dst = t.getDstMode();
		}
			// When the flag is set, the run stops here for a key press before the action changes
			// any state.
			if(pauseBeforeTransition){
			  System.out.println("Press Enter/Return Key!");
			  pause();}

			// Each check is evaluated, with no else between them. The names are distinct, so at
			// most one matches. That one casts act to its class and calls action(). A name that
			// matches none of them runs no action, but the mode change below still happens.
			if(aName.equals("CHARON.simulator.modes.Coffee$Action0"))
			((Coffee.Action0)act).action();
			if(aName.equals("CHARON.simulator.modes.Coffee$Action1"))
			((Coffee.Action1)act).action();
			if(aName.equals("CHARON.simulator.modes.Coffee$Action2"))
			((Coffee.Action2)act).action();
			if(aName.equals("CHARON.simulator.modes.Coffee$Action3"))
			((Coffee.Action3)act).action();
			if(aName.equals("CHARON.simulator.modes.Coffee$Action4"))
			((Coffee.Action4)act).action();
			if(aName.equals("CHARON.simulator.modes.Coffee$Action5"))
			((Coffee.Action5)act).action();
			if(aName.equals("CHARON.simulator.modes.Coffee$Action6"))
			((Coffee.Action6)act).action();
			if(aName.equals("CHARON.simulator.modes.Coffee$Action7"))
			((Coffee.Action7)act).action();
			if(aName.equals("CHARON.simulator.modes.Coffee$Action8"))
			((Coffee.Action8)act).action();
			if(aName.equals("CHARON.simulator.modes.Coffee$Action9"))
			((Coffee.Action9)act).action();
			if(aName.equals("CHARON.simulator.modes.Coffee$Action10"))
			((Coffee.Action10)act).action();
			if(aName.equals("CHARON.simulator.modes.Coffee$Action11"))
			((Coffee.Action11)act).action();
			if(aName.equals("CHARON.simulator.modes.Coffee$Action12"))
			((Coffee.Action12)act).action();
			if(aName.equals("CHARON.simulator.modes.Coffee$Action13"))
			((Coffee.Action13)act).action();
			if(aName.equals("CHARON.simulator.modes.Coffee$Action14"))
			((Coffee.Action14)act).action();
			if(aName.equals("CHARON.simulator.modes.Coffee$Action15"))
			((Coffee.Action15)act).action();
			if(aName.equals("CHARON.simulator.modes.Coffee$Action16"))
			((Coffee.Action16)act).action();
			if(aName.equals("CHARON.simulator.modes.Coffee$Action17"))
			((Coffee.Action17)act).action();
			if(aName.equals("CHARON.simulator.modes.Coffee$Action18"))
			((Coffee.Action18)act).action();
			if(aName.equals("CHARON.simulator.modes.Coffee$Action19"))
			((Coffee.Action19)act).action();
			if(aName.equals("CHARON.simulator.modes.Coffee$Action20"))
			((Coffee.Action20)act).action();
			if(aName.equals("CHARON.simulator.modes.Environment$Action21"))
			((Environment.Action21)act).action();
			if(aName.equals("CHARON.simulator.modes.Environment$Action22"))
			((Environment.Action22)act).action();
			if(aName.equals("CHARON.simulator.modes.Environment$Action23"))
			((Environment.Action23)act).action();
			if(aName.equals("CHARON.simulator.modes.Environment$Action24"))
			((Environment.Action24)act).action();
			if(aName.equals("CHARON.simulator.modes.Environment$Action25"))
			((Environment.Action25)act).action();
			if(aName.equals("CHARON.simulator.modes.Environment$Action26"))
			((Environment.Action26)act).action();
			if(aName.equals("CHARON.simulator.modes.Environment$Action27"))
			((Environment.Action27)act).action();
			if(aName.equals("CHARON.simulator.modes.Environment$Action28"))
			((Environment.Action28)act).action();
			if(aName.equals("CHARON.simulator.modes.Environment$Action29"))
			((Environment.Action29)act).action();
			if(aName.equals("CHARON.simulator.modes.Environment$Action30"))
			((Environment.Action30)act).action();
			if(aName.equals("CHARON.simulator.modes.Environment$Action31"))
			((Environment.Action31)act).action();
			if(aName.equals("CHARON.simulator.modes.Money$Action32"))
			((Money.Action32)act).action();
			if(aName.equals("CHARON.simulator.modes.Money$Action33"))
			((Money.Action33)act).action();
			if(aName.equals("CHARON.simulator.modes.Money$Action34"))
			((Money.Action34)act).action();
			if(aName.equals("CHARON.simulator.modes.Money$Action35"))
			((Money.Action35)act).action();
			if(aName.equals("CHARON.simulator.modes.Money$Action36"))
			((Money.Action36)act).action();
			if(aName.equals("CHARON.simulator.modes.Money$Action37"))
			((Money.Action37)act).action();
			if(aName.equals("CHARON.simulator.modes.Money$Action38"))
			((Money.Action38)act).action();
			if(aName.equals("CHARON.simulator.modes.Money$Action39"))
			((Money.Action39)act).action();
			if(aName.equals("CHARON.simulator.modes.Money$Action40"))
			((Money.Action40)act).action();
			if(aName.equals("CHARON.simulator.modes.Money$Action41"))
			((Money.Action41)act).action();
			if(aName.equals("CHARON.simulator.modes.Money$Action42"))
			((Money.Action42)act).action();
			if(aName.equals("CHARON.simulator.modes.Money$Action43"))
			((Money.Action43)act).action();
			if(aName.equals("CHARON.simulator.modes.Money$Action44"))
			((Money.Action44)act).action();
			if(aName.equals("CHARON.simulator.modes.Money$Action45"))
			((Money.Action45)act).action();
			if(aName.equals("CHARON.simulator.modes.Money$Action46"))
			((Money.Action46)act).action();
			if(aName.equals("CHARON.simulator.modes.Money$Action47"))
			((Money.Action47)act).action();
			if(aName.equals("CHARON.simulator.modes.Money$Action48"))
			((Money.Action48)act).action();
			if(aName.equals("CHARON.simulator.modes.Money$Action49"))
			((Money.Action49)act).action();
			if(aName.equals("CHARON.simulator.modes.Money$Action50"))
			((Money.Action50)act).action();
			if(aName.equals("CHARON.simulator.modes.Money$Action51"))
			((Money.Action51)act).action();
			if(aName.equals("CHARON.simulator.modes.Money$Action52"))
			((Money.Action52)act).action();
			if(aName.equals("CHARON.simulator.modes.Money$Action53"))
			((Money.Action53)act).action();

			// move to Dst mode
			sas.clearGuards();
			// Everything held for the source mode is emptied first. Without this, the guards,
			// equations and variables of the old mode would stay active next to those of the new
			// one.
			sas.clearTransitions();
			sas.clearInvariants();
			sas.clearAlgeEqns();
			sas.clearAssertions();
			sas.clearDiffEqns();
			sas.clearDiscreteVars();
			sas.clearAnalogVars();

			// The walk starts at dst and follows getParent until it reaches null. The
			// destination's own transitions, invariant, equations, assertions and variables are
			// added first, then those of each enclosing mode, so a child mode runs with everything
			// its ancestors define.
			for(Mode p = dst; p != null; p = p.getParent())
			{
				sas.putTransitions(p.getTransitions(), t, eId);
				sas.putInvariant(p.getInvariant());
				sas.putAlgeEqns(p.getAlgeEqns());
				sas.putAssertions(p.getAssertions());
				sas.putDiffEqns(p.getDiffEqns());
				sas.putDiscreteVars(p.getDiscreteVars());
				sas.putAnalogVars(p.getAnalogVars());
			}

		// This runs only after sas has been refilled, and it names the new active mode by its
		// pathname.
		sas.setConfiguration(dst.pathname);

		// If coverAction returns true, the covered-action count in the dialog is refreshed.
		// Criterion 2 asks for the run to be logged when that happens.
		if(coverAction(act))
		{
			testProgressDiag.setActionsCovered(getCoveredActions());
			if (coverageCriteria==2)
			{
				System.out.println("Need to log this run");
				needLog = true;
			}
		}

		// Both coverMode calls run before they are combined. Inside a single || condition, a true
		// result for the source would skip recording the destination.
		boolean srcModeNotCoveredBefore = coverMode(t.getSrcMode());
		boolean dstModeNotCoveredBefore = coverMode(dst);
		if(srcModeNotCoveredBefore || dstModeNotCoveredBefore)
		{			  testProgressDiag.setModeCovered(getCoveredModes());
		// This is an integer percentage. For example, 3 covered modes out of 8 gives 300/8 = 37,
		// since the fraction is dropped.
		testProgressDiag.setProgressBarModeCovered(((getCoveredModes()*100)/getTotalModes()));
		System.out.println("Should cover this run");
		// Criterion 0 is mode coverage, so a newly covered source or destination mode marks the
		// run for logging.
		if (coverageCriteria==0){System.out.println("Need to log this run");needLog = true;}
		}

		// The transition bar uses the same integer percentage as the mode bar, and criterion 1
		// logs the run when coverTrans returns true.
		if(coverTrans(t))
		{
			testProgressDiag.setTransCovered(getCoveredTrans());
			testProgressDiag.setProgressBarTransCovered(((getCoveredTrans()*100)/getTotalTrans()));

			if (coverageCriteria==1){System.out.println("Need to log this run");needLog = true;}
		}
	}
}
