/*
 * Collects everything parsed for one mode: private, analog and discrete variables, read, write and
 * read-write variable maps, submode references, entry and exit control points, invariants,
 * algebraic and differential equations, transitions, parameters, channels and assertions. The maps
 * keyed by name (the three variable maps, submodes, ports and invariants) let a later entry
 * replace an earlier one with the same name. The vectors keep every item in the order it was
 * added. The analog, discrete and channel mappings are not stored; makeHashMapFromVector rebuilds
 * them from their vectors each time they are asked for.
 */
package CHARON.parser.IRIntRep;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class IRMode extends IRObject implements VisitorHost{

	private String 						modeName;
	private String 						initSubmodeName;
	private IRVariableVector 			pVars; 	// private variables
	private IRVariableVector 			aVars; 	// analog variables
	private IRVariableVector			dVars;	// discrete vars
	private HashMap 					subModes;	
	/**
	 * Keyed by control point name; putEntryPort and putExitPort also decide which port becomes the
	 * default.
	 */
	private HashMap						entryPorts;
	private HashMap						exitPorts;
	private HashMap 					invariant;
	private IRAlgebraicEquationsVector 	algebraicEqns;
	private IRDifferentialEquationsVector diffEqns;
	private IRTransitionVector			transitions;
	/**
	 * Null until a port marked default is added; the most recently added default port wins.
	 */
	private IRCtrlPoint 				defaultEntry;
	private IRCtrlPoint 				defaultExit;
	private IRParamVector 				param;
	private IRChannelVector 			channels;
	/**
	 * Keyed by variable name; each setter below merges into its map rather than replacing it.
	 */
	private HashMap 					reads;
	private HashMap 					writes;
	private HashMap 					readWrites;
        private IRAssertionVector                               assertions;
	
	/**
	 * Cache for getAllVarNamesDefinedHere: once the flag is set, the stored set is returned
	 * unchanged, so variables added afterwards do not appear in it.
	 */
	private boolean allVarNamesComputed = false;
	private Set allVarNames = null;

	public IRMode()
	{
		modeName			= null;
		initSubmodeName		= null;
		pVars				= new IRVariableVector(10,10);
		aVars				= new IRVariableVector(10,10);
		dVars				= new IRVariableVector(10,10);
		subModes			= new HashMap();
		entryPorts			= new HashMap();
		exitPorts			= new HashMap();
		invariant			= new HashMap();
		algebraicEqns		= new IRAlgebraicEquationsVector(10,10);
		diffEqns			= new IRDifferentialEquationsVector(10,10);
		transitions			= new IRTransitionVector(10,10);
		defaultEntry		= null;
		defaultExit			= null;
		param				= new IRParamVector(10,10);
		channels			= new IRChannelVector(10,10);
		reads 				= new HashMap();
		writes 				= new HashMap();
		readWrites 			= new HashMap();
                assertions                      = new IRAssertionVector(10,10);
	}
	
        public void addAssertion(IRAssertion a){
            assertions.add(a);
        }
        
        public IRAssertionVector getAssertions(){
            return assertions;
        }
        
	/**
	 * A null vector is ignored, and a variable whose name is already present overwrites the
	 * earlier entry.
	 */
	public void setReadVars(IRVariableVector v){
	    if(v!=null){
    	    for(int i=0; i<v.size(); i++){
    	        IRVariable vr = (IRVariable)v.get(i);
    	        reads.put(vr.getName(),vr);
    	    }
	    }
	}

	public void setWriteVars(IRVariableVector v){
	    if(v!=null){
	        for(int i=0; i<v.size(); i++){
	            IRVariable vr = (IRVariable)v.get(i);
	            writes.put(vr.getName(),vr);
	        }
	    }
	}

	public void setReadWriteVars(IRVariableVector v){
	    if(v!=null){
	        for(int i=0; i<v.size(); i++){
	            IRVariable vr = (IRVariable)v.get(i);
	            readWrites.put(vr.getName(),vr);
	        }
	    }
	}
	
	private Set getAllVarNamesDefinedHere(){
		// TODO: maybe we should widen this.
		if(allVarNamesComputed)
			return allVarNames;
		
		// Starts from a copy, so adding names to s leaves the key sets of the three maps
		// untouched.
		Set s = new HashSet(reads.keySet());
		s.addAll(writes.keySet());
		s.addAll(readWrites.keySet());
		
		// pVars can be null after setPrivateVars(null), hence the guard.
		if(pVars!=null) for(int i=0; i<pVars.size(); i++){
            IRVariable vr = (IRVariable)pVars.get(i);
            s.add(vr.getName());
        }
		allVarNames = s;
		allVarNamesComputed = true;
		return s;
	}

	/**
	 * Returns the map's live key view, so removing a name from it also removes that entry from
	 * reads.
	 */
	public Set getReadVarNames(){
            return reads.keySet();
        }

	public Set getWriteVarNames(){
            return writes.keySet();
        }

	public Set getReadWriteVarNames(){
            return readWrites.keySet();
        }
	
	public IRVariable getReadVar(String s){
	    return(IRVariable) reads.get(s);
	}
	public IRVariable getWriteVar(String s){
            return(IRVariable) writes.get(s);
        }
	public IRVariable getReadWriteVar(String s){
            return(IRVariable) readWrites.get(s);
        }

	public HashMap getReadVarsMapping(){
            return reads;
	}

	public HashMap getWriteVarsMapping(){
            return writes;
	}

	public HashMap getReadWriteVarsMapping(){
            return readWrites;
	}
	
	
	public Set getDiscreteVarNames(){
		return getDiscreteVarsMapping().keySet();
	}
	
	public IRVariable getDiscreteVar(String s){
            return(IRVariable) getDiscreteVarsMapping().get(s);
        }
	
	/**
	 * Builds a new map from dVars on every call, so edits to the result never reach dVars, and
	 * each getDiscreteVar lookup rebuilds the whole map.
	 */
	public HashMap getDiscreteVarsMapping(){
		return makeHashMapFromVector(dVars);
	}

	
	public Set getAnalogVarNames(){
		return getAnalogVarsMapping().keySet();
	}
	
	public IRVariable getAnalogVar(String s){
            return(IRVariable) getAnalogVarsMapping().get(s);
        }
	
	public HashMap getAnalogVarsMapping(){
            return makeHashMapFromVector(aVars);
	}
	 
	public Set getChannelNames(){
                return getChannelsMapping().keySet();
        }
        
        public IRChannel getChannel(String s){
            return(IRChannel) getChannelsMapping().get(s);
        }
        
        public HashMap getChannelsMapping(){
            return makeHashMapFromVector(channels);
        }

        /**
         * Copies the channels into a variable vector and reuses the overload below, which casts
         * each element to IRVariable to read its key; a null vector gives an empty map.
         */
        public static HashMap makeHashMapFromVector(IRChannelVector v){
		IRVariableVector w = new IRVariableVector(5,5);
		if ( v != null )
			for(int i=0; i<v.size() ; i++)
				w.add(v.get(i));
		return makeHashMapFromVector(w);
	}

	/**
	 * If two variables are both named x, the later one in the vector is the one kept.
	 */
	public static HashMap makeHashMapFromVector(IRVariableVector v){
            HashMap h = new HashMap();
            if(v==null) return h;
            for(int i=0; i<v.size(); i++){
                h.put(((IRVariable)v.get(i)).getName(), v.get(i));
            }
            return h;
        }
	    
	public void setModeName(String s){
		modeName = s;
	}
	
	public void setInitSubModeName(String s) {
		initSubmodeName = s;
	}
	
	public HashMap getInvariants(){
		return invariant;
	}
	
	/**
	 * An invariant whose name is already present replaces the earlier one.
	 */
	public void addInvariant(IRInvariant i){
		invariant.put(i.getName(),i);
	}
	
	public HashMap getEntryPorts(){
		return entryPorts;
	}
	
	public IRCtrlPoint getEntryPort(String s) {
		return(IRCtrlPoint)entryPorts.get(s);
	}
	
	public IRCtrlPoint getDefaultEntryPort() {
		return defaultEntry;
	}
	
	/**
	 * Every port is stored by name, but only a port marked default also replaces defaultEntry.
	 */
	public void putEntryPort(IRCtrlPoint entry) {
		entryPorts.put(entry.getName(), entry);
		if (entry.isDefault())
			defaultEntry = entry;	
	}
	
	public HashMap getExitPorts(){
		return exitPorts;
	}
	
	public IRCtrlPoint getExitPort(String s){
		return(IRCtrlPoint)exitPorts.get(s);
	}
	
	public IRCtrlPoint getDefaultExitPort() {
		return defaultExit;
	}
	
	public void putExitPort(IRCtrlPoint exit) {
		exitPorts.put(exit.getName(), exit);
		if (exit.isDefault())
			defaultExit = exit;
	}
	
	public IRParamVector getParams(){
		return param;
	}
	
	public void putParam(IRParam o){
		param.add(o);
	}
	
	public IRAlgebraicEquationsVector getContEqns(){
		return algebraicEqns;
	}
	
	public void putContEqn(IRAlgebraicEquations o){
		algebraicEqns.addElement(o);
	}
	
	public IRDifferentialEquationsVector getDiffEqns(){
		return diffEqns;
	}
        
	public void putDiffEqn(IRDifferentialEquations o){
		diffEqns.addElement(o);
	}
	
	public IRTransitionVector getTransitions(){
		return transitions;
	}
	
	public void putTransition(IRTransition o){
		transitions.addElement(o);
	}
	
	public HashMap getSubModes(){
		return subModes;
	}
	
	public IRModeRef getSubMode(String s){
            return (IRModeRef)subModes.get(s);
        }
	
	/**
	 * Keyed by getNewName, so references that share a new name keep only the last one added.
	 */
	public void putSubMode(IRModeRef m){
		subModes.put(m.getNewName(),m);
	}

	public String getName(){
            return modeName;
	}
	
	public IRVariableVector getPrivateVars(){
            return pVars;
	}
	
	public void putPrivateVar(IRVariable o){
		pVars.addElement(o);
	}

	/**
	 * Stores the given vector itself rather than copying it, so later putPrivateVar calls add to
	 * the caller's vector.
	 */
	public void setPrivateVars(IRVariableVector v){
        pVars = v;
	}
	
	public void setChannels(IRChannelVector c) {
		channels = c;
	}
	
	public void putChannel(IRChannel c) {
		channels.addElement(c);		
	}
	
	public IRChannelVector getChannels() {
		return channels;
	}

	public IRVariableVector getAnalogVars(){
            return aVars;
	}
	
	public void putAnalogVar(IRVariable o){
		aVars.addElement(o);
	}

	public void setAnalogVars(IRVariableVector v){
        aVars = v;
	}

	public IRVariableVector getDiscreteVars(){
            return dVars;
	}
	
	public void putDiscreteVar(IRVariable o){
		dVars.addElement(o);
	}

	public void setDiscreteVars(IRVariableVector v){
        dVars = v;
	}

	public Object Accept(IRIntRepVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}
}
