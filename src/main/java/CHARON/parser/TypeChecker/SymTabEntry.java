package CHARON.parser.TypeChecker;

/*
 * Title:        SymTabEntry.java  
 * Description:  Interface that introduces method that should be implemented
 *               by all symbol table entries  
*/

public interface SymTabEntry {
	public String getName(); 
	public boolean isUserDef(); 
	public String getUserType();
	public int getType(); 
	public TCType getTCType(); 
	public int getUpdate(); 
	public int getAccess(); 
	public boolean getW();
    /**
     * Update, write flag and access can change after creation. Name and type are exposed only
     * through getters.
     */
    public void setUpdate(int update);
    public void setW(boolean w);
	public boolean compareTypes (SymTabEntry se); 
	public void setAccess(int access);  
	public boolean  isParam();
}
