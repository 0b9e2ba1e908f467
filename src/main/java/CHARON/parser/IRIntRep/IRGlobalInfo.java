package CHARON.parser.IRIntRep;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * A registry of agents, modes and type declarations keyed by name. Registering the same name again
 * replaces the earlier entry. Functions and objects are kept in lists, where duplicates remain.
 */
public class IRGlobalInfo implements VisitorHost
{
	// This class represents all the information one wants to have global to the
	// entire description of the Charon program.
	private HashMap agents = new HashMap();
	private HashMap modes = new HashMap();
	private HashMap types = new HashMap();
    private IRExternFunctionVector functions = new IRExternFunctionVector(10,10);
    private IRExternFunctionVector objects = new IRExternFunctionVector(10,10);
	private Hashtable nodeIDTable = new Hashtable();
	/**
	 * This stays null until setErrorList is called.
	 */
	private Vector errorList;
    private IRAssertionVector assertions = new IRAssertionVector(10,10);

    public void registerAssertion(IRAssertion a)
    {
        assertions.add(a);
    }

    public IRAssertionVector getAssertions()
    {
        return assertions;
    }

    public void registerAgent(IRAgent a)
	{
		agents.put(a.getAgentName(), a);
		// The back-link lets the agent reach this registry.
		a.setGlobalInfo(this);
	}	
	
	public void registerMode(IRMode m)
	{
		modes.put(m.getName(), m);
	}
		
	public void registerType(IRTypeDecl p)
	{
		types.put(p.getName(), p);
	}
	
	public void registerExternalFunction(IRExternFunction f)
	{
		// Objects and functions are kept apart, so getFunc never finds an object and getExternObj
		// never finds a function.
		if (f.isObject()) objects.add(f);
		else functions.add(f);
	}
	
	public IRAgent getAgent(String s)
	{
		return (IRAgent) agents.get(s);
	}
	
	public IRMode getMode(String s)
	{
		return (IRMode) modes.get(s);
	}
	
	public IRTypeDecl getTypeDecl(String s)
	{
		return (IRTypeDecl) types.get(s);
	}
	
	/**
	 * keySet is a live view of the map. Removing a key from it removes the entry from the
	 * registry.
	 */
	public Set getAllTypes() {
		return types.keySet(); 
	}
	
	public Set getAllAgents() {
		return agents.keySet();
	}
	
	public Set getAllModes() {
		return modes.keySet();
	}
	
	public void removeMode(String name)
	{
		modes.remove(name);
	}
	
	/** Returns the enumeration of all functions. */
	public Enumeration getAllFunctions()
	{
		return functions.elements();
	}
		
	/** Returns the internal representation of a function provided 
	 *  it was defined previously. It is assumed that there is only
	 *  one function defined with a certain name, i.e. no overloading
	 *  is allowed. 
	 */
	public IRExternFunction getFunc(String name)
	{
		Enumeration e = functions.elements();
		while (e.hasMoreElements()) {
			IRExternFunction f = (IRExternFunction) e.nextElement();
			// The first match by name wins. Later entries with the same name are never returned.
			if (f.getName().equals(name)) return f; 
		}
		// If this point is reached, function has not been encountered.
		return null;
	}

	/** Returns the internal representation of an object provided
	 *  it was defined previously. It is assumed that there is only
	 *  one object defined with a certain name, i.e. no overloading
	 *  is allowed.
	 */
	public IRExternFunction getExternObj(String name)
	{
		Enumeration e = objects.elements();
		while (e.hasMoreElements()) {
			IRExternFunction f = (IRExternFunction) e.nextElement();
			if (f.getName().equals(name)) return f;
		}
		// If this point is reached, object has not been encountered.
		return null;
	}
	
	/** Returns the enumeration of all objects. */
	public Enumeration getAllObjects()
	{
		return objects.elements();
	}
	
	/** Given a Hashtable of nodes related to their node IDs, the method
	 *  sets such a table as a member of the global info.
	 */
	public void setNodeIDTable(Hashtable table)
	{
		// The caller's table is stored by reference, so later changes the caller makes show up
		// here.
		nodeIDTable = table;
	}
	
	/** Returns the node associated to the node ID, provided it exists. */
	public Object getNode(String nodeID)
	{
		return nodeIDTable.get(nodeID);
	}

	/** Returns the hashtable of all node IDs. */
	public Hashtable getAllNodeIDs()
	{
		return nodeIDTable;
	}
	
	/** Returns the stored error list. */
	public Vector getErrorList()
	{
		return errorList;
	}
	
	public void setErrorList(Vector errs)
	{
		errorList = errs;
	}

	/** Returns the concatenated string representations of all
	 *  registered agents.
	 */
	public String toString()
	{
		String s = new String();
		// The output follows HashMap iteration order, not registration order.
		Iterator it = agents.keySet().iterator();
		while (it.hasNext())
			s = s.concat(agents.get(it.next()).toString());
		return s;
	}

	public Object Accept(IRIntRepVisitor visitor, Object data)
	{
		return visitor.visit(this, data);
	}
	
}
