/*
 * Keeps converted states by name and, for each name, lists of incoming and outgoing transitions,
 * each list made on the first add, so a lookup for a name with none returns null. getInitloc reads
 * the incoming list under "dE" to choose the initial state number, with -1 meaning none can be
 * chosen.
 */
package CHARON.convert;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Graph of converted states with their incoming and outgoing transitions.
 */

public class DTGraph {

   private Hashtable states;
   private Hashtable in;
   private Hashtable out;
   
   public DTGraph()
   {
     states = new Hashtable(10);
     in = new Hashtable(10);
     out = new Hashtable(10);
   }

   public void addState (String name, DTState st)
   {
	states.put (name, st);
   }
   
   public DTState getState (String name)
   {
	return (DTState)states.get (name);
   }

   public Hashtable getAllStates()
   {
	return states;
   }
   
   public void addIn (String name, DTTrans tr)
   {
	Vector v = (Vector)in.get (name);
	if (v == null) {
	    v = new Vector();
	    in.put (name, v);
	}
	v.addElement (tr);
   }
   
   public Vector getIn (String name)
   {
	return (Vector)in.get(name);
   }

   public void addOut (String name, DTTrans tr)
   {
	Vector v = (Vector)out.get(name);
	if (v == null) {
	    v = new Vector();
	    out.put (name, v);
	}
	v.addElement (tr);
   }

   public Vector getOut (String name)
   {
	return (Vector)out.get (name);
   }

   // Finds initial location in the graph
   public int getInitloc() {
       // Exactly one "dE" transition gives its target number; two or more give -1.
       Vector trans = (Vector)in.get ("dE");
       if(trans != null && trans.size() > 1)
	   return -1;
       if (trans == null) {
	   // With no "dE" transition, a graph of a single state uses that state's number (a lone state
	   // numbered 3 gives 3); any other count gives -1.
	   if (states.size() != 1)
	       return -1;
	   Enumeration e = states.elements();
	   if (e.hasMoreElements()) {
	        DTState st = (DTState)e.nextElement();
		return st.getNumber();
	   }
       }
       else {
	   DTTrans tr = (DTTrans)trans.get (0);
	   return tr.getNumber();
       }
       return -1;
   }
}
