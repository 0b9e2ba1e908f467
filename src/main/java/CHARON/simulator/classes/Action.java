package CHARON.simulator.classes;

public class Action {
	static int serialnumber;
	int id;

	/**
	 * Ids come from a static counter shared by all Actions, so they start at 0 and rise by one per
	 * Action.
	 */
	public Action() {id = serialnumber++;}

	/**
	 * Used to test whether a given Element is an Action
	 * @param a the Element to test
	 * @return true iff that Element is an instance of the Action class 
	 */
	public static boolean isa(Element a) {
		return Action.class.isInstance(a);
	}

	/**
	 * Allow an outside class to identify a particular Action.
	 */
	public int getId(){ return id; }
}
