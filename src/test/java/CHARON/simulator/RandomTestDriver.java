package CHARON.simulator;

import CHARON.gui.manager.CharonPM;
import CHARON.gui.manager.TestProgressDiag;

/** Test helper: runs CoffeeMachinerTest with a progress dialog handed in, as the main window does. */
public class RandomTestDriver {
	public static void main(String[] args) {
		CoffeeMachinerTest.setTestProgressDiag(new TestProgressDiag((CharonPM) null));
		CoffeeMachinerTest.main(args);
		System.exit(0);
	}
}
