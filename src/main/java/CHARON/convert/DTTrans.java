package CHARON.convert;

import java.util.Vector;

/**
 * A converted transition: label, guards, target state number and reset.
 */

public class DTTrans
{
    private String label;
    private int labelnum;
    private Vector guards;
    private int toNum;
    private DTExpr [] reset;
    // Source and target modes and points.
    private String fromMode, fromPoint, toMode, toPoint;
    private int exprSize = 0;
    
    public DTTrans() {
	label = null;
	labelnum = 0;
	guards = null;
	toNum = -1;
	reset = null;
	fromMode = null;
	fromPoint = null;
	toMode = null;
	toPoint = null;
    }
    
    /** Copy constructor */
    public DTTrans(DTTrans t) {
	// Copies the guards vector and reset array of t, so that changes stay with the copy.
	this.label = t.label;
	this.labelnum = t.labelnum;
	this.toNum = t.toNum;
	this.guards = t.guards == null ? null : new Vector(t.guards);
	this.reset = t.reset == null ? null : t.reset.clone();
	this.fromMode = null;
	this.fromPoint = null;
	this.toMode = null;
	this.toPoint = null;
    }
    
  
  public void setLabel(String propValue, int num)
  {
    label = propValue;
    labelnum = num;
  }

  public String getLabel()
  {
    return label;
  }
  
  public int getLabelNum()
  {
    return labelnum;
  }
  
  public void setToNum(int propValue)
  {
      toNum = propValue;
  }
  
  public void setFrom(String m, String p)
  {
    fromMode = m;
    fromPoint = p;
  }
  
  public void setTo (String m, String p)
  {
    toMode = m;
    toPoint = p;
  }

  public String getFromMode()
  {
    return fromMode;
  }
  
  public String getFromPoint()
  {
    return fromPoint;
  }


  public String getToMode()
  {
    return toMode;
  }
  
  public String getToPoint()
  {
    return toPoint;
  }

  public int getNumber()
  {
    return toNum;
  }
  
  /** Adds a guard.
   * @param propValue New guard.
   */
  public void addGuard (DTExpr propValue)
  {
    if (guards == null)
      guards = new Vector();
    guards.addElement (propValue);
  }
  
  /** Getter for property guards.
   * @return Value of property guards.
   */
  public Vector getGuards()
  {
    return guards;
  }
  
  
  /** Setter for property guards.
   * @param propValue New value of property guards.
   */
  public void setGuards (Vector propValue)
  {
    guards = propValue;
  }
  
  
  
  /** Creates an empty reset of the given size.
   * @param size Number of variables.
   */
  public void newReset (int size)
  {
    reset = new DTExpr [size];
  }

  /**
   * Only BOOL or NUMBER expressions are stored, and anything else leaves the slot null. newReset
   * must come first.
   */
  public void addReset (DTExpr propValue, int index) {
    boolean add = false;
    if (propValue.isBoolean())
      add = true;
    else if (propValue.isNumber())
      add = true;
    if (add)
      reset[index] = propValue;
  }
  
  /** Setter for property reset.
   * @param propValue New value of property reset.
   */
  public void setReset (DTExpr [] propValue)
  {
    reset = propValue;
  }
  
  /** Getter for property reset.
   * @return Value of property reset.
   */
  public DTExpr[] getReset()
  {
    return reset;
  }
  
  public String toString()
  {
    String s = new String("");
    s += "/*  " + "label " + label + ":" + "   */ " + "\n";
    // The written label is "go" plus labelnum, and the name appears only in the comment line above
    // it.
    s += "label go" + labelnum + ":" + "\n";
    s += "if in\nguard:\n";
    DTExpr e;
    if (guards != null) {
        for (int i = 0; i < guards.size(); i++) {
            e = (DTExpr)guards.get (i);
            s += e.toString() + " ,";
            if (i < guards.size() - 1)
                s += "\n";
        }
    }
    else {
	s += ">= ";
	// The width comes from DTVisitor.VarVectorSize and must equal the variable count used
	// elsewhere.
	for (int i = 0; i < DTVisitor.VarVectorSize; i++) {
	    s += "0.0   ";
	}
	s += "1.0  ,";
    }
    s += " ;\n";
    s += "goto " + toNum + "\n";
    s += "reset\n";
    if (reset != null) {
	for (int i = 0; i < reset.length; i++) {
            e = reset[i];
            // An empty slot is written as a unit row: 1 on the diagonal, 0 elsewhere and constant
            // 0, for example "0   1   0   0" for slot 1 of 3.
            if (e == null) {
    		for(int j = 0; j < reset.length; j++) {
	    		if (i == j)
				s += "1   ";
			else
				s += "0   ";
		}
		s += "0";
	    }
	    else {
		String s1 = e.resetToString();
		// Drops the trailing space from resetToString.
		s += s1.substring (0, s1.length() - 1);
	    }
	    if (i == reset.length - 1)
		s += "\n";
	    else
        	s += ",\n";
	}
    }
    s += ";\n";   
    return s;
  }
}
