/*
 * Describes a channel as a discrete-update variable with a type, an optional buffer size and a
 * buffer-full policy. The constructors map the parser's ASTBufFullPolicy codes onto this class's
 * own negative constants and throw IRException for any other code. A size given as text is parsed
 * to an int; without one, the size is the NOBUFFERSIZEGIVEN marker. The query methods compare
 * against these markers, so callers never see the raw codes.
 */
package CHARON.parser.IRIntRep;

import CHARON.parser.ASTBufFullPolicy;
import CHARON.parser.TypeConstants;

public class IRChannel extends IRVariable implements VisitorHost{
    
    static final int COLD=-3;
    static final int HOT=-4;
    static final int EMPTY=-5;
    static final int NOBUFFERSIZEGIVEN=-1;
    static final int NOTSPECIFIED=-2;

    /**
     * Holds either a parsed size or NOBUFFERSIZEGIVEN (-1).
     */
    private int bufferSize;
    private int bufferFullPolicy;
    
    /**
     * Copies another channel's size, policy, type, interface and name; the name must not be null.
     */
    public IRChannel(IRChannel c) {	
        updateS=TypeConstants.DISCRETE;
	bufferSize = c.getBufferSize();
	type = c.getType();
        bufferFullPolicy = c.getBufferFullPolicy();
	name = new String(c.getName());
	readOrWrite = c.getInterface();
	
    }

	public IRChannel(String s, IRType t, int full) {
		updateS=TypeConstants.DISCRETE;
		name = s;
		type = t;
		// The read/write interface starts as NOTSPECIFIED.
		readOrWrite = NOTSPECIFIED;
		// full: 0 = cold, 1 = hot, 2 = not specified
		if (full == ASTBufFullPolicy.COLD)
			bufferFullPolicy = COLD;
		else if (full == ASTBufFullPolicy.HOT)
			bufferFullPolicy = HOT;
		else if (full == ASTBufFullPolicy.EMPTY)
			bufferFullPolicy = EMPTY;
                else
                      throw new IRException(  "should not happen");

                bufferSize =  NOBUFFERSIZEGIVEN;
    }
    
    public IRChannel(String s, IRType t, String size, int full) {
		updateS=TypeConstants.DISCRETE;
		name = s;
		type = t;
		readOrWrite = NOTSPECIFIED;
		if (full == ASTBufFullPolicy.COLD)
			bufferFullPolicy = COLD;
		else if (full == ASTBufFullPolicy.HOT)
			bufferFullPolicy = HOT;
		else if (full == ASTBufFullPolicy.EMPTY)
			bufferFullPolicy = EMPTY;
                else
                      throw new IRException(  "should not happen");
                   
		// Parses the decimal text, so "8" gives 8; text that is not an integer throws
		// NumberFormatException.
		Integer i = new Integer(size);
		bufferSize = i.intValue();
    }
	
    public String toString() {
      String s = new String("Channel ");
      if (name != null) {
	  s = s.concat(name);
      } 
      s = s.concat("\n");
      return s;
  }  
    
    public boolean isChannel() {
		return true;
	}
	
	public boolean isBufferSizeGiven() {
		return(bufferSize != NOBUFFERSIZEGIVEN);
	}
	
	public int getBufferSize() {
		return bufferSize;
	}
	
	public boolean coldFullPolicy() {
		return(bufferFullPolicy == COLD);
	}
	
	public boolean hotFullPolicy() {
		return(bufferFullPolicy == HOT);
	}
	
	/**
	 * True for the COLD and HOT policies and false only for EMPTY.
	 */
	public boolean bufferFullPolicySpecified() {
		return(bufferFullPolicy != EMPTY);
	}
	
	private int getBufferFullPolicy() {
		return bufferFullPolicy;
	}
  public Object Accept(IRIntRepVisitor visitor, Object data) {
      return visitor.visit(this, data) ;
  }

}
