/*
 * Wraps another IRAgent and filters out variables named as hidden. Each name-keyed map getter
 * copies the wrapped agent's map and leaves out the hidden names. Parameter names, lookups and
 * positions are passed straight through to the wrapped agent. The constructor copies the wrapped
 * agent's name and top mode and starts its own variable maps empty. putHiddenVar records a
 * variable in hiddenVars and also in this agent's own discrete or analog map. Hiding works by name
 * alone, so any entry whose key equals a hidden name is dropped.
 */
package CHARON.parser.IRIntRep;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class IRHidingAgent extends IRAgent
        implements VisitorHost
{
    // This class collects the hiding hierarchy rooted at agents
    // thus E:=P| W - {s1, ..., sn} where
    // W is an IRAgent. It stores a reference to the agent
    // E refers to as well as the variable s1 hidden.
    private HashMap hiddenVars;
    /**
     * Most getters delegate to this agent, so it must be non-null when they are called, even
     * though the constructor accepts null.
     */
    private IRAgent referredTo;


    /**
     * With a null agent only referredTo and hiddenVars are set, and the inherited name, mode and
     * maps are left untouched.
     */
    public IRHidingAgent(IRAgent agent)
    {
        referredTo = agent;
        hiddenVars = new HashMap();
        if (agent != null) {
            agentName = new String(agent.getAgentName());
            topMode = agent.getTopMode();
            readVars = new HashMap();
            writeVars = new HashMap();
            readwrites = new HashMap();
            agentParams = new HashMap();
            analogVars = new HashMap();
            discreteVars = new HashMap();

            // Parameter positions are answered by the wrapped agent through getParamPosition, so
            // this field is not filled.
            positionedParameters = null;
        }
    }

    public void putHiddenVar(IRVariable v)
    {
        // The map is keyed by name, so hiding a second variable with the same name replaces the
        // first one.
        hiddenVars.put(v.getName(), v);
        // A variable that is neither discrete nor analog is recorded only in hiddenVars.
        if (v.isDiscrete()) discreteVars.put(v.getName(), v);
        else if (v.isAnalog()) analogVars.put(v.getName(), v);
    }

    public HashMap getHiddenVars() { return hiddenVars; }

    // returns variable only if it is not hidden.

    private IRVariable hide(IRVariable v)
    {
        if (hiddenVars.containsKey(v.getName())) return null;
        return v;
    }

    /**
     * The hidden-variable map is printed first, then the wrapped agent's own string is appended
     * with no separator between them.
     */
    public String toString()
    {
        String s = new String("Hiding Agent: ");
        if (hiddenVars != null)
            s = s.concat(hiddenVars.toString());
        if (referredTo != null)
            s = s.concat(referredTo.toString());
        return s;
    }

    private HashMap hide(HashMap prev)
    {
        // A null source gives an empty map, so the mapping getters below never return null.
        if (prev == null) return new HashMap();
        HashMap h = new HashMap();

        // retrieve all variables/channels in programs to eliminate
        // those that are hidden

        Set nameSet = prev.keySet();
        Iterator nameIt = nameSet.iterator();
        while (nameIt.hasNext())
        {
            String name = (String) nameIt.next();
            // For example, with y hidden, a source map {x, y, z} gives {x, z}, and the values are
            // the same objects found in the source.
            if (!hiddenVars.containsKey(name))
                h.put(name, prev.get(name));
        }
        return h;
    }

    private Set hide(Set set)
    {
        if (set == null) return set;
        if (set.isEmpty()) return set;

        Iterator it = set.iterator();
        HashSet hSet = new HashSet(set);
        while (it.hasNext()) {
            Object o = it.next();

            if (o instanceof IRVariable)
            {
                IRVariable v = (IRVariable) o;
                if (hiddenVars.containsKey(v.getName()))
                    // then need to remove
                    hSet.remove(v);
            }
            else if (o instanceof String)
            {
                String str = (String) o;
                if (hiddenVars.containsKey(str))
                    hSet.remove(str);
            }
            else throw new IRException("should not happen");
        }
        return hSet;
    }

    /**
     * These lookups use the wrapped agent's parameters without any filtering by hiddenVars.
     */
    public Set getAgentParamNames()  {
        return referredTo.getAgentParamNames();
    }

    public IRParam getAgentParam(String s)  {
        return referredTo.getAgentParam(s);
    }
    public IRParamVector getParamVector() { return referredTo.getParamVector(); }
    public int getParamPosition(String s) { return referredTo.getParamPosition(s); }
    public int getParamPosition(IRParam p) { return referredTo.getParamPosition(p); }

    public IRAgent getReferredAgent() { return referredTo; }

    /**
     * Returns a shallow copy without the hidden names, so changing the returned map does not alter
     * the wrapped agent's map.
     */
    public HashMap getReadVarsMapping()
    {
        return hide(referredTo.getReadVarsMapping());
    }

    public HashMap getWriteVarsMapping()
    {
        return hide(referredTo.getWriteVarsMapping());
    }

    public HashMap getReadWriteVarsMapping()
    {
        return hide(referredTo.getReadWriteVarsMapping());
    }

    public HashMap getAnalogVarsMapping()
    {
        return hide(referredTo.getAnalogVarsMapping());
    }

    public HashMap getDiscreteVarsMapping()
    {
        return hide(referredTo.getDiscreteVarsMapping());
    }

    public HashMap getChannelsMapping()
    {
        return hide
                (referredTo.getChannelsMapping());
    }
    
    /**
     * Parameters go through the same name filter, so a hidden name also drops a parameter that has
     * that key.
     */
    public HashMap getAgentParamsMapping() 
    { 
    	return hide(referredTo.getAgentParamsMapping()); 
    }

    public Object Accept(IRIntRepVisitor visitor, Object data)
    {
        return visitor.visit(this, data);
    }

}
