/*
 * Describes one resolved reference in an expression: its type, base name, symbol-table entry, full
 * text including array dereferences, and a function flag. The type queries delegate to the held
 * TCType, so getType, getTypeStr and isArray need a type set first.
 */
package CHARON.parser.TypeChecker;

public class TCObjectRef
{
    /** type of the referenced object */
    private TCType type;
    /** variable name or function name */
    private String name;

    /** reference to symbol-table entry */
    private SymTabEntry entry;

    /** full name including array dereferences */
    private String fullname;

    /** true if function */
    private boolean function;

    public TCObjectRef()
    {
    }

    public TCObjectRef(String n, SymTabEntry e, String s)
    {
        type = null;
        name = n;
        entry = e;
        fullname = s;
    }

    public TCObjectRef(TCType t, String n, SymTabEntry e, String s)
    {
	// Makes a new TCType from t, so later setType calls on this reference change that new object
	// and not t.
	type = new TCType(t);
        name = n;
        entry = e;
        fullname = s;
    }

    public TCType getTCType()
    {
        return type;
    }

    public void setType(int t)
    {
	// With no type yet, a fresh one is built from the code; otherwise the existing object is
	// updated in place.
	if (type == null)
	{
	    type = new TCType(t, "undetermined type");
	} else
	{
	    type.setType(t);
	}
    }

    public int getType()
    {
        return type.getType();
    }

    public String getTypeStr()
    {
        return type.getTypeStr();
    }

    public boolean isArray()
    {
        return type.isArray();
    }

    public void setTCType(TCType t)
    {
        type = t;
    }

    public void setFunc(boolean propValue)
    {
        function = propValue;
    }

    public boolean isFunc()
    {
        return function;
    }

    public SymTabEntry getSymTabEntry()
    {
        return entry;
    }

    public String getName()
    {
        return name;
    }

    public String getFullName()
    {
        return fullname;
    }

    /**
     * Decides whether the reference can be assigned to. Example: name a with full name a[1] gives
     * true; name f with full name f(x) gives false; a null name always gives false.
     */
    public boolean isLeftExpr()
    {
        if (fullname == null)
        {
            if (this.name != null)
            {
                return true;
            } else
            {
                return false;
            }
        }
        if (this.name == null)
        {
            return false;
        }
        if ((this.name != null) && (fullname != null))
        {
            if (fullname.endsWith(")"))
            {
                return false;
            } else
            {
                return true;
            }
        }
        return false;
    }
}
