package CHARON.parser.IRIntRep;

public class IRModeRef extends IRObject implements VisitorHost {
	private String					oldName;
	private IRParamEvalList 		paramEvalList;
	private String 					newName;
	
	/**
	 * The first argument is the new name and the second the referenced name, which is the reverse
	 * of the field order.
	 */
	public IRModeRef(String newName , String oldName, IRParamEvalList list){
		this.oldName = oldName;
		paramEvalList=list;
		this.newName = newName;		
	}
	
	
    /**
     * Names and list come through the getters, which a renamed reference overrides. The parameter
     * list text is appended only when a list is present.
     */
    public String toString(){
    	String s = new String("Mode Reference Name: ");
		s = s.concat(getNewName());
		s = s.concat("\nreferncing to: ");
		s = s.concat(getOldName());
		if(getParamEvalList()!=null) s = s.concat(getParamEvalList().toString());
    	return s;
    }
    
    public String getOldName(){
    	return oldName;
    }
    
    public String getNewName(){
    	return newName;
    }
    
    public IRParamEvalList getParamEvalList(){
	    return paramEvalList;
    }

	public Object Accept(IRIntRepVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}
}
