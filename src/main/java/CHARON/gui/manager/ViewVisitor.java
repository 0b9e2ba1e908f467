/*
 * Turns the parser's intermediate representation into a Swing tree of DefaultMutableTreeNode
 * objects for a project window. Each visit overload takes an IR object plus a node passed as root,
 * appends child nodes describing that object, and returns the same root unchanged. Nesting comes
 * from double dispatch: a visit method creates a child node and calls Accept(this, child) on a
 * sub-object, which calls back into this visitor with that child as the new root. A walk normally
 * starts at visit(IRGlobalInfo), which stores the global info that later type lookups read, then
 * lays out record types, agents and modes in that order. Nodes that stand for an IR element carry
 * a ProjectWindowObject pairing the shown label with that element, while headings and plain values
 * are bare strings.
 */
package CHARON.gui.manager;

import CHARON.parser.ASTRelOp;
import CHARON.parser.IRIntRep.IRAction;
import CHARON.parser.IRIntRep.IRActionVector;
import CHARON.parser.IRIntRep.IRAgent;
import CHARON.parser.IRIntRep.IRAgentRef;
import CHARON.parser.IRIntRep.IRAgentVector;
import CHARON.parser.IRIntRep.IRAlgebraicEquations;
import CHARON.parser.IRIntRep.IRAlgebraicEquationsVector;
import CHARON.parser.IRIntRep.IRAssignment;
import CHARON.parser.IRIntRep.IRChannel;
import CHARON.parser.IRIntRep.IRChannelOperation;
import CHARON.parser.IRIntRep.IRChannelVector;
import CHARON.parser.IRIntRep.IRChoicePoint;
import CHARON.parser.IRIntRep.IRChoicePointVector;
import CHARON.parser.IRIntRep.IRConstraint;
import CHARON.parser.IRIntRep.IRConstraintVector;
import CHARON.parser.IRIntRep.IRCtrlPoint;
import CHARON.parser.IRIntRep.IRDifferentialEquations;
import CHARON.parser.IRIntRep.IRDifferentialEquationsVector;
import CHARON.parser.IRIntRep.IRException;
import CHARON.parser.IRIntRep.IRExpression;
import CHARON.parser.IRIntRep.IRExpressionVector;
import CHARON.parser.IRIntRep.IRExternFunction;
import CHARON.parser.IRIntRep.IRExternFunctionVector;
import CHARON.parser.IRIntRep.IRGlobalInfo;
import CHARON.parser.IRIntRep.IRGuard;
import CHARON.parser.IRIntRep.IRHidingAgent;
import CHARON.parser.IRIntRep.IRIntRepAdapter;
import CHARON.parser.IRIntRep.IRIntRepVisitor;
import CHARON.parser.IRIntRep.IRInvariant;
import CHARON.parser.IRIntRep.IRLocationName;
import CHARON.parser.IRIntRep.IRMode;
import CHARON.parser.IRIntRep.IRModeRef;
import CHARON.parser.IRIntRep.IRObject;
import CHARON.parser.IRIntRep.IRParallelAgents;
import CHARON.parser.IRIntRep.IRParam;
import CHARON.parser.IRIntRep.IRParamEvalList;
import CHARON.parser.IRIntRep.IRParamVector;
import CHARON.parser.IRIntRep.IRParametrizedAgent;
import CHARON.parser.IRIntRep.IRRenamedAgent;
import CHARON.parser.IRIntRep.IRRenaming;
import CHARON.parser.IRIntRep.IRSortedAgentPool;
import CHARON.parser.IRIntRep.IRStringVector;
import CHARON.parser.IRIntRep.IRTransition;
import CHARON.parser.IRIntRep.IRTransitionVector;
import CHARON.parser.IRIntRep.IRType;
import CHARON.parser.IRIntRep.IRTypeDecl;
import CHARON.parser.IRIntRep.IRVariable;
import CHARON.parser.IRIntRep.IRVariableVector;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;

public class ViewVisitor extends IRIntRepAdapter implements IRIntRepVisitor {

  /************************************************************************************/

  public static class ProjectWindowObject {

    /**
     * The no-argument constructor leaves name null, and toString dereferences name, so name must
     * be set before the tree renders this object.
     */
    ProjectWindowObject() {}

    ProjectWindowObject(String n, IRObject o) { name = n; object = o;}

    ProjectWindowObject(String n, IRObject o, Icon i) {name = n; object = o; icon = i;}


    /**
     * DefaultMutableTreeNode.toString returns its user object's toString, so this label is what
     * the tree displays for the node.
     */
    public String toString() { return name.toString();}

    public void setIcon(Icon i) { icon = i; }

    public Icon getIcon() {return icon;}

    /**
     * The IR element behind the label; each caller picks label and element separately, e.g. a
     * sub-mode node shows the reference's new name while holding the IRModeRef itself.
     */
    public IRObject object;
    public String name;
    public Icon icon;

  }


/**
 * Set by visit(IRGlobalInfo) and read by visit(IRType) to expand record types; the lookup there
 * uses gInfo without a null check, so the global info must be visited before any type is reached.
 */
IRGlobalInfo gInfo = null;

Icon icon = null;


/**
 * Fallback for IR objects with no more specific overload: adds nothing and hands the root back, so
 * such objects leave no trace in the tree.
 */
public Object visit(IRObject o, Object root) {
     return root;
}



/**
 * Root must be a DefaultMutableTreeNode; it receives up to three headings in fixed order, 'record
 * types', 'agents' and 'modes', each added only when its name set is non-empty.
 */
public Object visit(IRGlobalInfo g, Object root) {

  DefaultMutableTreeNode typesRoot = null, agentsRoot = null, modesRoot = null;

  // Stored before any child is visited, because type nodes reached later through agents and modes
  // expand record declarations through gInfo.
  gInfo = g;

  // first for types...
  Set types = g.getAllTypes();

  // An empty set yields no 'record types' heading at all rather than an empty one.
  if (!types.isEmpty()) {
     typesRoot = new DefaultMutableTreeNode("record types");
     ((DefaultMutableTreeNode) root).add(typesRoot);

     for (Iterator it = types.iterator(); it.hasNext(); ) {
        String tName = (String) it.next();
        IRTypeDecl recd = g.getTypeDecl(tName);

        // The node carries the type name and its declaration; visiting the declaration then hangs
        // one child per record field under it. No null check is made on recd, so every name in the
        // set must have a declaration.
        ProjectWindowObject o = new ProjectWindowObject(tName, recd);
        DefaultMutableTreeNode nameNode = new DefaultMutableTreeNode(o);
        typesRoot.add(nameNode);
        // add fields of record type
        recd.Accept(this, nameNode);
     } //endfor
  }

  // next, for agents...
  if (!g.getAllAgents().isEmpty()) {
      agentsRoot = new DefaultMutableTreeNode("agents");
      ((DefaultMutableTreeNode) root).add(agentsRoot);

      Set s = g.getAllAgents();

      for (Iterator it = s.iterator(); it.hasNext(); ) {
         String name = (String) it.next();

         IRAgent agent = g.getAgent(name);

         // Names with no agent behind them are dropped silently, so the heading can end with fewer
         // children than the name set, or none.
         if (agent != null) {
            ProjectWindowObject o = new ProjectWindowObject(name, agent);
            DefaultMutableTreeNode nameNode = new DefaultMutableTreeNode(o);
            agentsRoot.add(nameNode);

            // add details of agent
            agent.Accept(this, nameNode);
          } //endif
        } //endfor
  }


  // next, for modes...
  if (!g.getAllModes().isEmpty()) {
      modesRoot =  new DefaultMutableTreeNode("modes");
      ((DefaultMutableTreeNode) root).add(modesRoot);

      Set s = g.getAllModes();

      for (Iterator it = s.iterator(); it.hasNext(); ) {
         String name = (String) it.next();

         IRMode mode = g.getMode(name);

         // As with agents, a name whose mode lookup returns null gets no node.
         if (mode != null) {
            ProjectWindowObject o = new ProjectWindowObject(name, mode);
            DefaultMutableTreeNode nameNode = new DefaultMutableTreeNode(o);
            modesRoot.add(nameNode);

            // add details of mode
            mode.Accept(this, nameNode);
         } //endif
      } //endfor

  }

  return root;

}


/**
 * Lays out up to six groups in fixed order: hiding, composite, renaming, parametrized, referencing
 * and defined agents. Each vector element is cast to its group's class, so a vector holding any
 * other kind throws ClassCastException. Every agent becomes a node labelled with its agent name,
 * then is visited for its details.
 */
public Object visit(IRSortedAgentPool p, Object r) {

	DefaultMutableTreeNode root = (DefaultMutableTreeNode)r;
	DefaultMutableTreeNode hidingAgentsRoot, parallelAgentsRoot, renamedAgentsRoot,
				parametrizedAgentsRoot, referredAgentsRoot, definedAgentsRoot;

	IRAgentVector v = p.getHidingAgents();

	// hiding agents
	if (!v.isEmpty()) {
     		hidingAgentsRoot = new DefaultMutableTreeNode("hiding agents");
     		root.add(hidingAgentsRoot);

		for (int i = 0; i < v.size(); i++) {
		     IRHidingAgent a = (IRHidingAgent) v.get(i);

         	     ProjectWindowObject o = new ProjectWindowObject(a.getAgentName(), a);
        	     DefaultMutableTreeNode hn = new DefaultMutableTreeNode(o);
		     hidingAgentsRoot.add(hn);

		     // add children portion to root node
		     a.Accept(this, hn);

		} //endfor
	} //endif

	// parallel composite agents
	v = p.getParallelAgents();
	// The same variable v is reused for each group, so each test and loop reads only the vector
	// fetched just before it.
	if (!v.isEmpty()) {
	     parallelAgentsRoot = new DefaultMutableTreeNode("composite agents");
	     root.add(parallelAgentsRoot);

	     for (int i = 0; i < v.size(); i++) {
		  IRParallelAgents a = (IRParallelAgents) v.get(i);

		  ProjectWindowObject o = new ProjectWindowObject(a.getAgentName(), a);
		  DefaultMutableTreeNode pn = new DefaultMutableTreeNode(o);
		  parallelAgentsRoot.add(pn);

		  // add children
		  a.Accept(this, pn);

	     } //endfor
	} //endif

	// renaming agents
	v = p.getRenamedAgents();
	if (!v.isEmpty()) {
	   renamedAgentsRoot = new DefaultMutableTreeNode("renaming agents");
	   root.add(renamedAgentsRoot);
	   for (int i = 0; i < v.size(); i++) {
		  IRRenamedAgent a = (IRRenamedAgent) v.get(i);

		  ProjectWindowObject o = new ProjectWindowObject(a.getAgentName(), a);
		  DefaultMutableTreeNode rn = new DefaultMutableTreeNode(o);
		  renamedAgentsRoot.add(rn);

		   a.Accept(this, rn);

	     } //endfor
	} //endif

	// parametrized agents.
	v = p.getParametrizedAgents();
	if (!v.isEmpty()) {
     		parametrizedAgentsRoot = new DefaultMutableTreeNode("parametrized agents");
		root.add(parametrizedAgentsRoot);

		for (int i = 0; i < v.size(); i++) {
		   IRParametrizedAgent a = (IRParametrizedAgent) v.get(i);

		   ProjectWindowObject o = new ProjectWindowObject(a.getAgentName(), a);
		   DefaultMutableTreeNode pn = new DefaultMutableTreeNode(o);
		   parametrizedAgentsRoot.add(pn);

		   a.Accept(this, pn);

		} //endfor
	} //endif

	// referred agents
	v = p.getAgentReferences();

	// References are shown under 'referencing agents'; their nodes expand the referenced agent in
	// full through visit(IRAgentRef).
	if (!v.isEmpty()) {

	  referredAgentsRoot = new DefaultMutableTreeNode("referencing agents");
	  root.add(referredAgentsRoot);

	  for (int i = 0; i < v.size(); i++) {
		IRAgentRef a = (IRAgentRef) v.get(i);

        	ProjectWindowObject o = new ProjectWindowObject(a.getAgentName(), a);
		DefaultMutableTreeNode an = new DefaultMutableTreeNode(o);
		referredAgentsRoot.add(an);

		a.Accept(this, an);

	  } //endfor
	} //endif

	// defined agents
	v = p.getDefinedAgents();
	if (!v.isEmpty()) {

	  definedAgentsRoot = new DefaultMutableTreeNode("defined agents");
	  root.add(definedAgentsRoot);

	  for (int i = 0; i < v.size(); i++) {
		IRAgent a = (IRAgent) v.get(i);

        	ProjectWindowObject o = new ProjectWindowObject(a.getAgentName(), a);
		DefaultMutableTreeNode dn = new DefaultMutableTreeNode(o);
		definedAgentsRoot.add(dn);

		// add relevant children
		a.Accept(this, dn);

	  } //endfor
	} //endif

	return root;

} //endvisit(sortedAgentPool)



/**
 * Maps a relational op code to its display text, padded with a space on both sides so it reads
 * cleanly as a node label, e.g. ASTRelOp.LE gives ' <= '.
 */
private String getRelOp(int relOp) {
     switch (relOp) {

        case ASTRelOp.LT:
		return new String(" < ");

	case ASTRelOp.GT:
		return new String(" > ");

	case ASTRelOp.LE:
		return new String(" <= ");

	case ASTRelOp.GE:
		return new String(" >= ");

	case ASTRelOp.EQ:
		return new String(" == ");

	case ASTRelOp.NE:
		return new String(" != ");

	// Any code outside the six comparisons throws IRException; nothing in this class catches it,
	// so it ends the whole tree build.
	default:
	        throw new IRException("should not happen");

     }

}




/**
 * A null iterator adds nothing; otherwise each element must be a String and becomes a leaf node in
 * iteration order.
 */
private void stringIterator(Iterator it, DefaultMutableTreeNode root) {

        String s;
	DefaultMutableTreeNode n;

        if (it == null) return;
	while (it.hasNext()) {

	   s = (String) it.next();

	   n = new DefaultMutableTreeNode(s);
	   root.add(n);

	} //endwhile

}

/**
 * Builds a node reading 'Name: ' followed by s, e.g. s = "a" gives 'Name: a'; a null s leaves just
 * the prefix.
 */
private void addName(DefaultMutableTreeNode r,  String s) {

	String str = new String("Name: ");

	if (s != null) str = str.concat(s);

    	DefaultMutableTreeNode name = new DefaultMutableTreeNode(str);
	r.add(name);

}


/**
 * Adds the details shared by every agent kind: the top mode, then variable groups, channels and
 * parameters, each heading only when its set is non-empty. Read vars are labelled 'reads', write
 * vars 'exclusives' and read-write vars 'writes'.
 */
private void addStandardAgentInfo(DefaultMutableTreeNode r, IRAgent a) {

   DefaultMutableTreeNode m, in, out, rw, analog, disc, chan, params;
   Set set = null;

     // The top mode reference is shown under 'top mode' via visit(IRModeRef), which adds 'refers
     // to: ' plus the mode's old name and any actual parameters.
     if (a.getTopMode() != null) {
            m = new DefaultMutableTreeNode("top mode");
	    r.add(m);

            IRModeRef ref = a.getTopMode();
	    ref.Accept(this, m);
     }

     // Each mapping's keys drive the loop and its values supply the IRVariable shown, so the same
     // mapping is passed again to variableIterator.
     set = a.getReadVarsMapping().keySet();

     if (set != null && !set.isEmpty()) {
        in = new DefaultMutableTreeNode("reads");
	r.add(in);

        variableIterator(set.iterator(), a.getReadVarsMapping(), in);

     }

     set = a.getWriteVarsMapping().keySet();
     if (set != null && !set.isEmpty()) {
	out = new DefaultMutableTreeNode("exclusives");
	r.add(out);

	variableIterator(set.iterator(), a.getWriteVarsMapping(), out);

     }

    set = a.getReadWriteVarsMapping().keySet();
    if (set != null && !set.isEmpty()) {
	rw = new DefaultMutableTreeNode("writes");
	r.add(rw);

	variableIterator(set.iterator(), a.getReadWriteVarsMapping(), rw);

     }

     set = a.getAnalogVarsMapping().keySet();
     if (set != null && !set.isEmpty()) {
	analog = new DefaultMutableTreeNode("analog vars");
	r.add(analog);

	variableIterator(set.iterator(), a.getAnalogVarsMapping(), analog);

     }

     set = a.getDiscreteVarsMapping().keySet();
     if (set != null && !set.isEmpty()) {
	disc = new DefaultMutableTreeNode("discrete vars");
	r.add(disc);

	variableIterator(set.iterator(), a.getDiscreteVarsMapping(), disc);

     }

     // Channels go through variableIterator too, so each channel mapping value must be an
     // IRVariable or the cast there fails.
     set = a.getChannelsMapping().keySet();
     if (set != null && !set.isEmpty()) {
	chan = new DefaultMutableTreeNode("channels");
	r.add(chan);

	variableIterator(set.iterator(), a.getChannelsMapping(), chan);

     }



     // Parameter names come from a set separate from the mapping; a name with no entry in
     // getAgentParamsMapping is skipped by paramsIterator.
     set = a.getAgentParamNames();
     if (set != null && !set.isEmpty()) {
	params = new DefaultMutableTreeNode("parameters");
	r.add(params);

	paramsIterator(set.iterator(), a.getAgentParamsMapping(), params);

     }

}


/**
 * Extern functions are added directly under root with no heading; null entries are skipped, and a
 * null or empty vector adds nothing.
 */
public Object visit(IRExternFunctionVector v, Object root) {

	int i;
	IRExternFunction e;

	if (v == null || v.size() <= 0) return root;

	for (i = 0; i < v.size(); i++) {
	    e = (IRExternFunction) v.get(i);
	    if (e == null) continue;

	    e.Accept(this, root);
	}

	return root;

}




/**
 * Each key becomes the node label, which may differ from the variable's own name; keys mapped to
 * null are skipped, and values must be IRVariable for the cast to hold.
 */
private void variableIterator(Iterator it, HashMap h, DefaultMutableTreeNode r) {

   String s;
   IRVariable variable;
   DefaultMutableTreeNode n;

   if (it == null) return;
   while (it.hasNext()) {
        s = (String) it.next();

	variable = (IRVariable) h.get(s);
	if (variable == null) continue;

 	ProjectWindowObject o = new ProjectWindowObject(s, variable);

	n = new DefaultMutableTreeNode(o);
	r.add(n);

	variable.Accept(this, n);

	} //endwhile

}



/**
 * The iterator must be non-null, since hasNext is called on it directly; null lookups are skipped
 * and each parameter is expanded with its type.
 */
private void paramsIterator(Iterator it, HashMap h, DefaultMutableTreeNode r) {

   String s;
   IRParam p;
   DefaultMutableTreeNode n;

   while (it.hasNext()) {

	s = (String) it.next();

	p = (IRParam) h.get(s);
	if (p == null) continue;

	ProjectWindowObject o = new ProjectWindowObject(s, p);
	n = new DefaultMutableTreeNode(o);
	r.add(n);

	p.Accept(this, n);

     } //endwhile

}


/**
 * Each field name becomes a plain string node with its type under a 'type' heading. Fields are
 * fetched by getField with no null check, so every listed field must exist. Since visit(IRType)
 * can reach this again, a field whose type is itself a record nests that record's fields below it.
 */
public Object visit(IRTypeDecl p, Object root) {

   DefaultMutableTreeNode t;

   for (Iterator it = p.getAllFields().iterator(); it.hasNext(); )  {
      String fName = (String) it.next();

      t = new DefaultMutableTreeNode(fName);
      ((DefaultMutableTreeNode) root).add(t);

      IRParam pp = p.getField(fName);
      pp.Accept(this, t);
   }

   return root;

}


/**
 * Wraps the type under a 'type' heading; a missing parameter or type adds nothing.
 */
public Object visit(IRParam p, Object root) {

   if (p != null && p.getType() != null) {
      DefaultMutableTreeNode t = new DefaultMutableTreeNode("type");
      ((DefaultMutableTreeNode) root).add(t);
      p.getType().Accept(this, t);
   }

   return root;

}



/**
 * Adds the type string as a node and, if gInfo knows a record of that name, expands its fields
 * beneath it. For example, a type string naming a declared record with fields a and b gives that
 * name with children a and b, each carrying its own type; a built-in type string stays a leaf.
 */
public Object visit(IRType t, Object root) {

 if (t != null && t.getTypeStr() != null) {

   String typeStr = t.getTypeStr();
   DefaultMutableTreeNode n = new DefaultMutableTreeNode(typeStr);
   ((DefaultMutableTreeNode) root).add(n);

   IRTypeDecl typeInfo = gInfo.getTypeDecl(typeStr);
   if (typeInfo != null) typeInfo.Accept(this, n);
 }

 return root;

}


/**
 * Unlike visit(IRParam), the type goes straight under root with no 'type' heading; the update spec
 * and interface strings follow as leaves when present.
 */
public Object visit(IRVariable v, Object root) {

	DefaultMutableTreeNode r = (DefaultMutableTreeNode) root;

	if (v != null ) {
		if (v.getType() != null) v.getType().Accept(this, r);

		if (v.getUpdateSpecStr() != null) {
			DefaultMutableTreeNode updateS = new DefaultMutableTreeNode(v.getUpdateSpecStr());
    			r.add(updateS);
		}

    		if (v.getInterfaceStr() != null) {
			DefaultMutableTreeNode interf = new DefaultMutableTreeNode(v.getInterfaceStr());
    			r.add(interf);
		}

    	}

    	return root;
}

/**
 * Adds 'refers to: ' plus the old name as a ProjectWindowObject node; a null old name leaves just
 * the prefix. Parameters, if any, become a sibling 'parameters' heading.
 */
public Object visit(IRModeRef ref, Object root) {

	DefaultMutableTreeNode r = (DefaultMutableTreeNode) root;
	String nameStr = new String("refers to: ");

   	if (ref == null) return root;

   	if (ref.getOldName() != null) nameStr = nameStr.concat(ref.getOldName());

   	ProjectWindowObject o = new ProjectWindowObject(nameStr, ref);
	DefaultMutableTreeNode old = new DefaultMutableTreeNode(o);
	r.add(old);

	IRParamEvalList l = ref.getParamEvalList();
	// An absent or empty parameter list ends here, so no empty 'parameters' heading appears.
	if (l == null || l.size() <= 0) return root;

	DefaultMutableTreeNode params = new DefaultMutableTreeNode("parameters");
	r.add(params);

	l.Accept(this, params);

	return root;

}

/**
 * The function's getString text is the only label; no child nodes are added.
 */
public Object visit(IRExternFunction f, Object root) {

    ProjectWindowObject o = new ProjectWindowObject(f.getString(), f);
    DefaultMutableTreeNode n = new DefaultMutableTreeNode(o);

    ((DefaultMutableTreeNode) root).add(n);

    return root;

}


/**
 * Adds 'refers to: ' plus the agent's name, then visits the agent under that node, so a chain of
 * referring agents expands level by level. A null agent adds nothing.
 */
private void addAgentReference(DefaultMutableTreeNode r, IRAgent a) {

    if (a == null) return;

    String str = new String("refers to: ");


    if (a.getAgentName() != null) str = str.concat(a.getAgentName());

    ProjectWindowObject o = new ProjectWindowObject(str, a);

    DefaultMutableTreeNode n = new DefaultMutableTreeNode(o);
    r.add(n);


    a.Accept(this, n);

}


/**
 * The 'parameters: ' heading appears only when the list's string is non-null; its expressions are
 * then listed through visit(IRParamEvalList).
 */
private void addParameters(DefaultMutableTreeNode r, IRParamEvalList l) {

    DefaultMutableTreeNode n;

    if (l == null) return;

    if (l.getString() != null) {
	n = new DefaultMutableTreeNode("parameters: ");
        r.add(n);
        l.Accept(this, n);
    }

}

/**
 * Each actual parameter expression becomes a leaf directly under root, with no extra heading.
 */
public Object visit(IRParamEvalList l, Object root) {

    if (l != null && l.getExpressionVector() != null)
	    l.getExpressionVector().Accept(this, root);

    return root;

}


/**
 * Null expressions are skipped; the rest are added in vector order.
 */
public Object visit(IRExpressionVector v, Object root) {

    IRExpression e;

    if (v == null) return root;

    for (int i = 0; i < v.size(); i++) {
	e = (IRExpression) v.get(i);
	if (e != null)
		e.Accept(this, root);
    }

    return root;

}



/**
 * Adds the standard agent details, a 'hidden variables' group, then the agent it wraps under an
 * 'in' heading.
 */
public Object visit(IRHidingAgent a, Object root) {

    DefaultMutableTreeNode hiddenVars;

    DefaultMutableTreeNode r = (DefaultMutableTreeNode) root;

    addStandardAgentInfo(r,a);

    // getHiddenVars is used without a null check, so a hiding agent must return a map, possibly
    // empty; only a non-empty one adds the heading.
    HashMap s = a.getHiddenVars();
    if (!s.isEmpty()) {
	hiddenVars = new DefaultMutableTreeNode("hidden variables");
	r.add(hiddenVars);

        Iterator it = s.keySet().iterator();
	variableIterator(it, s, hiddenVars);

    }

     // The referred agent is visited without a null check, so a hiding agent must have one.
     IRAgent agent = a.getReferredAgent();

     DefaultMutableTreeNode in = new DefaultMutableTreeNode("in");
     r.add(in);
     agent.Accept(this, in);

     return root;

}

/**
 * Order of children: standard details, a 'Renaming ' heading, parameters, then the referred agent.
 * The heading is added even when the renaming is null or empty, in which case it stays a leaf.
 */
public Object visit(IRRenamedAgent a, Object root) {

    DefaultMutableTreeNode r = (DefaultMutableTreeNode)root;

    addStandardAgentInfo(r, a);

    DefaultMutableTreeNode n = new DefaultMutableTreeNode("Renaming ");
    r.add(n);

    IRRenaming ren = a.getRenamingFunction();

    if (ren != null && !ren.isEmpty()) ren.Accept(this,n);

    addParameters(r, a.getParameterEvalList());

    addAgentReference(r, a.getReferredAgent());

    return root;

}


/**
 * Each entry becomes 'value for key'; e.g. key "x" mapped to "y" gives 'y for x', and a null value
 * gives ' for x'.
 */
public Object visit(IRRenaming rename, Object root) {


	DefaultMutableTreeNode r = (DefaultMutableTreeNode)root;
	String str;

	Set set = rename.keySet();
	String s;

	for (Iterator it = set.iterator(); it.hasNext(); ) {

	   s = (String) it.next();
	   str = rename.get(s);
	   if (str == null) str = new String();
	   str = str.concat(" for ");
	   str = str.concat(s);
	   DefaultMutableTreeNode n = new DefaultMutableTreeNode(str);
	   r.add(n);

	} //endfor

	return root;

}

/**
 * Same as a renamed agent minus the renaming: standard details, parameters, then the referred
 * agent expanded in full.
 */
public Object visit(IRParametrizedAgent a, Object root) {

    DefaultMutableTreeNode r = (DefaultMutableTreeNode) root;

    addStandardAgentInfo(r, a);

    addParameters(r, a.getParameterEvalList());

    addAgentReference(r, a.getReferredAgent());

    return root;

}


/**
 * The component agents are added as siblings of the standard details, not under a separate
 * heading.
 */
public Object visit(IRParallelAgents a, Object root) {

    DefaultMutableTreeNode r = (DefaultMutableTreeNode) root;

    addStandardAgentInfo(r, a);

    IRAgentVector v = a.getParallelAgents();

    if (v != null && !v.isEmpty()) {
	v.Accept(this, r);
    }


    return root;

}

/**
 * Each agent becomes a node labelled with its name and is visited for its details; a null or empty
 * vector adds nothing.
 */
public Object visit(IRAgentVector v, Object root) {

    DefaultMutableTreeNode r = (DefaultMutableTreeNode) root;

    if (v == null || v.isEmpty()) return root;

    for (int i = 0; i < v.size(); i++) {
       IRAgent a = (IRAgent) v.get(i);

       ProjectWindowObject o = new ProjectWindowObject(a.getAgentName(), a);
       DefaultMutableTreeNode n =  new DefaultMutableTreeNode(o);
       r.add(n);

       a.Accept(this, n);

    }

    return root;

}


/**
 * Standard details come first, then 'refers to: ' with the referenced agent's own subtree.
 */
public Object visit(IRAgentRef a, Object root) {

    DefaultMutableTreeNode r = (DefaultMutableTreeNode) root;

    addStandardAgentInfo(r, a);

    addAgentReference(r, a.getReferredAgent());

    return root;

}


/**
 * Lays out a mode in fixed order: analog vars, discrete vars, sub modes, invariants, default entry
 * and exit, entry ports, exit ports, parameters, algebraic and differential equations,
 * transitions. Each heading is added only when its data is present and non-empty.
 */
public Object visit(IRMode m, Object root) {

    DefaultMutableTreeNode analog, disc, subModes, inv, defEntryNode,
		defExitNode, entry, exit, paramN,
		algeEqnN, diffEqnN, transN;

    IRVariableVector v;
    HashMap h;
    IRInvariant i;
    IRParamVector params;
    IRCtrlPoint c, defEntry, defExit;
    IRAlgebraicEquationsVector algeEqns;
    IRDifferentialEquationsVector diffEqns;
    IRTransitionVector trans;

    DefaultMutableTreeNode r = (DefaultMutableTreeNode) root;

    v = m.getPrivateVars();

    v = m.getAnalogVars();
    if (v != null && ! v.isEmpty()) {
        analog = new DefaultMutableTreeNode("analog vars");
	r.add(analog);

	v.Accept(this, analog);   // add vector of variables as child nodes.
    }



    v = m.getDiscreteVars();
    if (v != null && ! v.isEmpty()) {
	disc = new DefaultMutableTreeNode("discrete vars");
	r.add(disc);

	v.Accept(this, disc);
    }


    // Keys come from getSubModes, but each reference is fetched again by name through getSubMode;
    // a null result skips that entry.
    h = m.getSubModes();
    if (h != null && !h.isEmpty()) {
	subModes = new DefaultMutableTreeNode("Sub modes");
	r.add(subModes);

	Set set = h.keySet();

	for (Iterator it = set.iterator(); it.hasNext(); ) {
	   String name =(String) it.next();
	   IRModeRef ref = m.getSubMode(name);
	   if (ref == null) continue;

	   // The node is labelled with the reference's new name, while visiting it adds 'refers to: '
	   // plus the old name, so both names show.
	   ProjectWindowObject o = new ProjectWindowObject(ref.getNewName(), ref);

	   DefaultMutableTreeNode n = new DefaultMutableTreeNode(o);
	   subModes.add(n);
           ref.Accept(this, n);   // esp. adds actual parameters substitutes
        }

    }

    h = m.getInvariants();
    if (h != null && !h.isEmpty()) {
	inv = new DefaultMutableTreeNode("invariants");
	r.add(inv);

	Set set = h.keySet();

	for (Iterator it = set.iterator(); it.hasNext(); ) {

	   String name = (String) it.next();

  	   // Each invariant is labelled with its map key and gets its expression string as a child.
  	   i = (IRInvariant) h.get(name);
	   if (i == null) continue;

	    ProjectWindowObject o = new ProjectWindowObject(name, i);


	    DefaultMutableTreeNode n = new DefaultMutableTreeNode(o);
	    inv.add(n);

	    i.Accept(this, n);    // this will add the invariant string
	}

    }


    // default entry port...
    defEntry = m.getDefaultEntryPort();
    // The 'default entry' heading is added whenever the port exists, even if it has no name, in
    // which case the heading stays a leaf.
    if (defEntry != null) {
	defEntryNode = new DefaultMutableTreeNode("default entry");
	r.add(defEntryNode);

        if (defEntry.getName() != null) {

	   DefaultMutableTreeNode n = new DefaultMutableTreeNode(defEntry.getName());
           defEntryNode.add(n);

           // visit(IRCtrlPoint) adds nothing, so this visit leaves the port's name node a leaf.
           defEntry.Accept(this,n);
	}
     }


    // default exit port...
    defExit = m.getDefaultExitPort();
    if (defExit != null) {
	defExitNode = new DefaultMutableTreeNode("default exit");
	r.add(defExitNode);

        if (defExit.getName() != null) {
	   DefaultMutableTreeNode n = new DefaultMutableTreeNode(defExit.getName());
           defExitNode.add(n);

           defExit.Accept(this,n);
	}
     }



    // Entry and exit ports are listed by map key; a key whose lookup returns null gets no node.
    h = m.getEntryPorts();
    if (h != null && !h.isEmpty()) {
	 entry = new DefaultMutableTreeNode("entry ports");
	 r.add(entry);

	 Set set = h.keySet();

	 for (Iterator it = set.iterator(); it.hasNext(); ) {
	    String name = (String) it.next();
	    c = m.getEntryPort(name);

	    if (c == null) continue;

	    DefaultMutableTreeNode n = new DefaultMutableTreeNode(name);
	    entry.add(n);

	    c.Accept(this, n);
       }

    }

    h = m.getExitPorts();

    if (h != null && !h.isEmpty()) {
	 exit = new DefaultMutableTreeNode("exit ports");
         r.add(exit);

	 Set set = h.keySet();

	 for (Iterator it = set.iterator(); it.hasNext(); ) {
	    String name = (String) it.next();
	    c = m.getExitPort(name);

	    if (c == null) continue;

	    DefaultMutableTreeNode n = new DefaultMutableTreeNode(name);
	    exit.add(n);

	    c.Accept(this, n);

	 }

    }

    // Each parameter is named and expanded with its type through visit(IRParamVector).
    params = m.getParams();
    if (params != null && params.size() > 0) {
	 paramN = new DefaultMutableTreeNode("parameters");
         r.add(paramN);

	 params.Accept(this,paramN);	// add each param...

    }

    algeEqns = m.getContEqns();
    if (algeEqns != null && algeEqns.size() > 0) {
	 algeEqnN = new DefaultMutableTreeNode("algebraic equations");
         r.add(algeEqnN);

         // add each algebraic equation...
	 algeEqns.Accept(this,algeEqnN);

    }

    diffEqns = m.getDiffEqns();
    if (diffEqns != null && diffEqns.size() > 0) {

         diffEqnN = new DefaultMutableTreeNode("differential equations");
         r.add(diffEqnN);

	 diffEqns.Accept(this, diffEqnN);  // add each differential equation...

    }

    trans = m.getTransitions();
    if (trans != null && trans.size() > 0) {

	 transN = new DefaultMutableTreeNode("transitions");
         r.add(transN);

	 trans.Accept(this, transN);

    }

    return root;

}


/**
 * Each non-null transition becomes a node labelled with its transition name and expanded below.
 */
public Object visit(IRTransitionVector v, Object root) {

   DefaultMutableTreeNode r = (DefaultMutableTreeNode)root;

   if (v == null) return root;

   for (int i = 0; i < v.size(); i++) {
        IRTransition t = (IRTransition) v.get(i);
	if (t == null) continue;

        ProjectWindowObject o = new ProjectWindowObject(t.getTransitionName(), t);

	DefaultMutableTreeNode n = new DefaultMutableTreeNode(o);
	r.add(n);

	t.Accept(this, n);

   }

   return root;

}


/**
 * Adds an 'initial' marker for init transitions, then the source location and the choice points;
 * destinations live under each choice point.
 */
public Object visit(IRTransition t, Object root) {

    DefaultMutableTreeNode r = (DefaultMutableTreeNode)root;

    if (t == null) return root;

    if (t.isInit()) {

       DefaultMutableTreeNode init = new DefaultMutableTreeNode("initial");
       r.add(init);

    }

    if (t.getSource() != null) {

       DefaultMutableTreeNode source = new DefaultMutableTreeNode("source");
       r.add(source);

       t.getSource().Accept(this, source);
    }

    if (t.getChoicePointVectorSize() > 0) {

       DefaultMutableTreeNode choices = new DefaultMutableTreeNode("choice point");
       r.add(choices);

       t.getChoicePointVector().Accept(this, choices);

    }

    return root;

}



public Object visit(IRLocationName name, Object root) {

  DefaultMutableTreeNode r = (DefaultMutableTreeNode) root;

  if ( name != null && name.getString() != null) {
      DefaultMutableTreeNode n = new DefaultMutableTreeNode(name.getString());
      r.add(n);
  }

  return root;

}

/**
 * Choices are numbered from their vector index plus one, so a null entry leaves a gap: a null at
 * index 1 gives 'choice 1' then 'choice 3'.
 */
public Object visit(IRChoicePointVector v, Object root) {

   DefaultMutableTreeNode r = (DefaultMutableTreeNode)root;

   if (v == null) return root;

   for (int i = 0; i < v.size(); i++) {

	IRChoicePoint c = (IRChoicePoint) v.get(i);
	if (c == null) continue;

	DefaultMutableTreeNode n = new DefaultMutableTreeNode("choice " + (i+1));
	r.add(n);

	c.Accept(this, n);

   }

   return root;

}


/**
 * Adds destination, guard and actions, each only when present; the actions heading also needs at
 * least one action.
 */
public Object visit(IRChoicePoint c, Object root) {

    DefaultMutableTreeNode guard, actions, dst;
    DefaultMutableTreeNode r = (DefaultMutableTreeNode)root;

    if (c == null) return root;

    if (c.getDestination() != null) {
	dst = new DefaultMutableTreeNode("destination");
	r.add(dst);

        c.getDestination().Accept(this, dst);
    }

    if (c.getGuard() != null) {

	guard = new DefaultMutableTreeNode("guard");
	r.add(guard);

        c.getGuard().Accept(this, guard);
    }

    if (c.getActionVector() != null && c.getActionVector().size() > 0) {

	actions = new DefaultMutableTreeNode("actions");
	r.add(actions);

	c.getActionVector().Accept(this, actions);
    }

    return root;

}


/**
 * The guard expression's string goes directly under the caller's 'guard' heading.
 */
public Object visit(IRGuard g, Object root) {

   if (g == null) return root;

   if (g.getGuard() != null) g.getGuard().Accept(this, root);

   return root;

}


/**
 * Labels each action 'assignment' or 'channel op'; an action that is neither gets no node at all.
 */
public Object visit(IRActionVector v, Object root) {

    IRAction a;
    DefaultMutableTreeNode r = (DefaultMutableTreeNode)root;

    if ( v == null || v.size() == 0) return root;

    for (int i = 0; i < v.size(); i++) {

        a = (IRAction) v.get(i);
	if (a == null) continue;

        if (a.isAssignment()) {
		DefaultMutableTreeNode n = new DefaultMutableTreeNode("assignment");
		r.add(n);
        	a.Accept(this, n);
	}
	else if (a.isSendReceive()) {
		DefaultMutableTreeNode n = new DefaultMutableTreeNode("channel op");
		r.add(n);
        	a.Accept(this, n);
	}

    }

    return root;

}


/**
 * An assignment is expanded straight under the caller's node, while a channel operation gets a
 * 'receive' or 'send' node first, with receive tested before send.
 */
public Object visit(IRAction a, Object root) {

     DefaultMutableTreeNode n;

     DefaultMutableTreeNode r = (DefaultMutableTreeNode)root;
     if (a == null) return root;

     if (a.isAssignment()) {

	IRAssignment assign = a.getAssignment();
	if (assign != null) assign.Accept(this, r);

     }

     else if (a.isSendReceive()) {

	IRChannelOperation c = a.getChannelOperation();
	if (c != null) {

	   if (c.isReceiveOperation()) {
		n = new DefaultMutableTreeNode("receive");
		r.add(n);
		c.Accept(this, n);
	   }
           else if (c.isSendOperation()) {
		n = new DefaultMutableTreeNode("send");
		r.add(n);
		c.Accept(this, n);
	   }
       }

     }

     return root;
}



/**
 * Adds the channel name as a node when present, then the message: a send message becomes a node
 * with its expression string below, and a receive message becomes a labelled leaf.
 */
public Object visit(IRChannelOperation c, Object root) {

    DefaultMutableTreeNode n;

    DefaultMutableTreeNode r = (DefaultMutableTreeNode) root;

    if (c == null) return root;

    if (c.getName() != null) {

        ProjectWindowObject o = new ProjectWindowObject(c.getName(), c);
	n = new DefaultMutableTreeNode(o);
	r.add(n);

    }


    if (c.isSendOperation()) {
	n = new DefaultMutableTreeNode(c.getSendMessage());
	r.add(n);

	c.getSendMessage().Accept(this, n);
    }
    else if (c.isReceiveOperation()) {
        ProjectWindowObject o = new ProjectWindowObject(c.getReceiveMessage(), c);
	n = new DefaultMutableTreeNode(o);
	r.add(n);
    }

    return root;

}



/**
 * Each non-null set of differential equations becomes a node named by getName, with its
 * constraints as children.
 */
public Object visit(IRDifferentialEquationsVector v, Object root) {

   DefaultMutableTreeNode n;
   DefaultMutableTreeNode r = (DefaultMutableTreeNode)root;

   if (v == null) return root;

   for (int i = 0; i < v.size(); i++) {
	IRDifferentialEquations eqns = (IRDifferentialEquations) v.get(i);

	if (eqns == null) continue;

        ProjectWindowObject o = new ProjectWindowObject(eqns.getName(), eqns);
	n = new DefaultMutableTreeNode(o);
	r.add(n);

	eqns.Accept(this, n);
   }

   return root;

}


/**
 * The constraints are added directly under the node the caller passes, so they sit right under the
 * equation set's name.
 */
public Object visit(IRDifferentialEquations eqns, Object root) {

    IRConstraintVector v;

    if (eqns == null) return root;

    v = eqns.getConstraintVector();

    if (v != null && v.size() > 0)  v.Accept(this, root);

    return root;

}


/**
 * Each constraint is added under root in vector order.
 */
public Object visit(IRConstraintVector v, Object root) {

     DefaultMutableTreeNode r = (DefaultMutableTreeNode) root;
     IRConstraint d;

     if (v == null || v.size() == 0) return root;

     for (int i = 0; i < v.size(); i++) {
         d = (IRConstraint) v.get(i);
         d.Accept(this, root);
     }

     return root;

}

/**
 * A differential constraint is labelled ' d(' + name + ')/dt ', other constraints by name alone;
 * the relational operator is a child and the right-hand side hangs under it. For a differential
 * constraint on x with EQ, the tree reads ' d(x)/dt ' then ' == ' then the rhs string.
 */
public Object visit(IRConstraint d, Object root) {

    String str;
    DefaultMutableTreeNode n, op;

    DefaultMutableTreeNode r = (DefaultMutableTreeNode) root;

    if (d == null) return root;

     if (d.isDifferentialEquation()) {

        str = new String(" d(");
        str = str.concat(d.getName());
        str = str.concat(")/dt ");

     }
     else {
             str = d.getName();
     }

     n = new DefaultMutableTreeNode(str);
     r.add(n);

     if (d.getRhs() != null) {

        // getRelOp throws IRException for an unknown op code, which ends the whole build.
        op = new DefaultMutableTreeNode(getRelOp(d.getOpType()));
        n.add(op);
        d.getRhs().Accept(this, op);

      }
      return root;


}



/**
 * Mirrors the differential case: one named node per set of algebraic equations, with its
 * constraints under it.
 */
public Object visit(IRAlgebraicEquationsVector v, Object root) {

   DefaultMutableTreeNode n;
   DefaultMutableTreeNode r = (DefaultMutableTreeNode)root;

   if (v == null ) return root;

   for (int i = 0; i < v.size(); i++) {
	IRAlgebraicEquations eqns = (IRAlgebraicEquations) v.get(i);

	if (eqns == null) continue;

        ProjectWindowObject o = new ProjectWindowObject(eqns.getName(), eqns);
	n = new DefaultMutableTreeNode(o);
	r.add(n);

	// add each constraint of algebraic equation
	eqns.Accept(this, n);
   }

   return root;

}


public Object visit(IRAlgebraicEquations eqns, Object root) {

    IRConstraintVector v;

    if (eqns == null) return root;

    v = eqns.getConstraintVector();

    if (v != null && v.size() != 0) v.Accept(this, root);

    return root;

}



/**
 * Only the right-hand side is shown, as a ' := ' node with the expression string below; a null rhs
 * adds nothing.
 */
public Object visit(IRAssignment a, Object root) {

     DefaultMutableTreeNode r = (DefaultMutableTreeNode) root;

     if (a == null) return root;

     if (a.getRhs() != null) {
             DefaultMutableTreeNode n = new DefaultMutableTreeNode(" := ");
             r.add(n);
             a.getRhs().Accept(this, n);
     }
     return root;

}




/**
 * Each non-null channel becomes a node labelled with its name and expanded with its properties.
 */
public Object visit(IRChannelVector v, Object root) {

    IRChannel c;

    DefaultMutableTreeNode r = (DefaultMutableTreeNode) root;

    if (v == null) return root;

    for (int i = 0; i < v.size(); i++) {
       c = (IRChannel) v.get(i);

       if (c == null) continue;


       ProjectWindowObject o = new ProjectWindowObject(c.getName(), c);
       DefaultMutableTreeNode n = new DefaultMutableTreeNode(o);
       r.add(n);

       c.Accept(this, n);
    }


    return root;

}

/**
 * Adds a 'channel' marker, the type, access flags, buffer size and full policy as leaves beside
 * each other under root.
 */
public Object visit(IRChannel c, Object root) {

    DefaultMutableTreeNode n;

    DefaultMutableTreeNode r = (DefaultMutableTreeNode) root;

    if (c == null) return root;

    r.add(new DefaultMutableTreeNode("channel"));

    if (c.getType() != null) {


       n = new DefaultMutableTreeNode("type");
       r.add(n);

       c.getType().Accept(this, n);   // adds vector of fields if type is composite
    }

    // The access flags are tested independently, so more than one of 'read', 'write exclusive',
    // 'write shared' and 'private' can appear.
    if (c.isRead()) {
	n = new DefaultMutableTreeNode("read");
	r.add(n);
    }
    if (c.isWrite()) {
	n = new DefaultMutableTreeNode("write exclusive");
	r.add(n);
    }
    if (c.isReadWrite()) {
	n = new DefaultMutableTreeNode("write shared");
	r.add(n);
    }
    if (c.isPrivate()) {
	n = new DefaultMutableTreeNode("private");
	r.add(n);
    }

    // Either the given size, e.g. 'Buffer size: 8', or a 'not specified' leaf is added.
    if (c.isBufferSizeGiven()) {
	n = new DefaultMutableTreeNode("Buffer size: " + c.getBufferSize());
	r.add(n);
    }
    else {
	n = new DefaultMutableTreeNode("buffer size not specified");
	r.add(n);
    }

    // Cold is tested first, then hot; a policy that is specified but neither cold nor hot adds no
    // node.
    if (c.coldFullPolicy()) {
	n = new DefaultMutableTreeNode("buffer full policy: cold");
	r.add(n);
    }

    else if (c.hotFullPolicy()) {
	n = new DefaultMutableTreeNode("buffer full policy: hot");
	r.add(n);
    }

    else if (!c.bufferFullPolicySpecified()) {
	n = new DefaultMutableTreeNode("buffer full policy unspecified");
	r.add(n);
    }

    return root;

}



/**
 * Null parameters are skipped; each other one is named by getName and expanded with its type.
 */
public Object visit(IRParamVector v, Object root) {

     IRParam p;

     DefaultMutableTreeNode r = (DefaultMutableTreeNode) root;


     if (v == null) return root;

     for (int i = 0; i < v.size(); i++) {

       p = (IRParam) v.get(i);

       if (p == null) continue;

       ProjectWindowObject o = new ProjectWindowObject(p.getName(), p);
       DefaultMutableTreeNode n = new DefaultMutableTreeNode(o);
       r.add(n);

       p.Accept(this, n);

     }

     return root;

}


/**
 * Control points add nothing, so port nodes show only their names.
 */
public Object visit(IRCtrlPoint c, Object root) {
     return root;
}


/**
 * The invariant's expression string is added directly under the invariant's named node.
 */
public Object visit(IRInvariant i, Object root) {

    if ( i != null && i.getInv() != null) i.getInv().Accept(this, root);
    return root;

}


/**
 * Every expression is shown as a single leaf holding its getString text; sub-expressions are not
 * broken out.
 */
public Object visit(IRExpression e, Object root) {

    if (e != null) {
    DefaultMutableTreeNode n = new DefaultMutableTreeNode(e.getString());
    ((DefaultMutableTreeNode) root).add(n);
    }

    return root;

}


/**
 * A null vector adds nothing; otherwise each string becomes a leaf in iteration order.
 */
public Object visit(IRStringVector v, Object root) {

   if (v != null ) stringIterator(v.iterator(), (DefaultMutableTreeNode) root);

   return root;

}


/**
 * Each variable becomes a node named by its own getName, unlike variableIterator, which labels by
 * map key.
 */
public Object visit(IRVariableVector v, Object root) {

   DefaultMutableTreeNode r = (DefaultMutableTreeNode) root;

   if (v != null) {

      for (int i = 0; i < v.size(); i++) {

	  IRVariable variable = (IRVariable) v.get(i);

          ProjectWindowObject o = new ProjectWindowObject(variable.getName(), variable);
	  DefaultMutableTreeNode n = new DefaultMutableTreeNode(o);
	  r.add(n);

	  variable.Accept(this,n);
      }

  }

  return root;

}


/**
 * A plain agent shows only the standard details; the overloads for the other agent kinds add more.
 */
public Object visit(IRAgent a, Object root) {

  DefaultMutableTreeNode r = (DefaultMutableTreeNode) root;

  addStandardAgentInfo(r, a);

  return root;
}



}
