package CHARON.simulator.classes;

import java.util.HashSet;

public class Element {
	public Element via;
	enum ElementType{MODE, TRANS, ACTION, AGENT}
	/**
	 * ElementSet.untouchAll resets this to 0, which updateShortestDistance asserts for untouched
	 * elements.
	 */
	public int shortestDistanceToUntouched=Edge.MAX_DISTANCE;
	public HashSet fromSet=new HashSet();
	public HashSet toSet=new HashSet();
	// TODO: add more specific type for this connection
	boolean touched=false; // marks elements already visited
	
	public boolean isa(){
		System.out.println("Warnning: unimplemented isa function in a subclass of Element\n");
		assert(false);
		return false;
	}
	
	/**
	 * Every element joins the global elementSet; clearAll replaces that set.
	 */
	Element(){
		ElementEdgeGraph.elementSet.add(this);
	}
		
	// each adds an Edge of weight 1, which joins the fromSet and toSet of both ends
	public void addEdgefrom(Element src){
		new Edge(src, this);
	} 
	public void addEdgeTo(Element dst){
		new Edge(this, dst);
	}
	/**
	 * Repeated calls have no further effect.
	 */
	public void touch(){
		if (touched==false){
			touched=true;
		}
	}
	
	public boolean isTouched(){
		return touched;
	}
}
