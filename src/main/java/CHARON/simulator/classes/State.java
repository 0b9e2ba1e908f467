/*
 * Holds one sAgentState per agent in a vector and finds them by name, id or position. Replacements
 * store newS.clone() rather than newS itself, so the caller keeps a separate object.
 */
package CHARON.simulator.classes;

import java.util.Vector;

public class State implements Cloneable
{
    Vector v= new Vector(100, 20);

    public  sAgentState getAgentState(String agentName)
    { 
	sAgentState  sa  = null;    
	// The loop does not stop at a match, so with duplicate names the last one wins; null is
	// returned when none matches.
	for(int i=0; i<v.size(); i++)
	    if(((sAgentState)v.elementAt(i)).getAgentName().equals(agentName))
		sa=((sAgentState)v.elementAt(i)) ;
	return sa;
    }
    
    public  sAgentState getAgentStateWithId(int id)
    { 
	sAgentState sa=null;
	for(int i=0; i<v.size(); i++)
	    if(((sAgentState)v.elementAt(i) ).getAgentId() == id)
		sa = ((sAgentState)v.elementAt(i)) ;	
	return sa; 
    }
    
    public  sAgentState getAgentStateAt(int i)
    { 
	return  (sAgentState)v.elementAt(i); 
    }
    
    public void updateAgentStateAt(sAgentState newS, int i)
    { 
   	//Updating an agent state
   	v.setElementAt(newS.clone(), i); 
    }
    
    public void updateAgentStateWithId(sAgentState newS, int id)
    { 
        // Every entry with the id is replaced, each by its own clone.
        for(int i=0; i<v.size(); i++)
        {
        	if( ((sAgentState)v.elementAt(i) ).getAgentId() == id)
    		v.setElementAt(newS.clone(), i); 
        }
    }
    
    public int getSize()
    {
	return v.size();
    }
    
    public boolean isLastElement(int index)
    {
	// An empty state has size 0, so index -1 counts as last.
	if(index == v.size()-1) return true;
	return false;
    }
    
    public String toString()
    {//toString method of the class state
        String s = new String();
		if(v != null)
		{
            for(int i=0; i < v.size(); i++)
            	s += (v.elementAt(i));
            return s;
		}
		return("Null state");
    }    
    
    public Object clone()
    {
    	State st = new State();
    	// Shallow: the copy's vector holds the same agent-state objects.
    	st.v = (Vector)v.clone();
    	return st;
    } 
}
