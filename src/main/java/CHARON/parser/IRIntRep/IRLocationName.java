/*
 * Pairs a mode name with an optional control-point name and renders them as one dotted string;
 * both parts can be changed later through the setters.
 */
package CHARON.parser.IRIntRep;

/**
 * This class is used internally to simulate a pair<String, String>.
 * <code>getString</code> is equivalent to
 *		(String1 + "." + String2)
 * 
 */
public class IRLocationName extends IRObject implements VisitorHost
{
	private String modeName;
	private String ctrlPointName;
	
	public IRLocationName(String mode, String ctrlPoint) 
	{
		modeName 		= mode;
		ctrlPointName 	= ctrlPoint;
	}
	
	public String getModeName() { return modeName; }
	
	public String getCtrlPointName() { return ctrlPointName; }
	
	public void setModeName(String mn) {
		modeName = mn;
	}
	
	public void setCtrlPointName(String pn) {
		ctrlPointName = pn;
	}
	
	public String getString() {
		String wholeString = new String(modeName);
		// With no control point the result is just the mode name, so ("run", null) gives "run" and
		// ("run", "exit") gives "run.exit"; modeName must be non-null for the copy above.
		if (ctrlPointName != null) {
			wholeString = wholeString.concat(".");
			wholeString = wholeString.concat(ctrlPointName);
		}
		return wholeString;
	}
	
	public String toString() {
		String wholeString = new String(modeName);
		if (ctrlPointName != null) 
		{
			wholeString = wholeString.concat(".");
			wholeString = wholeString.concat(ctrlPointName);
		}
		return wholeString;
	}

	public Object Accept(IRIntRepVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}
	

}
