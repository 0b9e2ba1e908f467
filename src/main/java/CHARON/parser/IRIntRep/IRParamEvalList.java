package CHARON.parser.IRIntRep;

import java.util.LinkedList;

public class IRParamEvalList extends IRObject implements VisitorHost{
	private IRExpressionVector 	v;
	private String 				s;
	
	public IRParamEvalList() {
		s = new String();
		v = new IRExpressionVector(10,10);
	}
	
	/**
	 * Rebuilds each expression of l under renaming r. The text joins the renamed expressions with
	 * " , ", e.g. a and b give "a , b".
	 */
	public IRParamEvalList(IRParamEvalList l, IRRenaming r){
		v = new IRExpressionVector(l.size(),5);
		s = new String();
	    for(int i=0; i<l.size(); i++){
	    	IRExpression e = l.getExpression(i);
	    	IRExpression exp = new IRExpression(e, r);
	    	v.add(exp);
	    	s = s.concat(exp.getString());
	    	if(i<l.size()-1) s = s.concat(" , ");
	    }
	}
	
	public IRParamEvalList(LinkedList l){
		s = new String();
		// Elements must be IRExpression or the cast fails. An empty list gives an empty vector
		// with capacity 1.
		if(l.size()>0) v=new IRExpressionVector(l.size(),1);
		else v=new IRExpressionVector(1,1);
        
		for(int i=0; i<l.size(); i++){
			IRExpression e = (IRExpression)l.get(i);
			v.add(e);
			s = s.concat(e.getString());
			if(i<l.size()-1) s = s.concat(" , ");
		}		
	}
	
	/**
	 * The vector is new, but the expressions in it are shared with l.
	 */
	public IRParamEvalList( IRParamEvalList l){
	    s = new String(l.getString());
	    v = new IRExpressionVector(l.getExpressionVector().size(),1);
	    for(int i=0; i<l.size(); i++){
	        IRExpression e = l.getExpression(i);
	        v.add(e);
	    }
	}
	
	public String toString(){
		return s;
	}
	
	public IRExpressionVector getExpressionVector(){
		return v;
	}
	
	public int size() { return v.size(); }
	
	/**
	 * An index outside 0..size-1 throws IRException instead of Vector's own exception.
	 */
	public IRExpression getExpression(int i) throws IRException {
		if(i>=0 && i<v.size()) return(IRExpression)v.get(i);
		throw new IRException("in IRParamEValList: out of bounds");
	}
	
	public String getString(){
	    return s;
	}

	public Object Accept(IRIntRepVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}
}
