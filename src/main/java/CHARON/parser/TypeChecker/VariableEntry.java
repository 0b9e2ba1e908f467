package CHARON.parser.TypeChecker;

import CHARON.parser.IRIntRep.IRParam;
import CHARON.parser.IRIntRep.IRVariable;
import CHARON.parser.TypeConstants;

import java.util.Hashtable;

/**
 * internalen representation of a variable
 *
 */

public class VariableEntry implements SymTabEntry
{
  /**
  * the IR representation of the Variable
  */
  private IRVariable v;
  private boolean isParam;
  private boolean written;
  private Hashtable addednames;

  public VariableEntry (IRVariable inVar) {
    v=inVar;
	addednames = new Hashtable();
	written=false;
	isParam=false;
  }

  public VariableEntry (IRParam p) {
    // A parameter is wrapped as a fresh variable with the same type and name and is flagged
    // isParam.
    v=new IRVariable(p.getType(), p.getName(), TypeConstants.EMPTY, TypeConstants.READ);
	addednames = new Hashtable();
	written=false;
	isParam=true;
  }

	//Some utility methods
	public IRVariable getIRVar()
	{
	  return v;
	}

	/**
 * Get the value of access.
 * @return value of access.
 */
	public int getAccess() {
		return v.getInterface();
	}

  /**
   * Set the value of access.
   * @param inAccess  Value to assign to access.
   */
  public void setAccess(int inAccess) {
	 // Only 1, 2 and 3 change the access; any other value is ignored.
	 switch(inAccess)
	 {
		case TypeConstants.READ:
				v.setRead();break;
		case TypeConstants.WRITE:
				v.setWrite();break;
		case TypeConstants.READWRITE:
				v.setReadAndWrite();break;
		default:
			return;
	 }
  }

	/**
 * Get the value of name.
 * @return value of name
 */
	public String getName() {
		return v.getName();
	}

	/**
	 * Builds a new TCType on every call.
	 */
	public TCType getTCType()
	{
	    return new TCType(v.getType());
	}

	public int getType()
	{
	    return v.getType().getType();
	}
	/**
 * Get the value of update.
 * @return value of update.
 */
	public int getUpdate() {
		return v.updateSpec();
	}

  /**
   * Set the value of update.
   * @param inUpdate  Value to assign to update.
   */
  public void setUpdate(int inUpdate) {
	  v.setUpdate(inUpdate);
  }

  public String getUserType() {
	    return v.getTypeString();
  }

   public boolean getW()
   {
        return written;
   }

   public boolean isUserDef()
   {
        return (v.getType().getType()==TypeConstants.USERDEF);
   }

   public void setW(boolean propValue)
   {
	written=propValue;
   }

	public String toString()
	{
		String str =  "";

		// Unknown access or update codes only print a message; the string is still returned
		// without that word.
		switch (getAccess())
		{
		    case TypeConstants.EMPTY: break;
		    case TypeConstants.READ: str = str + "read "; break;
		    case TypeConstants.WRITE: str = str + "write exclusive "; break;
		    case TypeConstants.READWRITE: str = str + "write shared "; break;
		    case TypeConstants.PRIVATE: str = str + "private "; break;
		    default: System.out.println ("access is not defined ");
		}

		switch (getUpdate())
		{
		  case TypeConstants.EMPTY: break;
		  case TypeConstants.DISCRETE: str = str + "discrete "; break;
		  case TypeConstants.ANALOG: str = str + "analog "; break;
		  case TypeConstants.ALGE: str = str + "alge analog "; break;
		  case TypeConstants.DIFF: str = str + "diff analog "; break;
		  default: System.out.println ("update is not defined ");
		}

		str = str + v.getType().toString() + " ";
		str = str + v.getName();

		return str;
	}

    /**
     * Returns null for a name never added, so callers must check before unboxing.
     */
    public Boolean hasFullName(String propValue)
    {
        return (Boolean)addednames.get(propValue);
    }

    /**
     * Flags for the same name are merged by OR: adding "x" as false then as true stores true, and
     * it stays true afterwards.
     */
    public void addName(String s, boolean p)
    {
        Boolean prev = (Boolean)addednames.get(s);
        if (prev==null)
        {
            addednames.put(s,new Boolean(p));
        }
        else if (prev==false && p==false)
        {
            addednames.put(s,new Boolean(false));
        }
        else
        {
            addednames.put(s,new Boolean(true));
        }
    } 

    /**
     * User-defined types always pass; bool and int pass only with an update kind other than 0, 6,
     * 7 or 8.
     */
    public boolean checkEntry()
    {
        boolean checkResult=true;
        
        if (isUserDef())
            return true;
        
        // bool (11) and int (10) variables may not be analog or lack an update kind
        if ((getType()==TypeConstants.BOOL || getType()==TypeConstants.INT)&&(getUpdate()==TypeConstants.ANALOG || getUpdate()==TypeConstants.EMPTY || getUpdate()==TypeConstants.ALGE || getUpdate()==TypeConstants.DIFF))
            checkResult=false; 
        
        return checkResult;
    }

    /**
     * e must be a VariableEntry, or the cast throws; differing update kinds are allowed unless one
     * side is discrete, e.g. analog against diff analog still compares by type name.
     */
    public boolean compareTypes(SymTabEntry e)
    {
        // a discrete (5) variable only matches another discrete one
        if (getUpdate()!=((VariableEntry)e).getUpdate())
            if (getUpdate()==TypeConstants.DISCRETE || ((VariableEntry)e).getUpdate()==TypeConstants.DISCRETE)
                return false;

        // compare type names
        return getUserType().equals(((VariableEntry)e).getUserType());
    }
    
    public boolean isParam()
    {
        return isParam;
    }

}
