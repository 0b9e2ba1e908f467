/*
 * Wraps one transition action as either an assignment or a channel send/receive. The constructor
 * used fixes the type tag, so only the matching getter returns a value and the other returns null;
 * Accept hands the action to a visitor.
 */
package CHARON.parser.IRIntRep;

public class IRAction extends IRObject implements VisitorHost {
	
	static final int ASSIGNMENT = 0;
        static final int SENDRECEIVE = 1;

        /**
         * Set once by the constructor to ASSIGNMENT or SENDRECEIVE and never changed afterwards.
         */
        private int type;
	private IRAssignment assign;
	private IRChannelOperation sendRec;

        public IRAction( IRAssignment a ) {
	    type = ASSIGNMENT;
	    assign = a;
	    sendRec = null;
        }

	public IRAction( IRChannelOperation o ) {
	    type = SENDRECEIVE;
	    assign = null;
	    sendRec = o;
	}

        public boolean isAssignment() {
	    return type == ASSIGNMENT;
	} 

	public boolean isSendReceive() {
	    return type == SENDRECEIVE;
	}

	public IRAssignment getAssignment() {
	    return assign;
	}

	public IRChannelOperation getChannelOperation() {
	    return sendRec;
	} 
	
	 public Object Accept(IRIntRepVisitor visitor, Object data) {
            return visitor.visit(this,data);
    }
}
