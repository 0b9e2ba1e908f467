/*
 * Agent reference that also carries an argument list; toString prints the name and the arguments,
 * then the inherited reference text.
 */
package CHARON.parser.IRIntRep;

import java.util.HashSet;
import java.util.Set;

public class IRParametrizedAgent extends IRAgentRef  implements VisitorHost{
	protected IRParamEvalList paramEvalList;
	
	
	public IRParametrizedAgent(String s, IRParamEvalList l, IRGlobalInfo g){
		super(s, g);
		paramEvalList = l;
	}
	
	
	public String toString(){
		String s = new String("Parametrized Agent Name: ");
    	s = s.concat(agentName);
    	s = s.concat("\nParameters are: ");
    	if(paramEvalList != null) s = s.concat(paramEvalList.toString());
    	s = s.concat(super.toString());
    	return s;
	}
	
	/**
	 * These parameter queries return fixed defaults: an empty set, null, an empty vector, and
	 * position -1 for any name or parameter.
	 */
	public Set getAgentParamNames(){ return new HashSet(); }

	public IRParam getAgentParam(String s){ return null; }

	public IRParamVector getParamVector() {
		return new IRParamVector(1,10);
	}

	public int getParamPosition(String s){ return -1; }

	public int getParamPosition(IRParam p){ return -1; }
	
	
	public IRParamEvalList getParameterEvalList() { return paramEvalList; }
	
	
	
	public Object Accept(IRIntRepVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}
}
