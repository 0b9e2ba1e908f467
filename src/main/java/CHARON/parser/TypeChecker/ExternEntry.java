/*
 * Adapts an external function to the SymTabEntry interface, using its return type as the entry's
 * type. Access and update always read as 0, and every setter throws IRException, so the type
 * checker can never write through this entry.
 */
package CHARON.parser.TypeChecker;

import CHARON.parser.IRIntRep.IRException;
import CHARON.parser.IRIntRep.IRExternFunction;
import CHARON.parser.TypeConstants;

public class ExternEntry implements SymTabEntry {
	IRExternFunction extVar;

	public ExternEntry(IRExternFunction func) {
		extVar = func;
	}

	public int getAccess() {
		return 0;
	}

	public String getName() {
		return extVar.getName();
	}

	public TCType getTCType() {
		// Builds a new TCType from the return type on each call.
		return new TCType(extVar.getRetType());
	}
	
	public int getType() {
		return extVar.getRetType().getType();
	}

	public int getUpdate() {
		return 0;
	}

	public String getUserType() {
		return extVar.getRetType().getTypeStr();

	}

	public boolean getW() {
		return false;
	}

	public boolean isUserDef() {
		if (extVar.getRetType().getType() == TypeConstants.USERDEF)
			return true;
		else
			return false;
	}

	public void setUpdate(int propValue) {
		throw new IRException("TypeCheck Error  Cannot write external objects");
	}

	public void setAccess(int propValue) {
		throw new IRException("TypeCheck Error  Cannot write external objects");
	}

	public void setW(boolean propValue) {
		throw new IRException("TypeCheck Error  Cannot write external objects");
	}

	public String toString() {
		return extVar.getRetType().toString() + " " + extVar.getName();
	}

	/**
	 * Always false, so an extern entry never compares as type-equal to any entry, including
	 * another extern entry.
	 */
	public boolean compareTypes(SymTabEntry e) {
		return false;
	}

	public boolean isParam() {
		return false;
	}
}
