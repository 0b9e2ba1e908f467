/*
 * Mode reference that forwards both names to the wrapped reference and renames its argument list;
 * the superclass fields stay null.
 */
package CHARON.parser.IRIntRep;

public class IRRenamedModeRef extends IRModeRef {
	private IRRenaming renaming;
	private IRModeRef referredTo;
	
	public IRRenamedModeRef(IRModeRef r, IRRenaming rename){
		super(null,null,null);
		referredTo = r;
		renaming = rename;
	}
	
	public IRRenaming getRenamingFunction(){
	    return renaming;
	}
	
	/**
	 * Builds a new renamed list on each call; a null list stays null.
	 */
	public IRParamEvalList getParamEvalList(){
	    IRParamEvalList l = referredTo.getParamEvalList();
	    if(l==null) return null;
	    return new IRParamEvalList(l,renaming);
	}

	public String getOldName(){
	    return referredTo.getOldName();
	}
	public String getNewName(){
	    return referredTo.getNewName();
	}
}
