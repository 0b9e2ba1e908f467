package CHARON.parser.TypeChecker;

import CHARON.parser.IRIntRep.IRMode;
import CHARON.parser.IRIntRep.IRModeRef;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 *
 * symboltable entry for modes
 *
 */

public class TCMode
{
	/**
	 * IR representation of the mode
	 */
  private IRMode irmode = null;

	/**
	 * symbol table within that mode
	 */
	private Hashtable symtab;

	/**
	 * channel table within that mode
	 */
	private Hashtable chtab;

	/**
	 * mode instanciations that occur within that mode
	 */
	private Hashtable calledmodes = new Hashtable();

	/**
	 * symbols declared that are shared between that mode and all children
	 */
	private Hashtable shared_symtab;

	/**
	 * channels declared that are shared between that mode and all children
	 */
	private Hashtable shared_chtab;


  public IRMode getIRMode () {
		return irmode;
	}

  public void setIRMode (IRMode propValue) {
		irmode = propValue;
	}
	
	/**
	 * Needs setIRMode first, since irmode starts as null.
	 */
	public String getName () {
		return irmode.getName();
	}
	
	public void setTable (Hashtable propValue) {   
		symtab = propValue;
	}

	public Hashtable getTable () {
		return symtab;
	}   
	
	public void setChTable (Hashtable propValue) {
		chtab = propValue;
	}
	
	public Hashtable getChTable () {
		return chtab;
	}

	/**
	 * Needs setIRMode first; the list comes from the IR mode, not from this entry.
	 */
	public Vector getParamList () {
		return irmode.getParams();
	}

	/**
	 * Keyed by the instance name, so a second reference with the same new name replaces the first.
	 */
	public void addModeRef (IRModeRef m) {
		calledmodes.put (m.getNewName(), m);
	}

	public Hashtable getModes () {
		return calledmodes;
	}

	public void setSharedSymbols (Hashtable propValue) {
		shared_symtab = propValue;
	}
	
	public Hashtable getSharedSymbols () {
		return shared_symtab;
	}
	
	public void setSharedChannels (Hashtable propValue) {
		shared_chtab = propValue;
	}
	
	public Hashtable getSharedChannels () {
		return shared_chtab;
	}
	
  /**
   * Needs both the IR mode and the shared symbol table set, or this throws.
   */
  public String toString () {
		String str = new String ("");
		str = str + "    !!!! Mode !!!!    " + irmode.getName() + "\n";
		Enumeration e = shared_symtab.elements();
    while (e.hasMoreElements()) {
      SymTabEntry en1 = (SymTabEntry) e.nextElement();
      en1.getName();
		}
    return str;
  }
}
