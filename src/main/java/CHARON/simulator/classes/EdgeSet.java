/*
 * A Hashtable from a (source, destination) key to its Edge, where keys match only when both
 * endpoints are the very same objects. addEdge keeps the first edge for a pair and returns false
 * for later ones.
 */
package CHARON.simulator.classes;

import java.util.Hashtable;

public class EdgeSet extends Hashtable{
	class EdgeKey{
		Element src,dst;
		
		public boolean equals(Object aKey){
			if (getClass() != aKey.getClass()) {
				return false;
			} else {
				return src==((EdgeKey)aKey).src && dst==((EdgeKey)aKey).dst;
			}		
		}
		public int hashCode(){
			// Built from identity hashes in order, so (a, b) and (b, a) generally hash
			// differently, as directed edges should.
			return 31*System.identityHashCode(src)+System.identityHashCode(dst);
		}
		EdgeKey(Element inSrc, Element inDst){
			src=inSrc;
			dst=inDst;
		}
	}	
	// careful: the use the return value, inconsistent with the superclass
	public boolean addEdge(Edge aEdge){
		EdgeKey aKey=new EdgeKey(aEdge.src,aEdge.dst);
		if(containsKey(aKey)) return false;
		else {
			put(aKey,aEdge);
			return true;
		}
		
	}
	public boolean containsKey(Element src, Element dst){
		return containsKey(new EdgeKey(src,dst));
	}	
	public Edge get(Element src, Element dst){
		return (Edge)get(new EdgeKey(src,dst));
	}
}
