package CHARON.parser.IRIntRep;

/**
 * This is unchecked, so the throws clauses in this package are only documentation and callers need
 * not catch it.
 */
public class IRException extends RuntimeException
{
	// This class is used to signal exceptional errors in the internal
	// representation package, which is assumed to be syntactically and 
	// semantically correct.
	
	public IRException() { }
	
	public IRException(String message)
	{
		// Exception with a call-defined error message.
		super(message); 
	}
}
