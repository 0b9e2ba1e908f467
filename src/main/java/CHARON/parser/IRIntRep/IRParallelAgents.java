/*
 * Composes agents held in order in one vector. toString concatenates each member's text, and
 * getSharedVarNames merges the inherited read, write and read-write name sets.
 */
package CHARON.parser.IRIntRep;

import java.util.HashSet;
import java.util.Set;

public class IRParallelAgents extends IRAgent implements VisitorHost {
	
	
	private IRAgentVector agents;
	
	
	public IRParallelAgents(IRAgent a1, IRAgent a2){
		agents = new IRAgentVector(5,5);
		agents.add(a1);
		agents.add(a2);
	}

	/**
	 * The vector must hold at least two agents, since elements 0 and 1 go to the two-agent
	 * constructor; the rest are appended in order.
	 */
	public IRParallelAgents(IRAgentVector v){
		this((IRAgent)(v.get(0)),(IRAgent)(v.get(1)));
		for(int i=2; i<v.size(); i++) putAgent((IRAgent)(v.get(i)));
	}

	public void putAgent(IRAgent a){
		agents.add(a);
	}
	
	public String toString(){
		String s = new String("Parallel Agent: ");
		for(int i=0; i<agents.size(); i++){
			IRAgent a = (IRAgent)agents.get(i);
			s = s.concat(a.toString());
		}
		return s;
	}
	
	public IRAgentVector getParallelAgents(){
		return agents;
	}
	
	public Set getSharedVarNames(){
		HashSet result = new HashSet(getReadVarNames());
		result.addAll(getWriteVarNames());
		result.addAll(getReadWriteVarNames());
		return result;
	}

	public Object Accept(IRIntRepVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}
}
