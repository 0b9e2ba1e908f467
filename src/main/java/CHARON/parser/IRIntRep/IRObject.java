package CHARON.parser.IRIntRep;

import CHARON.parser.ChPosition;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * Everything is an IRObject so we can put it into Bags.
 */
public class IRObject implements Cloneable, VisitorHost {

	/**
	 * The Hashtable constructor stores the caller's table, so the caller and this object share the
	 * same entries.
	 */
	public Map nameToBag;
	protected ChPosition pos;
	
	public IRObject()
	{
		nameToBag = new HashMap();
		pos = null;
	}

//for subclasses which wish to pass in the hash table from one level up
	public IRObject(Hashtable h)
	{
		nameToBag = h;
		pos = null;
	}
	
	public void setPosition(ChPosition c) {
		pos = c;
	}
	
	public ChPosition getPosition() {
		return pos;
	}

    /**
     * Shallow copy: the clone shares nameToBag and pos with the original.
     */
    public Object clone() throws CloneNotSupportedException{
        return super.clone();
    }

	public Object Accept(IRIntRepVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}
   
    
}
