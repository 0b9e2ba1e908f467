/*
 * Models one node of a hierarchical mode tree inside an agent: it links to its parent and to named
 * submodes, and collects entry and exit points, equations, transitions, guarded action choices,
 * assertions and variable lists. Shared variables meet the agent's system here: a shared
 * controllable variable is published to the system when added, while a shared non-controllable one
 * is swapped on lookup for the system's copy when one exists. referredAgent must be set before
 * shared variables are added or looked up.
 */
package CHARON.simulator.classes;

import CHARON.simulator.Simulation;

import java.util.HashMap;
import java.util.Vector;

public class Mode
{
	/**
	 * Null for the outermost mode; getPathName and renaming walk upward until they reach it.
	 */
	Mode parent;
    public  String pathname;
	public Agent referredAgent;                    //Agent Referred to
    public Vector  aVars = new Vector(100,20);
    public Vector  dVars = new Vector(100,20);     //Vectors of variables declared in its body
    
	
	String modeName;
    //For parent mode
	String initSubmodeName;
	
	//Private variables
	Vector pVars  = new Vector(10,20);
	Vector rVars  = new Vector(10,20);             //Vector of variables it reads
	Vector wVars  = new Vector(10,20);             //Vector of variables it writes
	Vector params = new Vector(10,20);
	HashMap subModes    = new HashMap();
	HashMap entryPoints = new HashMap();           //Entry point
	HashMap exitPoints  = new HashMap();           //Exit Point
	Invariant invariant;                           //Invariant
	/**
	 * vc holds algebraic equations, vd differential equations, vt transitions, vgac guarded action
	 * choices and vAssert assertions, each in insertion order, which the name lookups below use
	 * for first-match results.
	 */
	Vector vc = new Vector(10,20);                 // Vectors of different elements
	Vector vd = new Vector(10,20);
	Vector vt = new Vector(10,20);
	Vector vg = new Vector(10,20);
	Vector vgac = new Vector(10,20);
	Vector vAssert = new Vector(10,20);

	Transition    initTrans;
	Point  defaultEntry;
	Point  defaultExit;
	boolean isTop;
 
	public Mode() 
	{
	}
	
	/**
	 * With a null system the mode stays unregistered and only a debug message is printed.
	 */
	public Mode(Simulation system)  
	{ 
    	    if(system != null)
    	    {
		system.registerMode(this);
		Simulation.debugPrint("Register Mode");
    	    }
    	    else
    	    {
		Simulation.debugPrint("Should register this mode") ;
    	    }
	}
    
	//Checks whether the element is a mode
	public static boolean isa(Element object) 
	{
		// isInstance is true for Mode and any subclass, and false for null.
		return (Mode.class).isInstance(object);
    	}
    
 	public void setParentMode(Mode parent) 
	{ 
		this.parent = parent;
	}
    
	public void setModeName(String modeName) 
	{ 
		this.modeName = modeName;
	}
    
	public void setInitSubModeName(String initSubmodeName) 
	{ 
		this.initSubmodeName = initSubmodeName;
	}

	public Invariant getInvariant() 
	{
        	return invariant; 
	}
    
	public void setInvariant(Invariant i) 
	{
        	this.invariant = i; 
	}
    
	public HashMap getEntryPoints() 
	{ 
		return entryPoints; 
	} 
    
	public EntryPoint getEntryPoint(String name) 
	{ 
		return (EntryPoint)entryPoints.get(name); 
    	}

	public EntryPoint getDefaultEntryPoint() 
	{ 
		// Null until putEntryPoint receives a point named dE.
		return (EntryPoint)defaultEntry; 
    	}
    
	/**
	 * Entry points are keyed by name, so a second point with the same name replaces the first. The
	 * point named "dE" also becomes the default entry.
	 */
	public void putEntryPoint(EntryPoint entry) 
	{ 
		entryPoints.put(entry.getName(), entry);
		if(entry.getName().equals("dE"))
   	    	{
	    		defaultEntry = entry;
		}
	}
    
	public HashMap getExitPoints() 
	{
        	return exitPoints; 
	}    
    
	public ExitPoint getExitPoint(String name) 
	{ 
	        return (ExitPoint)exitPoints.get(name); 
	}
    
	public ExitPoint getDefaultExitPoint() 
	{ 
	        return (ExitPoint)defaultExit; 
	}

	/**
	 * Exit points are keyed by name, and the one named "dX" also becomes the default exit.
	 */
	public void putExitPoint(ExitPoint exit) 
	{ 
		exitPoints.put(exit.getName(), exit);
		if(exit.getName().equals("dX"))
    		{
			defaultExit = exit;
    		}
	}

	public Vector getAlgeEqns() 
	{ 
		return vc; 
	}
	
	public AlgeEqn getAlgeEqn(String name) 
	{
		// Returns the first equation in insertion order whose name matches, or null; a null name
		// argument throws when equals is called on it.
		for(int i=0; i<vc.size(); i++) 
		{
			if(name.equals(((AlgeEqn)vc.elementAt(i)).name))
				return (AlgeEqn)vc.elementAt(i);
		}
		return null; 
	}

	public void putAlgeEqn(Object object) 
	{ 
		vc.addElement(object); 
	}

	public Vector getDiffEqns() 
	{ 
		return vd; 
	}
	
	public DiffEqn getDiffEqn(String name) 
	{
		for(int i=0; i<vd.size(); i++) 
		{
			if(name.equals(((DiffEqn)vd.elementAt(i)).name))
				return (DiffEqn)vd.elementAt(i);
		}
		return null; 
	}
	
	public void putDiffEqn(Object object) 
	{ 
		vd.addElement(object); 
	}

	/**
	 * Guard and action are stored as given; dstMode and dstPoint must be non-null because their
	 * names are read here.
	 */
	public void putGuardedActionChoice(Guard guard, Action action, Mode dstMode, Point dstPoint) 
	{
		GuardedActionChoice gac = new GuardedActionChoice();
		gac.guard = guard;
		gac.action = action;
		gac.dstMode = dstMode;
		gac.dstModeName = dstMode.getName();
		gac.dstPoint = dstPoint;
		// Only a point whose runtime class is exactly EntryPoint takes this branch; every other
		// point is read as an ExitPoint.
		if(dstPoint.getClass().getName().equals("CHARON.simulator.classes.EntryPoint"))
			gac.dstPointName = ((EntryPoint)dstPoint).getName();
		else
			gac.dstPointName = ((ExitPoint)dstPoint).getName();
		vgac.addElement(gac);
	}

	/**
	 * Both bounds are inclusive: from 2 to 4 returns the choices at 2, 3 and 4, and from greater
	 * than to gives an empty vector. The result is a new vector over the same choice objects, and
	 * an index outside vgac throws.
	 */
	public Vector getGuardedActionChoices(int from, int to) 
	{	
	    Vector v= new Vector(100,20);
		for(int k=from;k<=to;k++)
		    v.addElement(vgac.elementAt(k));
		return v;
	    }
    
	public Vector getTransitions() 
	{
		return vt; 
	}
    
	/**
	 * Returns the first transition in insertion order with the given name, or null.
	 */
	public Transition getTransition(String name) 
	{
		for(int i=0; i<vt.size(); i++) 
		{
			if(((Transition)vt.elementAt(i)).getName().equals(name))
				return (Transition)vt.elementAt(i);
		}
		return null; 
	}
    
	public void putTransition(Object object) 
	{
		vt.addElement(object); 
	}

	public void setInitTrans(Transition transition) 
	{
		this.initTrans = transition; 
	}

	public Transition getInitTrans() 
	{
		return initTrans; 
	}

	public HashMap getSubModes() 
	{ 
		return subModes;
	}

	public Mode getSubMode(String name) 
	{ 
		return (Mode) subModes.get(name);
	}

	public void putSubMode(Mode mode) 
	{
		// The submode's name is the key, so setModeName must come first; an existing submode with
		// the same name is replaced.
		subModes.put(mode.getName(), mode); 
	}

	public String getName() 
	{ 
		return modeName;
	}

	public Mode getParent() 
	{
		return parent; 
	}

	public Agent getReferredAgent() 
	{
		return referredAgent; 
	}
    
    //Read
	public Vector getReadVars() 
	{ 
		return rVars;
	}
	
	public void putReadVar(Object object) 
	{ 
		rVars.addElement(object); 
	}
	
	/**
	 * Like setWriteVars, setPrivateVars and setParams, this keeps the caller's vector itself, so
	 * later changes through either reference show in both.
	 */
	public void setReadVars(Vector vars) 
	{ 
		this.rVars = vars; 
	}

    //Write
	public Vector getWriteVars() 
	{
		return wVars;
	}

	public void putWriteVar(Object object) 
	{ 
		wVars.addElement(object); 
	}

	public void setWriteVars(Vector vars) 
	{ 
		this.wVars = vars; 
	}

    //Read/Write
	public void putReadWriteVar(Object object) 
    	{	
		// The same object goes into both lists, so a read-write variable is found as either.
		rVars.addElement(object); 
		wVars.addElement(object); 
    	}

   	//Private variables
	public Vector getPrivateVars() 
    	{ 
		return pVars; 
    	}
    
	public void putPrivateVar(Object object) 
	{ 
		pVars.addElement(object); 
	}
	
	public void setPrivateVars(Vector vars) 
	{ 
		this.pVars = vars; 
	}
    
	//For analog Variables
	public AnalogVar getAnalogVar(String name) 
	{
		// Entries that are null or unnamed are skipped; the first name match decides the result.
		for(int i=0; i<aVars.size(); i++) 
		{
	    	AnalogVar tmpVar = (AnalogVar)aVars.elementAt(i);
			if(tmpVar != null && tmpVar.getName() != null && tmpVar.getName().equals(name)) 
			{
		    	// A shared variable this mode does not control is replaced in aVars by the
		    	// system's copy when one exists, so the shared object is returned; if the system
		    	// has none, the local variable is returned.
		    	if(tmpVar.shared && tmpVar.isNotControllable()) //not controllable vars
				{
		    		if(referredAgent.system.getSharedAnalogVar(referredAgent,tmpVar.getName()) != null) 
						aVars.setElementAt(referredAgent.system.getSharedAnalogVar(referredAgent,tmpVar.getName()), i);
		    		return (AnalogVar)aVars.elementAt(i);
		    	}
		    	else 
					return tmpVar;
			}
		}
		return null; 
	}
    
	public Vector getAnalogVars() 
	{
		// Applies the same swap to every entry and returns aVars itself, not a copy; unlike
		// getAnalogVar, each entry must be non-null here.
		for(int i=0; i<aVars.size(); i++) 
		{
	    	AnalogVar tmpVar = (AnalogVar)aVars.elementAt(i);
	    	if(tmpVar.shared && tmpVar.isNotControllable()) {
				if(referredAgent.system.getSharedAnalogVar(referredAgent,tmpVar.getName()) != null) 
					aVars.setElementAt(referredAgent.system.getSharedAnalogVar(referredAgent,tmpVar.getName()), i);
			}
		}
    	return aVars; 
	}
    
	public void putAnalogVar(Object object) 
	{ 
		aVars.addElement(object);
		// The variable is added first and then, if shared and controllable, published to the
		// system under referredAgent.
		if(((AnalogVar)object).shared && ((AnalogVar)object).controllable) 
			referredAgent.system.putSharedAnalogVar(referredAgent,(AnalogVar)object); 
	}
    
	public void setAnalogVars(Vector vars) 
	{ 
		this.aVars = vars;
		// Unlike putAnalogVar, this also stamps each published variable with the agent's id as its
		// owner.
		for(int i=0; i<vars.size(); i++) {
		    AnalogVar tmpVar = (AnalogVar)vars.elementAt(i);
		    if(tmpVar.shared && tmpVar.controllable) {
				tmpVar.setOwnerId(referredAgent.getAgentId());
				referredAgent.system.putSharedAnalogVar(referredAgent,tmpVar);
			}
		}
	}
    
	//For Discrete Variables
	public Vector getDiscreteVars() 
	{
		for(int i=0; i<dVars.size(); i++) 
		{
	    	DiscreteVar tmpVar = (DiscreteVar)dVars.elementAt(i);
	    	if(tmpVar.shared && tmpVar.isNotControllable()) 
			{
				if(referredAgent.system.getSharedDiscreteVar(referredAgent,tmpVar.getName()) != null) 
		    		dVars.setElementAt(referredAgent.system.getSharedDiscreteVar(referredAgent,tmpVar.getName()), i);
			}
		}
		return dVars; 
	}
    
	public DiscreteVar getDiscreteVar(String name) 
	{
		for(int i=0; i<dVars.size(); i++) 
		{
	    	DiscreteVar tmpVar = (DiscreteVar)dVars.elementAt(i);
	    	if(tmpVar != null && tmpVar.getName() != null && tmpVar.getName().equals(name)) 
			{
	    		if(tmpVar.shared && tmpVar.isNotControllable()) 
				{
	    			if(referredAgent.system.getSharedDiscreteVar(referredAgent,tmpVar.getName()) != null) 
	    				dVars.setElementAt(referredAgent.system.getSharedDiscreteVar(referredAgent,tmpVar.getName()), i);
	    			return (DiscreteVar)dVars.elementAt(i);
	    		}
	    		else 
				return tmpVar;
			}
		}
		return null;
	}
    
	public void putDiscreteVar(Object object) 
	{ 
		dVars.addElement(object);
    	if(((DiscreteVar)object).shared && ((DiscreteVar)object).controllable) 
			referredAgent.system.putSharedDiscreteVar(referredAgent,(DiscreteVar)object); 
	}
    
	/**
	 * Replaces dVars with the caller's vector and, as setAnalogVars does, stamps and publishes
	 * each shared controllable entry.
	 */
	public void setDiscreteVars(Vector vars) 
	{ 
		this.dVars = vars;
		for(int i=0; i<vars.size(); i++) 
		{
	    	DiscreteVar tmpVar = (DiscreteVar)vars.elementAt(i);
	    	if(tmpVar.shared && tmpVar.controllable) 
			{
				tmpVar.setOwnerId(referredAgent.getAgentId());
				referredAgent.system.putSharedDiscreteVar(referredAgent,tmpVar);
			}
		}
	}
    
	//Parameters/Variables
	public void clearParams() 
	{ 
		params.removeAllElements(); 
	}

	public Vector getParams() 
	{
		return params; 
	}

	public void putParam(Object object) 
	{ 
		params.addElement(object); 
	}

	public void setParams(Vector vars) 
	{ 
		this.params = vars; 
	}
       
	//Path name
	public String getPathName() 
	{ 
		// A set pathname wins; otherwise the name is rebuilt on each call and not stored. For B
		// under A under a parentless Top, the buffer goes B., then A.B., then Top.A.B., and the
		// agent's pathname is put in front, so the result ends with a dot.
		if(pathname == null) 
		{
			Mode ancestor = this.parent;
			StringBuffer path = new StringBuffer(modeName+".");
	
			while(ancestor != null) 
			{
		    	String currentPath = ancestor.getName();
				path = path.insert(0, currentPath+".");
		    	ancestor = ancestor.parent;
			}
			return referredAgent.pathname + path.toString();
		}
		else 
			return pathname; 
	}	
	
	/**
	 * Finds the prefix under which var is declared in this mode's own lists by trying path.var and
	 * dropping the last path segment each round. With pathname a.b and var x it tries a.b.x, then
	 * a.x, returning a.b. or a. on the first hit. After that, a match on the bare var gives an
	 * empty prefix, and otherwise pathname is returned. A type other than Analog or Discrete never
	 * matches, so it also ends at pathname.
	 */
	public String getPathName(String var, String type) 
	{
		Mode ancestor = this.parent;
		boolean end = false;
		StringBuffer pathTraverse;
		if(pathname != null)
			pathTraverse = new StringBuffer(pathname);
		else
			pathTraverse = new StringBuffer(getPathName());
		
		do 
		{
			if(type.equals("Analog") && getAnalogVar(pathTraverse.toString()+"."+var) != null) 
				return pathTraverse.toString()+".";
			else if(type.equals("Discrete") && getDiscreteVar(pathTraverse.toString()+"."+var) != null) 
				return pathTraverse.toString()+".";
			int lastDot = pathTraverse.toString().lastIndexOf(".");
			if(lastDot == -1) 
				end = true;
			else 
				pathTraverse = pathTraverse.delete(lastDot,pathTraverse.length());
			
	    } while(!end);

		if(type.equals("Analog") && getAnalogVar(var) != null) return ""; 
		else if(type.equals("Discrete") && getDiscreteVar(var) != null) return "";
		return pathname;						
	}	
	
	//Variable Renaming
	public String renaming(Agent referredAgent, String name) 
	{
		Vector vars = getPrivateVars();
		Mode ancestor = this.parent;
		int i;
		if(vars != null) 
		{
			for(i=0; i<vars.size(); i++) {
		    	if(vars.elementAt(i) != null && ((Variable)vars.elementAt(i)).getName() != null && ((Variable)vars.elementAt(i)).getName().equals(name))
		    		return name;
			}
		}
		while(ancestor != null) 
		{
				vars = ancestor.getPrivateVars();
		    if(vars != null) 
		    {
				for(i=0; i<vars.size(); i++) 
		 		{
					if(vars.elementAt(i) != null && ((Variable)vars.elementAt(i)).getName() != null && ((Variable)vars.elementAt(i)).getName().equals(name))
			    		return name;
		    	}
				}
		    	ancestor = ancestor.parent;
			}
		
		String newName = referredAgent.getNewName(name);
		if(newName == null) return name; 
		else return newName;
	}
    
	public Vector getAssertions() 
	{
		return vAssert; 
	}
    
	public void putAssertion(Assert assertion) 
	{
		vAssert.addElement(assertion); 
	}
    
	public void setAssertions(Vector assertions) 
	{
	    // Appends to the existing assertions rather than replacing them; each element must be an
	    // Assert.
	    for(int i=0; i < assertions.size(); i++) 
			vAssert.addElement((Assert)assertions.elementAt(i));
	}
}
