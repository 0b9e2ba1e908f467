package CHARON.parser.IRIntRep;

public class IRGuardedAction extends IRObject
{
	// This class represents a guarded action that constraints the possible
	// actions that may be taken at a given point of time.
	private IRGuard guard;
	private IRActionVector actions;		
	
	public IRGuardedAction(IRGuard g, IRActionVector vec) {
		guard = g; actions = vec;
	}

	public IRGuard getGuard() { return guard; }
	
	public IRActionVector getActionVector() { return actions; }
	
	public int numberOfActions() {
		// A null action vector counts as zero actions.
		if (actions == null) return 0; else return actions.size();
	}
	
	public IRAction getAction(int i) throws IRException {
		if (i < 0 || i >= numberOfActions()) throw new IRException("IRGuardedAction: out of bounds");
		else return (IRAction) actions.get(i);
	}

	public String toString() {
		// The vector prints in Vector's bracketed form, for example "when x > 0 [a, b]"; a null
		// vector prints as no actions, "[]".
		return "when " + guard.toString() + " " + (actions == null ? "[]" : actions.toString());
	}
}
