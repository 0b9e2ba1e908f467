/*
 * Holds a transition fixed at construction and reads the data of choice i by indexing the choice
 * vector, delegating to the choice point and its destination location.
 */
package CHARON.parser.IRIntRep;

/**
 * A transition: its name, whether it is an initial transition, its source location and its
 * choices, each a destination with a guarded action. Indexed getters read choice i.
 */
public class IRTransition extends IRObject implements VisitorHost {
	private String name;
	private boolean init;
	private IRLocationName source;
	private IRChoicePointVector choices;

	public IRTransition(String n, boolean isInit, IRLocationName src, IRChoicePointVector cps) {
		name = n;
		init = isInit;
		source = src;
		choices = cps;
	}

	public String getTransitionName() {
		return name;
	}

	public boolean isInit() {
		return init;
	}

	public IRLocationName getSource() {
		return source;
	}

	/**
	 * Reads through source, so a transition built with a null source throws NullPointerException
	 * here.
	 */
	public String getSrcModeName() {
		return source.getModeName();
	}

	public String getSrcCtrlPointName() {
		return source.getCtrlPointName();
	}

	public IRChoicePointVector getChoicePointVector() {
		return choices;
	}

	public int getChoicePointVectorSize() {
		return choices.size();
	}

	/**
	 * i must lie in 0 to getChoicePointVectorSize()-1; an element that is no IRChoicePoint throws
	 * ClassCastException.
	 */
	private IRChoicePoint choice(int i) {
		return (IRChoicePoint) choices.get(i);
	}

	/**
	 * Each destination getter reads the location of choice i, so two choices may lead to different
	 * modes.
	 */
	public String getDstModeName(int i) {
		return choice(i).getDestination().getModeName();
	}

	public String getDstCtrlPointName(int i) {
		return choice(i).getDestination().getCtrlPointName();
	}

	public IRGuard getGuard(int i) {
		return choice(i).getGuard();
	}

	public IRActionVector getActionVector(int i) {
		return choice(i).getActionVector();
	}

	public int numberOfActions(int i) {
		return choice(i).numberOfActions();
	}

	/**
	 * j indexes the actions of choice i; an IRException from the choice point passes through to
	 * the caller.
	 */
	public IRAction getAction(int i, int j) throws IRException {
		return choice(i).getAction(j);
	}

	public Object Accept(IRIntRepVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}
}
