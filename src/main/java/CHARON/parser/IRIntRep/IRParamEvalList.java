/*
 * Keeps an ordered list of argument expressions along with a text form that joins their strings
 * with " , "; the text is set only in the constructors.
 */
package CHARON.parser.IRIntRep;

import java.util.LinkedList;

public class IRParamEvalList extends IRObject implements VisitorHost{
	private IRExpressionVector 	expressions;
	private String 				text;
	
	public IRParamEvalList() {
		text = new String();
		expressions = new IRExpressionVector(10,10);
	}
	
	/**
	 * Builds each expression again through IRExpression's renaming constructor and builds the text
	 * from the new expressions' strings.
	 */
	public IRParamEvalList(IRParamEvalList l, IRRenaming r){
		expressions = new IRExpressionVector(l.size(),5);
		text = new String();
	    for(int i=0; i<l.size(); i++){
	    	IRExpression e = l.getExpression(i);
	    	IRExpression exp = new IRExpression(e, r);
	    	expressions.add(exp);
	    	text = text.concat(exp.getString());
	    	if(i<l.size()-1) text = text.concat(" , ");
	    }
	}
	
	/**
	 * Capacity is the list size with a floor of one; for expressions e1, e2, e3 the text becomes
	 * "e1 , e2 , e3", with no separator after the last.
	 */
	public IRParamEvalList(LinkedList l){
		text = new String();
		if(l.size()>0) expressions=new IRExpressionVector(l.size(),1);
		else expressions=new IRExpressionVector(1,1);
        
		for(int i=0; i<l.size(); i++){
			IRExpression e = (IRExpression)l.get(i);
			expressions.add(e);
			text = text.concat(e.getString());
			if(i<l.size()-1) text = text.concat(" , ");
		}		
	}
	
	/**
	 * Copies the text and puts the same expression objects into a new vector.
	 */
	public IRParamEvalList( IRParamEvalList l){
	    text = new String(l.getString());
	    expressions = new IRExpressionVector(l.getExpressionVector().size(),1);
	    for(int i=0; i<l.size(); i++){
	        IRExpression e = l.getExpression(i);
	        expressions.add(e);
	    }
	}
	
	public String toString(){
		return text;
	}
	
	public IRExpressionVector getExpressionVector(){
		return expressions;
	}
	
	public int size() { return expressions.size(); }
	
	/**
	 * An index outside 0..size-1 raises IRException instead of the vector's own exception.
	 */
	public IRExpression getExpression(int i) throws IRException {
		if(i>=0 && i<expressions.size()) return(IRExpression)expressions.get(i);
		throw new IRException("in IRParamEValList: out of bounds");
	}
	
	public String getString(){
	    return text;
	}

	public Object Accept(IRIntRepVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}
}
