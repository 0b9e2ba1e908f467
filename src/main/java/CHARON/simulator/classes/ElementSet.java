/*
 * A set of Elements whose untouchAll marks each one untouched with distance 0, the starting value
 * that updateShortestDistance asserts for every untouched element.
 */
package CHARON.simulator.classes;

import java.util.HashSet;
import java.util.Iterator;

public class ElementSet extends HashSet {
	public void untouchAll(){
			Iterator elementIter=iterator();
			while (elementIter.hasNext()){
				Element aElement=(Element)elementIter.next();
				aElement.touched=false;
				aElement.shortestDistanceToUntouched=0;
			}
	}
}
