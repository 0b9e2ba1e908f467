/*
 * Turns a parsed CHARON model into a graph of numbered discrete states with linear continuous
 * dynamics, for input to a DT tool. It walks the intermediate representation as a visitor: the
 * global-info node checks the model and visits the root agent, agents lead to their top mode, and
 * each mode becomes either one DTState (a leaf) or the merged states of its submodes, linked
 * through entry and exit control points. Parallel agents are merged into a product graph by
 * multipleAgents. Expressions are folded into DTExpr objects: linear combinations over a variable
 * vector, with slots found in the Var table by searching the dotted path outward. The traversal
 * shares the current path, the states table, the stateNum and labelNum counters, and the DTData
 * passed as data, which carries the expression kind, current expression and vector, parameters,
 * subgraphs and current graph. Anything outside this linear, closed form raises DTException.
 */
package CHARON.convert;

import CHARON.parser.ASTAddOp;
import CHARON.parser.ASTArithExpr;
import CHARON.parser.ASTBoolExpr;
import CHARON.parser.ASTExpression;
import CHARON.parser.ASTFactor;
import CHARON.parser.ASTFieldRef;
import CHARON.parser.ASTMulOp;
import CHARON.parser.ASTObjectRef;
import CHARON.parser.ASTRelExpr;
import CHARON.parser.ASTRelOp;
import CHARON.parser.ASTSimpleExpr;
import CHARON.parser.ASTTerm;
import CHARON.parser.IRIntRep.IRAction;
import CHARON.parser.IRIntRep.IRAgent;
import CHARON.parser.IRIntRep.IRAgentRef;
import CHARON.parser.IRIntRep.IRAgentVector;
import CHARON.parser.IRIntRep.IRAssignment;
import CHARON.parser.IRIntRep.IRConstraint;
import CHARON.parser.IRIntRep.IRDifferentialEquations;
import CHARON.parser.IRIntRep.IRExpression;
import CHARON.parser.IRIntRep.IRGlobalInfo;
import CHARON.parser.IRIntRep.IRGuard;
import CHARON.parser.IRIntRep.IRHidingAgent;
import CHARON.parser.IRIntRep.IRInvariant;
import CHARON.parser.IRIntRep.IRMode;
import CHARON.parser.IRIntRep.IRModeRef;
import CHARON.parser.IRIntRep.IRObject;
import CHARON.parser.IRIntRep.IRParallelAgents;
import CHARON.parser.IRIntRep.IRParam;
import CHARON.parser.IRIntRep.IRParamEvalList;
import CHARON.parser.IRIntRep.IRParametrizedAgent;
import CHARON.parser.IRIntRep.IRRenamedAgent;
import CHARON.parser.IRIntRep.IRRenaming;
import CHARON.parser.IRIntRep.IRTransition;
import CHARON.parser.IRIntRep.IRTransitionVector;
import CHARON.parser.SimpleNode;
import CHARON.parser.TypeChecker.SuperVisitor;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/** A Visitor for translation to DT tool input. 
*/
public class DTVisitor extends SuperVisitor
{
	// A global information
	IRGlobalInfo		g = null;
	// Curent set of states
	Hashtable			states = null;
	// A path to the sub graph
	String				path = new String("");
	// Number of states
	int				stateNum = 0;
	// variable names mapped to their places in the variables vector
	Hashtable			Var = null;
	// a size of the variables vector
	static int			VarVectorSize = 0;
	// number of the labels
	int				labelNum = 0;

	/** A constructor
	*/
	public DTVisitor(Hashtable h, int s)
	{
		// VarVectorSize is static, so building another visitor changes the vector size that every
		// instance uses.
		Var = h;
		VarVectorSize = s;
	}

	/** Get current states of translation
	*/
	public Hashtable getStates()
	{
		// Stays null until visit(IRGlobalInfo) creates the table; after that it maps each leaf
		// mode's full dotted path to its DTState.
		return states;
	}

	/**
	 * External objects produce no graph content; data passes through unchanged.
	 */
	public Object visit(IRObject o, Object data)
	{
		return data;
	}

	/** Global information node
	*/
	public Object visit(IRGlobalInfo gl, Object data)
	{
		DTData	d = (DTData)data;

		// Stored first because visit(IRModeRef) later looks up mode declarations by name in it, so
		// this node has to be visited before any agent or mode.
		g = gl;

		if ((g.getAllFunctions() != null) && g.getAllFunctions().hasMoreElements())
			throw new DTException("CHARON file is not convertible to dt input\n" +
					"No external functions are allowed");

		if ((g.getAllObjects() != null) && g.getAllObjects().hasMoreElements())
			throw new DTException("CHARON file is not convertible to dt input\n" +
					"No external objects are allowed");

		// The path is appended to, so on a fresh visitor it becomes just the root agent's name;
		// whichPlace later strips this first segment when it searches for variables.
		path += d.getRootName(); 
		// Leaf states are registered here by full path, and checkTransition uses this table to
		// give transition targets their state numbers.
		states = new Hashtable(10);

		if (!g.getAllAgents().isEmpty())
		{
			// A root name with no matching agent prints a message and leaves no graph in data.
			IRAgent a = g.getAgent(d.getRootName());
			if (a == null)
			{
				System.out.println(" No root agent");
				return data;
			}
			a.Accept(this, data);
		}
		return data;
	}

	/** Hiding agent node
	*/
	public Object visit(IRHidingAgent a, Object data)
	{
		// The referred agent is translated as it is; hidden names get no separate handling here.
		IRAgent agent = a.getReferredAgent();
		agent.Accept(this, data);
		return data;
	}

	/** Parallel agent node
	*/
	public Object visit(IRParallelAgents a, Object data)
	{		
		IRAgentVector	v = a.getParallelAgents();

		// An empty vector leaves whatever graph DTData already holds.
		if (v != null & !v.isEmpty())
			v.Accept(this, data);
		return data;
	}

	/** Agent vector node
	*/
	public Object visit(IRAgentVector v, Object data)
	{
		// Saved so each child's path is built from the parent path rather than from the previous
		// sibling; for p = "root" and children A and B the paths are "root.A" and then "root.B".
		String	p = path;
		DTData	d = (DTData)data;

		if ( !(v == null || v.isEmpty()))
		{
			DTGraph	gr1 = null, gr2;

			for (int i = 0; i < v.size(); i++)
			{
				IRAgent a = (IRAgent)v.get(i);
				path = p + "." + a.getAgentName();
				a.Accept(this, data);
				// Each child leaves its own graph in DTData through setNewGraph, and it is read
				// back straight after its visit.
				gr2 = d.getGraph();	
				// Folds the children into one product graph; on the first pass gr1 is null, so
				// multipleAgents simply returns gr2.
				gr1 = multipleAgents(gr1, gr2);
			}
			d.setNewGraph(gr1);
		}
		return data;
	}

	/** A subroutine to add the agent (it is used for parallel agent, hiding agent  ..)
	*/
	private void addAgentReference(Object data, IRAgentRef a)
	{
		// save parameters 
		DTData	d = (DTData)data;
		// Saved so that parameter bindings made for this agent last only while it is translated.
		Hashtable	oldparams = d.getParams();
		// return if the agent is NULL	
		if (a == null) return;

		IRAgent agent = a.getReferredAgent();
		if (a instanceof IRParametrizedAgent || a instanceof IRRenamedAgent)
		{
			// find all parameters of the agents
			Hashtable	params = new Hashtable();
			IRParamEvalList l = ((IRParametrizedAgent)a).getParameterEvalList();
			Vector v = agent.getParamVector();

			// Argument expressions are evaluated in the caller's parameter scope, before the new
			// bindings are installed.
			d.setExprType(DTData.PARAM);
			if (l != null)
			{
				for (int i = 0; i < l.size(); i++)
				{		
					IRExpression e = l.getExpression(i);		
					DTExpr	r  = (DTExpr)e.Accept(this, data);
					// Each argument has to fold to a constant boolean or number, and it is bound
					// to the declared parameter at the same position.
					if (r.isBoolean() || r.isNumber())
						params.put(((IRParam)v.get(i)).getName(), r);
					else
						throw new DTException("CHARON file is not convertible to dt input\n" +
								"Cannot convert agent parameters to boolean or numerical type");
				}
			}
			// change params at Declaration Data
			d.setParams(params);
		}
		// The restore that follows is limited to the same two agent kinds, the only ones that
		// replaced the bindings.
		agent.Accept(this, data);
		if (a instanceof IRParametrizedAgent ||
		    a instanceof IRRenamedAgent)
			d.setParams(oldparams);
	}

	/** Renamed agent node
	*/
	public Object visit(IRRenamedAgent a, Object data)
	{
		// renaming function
		IRRenaming	renaming = a.getRenamingFunction();
		// save current variables values
		Hashtable	oldVar = new Hashtable(Var);
		Set		s = renaming.keySet();

		if (!s.isEmpty())
		{
			Iterator it = s.iterator();
			// change the values of the variables according to the renaming function
			while (it.hasNext())
			{
				String name1 = (String)it.next();
				// The renaming maps an inner name to an outer one, and the inner name is rebound
				// to the outer name's vector slot. An outer name missing from Var makes the
				// unboxing throw NullPointerException.
				String name2 = renaming.get(name1);
				int index = ((Integer)Var.get(name2)).intValue();
				Var.remove(name2);
				Var.put(name1, new Integer(index));
			}
		}
		addAgentReference(data, a);
		Var = oldVar;
		return data;
	}

	/** Parametrized agent node
	*/
	public Object visit(IRParametrizedAgent a, Object data)
	{
		addAgentReference(data, a);
		return data;
	}

	/** Agent referenece node
	*/
	public Object visit(IRAgentRef a, Object data)
	{ 
		addAgentReference(data, a);
		return data;
	}

	/** Agent node
	*/
	public Object visit(IRAgent a, Object data)
	{
		DTData	d = (DTData)data;

		// An agent without a top mode adds nothing; DTData keeps its previous graph.
		if (a.getTopMode() != null) 
		{
			IRModeRef	ref = a.getTopMode();
			DTGraph		graph = (DTGraph)ref.Accept(this, data); 
			d.setNewGraph(graph);
		}
		return data;
	}

	/** Mode reference node
	*/
	public Object visit(IRModeRef ref, Object data)
	{
		DTData		d = (DTData)data;
		String	nameStr = new String("");
		DTGraph		subgraph = null;

		if (ref == null) return data;
		// The old name is the mode declaration to look up, while the new name is the instance name
		// added to the path.
		if (ref.getNewName() != null) nameStr = ref.getOldName();
		// With no modes declared at all, the method returns a null subgraph.
		if (!g.getAllModes().isEmpty())
		{	
			IRMode		m = g.getMode(nameStr);
			Hashtable	oldparams = d.getParams();

			if (m == null) 
				throw new DTException("CHARON file is not convertible to dt input\n"
						+ "No mode " + nameStr);
			Hashtable	params = new Hashtable();
			IRParamEvalList l = ref.getParamEvalList();
			Vector v = m.getParams();
			// add parameters to the Declaration Data
			d.setExprType(DTData.PARAM);
			if (l != null)
			{
				// Mode arguments follow the same rule as agent arguments: constant boolean or
				// number only, bound to parameters by position.
				for (int i = 0; i < l.size(); i++)
				{		
					IRExpression e = l.getExpression(i);		
					DTExpr	r  = (DTExpr)e.Accept(this, data);
					if (r.isBoolean() || r.isNumber())
						params.put(((IRParam)v.get(i)).getName(), r);
					else
						throw new DTException("CHARON file is not convertible to dt input\n" +
								"Cannot convert mode parameters to boolean or numerical type");
				}
			}
			// change params at Declaration Data
			d.setParams(params);
			// Extends the path with the instance name, e.g. "root.A" plus "m1" gives "root.A.m1".
			// visit(IRMode) puts the path back after each submode.
			path += "." + ref.getNewName();
			subgraph = (DTGraph)m.Accept(this, data);
			// restore params
			d.setParams(oldparams);
		}
		return subgraph;		
	}

	/** Mode node
	*/
	public Object visit(IRMode m, Object data)
	{
		// The caller's path is kept so that it can be restored after each submode visit, which
		// extends it.
		String			p = path;
		Hashtable		graphs = new Hashtable(10);
		DTGraph			subgraph = null;
		DTGraph			newGraph = new DTGraph();
		DTData			d = (DTData)data;

		// Compute current subgraphs
		HashMap	subModes = m.getSubModes(); // table of the referecnes modes
		// A mode with submodes is built by merging their graphs; a mode without them becomes a
		// single leaf state in the else branch.
		if (subModes != null && !subModes.isEmpty())
		{	
			Set		set = subModes.keySet(); // table of all keys
			Iterator	it = set.iterator();

			// Compute all sub modes
			while (it.hasNext())
			{
				String	name = (String)it.next();
				IRModeRef	ref = m.getSubMode(name);
				if (ref != null)
				{	
					subgraph = (DTGraph)ref.Accept(this, data); 
					// Undoes the extension made by visit(IRModeRef), so every sibling is resolved
					// against this mode's path.
					path = p;
					if (subgraph != null)
					{
						// Keyed by the full instance path, which is the same key checkTransition
						// and findInTrans build when they look up a sibling's subgraph.
						graphs.put(path + "." + name, subgraph);	
						// Every leaf state of the submode is copied into this mode's graph, so the
						// graph is flat at every level.
						for (Enumeration e = subgraph.getAllStates().elements(); e.hasMoreElements();)
						{
							DTState  s = (DTState)e.nextElement();
							newGraph.addState(s.getName(), s);
						}
					}
				}
			}
			// Compute general differential equations
			if (m.getDiffEqns() != null && m.getDiffEqns().size() != 0)
			{
				// Differential equations declared on a composite mode are added to every leaf
				// state gathered above.
				String	diffVarname;
				IRConstraint con;	
				// go through all diff equations for the given modes
				for (int i = 0; i < m.getDiffEqns().size(); i++)
				{
					IRDifferentialEquations diff = (IRDifferentialEquations)m.getDiffEqns().get(i);				
					// go through all the differential equations
					if (diff.getConstraintVector() != null)
						for (Enumeration e = diff.getConstraintVector().elements(); e.hasMoreElements();)
						{
							int place;
							con = (IRConstraint)e.nextElement();
							d.setExprType(DTData.DIFF);
							d.setExprVector(null);
							// The constraint visit returns the left-hand variable name and leaves
							// the translated right-hand side in DTData as the current expression.
							diffVarname = (String)con.Accept(this, data);
							// Resolved against the current path, so the nearest enclosing
							// declaration of the variable wins.
							place = whichPlace(diffVarname, d);				
							// add differential equations for all states
							for (Enumeration e1 = newGraph.getAllStates().elements(); e1.hasMoreElements();)
							{
								DTState dts1 = (DTState)e1.nextElement();
								dts1.addDiff(d.getExpr(),place);
							}
						}
				}
			}
			// Subgraphs, graph and current mode must be set before the transitions are visited,
			// because checkTransition reads all three.
			d.setSubgraphs(graphs);
			d.setNewGraph(newGraph);
			d.setCurrentMode(m);
			// compute transitions
			IRTransitionVector trans = m.getTransitions();
			if (trans != null && !trans.isEmpty())
				for (Enumeration e = trans.elements(); e.hasMoreElements();)
				{
					IRTransition trt = (IRTransition)e.nextElement();
					trt.Accept(this, data);
				}
			// compute invariants
			// first find all references of Invariants
			HashMap	invariants = m.getInvariants();
			// Each invariant leaves its conjuncts in DTData's expression vector, and every
			// conjunct is added to every leaf state of the merged graph.
			if (invariants != null && !invariants.isEmpty())
			{	
				Set		set1 = invariants.keySet();
				Iterator	it1 = set1.iterator();
				while (it1.hasNext())
				{
					String		name = (String)it1.next();
					IRInvariant	i = (IRInvariant)invariants.get(name);
					if (i != null)
					{	
						i.Accept(this, data);
						for (Enumeration e = newGraph.getAllStates().elements(); e.hasMoreElements(); )
						{
							DTState dts1 = (DTState)(e.nextElement());
							for (int j = 0; j < d.getExprVector().size(); j++)
							{
								DTExpr ex = (DTExpr)d.getExprVector().elementAt(j);
								dts1.addInvariant(ex);
							}
						}
					}
				}
			}
		} 
		else
		{ // A mode is not composed of any sub modes
			// add a new state
			m.getName();
			// The leaf state is named by this mode's full path and gets the next global state
			// number.
			DTState dts = new DTState(p, stateNum++); 
			// Registered globally so that transitions in enclosing modes can resolve this state by
			// path.
			states.put(p, dts);
			newGraph.addState(p, dts);
			// check algebraic equations
			if (m.getContEqns() != null && m.getContEqns().size() != 0)
				throw new DTException("CHARON file is not convertible to dt input\n"
						+ "No algebraic equations are allowed");
			// compute differential equations for the state
			dts.newMatrixA(VarVectorSize);
			// The state's matrix was sized to the full variable vector just before, so each
			// equation fills the slot that whichPlace returns.
			if (m.getDiffEqns() != null && m.getDiffEqns().size() != 0)
			{
				String		diffVarname;
				IRConstraint 	con;	
				// go through all diff equations for the given modes 
				for (Enumeration e = m.getDiffEqns().elements(); e.hasMoreElements();)
				{
					IRDifferentialEquations diff = (IRDifferentialEquations)e.nextElement();
				// go through all the differential equations
					if (diff.getConstraintVector() != null)
						for (Enumeration e1 = diff.getConstraintVector().elements(); e1.hasMoreElements();)
						{
							int place;
							con = (IRConstraint)e1.nextElement();
							d.setExprType(DTData.DIFF);
							d.setExprVector(null);
							diffVarname = (String)con.Accept(this, data);
							place = whichPlace(diffVarname, d);				
							// add differential equations to the state
							dts.addDiff(d.getExpr(),place);
						}
				}
			}
			// add Invariants
			HashMap	invariants = m.getInvariants();
			// Invariant conjuncts collected by visit(IRInvariant) are attached directly to this
			// single state.
			if (invariants != null && !invariants.isEmpty())
			{	
				Set		set = invariants.keySet();
				Iterator	it = set.iterator();

				while (it.hasNext())
				{
					String		name = (String)it.next();
					IRInvariant i = (IRInvariant)invariants.get(name);
					if (i != null)
					{	
						i.Accept(this, data);
						for (int j = 0; j < d.getExprVector().size(); j++)
							dts.addInvariant((DTExpr)d.getExprVector().elementAt(j));
					}
				}
			}
		}
		// Leaf or composite, the result is a graph whose states are all leaves; enclosing modes
		// read its entry and exit lists.
		return newGraph;
	}

	/** subroutine to find the correct place of the variable in the variable vector
	*/
	private int whichPlace(String varName, DTData d)
	{
		// Searches from the most specific scope outward. For path "root.A.m1" and variable "x" it
		// tries "A.m1.x", then "A.x", then plain "x", and throws when none of them is in Var.
		String	newName = path;
		int	place = -1;
		int	index;

		// The leading root segment is dropped, since Var keys start below the root agent.
		if (path.lastIndexOf(d.getRootName()) != -1)
			newName = path.substring(path.indexOf(".") + 1);
		// find variables for the corresponding variables
		while ((Var.get(newName + "." + varName) == null))
		{
			index = newName.lastIndexOf(".");
			if (index == -1) 
			{
				if (Var.get(varName) != null)
				{
					place = ((Integer)(Var.get(varName))).intValue();
					return place;
				}
				else 
					throw new DTException("CHARON file is not convertible to dt input");
			}
			newName = newName.substring(0, index);
		}
		place = ((Integer)(Var.get(newName + "." + varName))).intValue();
		return place;
	}

	/** Constraint node
	*/
	public Object visit(IRConstraint con, Object data)
	{
		// The left side must be a plain single field; references that pass through an object or
		// carry an index are rejected.
		DTData		d = (DTData)data;
		ASTObjectRef	o = con.getObjectReference();

		if (o.jjtGetNumChildren() > 1)
			throw new DTException("CHARON file is not convertible to dt input\n"
					+ "External objects cannot be referenced in a constraint");
		else 
		{
			ASTFieldRef	ref = (ASTFieldRef)o.jjtGetChild(0);
			
			if (ref.jjtGetNumChildren() > 1)
				throw new DTException("CHARON file is not convertible to dt input\n"
						+ "Arrays are not allowed in the constraints");
			
			String	name = ref.name;
			// The right side is translated by the syntax-tree visitors; the constraint's operator
			// type is then stored on the resulting expression.
			DTExpr	e = (DTExpr)(con.getRhs().getASTRoot()).jjtAccept(this, data);
			e.setOp(con.getOpType());
			d.setExpr(e);
			// Returning the name lets callers find the variable's slot with whichPlace.
			return name;
		}
	}

	/**   Transition node
	*/
	public Object visit(IRTransition trans, Object data)
	{
		// A transition has one source and one or more destinations; each destination becomes its
		// own DTTrans with its own guard and actions.
		DTData	d = (DTData)data;
		d.getCurrentMode();
		String	fromMode = trans.getSrcModeName();
		String	fromPoint = trans.getSrcCtrlPointName();
		int		i, j; 

		// For all destination points
		for (i = 0; i < trans.getChoicePointVectorSize(); i++)
		{
			DTTrans		tr = new DTTrans();
			IRGuard		guard;
			int		place;
			String	toMode = trans.getDstModeName(i);
			String	toPoint = trans.getDstCtrlPointName(i);
			// add a label for the transition
			tr.setLabel(new String("go"+ fromMode + toMode + labelNum), labelNum++);
			guard = trans.getGuard(i);
			d.setExprType(DTData.GUARD);
			d.setExpr(new DTExpr(VarVectorSize));
			// Resets the guard context: a fresh expression, no conjunct vector, GUARD kind so
			// relational operators are allowed.
			d.setExprVector(null);
			if (guard != null)
			{	
				DTExpr expr = (DTExpr)(guard.getGuard().getASTRoot()).jjtAccept(this, data);
				// if there is only one expression
				if (d.getExprVector() == null) d.setExpr(expr);
				// A guard that folds to constant true adds no guard at all, and constant false
				// drops this destination.
				if (d.getExpr().isBoolean() == false)
				{ 
					// if expr vector is not empty, add all expressions 
					// to the vector of guards, otherwise add only one expression
					if (d.getExprVector() != null && d.getExprVector().size() > 0) 
						tr.setGuards(d.getExprVector());
					else
						tr.addGuard(d.getExpr()); 
				}
				else
					if (d.getExpr().getBoolValue() == false) 
						continue; // if a transition is equal to false
			}
			// add reset to the transition
			tr.newReset(VarVectorSize);
			// Each assignment writes one slot of the reset, which is sized to the variable vector.
			for (j = 0; j < trans.numberOfActions(i); j++)
			{
				IRAction act = trans.getAction(i,j);
				if (act != null)
				{	
					if (act.isAssignment() == false) 
						throw new DTException("CHARON file is not convertible to dt input\n"
								+ "Channels are not allowed");
					else
					{
						IRAssignment assign = act.getAssignment();
						ASTObjectRef o = assign.getObjectReference();
						if (o.jjtGetNumChildren() > 1)
							throw new DTException("CHARON file is not convertible to dt input\n"
									+ "External objects cannot be referenced in an action");
						else 
						{
							ASTFieldRef ref = (ASTFieldRef)o.jjtGetChild(0);
							if (ref.jjtGetNumChildren() > 1)
								throw new DTException("CHARON file is not convertible to dt input\n"
										+ "Arrays are not allowed in an action");
							else
							{
								String	name = ref.name;
								d.setExprType(1); // numerical expression required
								d.setExprVector(null);
								d.setExpr(new DTExpr(VarVectorSize)); 
								DTExpr e = (DTExpr)assign.getRhs().Accept(this, data);
								// The assigned variable's slot is resolved through the same scope
								// search as variables read in expressions.
								place = whichPlace(name, d);
								tr.addReset(e, place);
							}
						}
					}
				}
			}
			// Connects the finished transition to states, or records it on this graph's entry or
			// exit lists.
			checkTransition(tr, fromMode, fromPoint, toMode, toPoint, data);      
		}
		return data;
	}

	protected void checkTransition(DTTrans tr, String fromMode, 
						String fromPoint, String toMode, String toPoint, Object data)
	{
		// Endpoints are resolved inside the current composite mode. A name equal to the mode
		// itself means one of its own control points; any other name is a sibling submode, either
		// a leaf in states or a composite with a stored subgraph.
		DTData			d = (DTData)data;
		IRMode 		currentmode = d.getCurrentMode();
		Vector			trans = null;
		// Full names are built from the current mode's path, which matches the keys used for
		// states and subgraphs.
		String		fromfullname = path + "." + fromMode;
		String		tofullname = path + "." + toMode;

		// The target is the enclosing mode, so the transition leaves this graph. Its target number
		// stays -1 and it is listed as outgoing under the point name, "dX" or a named point, for
		// the level above to connect.
		if (toMode.equals(currentmode.getName()))
		{
			if (toPoint.equals("dX"))
			{
				tr.setToNum(-1); // no target state is known yet
				tr.setTo(tofullname, "dX");
				d.getGraph().addOut("dX", tr);
			}
			else
			{
				tr.setToNum(-1);
				tr.setTo(tofullname, toPoint);
				d.getGraph().addOut(toPoint, tr);
			}
		}
		else
		{
			// A leaf target gets its state number at once; a composite target is replaced by
			// copies of its subgraph's entry transitions for that point, which are then merged
			// with this one.
			DTState tost = (DTState)states.get(tofullname);
			if (tost == null) trans = findInTrans(tofullname, toPoint, d);
			else 
			{
				tr.setToNum(tost.getNumber()); 
				tr.setTo(tofullname, toPoint);
			}
		}
		// if there is no new transition, return 
		if (trans != null) 
		{	if (trans.size() == 0) return; }
		else 
		{
			// With a single target the list holds tr itself; combineReset and combineGuards return
			// early when both arguments are the same object.
			trans = new Vector();
			trans.addElement(tr);
		}
			
		// The source is the enclosing mode, so this is an entry into the graph: "dE" or a named
		// point, listed as incoming for the level above.
		if (fromMode.equals(currentmode.getName()) == true)
		{ 
			// the from mode is at the currentMode
			if (fromPoint.equals("dE") == true) 
				for (int i = 0; i < trans.size(); i++)
				{
					DTTrans tr1 = (DTTrans)trans.get(i);
					// combine constraints
					tr1.setFrom(fromfullname, "dE");
					tr1 = combineReset(tr1, tr);
					tr1 = combineGuards(tr1, tr);
					d.getGraph().addIn("dE", tr1);
				}
			else
				for (int i = 0; i < trans.size(); i++)
				{
					DTTrans tr1 = (DTTrans)trans.get(i);
					tr1.setFrom(fromfullname, fromPoint);
					tr1 = combineReset(tr1, tr);
					tr1 = combineGuards(tr1, tr);
					d.getGraph().addIn(fromPoint, tr1);
				}
		}
		else  
			if (fromPoint.equals("dX"))
			{
				// A sibling left through its default exit: a leaf source gets the transition
				// directly, while a composite source gives every leaf state its own copy.
				DTState fromst = (DTState)states.get(fromfullname);
				if (fromst == null)
				{
					// generate all transitions from the state from the graph;
					DTGraph subgraph = d.getSubgraph(fromfullname);
					for (Enumeration e = subgraph.getAllStates().elements(); e.hasMoreElements();)
					{
						DTState s = (DTState)e.nextElement();
						for (int i = 0; i < trans.size(); i++)
						{	
							DTTrans tr1 = new DTTrans((DTTrans)trans.get(i));
							String label = tr.getLabel();
							String labelN = "" + tr.getLabelNum();
							// Drops the old counter suffix and appends a fresh one, e.g. "goab3"
							// with labelNum 7 becomes "goab7".
							label = label.substring(0, label.lastIndexOf(labelN));
							tr1.setLabel(label + labelNum, labelNum++);
							tr1 = combineReset(tr1, tr);
							tr1 = combineGuards(tr1, tr);
							tr1.setFrom(s.getName(), "dX");
							// Only transitions with a known target number are attached to a state;
							// -1 means the target lies outside this graph.
							if (tr1.getNumber() != -1) s.addTrans(tr1);
						}
					}
				} else 	for (int i = 0; i < trans.size(); i++)
				{
					// The source is a leaf state; getState on the merged graph finds it by its
					// full path.
					DTTrans tr1 = (DTTrans)trans.get(i);
					tr1.setFrom(fromfullname, "dX");
					tr1 = combineReset(tr1, tr);
					tr1 = combineGuards(tr1, tr);
					if (tr1.getNumber() != -1) 
						d.getGraph().getState(fromfullname).addTrans(tr1);
				}
			} else
			{
				// the from mode is not at the current mode
				DTState fromst = (DTState)states.get(fromfullname);
				if (fromst == null)
				{ 					
					// generate all transitions from the state from the graph;
					DTGraph subgraph = d.getSubgraph(fromfullname);
					Vector	transOut = subgraph.getOut(fromPoint);
				
					if (transOut == null || transOut.isEmpty()) return;
					for (int i = 0; i < transOut.size(); i++)
					{
						DTTrans trOut = (DTTrans)transOut.get(i);
						// generate transitions between all from and to modes
						for (int k = 0; k < trans.size(); k++)
						{
							DTTrans tr1 = new DTTrans((DTTrans)trans.get(k));
							tr1 = combineReset(tr1, trOut);
							tr1 = combineGuards(tr1, trOut);
							// The source becomes the inner leaf state that owns the exit, not the
							// composite sibling.
							tr1.setFrom(trOut.getFromMode(), trOut.getFromPoint());
							if (tr1.getNumber() != -1)
							{ 
								// The inner state is looked up in this level's merged graph, which
								// holds every leaf state of its submodes.
								DTState s = d.getGraph().getState(trOut.getFromMode());
								if (s != null) s.addTrans(tr1);
								else System.out.println("Didn't find correct state fo transition");
							}
						}
					}
				}
				else
				{
					// the from mode is found in states list, 
					// so add the new transition to the state
					for (int i = 0; i < trans.size(); i++)
					{
						DTTrans tr1 = (DTTrans)trans.get(i);
						tr1.setFrom(fromfullname, fromPoint);
						tr1 = combineReset(tr1, tr);
						tr1 = combineGuards(tr1, tr);
						if (tr1.getNumber() != -1) d.getGraph().getState(fromfullname).addTrans(tr1);
					}
				}
			}   
	}


	private Vector findInTrans(String toMode, String toPoint, DTData	data)
	{
		// Returns new DTTrans objects built from the subgraph's entry transitions for the point,
		// so merges are done on them and not on the objects in the subgraph's list; null means no
		// entry at that point.
		Vector 	result = new Vector();
		DTGraph	subgraph;

		// find the new in transition vector
		subgraph = data.getSubgraph(toMode);
		Vector trans = subgraph.getIn(toPoint);
		if (trans == null) return null;
		if (!trans.isEmpty() && trans.size() != 0)
			for (int i = 0; i < trans.size(); i++)
			{
				DTTrans	tr = (DTTrans)trans.get(i);
				DTTrans	trnew = new DTTrans(tr);
				trnew.setTo(tr.getToMode(), tr.getToPoint());
				trnew.setFrom(tr.getFromMode(), tr.getFromPoint());
				result.addElement(trnew);
			}
		else return null;
		return result;
	}


	// Combine resets
	private DTTrans combineReset(DTTrans tr, DTTrans other)
	{
		DTExpr er;

		// Merges other's reset into tr slot by slot: a filled slot in other overrides, an empty
		// one keeps tr's. For tr [x:=0, empty] and other [empty, y:=1] the result is [x:=0, y:=1].
		if (tr == other) return tr;
		DTExpr[] otherReset = other.getReset();
		DTExpr[] reset = tr.getReset();
		// Same array, or nothing to merge: tr is returned unchanged.
		if (otherReset == reset) return tr;
		if (otherReset == null) return tr;
		// A missing reset is created with one slot per variable before merging.
		if (reset == null) tr.setReset(reset = new DTExpr[VarVectorSize]);
		for (int i = 0; i < otherReset.length; i++)
		{
			er = otherReset[i];
			// Two different expressions for one slot print a warning, and other's value is the one
			// kept.
			if (reset[i] != null && otherReset[i] != null && reset[i] != otherReset[i])
				System.out.println("Different actions for combined transition");
			// an empty slot leaves the variable as it is, so it keeps the other reset
			if (er != null) reset[i] = er;
		}
		return tr;
	} 
	
	// Combine Guards
	private DTTrans combineGuards(DTTrans tr, DTTrans other)
	{ 
		// Builds the union of both guard lists; duplicates are found with the list's contains
		// check.
		if (tr == other) return tr;
		if (other.getGuards() == null) return tr;
		if (tr.getGuards() == null)
		{
			// A new Vector holds other's guards, so guards added to tr later do not change other's
			// list.
			tr.setGuards(new Vector(other.getGuards()));
			return tr;
		}
		Vector otherGuards = other.getGuards();
		if (otherGuards == tr.getGuards()) return tr;
		for (int i = 0; i < otherGuards.size(); i++)
			if (!tr.getGuards().contains(otherGuards.elementAt(i))) // a copy holds them already
				tr.addGuard((DTExpr)otherGuards.elementAt(i));
		return tr;
	} 

	/** Invariant node
	*/
	public Object visit(IRInvariant i, Object data)
	{
		// Invariants are translated in GUARD context; conjunction parts are gathered in DTData's
		// expression vector.
		DTData d = (DTData)data; 
		if (i != null && i.getInv() != null)
		{
			d.setExprType(DTData.GUARD);
			d.setExpr(new DTExpr(VarVectorSize));
			d.setExprVector(null); // invariant is domined by '&&
			// A conjunction fills the vector through visit(ASTSimpleExpr); a single relation
			// leaves it null, so the one expression is added afterwards.
			DTExpr e = (DTExpr)i.getInv().Accept(this, data);
			// if there is only one expression in invariant
			if (d.getExprVector() == null) d.addExpr(e);
		}
		return data;
	}

	/** a method for multiplying two agenttes
	*/
	private DTGraph multipleAgents(DTGraph gr1, DTGraph gr2)
	{
		// Builds the product of two graphs: one state per pair, transitions of each component
		// repeated across the other's states, and one combined dE entry. For gr1 with a and b and
		// gr2 with c it builds "a+c" and "b+c".
		Hashtable states1 = new Hashtable(10);
		Hashtable states2 = new Hashtable(10);
		Vector trans;
		Vector inv;
		Vector v1;
		Vector v2;
		// A null side acts as identity, which lets the fold in visit(IRAgentVector) start from
		// null.
		if (gr1 == null) return gr2;
		if (gr2 == null) return gr1;

		// Indexed by state number, and sized by stateNum before new states are numbered, which
		// covers every number given out so far.
		DTState  	numbers[] = new DTState[stateNum];
		DTGraph		newGr = new DTGraph();

		// find new sates information
		for (Enumeration e = gr1.getAllStates().elements(); e.hasMoreElements();)
		{
			DTState st1 = (DTState)e.nextElement();
			numbers[st1.getNumber()] = st1;
			v1 = new Vector();
			for (Enumeration e2 = gr2.getAllStates().elements(); e2.hasMoreElements();)
			{
				DTState st2 = (DTState)e2.nextElement();
				numbers[st2.getNumber()] = st2;
				String stateName = new String(st1.getName() + "+" + st2.getName());
				DTState	newst = new DTState(stateName, stateNum++);		
				newst.newMatrixA(VarVectorSize);
				// add diff eqns
				int j;
				// The combined state gets the equations of both components, gr1's slots first,
				// then gr2's.
				for (j = 0; j < VarVectorSize; j++)
					newst.addDiff(st1.getDiff(j), j);
				for (j = 0; j < VarVectorSize; j++)
					newst.addDiff(st2.getDiff(j), j);

				inv = st1.getInvariants();
				if (inv != null)
					for (j = 0; j < inv.size(); j++)
						newst.addInvariant((DTExpr)inv.get(j)); 

				inv = st2.getInvariants();
				if (inv != null)
					for (j = 0; j < inv.size(); j++)
						newst.addInvariant((DTExpr)inv.get(j)); 
				// add new state to the newGr graph
				newGr.addState(stateName, newst);
				// add new state to the list of new state from st1
				v1.addElement(newst);
				// add new state to the list of new state from st2
				v2 = (Vector)states2.get(st2.getName());
				// states2 collects, for each gr2 state, the product states that contain it, in
				// gr1's enumeration order.
				if (v2 == null) 
				{
					v2 = new Vector();
					states2.put(st2.getName(), v2);
				}
				v2.addElement(newst);
			}
			states1.put(st1.getName(), v1); 
		}

		// add transitions
		//from graph gr1		
		for (Enumeration e = gr1.getAllStates().elements(); e.hasMoreElements();)
		{
			// The target state is found by number in the same graph. v1 and v2 were filled in the
			// same enumeration of gr2's states, so position j in each refers to the same gr2 state
			// and the copied transition keeps gr2's component fixed.
			DTState st1 = (DTState)e.nextElement();
			trans = st1.getTrans();
			v1 = (Vector)states1.get(st1.getName());
			for (int i = 0; i < trans.size(); i++)
			{
				DTTrans	tr = (DTTrans)trans.get(i);
				DTState st2 = numbers[tr.getNumber()];
				v2 = (Vector)states1.get(st2.getName());
				for (int j = 0; j < v1.size(); j++)
				{
					DTTrans newTr = new DTTrans(tr);
					String label = new String("go" + st1.getName() + st2.getName()+labelNum);
					newTr.setLabel(label, labelNum++);
					DTState st = (DTState)v2.get(j);
					newTr.setToNum(st.getNumber());
					((DTState)v1.get(j)).addTrans(newTr);
				}
			}
		}
		// from graph gr2
		for (Enumeration e = gr2.getAllStates().elements(); e.hasMoreElements();)
		{
			// The same for gr2's transitions, using the lists in states2, which are indexed by gr1
			// state.
			DTState st2 = (DTState)e.nextElement();
			trans = st2.getTrans();
			v1 = (Vector)states2.get(st2.getName());
			for (int i = 0; i < trans.size(); i++)
			{
				DTTrans tr = (DTTrans)trans.get(i);		
				DTState st1 = numbers[tr.getNumber()];
				v2 = (Vector)states2.get(st1.getName());
				for (int j = 0; j < v1.size(); j++)
				{
					DTTrans newTr = new DTTrans(tr);
					String label = new String("go" + st2.getName() + st1.getName()+labelNum);
					newTr.setLabel(label, labelNum++);
					DTState	st = (DTState)v2.get(j);
					newTr.setToNum(st.getNumber());
					((DTState)v1.get(j)).addTrans(newTr);
				}
			}
		}
		
		// Add dE transitions
		DTTrans 	tr1;
		String	name1;
		Vector 	trans1;
		DTTrans	tr2;
		String	name2;
		DTTrans	newTr;
		DTState	st1;
		DTState	st2;

		// Each component's initial state comes from its single dE entry. With no entry the graph
		// must have exactly one state, and more than one entry is rejected.
		trans1 = gr1.getIn("dE");
		// if transition is equal to null
		if (trans1 == null)
		{
			if (gr1.getAllStates().size() != 1)
				throw new DTException("CHARON file is not convertible to dt input");
			else
			{
				tr1 = new DTTrans();
				for (Enumeration e = gr1.getAllStates().elements(); e.hasMoreElements();)
				{
					DTState st = (DTState)e.nextElement();
					tr1.setToNum(st.getNumber());
				}
			}
		}
		else tr1 = (DTTrans)trans1.get(0);
		if (trans1 != null && trans1.size() > 1)
			throw new DTException("CHARON file is not convertible to dt input");
		name1 = numbers[tr1.getNumber()].getName();
		v1 = (Vector)states1.get(name1);

		trans1 = gr2.getIn("dE");
		// if transition is equal to null
		if (trans1 == null)
		{
			if (gr2.getAllStates().size() != 1)
				throw new DTException("CHARON file is not convertible to dt input");
			else 
			{
				tr2 = new DTTrans();
				for (Enumeration e = gr2.getAllStates().elements(); e.hasMoreElements();)
				{
					DTState st = (DTState)e.nextElement();
					tr2.setToNum(st.getNumber());
				}
			}
		}
		else tr2 = (DTTrans)trans1.get(0);
		if (trans1 != null && trans1.size() > 1)
			throw new DTException("CHARON file is not convertible to dt input");
		name2 = numbers[tr2.getNumber()].getName();
		v2 = (Vector)states2.get(name2);

		// One entry transition combines both components' entry resets and guards.
		newTr = new DTTrans();
		newTr = combineReset(newTr, tr1);
		newTr = combineReset(newTr, tr2);
		newTr = combineGuards(newTr, tr1);
		newTr = combineGuards(newTr, tr2);
		// The only product state in both v1 and v2 is the pair of the two initial states, and it
		// becomes the new dE target.
		for (int j = 0; j < v1.size(); j++)
		{
			st1 = (DTState)v1.get(j);
			for (int j1 = 0; j1 < v2.size(); j1++)
			{	
				st2 = (DTState)v2.get(j1);
				if (st1.getNumber() == st2.getNumber())
				{
					newTr.setToNum(st1.getNumber());
					newGr.addIn("dE",newTr);
					break;
				}
			}
		}
		return newGr;
	}

	/** Expression node
	*/
	public Object visit(IRExpression expr, Object data)
	{
		// Delegates to the syntax tree; every AST visitor returns a DTExpr.
		SimpleNode node = expr.getASTRoot();
		return (DTExpr)node.jjtAccept(this, data);
	}
	
	public Object visit (ASTExpression node, Object data)
	{   
		DTExpr  e;
		SimpleNode n;

		// A single child is a plain expression; three children form a conditional whose condition
		// must fold to a constant boolean, so the branch is chosen during translation, e.g. "true
		// ? x : y" yields x.
		if (node.jjtGetNumChildren() == 1) 
		{
			n =  removeOneChildNodes(node);
			e = (DTExpr)n.jjtAccept(this, data);
		} 
		else
		{ 
			// it is a conditional
			n = removeOneChildNodes((SimpleNode)node.jjtGetChild(0));
			e = (DTExpr)n.jjtAccept(this, data);
			if (e.isBoolean()) 
			{	
				if (e.getBoolValue())
				{
					n = removeOneChildNodes((SimpleNode)node.jjtGetChild(1));
					e = (DTExpr)n.jjtAccept(this, data);
				}
				else
				{
					n = removeOneChildNodes((SimpleNode)node.jjtGetChild(2));
					e = (DTExpr)n.jjtAccept(this, data);
				}
			}
			else	throw new DTException("CHARON file is not convertible to dt input\n" +
				"Cannot convert first part of an expression to boolean type");
		}
		return e;
	}

	public Object visit (ASTBoolExpr node, Object data)
	{
		SimpleNode n;
		DTExpr e;

		// Only the single-child pass-through is supported; a node with more children is rejected.
		if (node.jjtGetNumChildren() == 1)
		{
			n = removeOneChildNodes(node);
			e = (DTExpr)n.jjtAccept(this, data);
		}
		else
			throw new DTException("CHARON file is not convertible to dt input\n" +
				"Cannot convert expression");
		return e;
	}

	public Object visit (ASTSimpleExpr node, Object data)
	{
		DTData d = (DTData)data;
		DTExpr expr = null;

		// Conjunctions are accepted only in guard and invariant context.
		if (d.getExprType() != DTData.GUARD)
				throw new DTException("CHARON file is not convertible to dt input\n" +
				 "Cannot convert expression");

		for (int i = 0; i < node.jjtGetNumChildren(); i++)
		{
			// Each conjunct starts from a fresh current expression in DTData.
			expr = new DTExpr(VarVectorSize);
			d.setExpr(expr);

			SimpleNode n = removeOneChildNodes((SimpleNode)node.jjtGetChild(i));
			expr = (DTExpr)n.jjtAccept(this, data);
			// Constant true parts are dropped and other parts are appended to the vector; a
			// constant false part discards what was collected and returns false, so the caller can
			// drop the transition.
			if (expr.isBoolean())
			{
				if (!expr.getBoolValue())
				{
					d.setExprVector(null); // a false part makes the whole expression false
					d.addExpr(d.getExpr());
					return expr;
				}
			} else d.addExpr(d.getExpr());
		}
		return expr;
	}
	
	public Object visit (ASTRelExpr node, Object data)
	{
		DTData d = (DTData) data;
		DTExpr expr1 = d.getExpr(); 
		DTExpr expr2 = new DTExpr(VarVectorSize);
		SimpleNode n;

		// Relations are allowed only in guards and invariants.
		if (d.getExprType() != DTData.GUARD)
			throw new DTException("CHARON file is not convertible to dt input\n" +
				"relational operations outside guards and invariants");

		n = removeOneChildNodes((SimpleNode)node.jjtGetChild(0));
		expr1 = (DTExpr)n.jjtAccept(this, data);

		if (node.jjtGetNumChildren() == 1) return expr1;   
		
		// The operator is stored on the left side, which becomes the result when the relation
		// cannot be folded.
		expr1.setOp(((ASTRelOp)node.jjtGetChild(1)).type);
		d.setExpr(expr2);
		n = removeOneChildNodes((SimpleNode)node.jjtGetChild(2));
		expr2 = (DTExpr)n.jjtAccept(this, data);

		// Two constants fold to a boolean, e.g. 2 < 3 gives true.
		if (expr1.isNumber() && expr2.isNumber())
		{	
			boolean  result = false;
			int relOp = ((ASTRelOp)node.jjtGetChild(1)).type;

			if (relOp == ASTRelOp.LT) result = (expr1.getNumber() < expr2.getNumber());
			if (relOp == ASTRelOp.GT) result = (expr1.getNumber() > expr2.getNumber());
			if (relOp == ASTRelOp.LE) result = (expr1.getNumber() <= expr2.getNumber());
			if (relOp == ASTRelOp.GE) result = (expr1.getNumber() >= expr2.getNumber());
			if (relOp == ASTRelOp.EQ) result = (expr1.getNumber() == expr2.getNumber());
			if (relOp == ASTRelOp.NE) result = (expr1.getNumber() != expr2.getNumber());
			expr1 = new DTExpr(VarVectorSize);
			expr1.setBoolean(result);
		} 
		else
			if (expr1.isBoolean() && expr2.isBoolean())
			{	
				// Two booleans can be compared only with == or !=.
				boolean	result = false;
				int	relOp = ((ASTRelOp)node.jjtGetChild(1)).type;

				if (relOp == ASTRelOp.EQ)
					result = (expr1.getBoolValue() == expr2.getBoolValue());
				else if (relOp == ASTRelOp.NE)
					result = (expr1.getBoolValue() != expr2.getBoolValue());
				else throw new DTException("CHARON file is not convertible to dt input\n" +
					"comparing boolean expressions with signs other then '==' or '!='");
				expr1 = new DTExpr(VarVectorSize);
				expr1.setBoolean(result);
			}
			else expr1 = combineExpressions(expr1, expr2, false);
		d.setExpr(expr1);
		return expr1;

	}

	/**
	 * Children alternate operand and AddOp, so for "a + 2 - b" they are [a, +, 2, -, b], and the
	 * loop steps two at a time with the operator at i-1.
	 */
	public Object visit (ASTArithExpr node, Object data)
	{
		DTData	d = (DTData) data;
		DTExpr	e1 = d.getExpr();  
		DTExpr	e2 = new DTExpr(VarVectorSize);
		
		e1 = (DTExpr)node.jjtGetChild(0).jjtAccept(this, data);
		if (node.jjtGetNumChildren() == 1) return e1;   
		
		for (int i = 2; i < node.jjtGetNumChildren(); i = i + 2)
		{
			e2 = (DTExpr)node.jjtGetChild(i).jjtAccept(this, data);

			if (((ASTAddOp)node.jjtGetChild(i-1)).operation == ASTAddOp.ADD)
				// add expr e2 to e1
				e1 = combineExpressions(e1, e2, true);
			else
				// subtract expr e2 from e1
				e1 = combineExpressions(e1, e2, false);
		}
		return e1;
	}

	/**
	 * Same alternating layout with MulOp. Only linear forms pass: constants fold, and a constant
	 * times an expression or an expression times or divided by a constant scales it. Anything else
	 * is nonlinear and rejected.
	 */
	public Object visit (ASTTerm node, Object data)
	{
		DTData  d = (DTData) data;
		DTExpr  e1 = null, e2 = null;

		e1 = (DTExpr) node.jjtGetChild(0).jjtAccept(this, data);
		if (node.jjtGetNumChildren() == 1) return e1;

		for (int i = 2; i < node.jjtGetNumChildren(); i = i + 2)
		{
			e2 = (DTExpr) node.jjtGetChild(i).jjtAccept(this, data);
			// Constant division follows double arithmetic, so a zero divisor gives an infinite or
			// NaN value rather than an exception.
			if (e1.isNumber() && e2.isNumber())
			{
				if (((ASTMulOp)node.jjtGetChild(i-1)).operation == ASTMulOp.MULT)
					e1.setNumber(e1.getNumber() * e2.getNumber());
				else
					if (((ASTMulOp)node.jjtGetChild(i-1)).operation == ASTMulOp.DIV)
						e1.setNumber(e1.getNumber() / e2.getNumber());
					else
						e1.setNumber(e1.getNumber() % e2.getNumber());
			} 
			else 
				if ( e1.isNumber() && !e2.isNumber())
				{ 
					// multiply expr e2 by e1
					if (((ASTMulOp)node.jjtGetChild(i-1)).operation != ASTMulOp.MULT)
						throw new DTException("CHARON file is not convertible to dt input\n" +
								"nonlinear expression");
					else 
						e1 = multiplyExpressions(e2, e1.getNumber(), true);
				} 
				else
					if (!e1.isNumber() && e2.isNumber())
					{
						// multiply expr e1 by e2
						if (((ASTMulOp)node.jjtGetChild(i-1)).operation == ASTMulOp.MULT)
							e1 = multiplyExpressions(e1, e2.getNumber(), true);
						else if (((ASTMulOp)node.jjtGetChild(i-1)).operation == ASTMulOp.DIV)
							e1 = multiplyExpressions(e1, e2.getNumber(), false);
						else
							throw new DTException("CHARON file is not convertible to dt input\n" +
									"nonlinear expression");
						} 
						else 
							throw new DTException("CHARON file is not convertible to dt input\n" +
								"nonlinear expression");
		}
		return e1;
	}
	
	public Object visit (ASTFactor node, Object data)
	{
		DTData	d = (DTData) data;
		DTExpr	e = new DTExpr(VarVectorSize);
		SimpleNode n;

		switch (node.type) {

			// Channels and negation cannot be expressed in the linear form.
			case ASTFactor.CHANNEL:
			case ASTFactor.NEG:
				throw new DTException("CHARON file is not convertible to dt input\n" +
					"Cannot convert expression");

			// numeric literals
			case ASTFactor.INT:
			case ASTFactor.REAL:
			{
				// Integer and real literals are both parsed from the token text as double.
				String  s = node.getFirstToken().image;
				double  num = Double.parseDouble(s);
				e.setNumber(num);
				break;
			}

			// nested expression
			case ASTFactor.PAREN:
				n = removeOneChildNodes(node);
				e = (DTExpr)n.jjtAccept(this, data);
				return e;

			case ASTFactor.TRUE:
				e.setBoolean(true);
				break;

			case ASTFactor.FALSE:
				e.setBoolean(false);
				break;

			// variable or parameter reference
			case ASTFactor.REFERENCE:
			{
				int place; 
				ASTObjectRef	o = (ASTObjectRef)node.jjtGetChild(0);
				if (o.jjtGetNumChildren() > 1)
					throw new DTException("CHARON file is not convertible to dt input\n" +
						"External objects cannot be referenced");
				else 
				{
					ASTFieldRef ref = (ASTFieldRef)o.jjtGetChild(0);
					if (ref.jjtGetNumChildren() > 1)
						throw new DTException("CHARON file is not convertible to dt input\n" +
							"No arrays are allowed");
					else 
					{		
						String	name = ref.name;
						// A bound parameter is replaced by its constant value; any other name
						// becomes coefficient 1.0 at the variable's slot.
						if (d.getParam(name) == null)
						{
							place = whichPlace(name, d);	
							// changle factor
							e.addFactor(place, 1.0);
						} else e = new DTExpr(d.getParam(name));
						break;
					}
				}
			}
			// unary plus
			case ASTFactor.PLUS:
			{
				// Unary plus is 0 plus the operand.
				DTExpr e1 = new DTExpr(VarVectorSize);
				n = removeOneChildNodes(node);
				e1 = (DTExpr) n.jjtAccept(this, data);
				e = combineExpressions(e, e1, true);
				break;
			}
		   
			// unary minus
			case ASTFactor.MINUS:
			{
				// Unary minus is 0 minus the operand, e.g. -x gives coefficient -1 in x's slot.
				DTExpr e1 = new DTExpr(VarVectorSize);
				n = removeOneChildNodes(node);
				e1 = (DTExpr) n.jjtAccept(this, data);
				e = combineExpressions(e, e1, false);
				break;
			}
			default:
				throw new DTException("CHARON file is not convertible to dt input");
				
		}
		return e;
	}

	private SimpleNode removeOneChildNodes(SimpleNode node)
	{
		// Steps down chains of single-child wrapper nodes. It stops at a factor that is not
		// parenthesised, so visit(ASTFactor) handles it, and a node with more children is returned
		// unchanged.
		if (node.jjtGetNumChildren() > 1) return node;
		SimpleNode n = node;
		
		while (n.jjtGetNumChildren() == 1)
		{
			n = (SimpleNode)n.jjtGetChild(0);
			if (n instanceof ASTFactor && 
				((ASTFactor)n).type != ASTFactor.PAREN) break;
		}
		return n;
	}

	/**
	 * Works in place on e1 and returns it: coefficients and constant terms are added or subtracted
	 * slot by slot. For e1 = 2x + 1 and e2 = x + 3, subtracting gives x - 2.
	 */
	private DTExpr combineExpressions(DTExpr e1, DTExpr e2, boolean add)
	{
		for (int i = 0; i < VarVectorSize; i++)
		{
			double num;
			if (add)
			{
				num = e1.getFactor(i) + e2.getFactor(i);
				if (num != e1.getFactor(i)) e1.addFactor(i, num);
			}
			else
			{
				num = e1.getFactor(i) - e2.getFactor(i);
				if (num != e1.getFactor(i)) e1.addFactor(i, num);
			}
		}
		if (add) 
			e1.setNumber(e1.getNumber() + e2.getNumber());
		else
			e1.setNumber(e1.getNumber() - e2.getNumber());
		return e1;
	}

	/**
	 * Scales e1 in place, each coefficient and then the constant term, e.g. x / 2 gives 0.5x. When
	 * dividing, only nonzero results are written, and a zero divisor follows double arithmetic.
	 */
	private DTExpr multiplyExpressions(DTExpr e1, double num, boolean mult)
	{
		for (int i = 0; i < VarVectorSize; i++)
		{
			double res;
			if (mult)
			{
				res = e1.getFactor(i) * num;
				if (res != e1.getFactor(i)) e1.addFactor(i, res);
			}
			else
			{
				res = e1.getFactor(i) / num;
				if (res != 0.0) e1.addFactor(i, res);
			}
		}
		if (mult)
			e1.setNumber(e1.getNumber() * num);
		else
				e1.setNumber(e1.getNumber() / num);
		return e1;
	}
}
