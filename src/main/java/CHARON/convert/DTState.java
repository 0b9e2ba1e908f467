package CHARON.convert;

import CHARON.parser.ASTRelOp;

import java.util.Vector;

/**
 * A converted state: differential equations, invariants and outgoing transitions.
 */

public class DTState {
  
  private String fullname;
  private int number;
  // for "a'= 2*b", the matrix is [0,2]
  //     "b' = 0.5 a + 1", the matrix is [0.5,0]
  private DTExpr [] matrixA;
  /**
   * inv stays null until the first addInvariant, while trans is never null.
   */
  private Vector inv;
  private Vector trans;


  //Constructor, keeps name and number for correct output
  public DTState (String n, int i) {
	fullname = n;
	number = i;
	trans = new Vector();
  }

  public String getName()
  {
    return fullname;
  }
  
  public int getNumber()
  {
    return number;
  }
  
  public void setNumber(int propValue)
  {
    number = propValue;
  }
  
  public void addTrans (DTTrans t)
  {
    trans.addElement(t);
  }
 
  public Vector getTrans()
  {
    return trans;
  }

  
  /** Adds an invariant.
   * @param propValue New invariant.
   */
  public void addInvariant(DTExpr propValue)
  {
    if(inv == null)
      inv = new Vector();
    inv.addElement (propValue);
  }

  public Vector getInvariants()
  {
    return inv;
  }

  /** Setter for property invariants.
   * @param propValue New value of property invariants.
   */
  public void setInvariants(Vector propValue)
  {
    inv = propValue;
  }

  /**
   * Must run before addDiff or toString, or matrixA is null.
   */
  public void newMatrixA(int size)
  {
    matrixA = new DTExpr [size];
  }

  /**
   * A second equation for the same variable is accepted only as one <= (2) with one >= (3) and
   * identical factors. Example: x' >= 3 and x' <= 4 leave number 3 and number2 4. Equal bounds
   * leave number2 null.
   */
  public void addDiff (DTExpr propValue, int index)
  {
    if (propValue == null)
      return;
    if (matrixA[index] == null)
      matrixA[index] = propValue;
    // Hack for diff equations of type 3 <= x' <= 4 
    else if (!((matrixA[index].getOp() == ASTRelOp.LE && propValue.getOp() == ASTRelOp.GE) || 
	(matrixA[index].getOp() == ASTRelOp.GE && propValue.getOp() == ASTRelOp.LE))) {
	throw new DTException ("CHARON file is not convertible to dt input\n" + 
	    "wrong operation signs for differential equations");
    }
    else {
	// Hack for diff equations of type 3 <= x' <= 4 
	// The factors must be equal to continue
	for (int i = 0; i < matrixA.length; i++) {
		if (matrixA[index].getFactor (i) != propValue.getFactor (i)) {
			throw new DTException ("CHARON file is not convertible to dt input\n" + 
			    "two diff equations with different factors for one variable");
		    }
	    }
	// If the numbers differ, then getNumber doesn't equal getNumber2 in new 
	// DTExpr for the state's matrixA.
        if (matrixA[index].getNumber() != propValue.getNumber()) {
	    if (matrixA[index].getNumber() < propValue.getNumber())
	    	matrixA[index].setNumber2 (new Double(propValue.getNumber()));
	    else {
		matrixA[index].setNumber2 (new Double(matrixA[index].getNumber()));
		matrixA[index].setNumber (propValue.getNumber());
	    }
	}
    }
  }
   
  public DTExpr getDiff (int index)
  {
    return matrixA[index];
  }

  public boolean matrixAIsZero ()
  {
    // A null matrix counts as nonzero, so toString takes the matrixA branch.
    if (matrixA == null)
      return false;
    for (int i = 0; i < matrixA.length; i++) {
      DTExpr e = matrixA[i];
      if (e == null || !e.factorsAreZero())
        return false;
     }
    return true;
  }
  
  public String toString()
  {
    String s = new String("");
    s += " /*   " + fullname + " */" + "\n";
    s += "state : " + number + ";" + "\n";

    Vector v;
    // All factors zero: each variable gets only a derivative range, printed low then high. A
    // single value is repeated, as in "2.0 2.0".
    if (matrixAIsZero ()) {
	s += "recderiv:\n";
	DTExpr e;	
	for (int i = 0; i < matrixA.length; i++) {
	  e = matrixA[i];
	  Double value1 = new Double (e.getNumber());
	  Double value2 = e.getNumber2();
	  if (value2 == null)
		  s += value1 + " " + value1;
	  else if (value1.compareTo (value2) < 0)
		  s += value1 + " " + value2;
	  else
		  s += value2 + " " + value1;
 	  if (i < matrixA.length-1)
            s+=",\n";
	  else
            s+=";\n";
	}
    }
    else {
	s += "matrixA:\n";
	if (matrixA != null) {
		for (int i = 0; i < matrixA.length; i++) {
		  DTExpr e = matrixA[i];
		  if (e == null) {
	               throw new DTException ("CHARON file is not convertible to dt input\n" + 
		   		"Not all variables have the expressions for them");
		  }
		  String s1 = e.diffToString();
		  // Drops the constant, for example "0.0   2.0   0.0 " becomes "0.0   2.0". Constants go
		  // to the inputset instead.
		  s += s1.substring (0, s1.lastIndexOf("  ")-1);
		  if (i == matrixA.length- 1)
		    s += ";\n";
		  else
		    s += ",\n";
		  }
	}	  
	s += "matrixB: 1;\n";
	s += "inputset: type convex_vert\n";
	int a[] = new int[matrixA.length];
	int b[] = new int[matrixA.length];
	boolean hasRange = false;
	DTExpr e;
	for (int j = 0; j < matrixA.length; j++) {
	  e = matrixA[j];
	  // The first inputset vertex lists every lower bound.
	  s += e.getNumber() + " ";
	  if (e.getNumber2() != null) {
		  a[j] = 1;
		  hasRange = true;
	  }
	  else
		  a[j] = 0;
	  b[j] = 0;
	}
	
	// Count b through all combinations bounded by a (a[k] = 1 where a range is given):
	// each combination is one vertex of the input set, with b[k] == 1 taking the
	// upper bound number2 and b[k] == 0 the lower bound number.
	boolean carry = false;
    	// Example: a=[1,0,1] adds vertices 100, 001 and 101 after 000, giving 4 in total. With no
    	// ranges nothing is added.
    	int pos = 0;
	while (pos < matrixA.length) {
		if (b[pos] == a[pos]) {
			b[pos] = 0;
			carry = true;
			pos++;
		}
		else {
			b[pos]++;
			carry = false;
			pos = 0;
		}
		if (!carry) {
			s += ",\n";
    	    			for (int k = 0; k < matrixA.length; k++) {
				e = matrixA[k];
				if (b[k] == 1)
	              			s += e.getNumber2().doubleValue() + " ";
	            		else
	                		s += e.getNumber() + " ";
				}
	    	}
	}
		
	// Replaces the trailing space of the last vertex with ";".
	s = s.substring (0, s.length() - 1) + ";" + "\n";
    }

    v = getInvariants();
    if (v != null) {
	s += "invariant: \n";	
	for (int j = 0; j < v.size(); j++) {
            DTExpr invariant = (DTExpr)v.get (j);
            // Every invariant row ends with ",", including the last one.
            s += invariant.toString() + ",";
            if (j < v.size() - 1)
              s += "\n";	          
        }    
	s += " ;\n";
    }    

    s += "transition: \n";
    for (int i = 0; i < trans.size(); i++) {
	DTTrans tr = (DTTrans)trans.get (i);
	s += tr.toString();
    }
    return s;
    }
}
