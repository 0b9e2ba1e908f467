/*
 * Keeps a list of mode names with the outermost last and renders it as a dotted path.
 */
package CHARON.simulator.classes;

import java.util.Vector;

public class ModePath implements Cloneable
  { 
    private Vector v= new Vector(100,20);
    
    public String getCurrModePath()
      { 
	String s="";
	for(int i=0; i<v.size(); i++)
	  s = s + "." + (String)v.elementAt(v.size()-1-i);
	return s; 
      }
    
    public String getTopMode()
      {
	if(v == null || v.size() <=0) return null;	  
	String topmode = (String)v.elementAt(v.size()-1);
	System.out.println("Topmode: "+topmode);
	return topmode;
      }
    
    public void putCurrModePath(Vector path)
      { 
	v = path; 
      }
    
    public void putCurrModePath(Mode mode)
      { 
	Class cls;
	cls = mode.getClass();
	v.addElement(cls.getName());
	// Climbs superclasses until Class.getName is exactly TopM, so the mode's class must descend
	// from such a class.
	while(cls.getName().equals("TopM") == false)
	  {
	    cls = cls.getSuperclass();
	    v.addElement(cls.getName());
	  }
      }
    
    public void updateCurrModePath(Mode mode, int i)
      { 
	v.setElementAt(mode,i);
      }
    
    public void clearCurrModePath()
      {
	v.clear();
      }	
    
    public Object clone()
      {
	ModePath copiedModePath = new ModePath();
	// The clone gets its own vector over the same elements.
	copiedModePath.v = (Vector)v.clone();
	return copiedModePath;  
      }	
  }
