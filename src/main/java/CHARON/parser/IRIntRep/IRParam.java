/*
 * Pairs a type with a name; getName hands out a fresh copy of the name.
 */
package CHARON.parser.IRIntRep;

public class IRParam extends IRObject  implements VisitorHost {
	private IRType type;
	private String name;
	
	public IRParam(IRType t, String s){
		type = t;
		name = s;
	}
	
	public IRType getType(){
		return type;
	}
	
	public String getName(){
		return new String(name);
	}
	
    public String getTypeStr(){
    	return type.getTypeStr();
    }    
	
	/**
	 * This overloads rather than overrides Object.equals, so collections that call equals(Object)
	 * still compare by identity.
	 */
	public boolean equals(IRParam p){
		if(type.equals(p.getType()) && name.equals(p.getName())) return true;
		return false;
	}

	public Object Accept(IRIntRepVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}
}
