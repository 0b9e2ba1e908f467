package CHARON.parser.IRIntRep;

/**
 * A control point of a mode. Its type is EXIT or ENTRY, and def marks the default point.
 */
public class IRCtrlPoint implements VisitorHost
{  
	// This class represents a control point, either an entry or exit point in
	// a mode. The codes are those of ASTCtrlPointType.
    public static final int EXIT = 1;
    public static final int ENTRY = 0;
    private boolean def;
    private int type;
    private String name;
	
    public IRCtrlPoint(boolean isDefault, int kind, String label) {
        def = isDefault;
        type = kind;
		name = new String(label);
    }
	 
	 public String getName() { return new String(name); }
	 public boolean isDefault() { return def; }
	 public boolean isExit() { return (type == IRCtrlPoint.EXIT); }
	 public boolean isEntry() { return (type == IRCtrlPoint.ENTRY); }
	 public Object Accept(IRIntRepVisitor visitor, Object data)
	 {
		 return visitor.visit(this, data);
	 }
	public String toString()	{
		String res = new String("Control Point named ");
		res = res.concat(name);
		res = res.concat(" is an ");
		// Any type other than EXIT prints as entry. For example, a point x of type EXIT gives
		// "Control Point named x is an exit point."
		if (isExit()) { res = res.concat("exit "); } 
		else { res = res.concat("entry "); }
		res = res.concat("point.");
		return res;
	}
}
