/*
 * Stands for a named agent declared elsewhere. It keeps that name and the global info, and
 * forwards parameter and variable queries to the agent that the global info returns for the name.
 * Its own maps are all null, so each mapping getter asks the referred agent instead. Each
 * forwarding method first retries the lookup while the referred agent is still null; if the agent
 * is still missing, the call on it throws NullPointerException.
 */
package CHARON.parser.IRIntRep;

import java.util.HashMap;
import java.util.Set;

public class IRAgentRef extends IRAgent implements VisitorHost {
    protected String oldName;
    protected IRAgent referredTo;
    /**
     * Kept so the lookup can be retried later. It must not be null, since the constructor already
     * calls it.
     */
    protected IRGlobalInfo globalInfo;
    
    

    public  IRAgentRef( String s, IRGlobalInfo g ) {
    	
        agentName = null;
        topMode = null;
        readVars = null;
        writeVars = null;
        readwrites = null;
        agentParams = null;
        analogVars = null;
        discreteVars = null;
        positionedParameters = null;
        
        // The referred agent may not be known yet when this reference is
        // created; in that case it is looked up again on first use.
        oldName = s;
	referredTo = g.getAgent(s);
	globalInfo = g;
    }
    
    // looks the referred agent up again in the global info
    private void setReferredTo()
  	{
  		referredTo = globalInfo.getAgent(oldName); 
  	}


    /**
     * Prints the reference name, the referred name and, when the referred agent can be found, that
     * agent's full description. Unlike the forwarding methods, it does not fail when the agent is
     * missing.
     */
    public String toString() {
        String s = new String( "Agent Reference Name: ");
        if ( agentName != null )
             s = s.concat( agentName );
        if ( oldName != null ) {
          s = s.concat( "\nreferres to: " );
          s = s.concat( oldName );
        }
          
        
        s = s.concat( "\nReferring to the following information:\n" );
        
        if (referredTo == null)
        	setReferredTo();
        
        if ( referredTo != null )
          s = s.concat( referredTo.toString() );
        return s;
   }

   public String getNameOfReferredAgent() {
       return oldName ;
    }


    /**
     * Read, write and read-write maps are copied again here, on top of the copy the referred agent
     * already returns.
     */
    public HashMap getReadVarsMapping() {
    	
    	if ( referredTo == null )
    		setReferredTo();
    	
        return new HashMap( referredTo.getReadVarsMapping() ); 
    }

    public HashMap getWriteVarsMapping() {
    	if ( referredTo == null )
    		setReferredTo();
        return new HashMap( referredTo.getWriteVarsMapping() );
    }

    public HashMap getReadWriteVarsMapping() {
    	if ( referredTo == null )
    		setReferredTo();
        return new HashMap( referredTo.getReadWriteVarsMapping() );
    }

    /**
     * From here on the referred agent's result is returned unchanged; for a plain IRAgent that
     * result is already a copy.
     */
    public HashMap getAgentParamsMapping() {
    	if ( referredTo == null )
    		setReferredTo();
    	return referredTo.getAgentParamsMapping();
    }

    public HashMap getAnalogVarsMapping() {
    	if ( referredTo == null )
    		setReferredTo();
	    return referredTo.getAnalogVarsMapping();
    }


    public HashMap getDiscreteVarsMapping() {
    	if ( referredTo == null )
    		setReferredTo();
    	return referredTo.getDiscreteVarsMapping();
    }


    public HashMap getChannelsMapping() {
    	if ( referredTo == null )
    		setReferredTo();
    	return referredTo.getChannelsMapping();
    }


    public Set getAgentParamNames() {
    	if ( referredTo == null )
    		setReferredTo();
    	return referredTo.getAgentParamNames();
    }

  
    public IRParam getAgentParam( String s ) {
    	if ( referredTo == null )
    		setReferredTo();
    	return referredTo.getAgentParam( s );
    }
   
   /**
    * Returns the referred agent's live positional list, so changes to it affect that agent.
    */
   public IRParamVector getParamVector() {
   	if ( referredTo == null )
   		setReferredTo();
   	return referredTo.getParamVector();
   }

    public IRAgent getReferredAgent() {
    	if ( referredTo == null )
    		setReferredTo();
    	return referredTo;
    }
    
    /**
     * Positions are indexes into the referred agent's parameter list, not into this reference.
     */
    public int getParamPosition(String s) {
    	if ( referredTo == null )
    		setReferredTo();
    	return referredTo.getParamPosition(s);
    }
    
    public int getParamPosition(IRParam p) {
    	if ( referredTo == null )
    		setReferredTo();
    	return referredTo.getParamPosition(p);
    }
 
    public Object Accept(IRIntRepVisitor visitor, Object data) {
    	return visitor.visit(this, data);
    }
   
}
