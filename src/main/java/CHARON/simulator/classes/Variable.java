/*
 * Holds one simulator variable: its value, descriptive strings, the controllable and shared flags,
 * and an owner id that stays -1 until it is set.
 */
package CHARON.simulator.classes;

public class Variable {
  
  static int serialNumber=0;
  int cid;
  int id;
  
  public String io;
  public String us;
  public String ds;
  public String varName;
  public String typeName;

  /**
   * Starts at 0.0 unless the double constructor supplies a value.
   */
  public double value=0.0;
  
  public boolean controllable;
  
  public boolean shared;
  
  /**
   * A value of -1 means no owner has been assigned, and setOwnerId overwrites it without any
   * check.
   */
  public int ownerID = -1;
  
  public boolean noInfo = false;

  
  public Variable(){
	  this.controllable = false;
	  this.shared = false;
  }
  
  /**
   * Sets only value, leaving controllable and shared at Java's default of false.
   */
  public Variable(double value){
	  this.value = value;
  }
  
	public String getIoInterface() { return io;}
	
	public String getUpdateSpecifier() { return us;}
	
	public String getDelaySpecifier() { return ds;}

	public String getName() { return varName;}

	public String getType() { return typeName;}
	
	public int getId() { 
	  return id;
    }
	public int getCId() { 
	  return cid;
    }
    
    public boolean isNotControllable(){
    	return !controllable;
    }
    
    public boolean isShared(){
    	return shared;
    }
    
    public int getOwnerId(){
    	return ownerID;
    }
    
    public void setOwnerId(int ownerID){
    	this.ownerID = ownerID;
    }
}
