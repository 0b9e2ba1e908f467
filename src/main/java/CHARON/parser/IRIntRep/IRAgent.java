/*
 * Holds the parsed description of one agent: its name, top mode, parameters, initial assignments,
 * assertions, and its variables and channels grouped by role in name-keyed maps. Callers fill the
 * maps either one entry at a time through the put methods or all at once through the set...Mapping
 * methods, which store a copy of the given map. The get...Mapping methods hand out shallow copies,
 * so changing a returned map does not reach the agent, and the name sets and single lookups are
 * built from those copies. Parameters are kept both by name and in insertion order, so a
 * parameter's position can be found.
 */
package CHARON.parser.IRIntRep;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class IRAgent extends IRObject implements VisitorHost {

    protected String agentName;
    protected IRModeRef topMode;
    /**
     * Each map is keyed by the entry's getName(), so putting a second entry under the same name
     * replaces the first.
     */
    protected HashMap readVars ;
    protected HashMap writeVars ;
    protected HashMap readwrites ;
    protected HashMap agentParams ;
    protected HashMap analogVars ;
    protected HashMap discreteVars ;
    protected HashMap channels ;
    
    /**
     * Stays null until setInitVector is called, because the constructor does not create it.
     */
    protected IRAssignmentVector initVector;
    /**
     * Holds parameters in the order putAgentParam added them; getParamPosition relies on this
     * order, so index 0 is the first parameter added.
     */
    protected IRParamVector positionedParameters;
    
    protected IRAssertionVector assertions;
    
    protected boolean allVarNamesComputed = false;
    protected Set allVarNames = null;
    protected IRGlobalInfo gInfo =null;

    
    public IRAgent() { 
    	
      agentName = null;
      topMode = null;
      readVars = new HashMap();
      writeVars = new HashMap();
      readwrites = new HashMap();
      agentParams = new HashMap();
      analogVars = new HashMap();
      discreteVars = new HashMap();
      channels = new HashMap();
      assertions = new IRAssertionVector(10,10);
      positionedParameters = new IRParamVector(10, 10);
    }
      
    /**
     * Stores a copy of h, so later changes to the caller's map do not affect the agent; h must not
     * be null, since copying a null map throws NullPointerException.
     */
    public final void setReadVarsMapping( HashMap h ) {
        readVars = new HashMap( h );
    }

    public final void setWriteVarsMapping( HashMap h ) {
        writeVars = new HashMap( h );
    }

  
    public final void setReadWriteVarsMapping( HashMap h ) {
        readwrites = new HashMap( h );
    }
    

    public final void setAnalogVarsMapping( HashMap h ) {
        analogVars = new HashMap( h );
    }


    public final void setDiscreteVarsMapping( HashMap h ) {
        discreteVars = new HashMap( h );
    }


    public final void setChannelsMapping( HashMap h ) {
        channels = new HashMap( h );
    }

    
    public final void setAllVarNamesComputed( boolean propValue) {
	        allVarNamesComputed = propValue;
   }
      
    public final void setAssertions(IRAssertionVector v) {
    	assertions = v;
    }
    
    public final IRAssertionVector getAssertions() {
    	return assertions;
    }

    protected final void setGlobalInfo(IRGlobalInfo g) {
    	gInfo = g;
    }
   
    // returns a copy of the mapping to shield data members
    public HashMap getAgentParamsMapping() {
        return new HashMap( agentParams );
    }

    public HashMap getReadVarsMapping() {
        return new HashMap ( readVars );
    }

    public HashMap getWriteVarsMapping() {
        return new HashMap( writeVars) ;
    }

    public HashMap getReadWriteVarsMapping() {
        return new HashMap( readwrites);
    }

    public HashMap getDiscreteVarsMapping() {
        return new HashMap( discreteVars);
    }


    public HashMap getAnalogVarsMapping() {
        return new HashMap( analogVars );
    }


    public HashMap getChannelsMapping() {
        return new HashMap( channels );
    }

    /**
     * Builds a multi-line summary in which an unset name or top mode prints as "undefined" and
     * each map section uses the map's own toString. The analog, discrete and channel maps are not
     * part of the text.
     */
    public  String toString() {
       String s =  new String ();
       s = s.concat( "Agent Name: " );
       if ( agentName != null ) {
       	  s = s.concat( agentName );
       } else {
          s = s.concat(  "undefined" );
       }
       s = s.concat( "\nTop Mode: " );
        if ( getTopMode() != null ) {
                s = s.concat( getTopMode().toString() );
       } else {
         s = s.concat( "undefined" );
       }

       if ( readVars != null ) {
            s = s.concat( "\nRead Variables: ");
            s = s.concat( readVars.toString() );
       }

       if ( writeVars != null) {
             s = s.concat( "\nWrite Exclusive Variables: ");
            s = s.concat( writeVars.toString() );
        }

        if ( readwrites != null ) {
            s = s.concat("\nWrite Shared Variables: ");
            s = s.concat( readwrites.toString() );
        }

        if ( agentParams != null ) {
            s = s.concat("\nAgent Parameters: " );
            s = s.concat( agentParams.toString() );
        }

       s = s.concat("\nAgent End\n\n");
       return s;
   }

    public final void setAgentName( String s ) {
            agentName = s;
    }

    /**
     * Returns a fresh String equal to the name. The name must have been set first, because copying
     * a null name throws NullPointerException.
     */
    public final String getAgentName() {
        return new String( agentName );
    }

    public final void setTopMode( IRModeRef r ) {
        topMode = r;
    }

    public final IRModeRef  getTopMode() {
        if ( topMode != null )
           return topMode;
        else
           return null;
    }
    
    /**
     * The key set belongs to a fresh copy of the map, so removing names from it leaves the agent
     * unchanged.
     */
    public final Set getReadVarNames() {
    	return getReadVarsMapping().keySet();
    }
    
    public final Set getReadWriteVarNames() {
        return getReadWriteVarsMapping().keySet();
    }
   
    public final IRVariable getReadVar(String s ) {
        return (IRVariable) getReadVarsMapping().get( s );
    }


    /**
     * Records the parameter under its name and also appends it to the positional list. Adding a
     * second parameter with the same name replaces the map entry, but both parameters stay in the
     * list.
     */
    public void putAgentParam( IRParam p ) {
        agentParams.put( p.getName(), p );
        positionedParameters.add( p );
    }


    public Set getAgentParamNames() {
        return new HashSet( agentParams.keySet() );
    }


    public IRParam getAgentParam( String s ) {
        return (IRParam)agentParams.get( s );
    }
    
    
    /**
     * Returns the zero-based index of p in the positional list, or -1 for null or for a parameter
     * not in the list. For example, after adding a and then b, b gives 1.
     */
    public int getParamPosition(IRParam p) {
    	if ( p == null)
    		return -1;
    	else
    		return positionedParameters.indexOf( p );
    }
    
    /**
     * Looks the name up first; an unknown name yields a null parameter, which then gives -1.
     */
    public int getParamPosition(String s) {
    	if ( s == null)
    		return -1;
    	else
    		return getParamPosition( getAgentParam( s ) ) ;
    }

    
   /**
    * Returns the live list, not a copy, unlike the map getters, so changes to it affect the agent.
    */
   public IRParamVector getParamVector() {
	   return positionedParameters;
   }

    public IRAssignmentVector getInitVector() {
        return initVector;
    }


    public void setInitVector( IRAssignmentVector in ) {
        initVector = in;
    }

    public void putReadVar( IRVariable v ) {
        readVars.put( v.getName(), v );
    }


    public void putWriteVar( IRVariable v ) {
        writeVars.put( v.getName(), v );
    }

    public void putReadWriteVar( IRVariable v ) {
        readwrites.put( v.getName(), v );
    }
    
    public final Set getWriteVarNames() {
    	return getWriteVarsMapping().keySet();
    }
    
    public final IRVariable getWriteVar(String s ) {
        return (IRVariable) getWriteVarsMapping().get( s );
    }

    public final IRVariable getReadWriteVar(String s ) {
        return (IRVariable) getReadWriteVarsMapping().get( s );
    }


    /**
     * Channels go into their own map, separate from the variable maps, keyed by channel name.
     */
    public void putChannel( IRChannel c ) {
        channels.put( c.getName(), c );
    }

   public final Set getChannelNames() {
    	return getChannelsMapping().keySet();
   }
   
   public final IRChannel getChannel( String s ) {
    	return ( IRChannel ) getChannelsMapping().get( s );
   }
     
   public void putAnalogVar( IRVariable v ) {
        analogVars.put( v.getName(), v );
   }

   public final Set getAnalogVarNames() {
    	return getAnalogVarsMapping().keySet();
   }
   
   public final IRVariable getAnalogVar(String s ) {
    	return (IRVariable) getAnalogVarsMapping().get( s );
   }
   
   public final Set getDiscreteVarNames() {
   		return getDiscreteVarsMapping().keySet();
   }
  
   public final IRVariable getDiscreteVar(String s ) {
   		return (IRVariable) getDiscreteVarsMapping().get( s );
   }
      
   public void putDiscreteVar( IRVariable v ) {
        discreteVars.put( v.getName(), v );
   }

     public Object Accept(IRIntRepVisitor visitor, Object data) {
     	return visitor.visit(this, data);
     }
}
