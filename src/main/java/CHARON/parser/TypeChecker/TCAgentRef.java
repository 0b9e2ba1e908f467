/*
 * Extends a mode reference with a variable list and a renaming list for an agent reference, both
 * printed by toString.
 */
package CHARON.parser.TypeChecker;

import java.util.Vector;

/*
 * Title:        TCAgentRef.java 
 * Description:  Reference to Agent Definition  
*/

public class TCAgentRef extends TCModeRef{

  private Vector varlist;
  private Vector renaming;
   
 	public TCAgentRef() {
  	super();
  	varlist=new Vector();
  	renaming=new Vector();	
  }	
  
  /**
   * Unlike the no-argument constructor, this leaves both lists null, so toString prints null for
   * them until the setters run.
   */
  public TCAgentRef(String newname, String name, Vector paramlist) {
  	super( newname, name, paramlist);
  }
  
  
  public void setVarList(Vector propValue) { this.varlist = propValue; }
	
	public Vector getVarList() { return this.varlist; }	
	
	
	public void setRenamingList(Vector propValue) { this.renaming = propValue; }
	
	public Vector getRenamingList() { return this.renaming; }	
	

  public String toString(){
  	return ("agent "+newname+" = "+name+" ( "+paramlist+" ) "+"\n"+
          "   [ "+varlist+" := "+renaming+" ]");
  }



}
