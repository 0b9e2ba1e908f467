/*
 * Maps old names to new names taken from two parallel lists of ASTVarName nodes, pairing elements
 * by position.
 */
package CHARON.parser.IRIntRep;

import CHARON.parser.ASTVarName;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Set;

public class IRRenaming extends IRObject  implements VisitorHost{
	HashMap h;
	
	/**
	 * Two null lists give an empty renaming, while one null list or lists of unequal size raise
	 * IRException. If an old name repeats, the pairing that comes later in the lists is kept.
	 */
	public IRRenaming(LinkedList l1, LinkedList l2) throws IRException {
		if(l1==null && l2==null){
			h = new HashMap();
			return;
		}else if(l1==null || l2==null){
			throw new IRException("Lists not equally long");
		}else if(l1.size()!=l2.size()){
			throw new IRException("Lists not equally long");
		}
		h = new HashMap(2*(l1.size()));
		for(int i=0; i<l1.size(); i++){
			h.put( new String(((ASTVarName)l1.get(i)).name) ,
					 new String(((ASTVarName)l2.get(i)).name ));
		}
	}
	
	public boolean isEmpty(){
		return h.isEmpty();
	}

	public boolean containsKey(Object o){
		return h.containsKey(o);
	}

	public boolean containsValue(Object o){
		return h.containsValue(o);
	}
	
	public String get(Object o){
		return(String) h.get(o);
	}

	public Set entrySet(){
		return h.entrySet();
	}

	public Set keySet(){
		return h.keySet();
	}

	public Object Accept(IRIntRepVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}
}
