package CHARON.convert;

/*
 * Converting exception
 */

public class DTException extends RuntimeException {
  
  /** Creates a new instance of DTException */
	public DTException() {
	}
	
	/**
	 * Unchecked, so toString and addDiff can throw it without declaring it, and Converter.convert
	 * catches it.
	 */
	public DTException (String s) {
		super (s);
	}

}
