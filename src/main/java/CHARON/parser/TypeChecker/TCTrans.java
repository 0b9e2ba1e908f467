/*
 * Pairs a source and a target location name for a transition and forwards mode, point, IR location
 * and position queries to one end or the other. Both ends must be set before any getter runs,
 * since each call dereferences them.
 */
package CHARON.parser.TypeChecker;

import CHARON.parser.ChPosition;
import CHARON.parser.IRIntRep.IRLocationName;

/**
 * Class TCTrans
 * Object-based class representation of a transition with from and to states
 *
 */
public class TCTrans
{
  //-------------------------------------------------------------------------
  //  Member Variables

	/** 
	 *  from location name
	 */
	private TCLocName from;

	/** 
	 *  to location name
	 */
	private TCLocName to;

	//-------------------------------------------------------------------------
  //  Constructor

	public TCTrans (TCLocName f, TCLocName t) {
		from = f;
		to = t;
	}

	//-------------------------------------------------------------------------
  //  Methods

	public void setFrom (TCLocName f) {
		from = f;
	}
	
	public void setTo (TCLocName t) {
		to = t;
	}
	
	public String getFmode () {
		return from.getMode();
	}

	public String getFpoint () {
		return from.getPoint();
	}

	public IRLocationName getFromIRLoc () {
		return from.getIRLoc();
	}

	/**
	 * Writes into the held TCLocName, so any other holder of that same object sees the new IR
	 * location.
	 */
	public void setFromIRLoc (IRLocationName ir) {
		from.setIRLoc(ir);
	}

	public String getTmode () {
	    return to.getMode();
	}

	public String getTpoint () {
	    return to.getPoint();
	}

	public IRLocationName getToIRLoc () {
		return to.getIRLoc();
	}

	public void setToIRLoc (IRLocationName ir) {
		to.setIRLoc(ir);
	}

	public ChPosition getFPosition () {
	    return from.getPosition ();
	}

	public ChPosition getTPosition () {
	    return to.getPosition ();
	}

	/**
	 * Each end prints as mode alone or mode.point.
	 */
	public String toString () {
	    return "From: " + from + " to: " + to + "\n";
	}

}
