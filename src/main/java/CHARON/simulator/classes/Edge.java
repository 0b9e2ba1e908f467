/*
 * A directed, weighted edge between two elements, equal to another edge when both endpoints are
 * the same objects. Building one registers it in ElementEdgeGraph.edgeSet and links it into
 * src.toSet and dst.fromSet; the two-argument constructor uses weight 1.
 */
package CHARON.simulator.classes;

public class Edge {
	public static final int MAX_DISTANCE = 2147483647;
	Element src,dst;
	int weight=MAX_DISTANCE;
	public boolean equals(Object aEdge){
		if (getClass() != aEdge.getClass()) {
			return false;
		} else {
			return src==((Edge)aEdge).src && dst==((Edge)aEdge).dst;
		}		
	}
	Edge(Element inSrc, Element inDst){
		this(inSrc,inDst,1);
	}
	Edge(Element inSrc, Element inDst, int inWeight){
		src=inSrc;
		dst=inDst;
		weight=inWeight;
		// addEdge's result is ignored: for an already known (src, dst) pair the edge stays out of
		// edgeSet but still joins both element sets below.
		ElementEdgeGraph.edgeSet.addEdge(this);
		src.toSet.add(this); // maintain the connections
		dst.fromSet.add(this);
	} 

}
