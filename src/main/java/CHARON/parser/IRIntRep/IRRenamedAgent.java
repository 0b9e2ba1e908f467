/*
 * Wraps an agent reference with a renaming and returns each variable, channel and parameter
 * mapping with renamed keys, and renamed objects where needed. Each override passes the inherited
 * map through rename(HashMap), which builds a new map, so the inherited data is left untouched.
 */
package CHARON.parser.IRIntRep;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class IRRenamedAgent extends IRParametrizedAgent  implements VisitorHost{
	private IRRenaming renaming;
	
	
	public IRRenamedAgent(String s, IRParamEvalList l,IRRenaming r, IRGlobalInfo g){
		super(s,l,g);
		renaming = r;
	}

	
	
	public String toString(){
		String s = new String("Renaming Agent: ");
		if(renaming != null){
			s = s.concat("\nRenaming function is: ");
			s = s.concat(renaming.toString());
		}
		s = s.concat(super.toString());
		return s;
	}

	
	public IRRenaming getRenamingFunction() { return renaming; }
	
	/**
	 * Returns v itself when its name is not renamed; otherwise returns a new variable built from v
	 * under the new name.
	 */
	private IRVariable rename(IRVariable v){
	    if(renaming.containsKey(v.getName())) return new IRVariable(v,renaming.get(v.getName()));
	    return v;
	}

	/**
	 * A null map gives an empty one. With renaming a->x, an entry a holding a variable becomes key
	 * x with a new variable named x, and unrenamed entries keep their original object. Any value
	 * other than a channel or variable under a renamed key raises IRException. If two keys rename
	 * to the same name, the one iterated later wins.
	 */
	private HashMap rename(HashMap prev){
		if(prev==null) return new HashMap();
		HashMap h = new HashMap();
		Set nameSet = prev.keySet();
		for(Iterator nameIt = nameSet.iterator(); nameIt.hasNext(); ){
			String name = (String)nameIt.next();
			if(renaming.containsKey(name)){
				Object o = prev.get(name); 
				if( o instanceof IRChannel){
					IRChannel c = new IRChannel((IRChannel)o);
					c.setName(renaming.get(name));
					h.put(renaming.get(name),c);
				}else if( o instanceof IRVariable){
					IRVariable v = (IRVariable)o;
					IRVariable nv = new IRVariable(v,renaming.get(name));
					h.put(renaming.get(name),nv);
				}else throw new IRException("should not happen");
			}else{
				h.put(name,prev.get(name));
			}
		}
		return h;
	}
	
	/**
	 * A null or empty set comes back as the same object. Otherwise a copy is edited, removing each
	 * renamed string or variable and adding its renamed form; any other element type raises
	 * IRException.
	 */
	private Set rename(Set s){
		if(s==null) return s;
		if(s.isEmpty()) return s;

        HashSet hSet = new HashSet(s);
	    Iterator i = s.iterator();
	    
	    while(i.hasNext()){
            Object o = i.next();
            if(o instanceof IRVariable ){
                IRVariable v = (IRVariable)o;
				if(renaming.containsKey(v.getName())){
					hSet.remove(v);
					IRVariable nv = new IRVariable(v,renaming.get(v.getName()));
					hSet.add(nv);
				}
			}else if(o instanceof String){
				String str = (String)o;
				if(renaming.containsKey(str)){
					hSet.remove(str);
					String nstr = new String(renaming.get(str)); 
					hSet.add(nstr);
				}
			}else throw new IRException("should not happen");
		}
	    return hSet;
	}
	

    
	public HashMap getReadVarsMapping(){
		return rename(super.getReadVarsMapping());
	}

	public HashMap getWriteVarsMapping(){
		return rename(super.getWriteVarsMapping());
	}

	public HashMap getReadWriteVarsMapping(){
		return rename(super.getReadWriteVarsMapping());
	}


	public HashMap getAgentParamsMapping(){
		return rename(super.getAgentParamsMapping());
	}



	/**
     * TODO: carefully read this to see
     * whether it works fine.
	 */
	public HashMap getAnalogVarsMapping() {
		return rename(super.getAnalogVarsMapping());
	}


	public HashMap getDiscreteVarsMapping() {
		return rename(super.getDiscreteVarsMapping());
	}


	public HashMap getChannelsMapping() {
		return rename(super.getChannelsMapping());
	}

	public Object Accept(IRIntRepVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}
	
}
