package CHARON.parser.TypeChecker;

import CHARON.parser.ChPosition;
import CHARON.parser.IRIntRep.IRLocationName;

/**
 * Class TCLocName
 * location name in a transition with the mode and point strings
 *
 */

public class TCLocName
{
  //-------------------------------------------------------------------------
  //  Member Variables

	/** 
	 *  mode of the location
	 */
	private String mode;

	/** 
	 *  point of the location
	 */
	private String point;

	/** 
	 *  IR representation of the location
	 */
	private IRLocationName irLoc;

	/** 
	 *  position of the location
	 */
	private ChPosition pos;

	//-------------------------------------------------------------------------
  //  Constructor

	public TCLocName (String m, String p, IRLocationName ir, ChPosition po) {
		// An unset point is passed as null, and toString relies on that.
		mode = m;
		point = p;
		irLoc = ir;
		pos = po;
	}

	//-------------------------------------------------------------------------
  //  Methods

	public String getMode () {
		return mode;
	}

	public String getPoint () {
		return point;
	}

	public ChPosition getPosition () {
		return pos;
	}

	public IRLocationName getIRLoc () {
		return irLoc;
	}

	/**
	 * The IR location may be replaced after construction; every TCTrans holding this object sees
	 * the new one.
	 */
	public void setIRLoc (IRLocationName ir) {
		irLoc = ir;
	}

	public String toString () {
		// A location without a point prints as just the mode; otherwise mode and point are joined
		// by a dot, e.g. "m1" or "m1.p".
		if (point == null) {
			return mode;
		} else {
			return mode + "." + point;
		}
	}
}
