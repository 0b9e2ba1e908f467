/*
 * Holds a function's name, return type and parameter list through setters and getters, and prints
 * them as two text lines.
 */
package CHARON.parser.TypeChecker;

import java.util.Vector;

public class TCFunc {

  private String name;

  private TCType rettype;

  private Vector paramlist;

	public void setRetType (TCType t) {
		rettype = t;
	}

	public TCType getRetType () {
		return rettype;
	}

	public void setName (String n) {
		name = n;
	}

	public String getName () {
		return name;
	}

	public void setParamList (Vector p) {
		paramlist = p;
	}

	public Vector getParamList () {
		return paramlist;
	}

  /**
   * Fields print through their own toString, so an unset field shows as null.
   */
  public String toString () {
    String str = new String ("");
		str = str + "    !!!! Function !!!!    " + rettype + "  " + name + "\n";
		str = str + "ParamList:    " + paramlist + "\n";
    return str;
  }
}
