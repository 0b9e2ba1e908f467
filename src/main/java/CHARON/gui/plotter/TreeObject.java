/*
 * Ties a tree node's display name and path to its IR object, and keeps a selection flag. The
 * constructor sets the node kind: a node named "trans" is TRANS, a null object is GLOB, an agent,
 * mode or variable object gets the matching kind, and anything else is ERR. toString adds a kind
 * word before path plus name, while toStringVar gives path plus name alone.
 */
package CHARON.gui.plotter;

import CHARON.parser.IRIntRep.IRAgent;
import CHARON.parser.IRIntRep.IRMode;
import CHARON.parser.IRIntRep.IRObject;
import CHARON.parser.IRIntRep.IRVariable;

//this class implemented as a separate tree object representing  
//position in the tree (path) and the real IRobject 
public class TreeObject{

  static final int AGENT=0;
  static final int MODE=1;
  static final int VAR=2;
  static final int TRANS=3;
  static final int GLOB=4;
  static final int ERR=5;

  private String name;//name in the tree, without path
  private int type;
  private String path;//if not empty, then the path to the cell with above name ends with "/"
  private boolean isSelected=false;
  private IRObject object;

  public TreeObject(String n, IRObject obj, String p) {
      name=n;
      object=obj;
      path=p;
      // The name check comes first, so a node named "trans" is TRANS whatever its object is.
      if (name.equals("trans")){
	  type=TRANS;	  
      }
      else if (obj==null){
	  type=GLOB;
      }
      else if (obj instanceof IRAgent){
	  type=AGENT;
      }
      else if (obj instanceof IRMode){
	  type=MODE;
      }
      else if (obj instanceof IRVariable){
	  type=VAR;
      }
      else{
	  type=ERR;
      }
  }
  
  public IRObject getObject() {
      return object;
  }

  public void setObject(IRObject propValue) {
      object = propValue;
  }

  public boolean isSelected() {
      return isSelected;
  }

  public void setSelected(boolean propValue) {
      isSelected = propValue;
  }

  public int getType() {
      return type;
  }

  public void setType(int propValue) {
      type = propValue;
  }

  public String getName() {
      return name;
  }

  public void setName(String propValue) {
      name = propValue;
  }

  public String getPath() {
      return path;
  }

 public void setPath(String propValue) {
     path = propValue;
 }
    
 public String toString(){
     String s="";
     // Only agent, mode and variable nodes get a kind word. A type outside 0 to 5, which setType
     // allows, returns an empty string.
     switch(type){
     case AGENT:
	 s+="agent ";
	 break;
     case MODE:
	 s+="mode ";
	 break;
     case VAR:
	 s+="variable ";
	 break;
     case TRANS:
	 break;
     case GLOB:
	 break;
     case ERR:
	 break;
     default:
	 System.out.println("Wrong type of tree object");
	 return s;
     }

     // The path already ends in "/", so it is joined directly. For example, path "a/" with the
     // variable name "x" gives "variable a/x".
     if (path!=null && !path.equals(""))
	 s+=path;
     s+=name;	 
     return s;
 }  

 public String toStringVar(){
     String s="";
     if (path!=null && !path.equals(""))
	 s+=path;
     s+=name;
     return s;
 }  

}
