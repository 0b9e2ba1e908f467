package CHARON.simulator.classes;

import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.PriorityQueue;

// multi-source shortest path from every element to the nearest untouched one
public class ElementEdgeGraph {
	public static EdgeSet edgeSet = new EdgeSet();
	public static HashSet elementSet =new HashSet();
	public static void clearAll(){
		edgeSet = new EdgeSet();
		elementSet =new HashSet();
	}
	// How it works:
	// in each iteration, the alg chooses the element with smallest known distance
	// and update neighbors' state, like the change of distance.
	public static void updateShortestDistance(){
		Iterator elementIter=elementSet.iterator();
		class PathComparator implements Comparator<Element>{
			public int compare(Element a1, Element a2){
				// Subtraction cannot overflow here: distances stay in 0..MAX_DISTANCE.
				return a1.shortestDistanceToUntouched-a2.shortestDistanceToUntouched;
			}
		}
		PriorityQueue<Element> aPriorityQueue=new PriorityQueue(10,new PathComparator());
		// Settled elements have final distances and are never relaxed again.
		HashSet elementSetted=new HashSet();
		while (elementIter.hasNext()){
			Element aElement=(Element)elementIter.next();
			if (!aElement.touched){
				assert(aElement.shortestDistanceToUntouched==0);	
				aElement.via=null;
				aPriorityQueue.offer(aElement);
			} else {
				aElement.shortestDistanceToUntouched=Edge.MAX_DISTANCE;
			}
		}	
		while (!aPriorityQueue.isEmpty()){
			Element curElement = aPriorityQueue.poll(); //extract_min
			elementSetted.add(curElement);
			HashSet fromSet = curElement.fromSet;
			Iterator fromIter=fromSet.iterator();
			while(fromIter.hasNext()){ // for each predecessor not yet settled
				Edge fromEdge=(Edge)fromIter.next();
				Element from = fromEdge.src;
				if (!elementSetted.contains(from)) {
					int newDistance = curElement.shortestDistanceToUntouched+fromEdge.weight;
					if (newDistance<from.shortestDistanceToUntouched){
						// With untouched C and edges A->B, B->C of weight 1, B gets 1 via C and A
						// gets 2 via B. Following via ends at an element whose via is null.
						from.via=curElement;
						from.shortestDistanceToUntouched=newDistance;
						// update the spot of element in the queue
						if (aPriorityQueue.contains(from)) aPriorityQueue.remove(from);
						aPriorityQueue.add(from); 
						// need better solution, cause remove is O(n) operation in PriorityQueue
					}
				}
			}
		}
	}
}
