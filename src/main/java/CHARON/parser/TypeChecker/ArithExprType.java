/*
 * Holds an arithmetic expression's type-checker type and the set of variable names added to it.
 */
package CHARON.parser.TypeChecker;

import java.util.Hashtable;

public class ArithExprType {
				
	private TCType type;
	private Hashtable varlist = new Hashtable();

	public void setType(TCType newType) {
		type = new TCType(newType);	
	}
	
	public int getType() {
		return type.getType();
	}

	public TCType getTCType() {
		return type;
	}
	
	public void addVar(String name) {
		varlist.put(name,name);
	}
	
	
	public boolean hasVar(String name) {
		// Each name maps to itself, so a null lookup means the name was never added.
		String value = (String) varlist.get(name);
		
		if(value == null) {
			return false;
		}
		else 
			return true;
	}
	
	
	
}
