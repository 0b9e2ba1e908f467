package CHARON.convert;

import CHARON.parser.ASTRelOp;

import java.util.Vector;

/*
 * It is used to keep one expression, recognized from the guard, reset, or diff equation.
 * It has it's type (number, boolean or factor), relational operation (for boolean) and
 * value (for boolean).
 * Examples: "a'= 2*b", "b' = 0.5 a + 1", "a + b = 3", "(a < b) && (b =c)"
 */

public class DTExpr
{
  /**
   * type starts as NOTYPE. The first setNumber, setNumber2 or setBoolean fixes it, but addFactor
   * always forces FACTOR.
   */
  public static final int BOOL=0;
  public static final int NUMBER=1;
  public static final int FACTOR=2;
  // next type is used for mathematical expressions: "-b", "2", "3.0"
  public static final int NOTYPE=3;

  private int type = NOTYPE;
  private boolean value; //for relational expressions

  // for boolean expressions: <,>,<=,>=,=,!=
  private int relOp;
  // for NUMBER type, e.g. for reset x=0, number equals to 0.
  private double number;
  // for range of values of new x0 = ||1;2||*x0 + ||3;4||  number = 3, number2 = 4.
  private Double number2;	     
  // for expressions of type a > b + 2c.  factors = [0,1,2]
  private Vector factors;

  /**
   * One factor slot per variable, all 0.0. The size is fixed here, so indexes for addFactor and
   * getFactor must be below it.
   */
  public DTExpr(int size)
  {
    factors = new Vector(size);
    for (int i = 0; i < size; i++)
      factors.add (i, new Double(0));
  }
 
  /** Copy-constructor */
  public DTExpr(DTExpr e)
  {
    this.value = e.value;
    this.relOp = e.relOp;
    this.number = e.number;
    // number2 is shared with e, while factors get fresh Double copies.
    this.number2 = e.number2;
    this.factors = new Vector(e.factors.size());
    for (int i = 0; i < e.factors.size(); i++) {
	this.factors.add (i, new Double (e.getFactor(i)));
      }
    this.type = e.type;
  }
  
  /** Setter for property relOp.
   * @param propValue New value of property relOp.
   */
  public void setOp(int propValue)
  {
    relOp = propValue;
  }

  /** Getter for property relOp.
   * @return Value of property relOp.
   */
  public int getOp()
  {
    return relOp;
  }
  
 
  /** Setter for property number.
   * @param propValue New value of property number.
   */
  public void setNumber (double propValue)
  {
    number = propValue;
    if (type == NOTYPE)
      type = NUMBER;
  }

  /** Getter for property number.
   * @return Value of property number.
   */
  public double getNumber()
  {
    return number;
  }
  
 public boolean isNumber()
 {
    if (this.type == this.NUMBER)
      return true;
    else
      return false;
 }

 

  public boolean isBoolean()
  {
    if (this.type == this.BOOL)
      return true;
    else
      return false;
  }

  /** Getter for property value.
   * @return Value of property value.
   */
  public boolean getBoolValue()
  {
    return this.value;
  }
  
 
  /* Setter for property value.
   * @param propValue New value of property value.
   */
  public void setBoolean(boolean propValue)
  {
    if (type == NOTYPE)
      type = BOOL;
    this.value = propValue;
  }
  
/** Setter for property number2.
   * @param propValue New value of property number2.
   */
  public void setNumber2(Double propValue)
  {
    if (type == NOTYPE)
      type = NUMBER;
    number2 = propValue;
  }

  /** Getter for property number2.
   * @return Value of property number2.
   */
  public Double getNumber2()
  {
    return number2;
  }

  public void addFactor (int i, double propValue) {
    type = FACTOR;
    factors.set (i, new Double (propValue));
  }

  public double getFactor (int i)
  {
    return ((Double)factors.get (i)).doubleValue();
  }
 
 // Converting expression to string.
  public String toString()
  {
    String s = new String();
    // Code 4 prints as "=", so an equality is written as two rows with the same coefficients, one
    // under >= and one under <=.
    if (relOp == ASTRelOp.EQ) {
      s += " >= ";
      s = addString(s);
      s += "\n <= ";
      s = addString(s);
    }
    else {
      s += relOptoString();
      s = addString(s);
    }
    return s;
  }

  // Expression for diff equation.
  public String diffToString()
  {
    String s = new String();
    s = this.addString(s);
    return s;
  }

  // Expression for reset (assignment to variables)
  public String resetToString()
  {
    String s = new String();
    for (int i = 0; i < factors.size(); i++) {
      double d = ((Double)factors.get(i)).doubleValue();
      // Example: factors [0,2] and number 1 give "0   2.0   1  ". Callers strip the last
      // character.
      if (d == 1)
        s += "1   ";
      else if (d == 0)
        s += "0   ";
      else
        s = s + d + "   ";
    }
    if (number == 1)
      s += "1  ";
    else if (number == 0)
      s += "0  ";
    else
      s = s + number + " ";
    return s;
  }

  private String addString(String s)
  {
    for (int i = 0; i < factors.size(); i++) {
      s += ((Double)factors.get(i)).doubleValue();
      s += "   ";
    }
    // The trailing "number " is what DTState cuts off with lastIndexOf("  ").
    s += number + " ";
    return s;
  }

  public boolean factorsAreZero()
  {
      // Double.equals tells -0.0 from 0.0, so a -0.0 factor counts as nonzero here.
      Double Zero = new Double(0);
      for (int i = 0; i < factors.size(); i++) {
	  if (!((Double)factors.get(i)).equals (Zero)) {
		  return false;
	    }
	}
      return true;
  }

  private String relOptoString()
  {
    // Codes 0 to 5 map to <, >, <=, >=, =, !=. Any other code prints nothing.
    if (relOp == ASTRelOp.LT) return " < ";
    else if (relOp == ASTRelOp.GT) return " > ";
    else if (relOp == ASTRelOp.LE) return " <= ";
    else if (relOp == ASTRelOp.GE) return " >= ";
    else if (relOp == ASTRelOp.EQ) return " = ";
    else if (relOp == ASTRelOp.NE) return " != ";
    else return "";
  }
}
