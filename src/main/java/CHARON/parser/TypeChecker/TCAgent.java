/*
 * Holds the type-checking data for one agent: its IR agent, its own symbol and channel tables, a
 * vector of agents, and tables of shared symbols and channels, each stored and returned by
 * reference.
 */
package CHARON.parser.TypeChecker;

import CHARON.parser.IRIntRep.IRAgent;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/*
 * Title:        TCAgent.java 
 * Description:  Agent table entry  
*/

public class TCAgent {
	private IRAgent agent; 
	private Hashtable symtab;
	private Hashtable chtab;
	private Vector agents;
	private Hashtable shared_symtab;
	private Hashtable shared_chtab;        
	
	public TCAgent() {} 
	
	public void setIRAgent(IRAgent propValue){ this.agent = propValue; }
	
	public IRAgent getIRAgent(){ return this.agent; }
	
	/**
	 * Needs setIRAgent first; with no agent set this throws NullPointerException, as do
	 * getModeName and getParamList.
	 */
	public String getName() { return this.agent.getAgentName();	}
	
	public void setAgents(Vector propValue){ this.agents = propValue; }
	
	public Vector getAgents() {	return this.agents;	}
	
	public String getModeName() { return this.agent.getTopMode().getOldName(); }
	
	public void setTable(Hashtable propValue) { this.symtab = propValue; }
	
	public Hashtable getTable() { return this.symtab; }	
	
	
	public void setChTable(Hashtable propValue) { this.chtab = propValue; }
	
	public Hashtable getChTable() { return this.chtab; }	
	
	public Vector getParamList() { return agent.getParamVector(); }
	
	
    public void setSharedSymbols(Hashtable propValue) { this.shared_symtab = propValue; }
	
	public Hashtable getSharedSymbols() { return this.shared_symtab; }	   

	public void setSharedChannels(Hashtable propValue) { this.shared_chtab = propValue; }
	
	public Hashtable getSharedChannels() { return this.shared_chtab; }	
		
  /**
   * Lists the agent name, then one shared-symbol name per line; every value in the shared table
   * must be a SymTabEntry, and the lines follow Hashtable's unspecified order.
   */
  public String toString(){
  	String str=new String("");
  	
  	str+="    !!!! Agent !!!!    "+agent.getAgentName()+"\n"; 
  	
    Enumeration e=shared_symtab.elements();	
    while(e.hasMoreElements()){
      SymTabEntry en1=(SymTabEntry)e.nextElement(); 
      str+=en1.getName()+"\n";
    }

  	return str;  	  	
  } 
	

	
} // End of the class
