/*
 * Integer codes for a variable's access scope (0 to 4), update kind (5 to 8), base type (9 to 11)
 * and user-defined type (12), in ranges that don't overlap.
 */
package CHARON.parser;

public interface TypeConstants
{
  // variable storage scope
  public static final int EMPTY = 0;
  /**
   * Differs from the token kind of the same name in CharonParserConstants, which is 65.
   */
  public static final int READ = 1;
  public static final int WRITE = 2;
  public static final int READWRITE = 3;
  public static final int PRIVATE = 4;
  
  // variable update type
  public static final int DISCRETE = 5;
  public static final int ANALOG = 6;
  public static final int ALGE = 7;
  public static final int DIFF = 8;
  
  public static final int REAL = 9;
  public static final int INT = 10;
  public static final int BOOL = 11;
  
  public static final int USERDEF = 12;
}
