package CHARON.gui.plotter;

import CHARON.parser.IRIntRep.IRAgent;
import CHARON.parser.IRIntRep.IRAgentRef;
import CHARON.parser.IRIntRep.IRAgentVector;
import CHARON.parser.IRIntRep.IRGlobalInfo;
import CHARON.parser.IRIntRep.IRHidingAgent;
import CHARON.parser.IRIntRep.IRIntRepAdapter;
import CHARON.parser.IRIntRep.IRMode;
import CHARON.parser.IRIntRep.IRModeRef;
import CHARON.parser.IRIntRep.IRParallelAgents;
import CHARON.parser.IRIntRep.IRParametrizedAgent;
import CHARON.parser.IRIntRep.IRRenamedAgent;
import CHARON.parser.IRIntRep.IRVariable;
import CHARON.parser.IRIntRep.IRVariableVector;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeMap;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Builds the tree of agents, modes and variables below the root agent, whose name the
 * TreeObject of the given node holds. Every node's path is the dotted path of its parent below
 * the root ("" or ending with "."), so toStringVar() gives names such as "a1.top.x". The same
 * names are the keys of getVariables(): an agent's variables under the agent instance path (bare
 * at the root), a mode's private variables under the mode instance path. A sub-agent's variable
 * with the name of a variable of an enclosing agent is that variable and is listed once.
 */
public class VariableVisitor extends IRIntRepAdapter
{
    // with trans, each mode with transitions gets a "trans" node
    boolean withTrans;
    IRGlobalInfo g = null;
    // variable paths mapped to their IRVariable
    Hashtable variables = new Hashtable();
    // path of the current agent or mode below the root
    String path = "";
    // names of the variables of the enclosing agents
    HashSet outer = new HashSet();

    public VariableVisitor(boolean trans)
    {
	withTrans = trans;
    }

    public Hashtable getVariables()
    {
	return variables;
    }

    public Object visit(IRGlobalInfo gl, Object data)
    {
	g = gl;
	DefaultMutableTreeNode root = (DefaultMutableTreeNode)data;
	IRAgent a = g.getAgent(((TreeObject)root.getUserObject()).getName());
	if (a != null) {
	    addAgentVars(a, root);
	    a.Accept(this, data);
	}
	return data;
    }

    // adds the variables of an agent that the enclosing agents don't have, in name order
    private void addAgentVars(IRAgent a, DefaultMutableTreeNode node)
    {
	TreeMap all = new TreeMap();
	HashMap[] maps = {a.getAnalogVarsMapping(), a.getDiscreteVarsMapping(), a.getReadVarsMapping(),
			  a.getWriteVarsMapping(), a.getReadWriteVarsMapping()};
	for (int i = 0; i < maps.length; i++)
	    if (maps[i] != null)
		all.putAll(maps[i]);
	addVars(all, node);
    }

    private void addVars(java.util.Map vars, DefaultMutableTreeNode node)
    {
	for (Iterator it = vars.keySet().iterator(); it.hasNext();) {
	    String name = (String)it.next();
	    if (outer.add(name))
		addVar(name, (IRVariable)vars.get(name), node);
	}
    }

    private void addVar(String name, IRVariable v, DefaultMutableTreeNode node)
    {
	variables.put(path + name, v);
	node.add(new DefaultMutableTreeNode(new TreeObject(name, v, path)));
    }

    public Object visit(IRAgent a, Object data)
    {
	if (a.getTopMode() != null)
	    a.getTopMode().Accept(this, data);
	return data;
    }

    public Object visit(IRHidingAgent a, Object data)
    {
	addVars(new TreeMap(a.getHiddenVars()), (DefaultMutableTreeNode)data);
	return a.getReferredAgent().Accept(this, data);
    }

    public Object visit(IRAgentRef a, Object data)
    {
	return a.getReferredAgent().Accept(this, data);
    }

    public Object visit(IRParametrizedAgent a, Object data)
    {
	return a.getReferredAgent().Accept(this, data);
    }

    public Object visit(IRRenamedAgent a, Object data)
    {
	return a.getReferredAgent().Accept(this, data);
    }

    public Object visit(IRParallelAgents a, Object data)
    {
	IRAgentVector v = a.getParallelAgents();
	for (int i = 0; v != null && i < v.size(); i++) {
	    IRAgent sub = (IRAgent)v.get(i);
	    String p = path;
	    HashSet o = new HashSet(outer);
	    DefaultMutableTreeNode n = new DefaultMutableTreeNode(new TreeObject(sub.getAgentName(), sub, p));
	    ((DefaultMutableTreeNode)data).add(n);
	    path = p + sub.getAgentName() + ".";
	    // the instance's own maps carry its renamings
	    addAgentVars(sub, n);
	    sub.Accept(this, n);
	    path = p;
	    outer = o;
	}
	return data;
    }

    public Object visit(IRModeRef ref, Object data)
    {
	IRMode m = g.getMode(ref.getOldName());
	if (m == null)
	    return data;
	String p = path;
	DefaultMutableTreeNode n = new DefaultMutableTreeNode(new TreeObject(ref.getNewName(), m, p));
	((DefaultMutableTreeNode)data).add(n);
	path = p + ref.getNewName() + ".";
	m.Accept(this, n);
	path = p;
	return data;
    }

    public Object visit(IRMode m, Object data)
    {
	DefaultMutableTreeNode node = (DefaultMutableTreeNode)data;
	IRVariableVector pv = m.getPrivateVars();
	for (int i = 0; pv != null && i < pv.size(); i++) {
	    IRVariable v = (IRVariable)pv.get(i);
	    addVar(v.getName(), v, node);
	}
	if (m.getSubModes() != null)
	    for (Iterator it = new TreeMap(m.getSubModes()).values().iterator(); it.hasNext();)
		((IRModeRef)it.next()).Accept(this, data);
	if (withTrans && m.getTransitions() != null && !m.getTransitions().isEmpty())
	    node.add(new DefaultMutableTreeNode(new TreeObject("trans", null, path)));
	return data;
    }
}
