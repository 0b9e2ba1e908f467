/*
 * Represents a send or a receive on a named channel. The constructor taking an expression makes a
 * send that carries that message, and the one taking a string makes a receive into that target
 * name. The message getters check the type and return null for the other kind, so callers should
 * test isSendOperation or isReceiveOperation first.
 */
package CHARON.parser.IRIntRep;

import CHARON.parser.ASTObjectRef;

public class IRChannelOperation extends IRObject implements VisitorHost {
	
	static final int RECEIVE = 0;
        static final int SEND = 1;
        
        private int type;
        private String name;
        private IRExpression sends;
        private String receives;
        private ASTObjectRef objectReference;


        public IRChannelOperation(String s, IRExpression message) {
	    super();
	    type = SEND;
            name = s;
            sends = message;
	}

        public IRChannelOperation(String s, String target) {
	    type = RECEIVE;
	    name = s ;
	    receives = target;
	}

        public boolean isSendOperation() {
	    return type == SEND;
        }

	public boolean isReceiveOperation() {
	    return type == RECEIVE;
	}

	public String getName() {
	    return name;
	}

	public IRExpression getSendMessage() {
	    if ( type == SEND )
	        return sends;
	    else{
		return null;
	    }
	}

	/**
	 * The target is returned as a name string, not as an expression.
	 */
	public String getReceiveMessage() {
	    if ( type == RECEIVE )
	       return receives;
	    else
		return null;
	}
	
        public void setObjectReference(ASTObjectRef o) 
        {
            objectReference = o;
        }
        
        public ASTObjectRef getObjectReference() 
        {
            return objectReference;
        }
	 
	 public Object Accept(IRIntRepVisitor vis, Object data ) {
		 return vis.visit( this, data);
	 }
}
