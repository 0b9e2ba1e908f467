/*
 * Records one mode instantiation: the instance name, the name of the mode it refers to, and the
 * list of actual parameters, filled either at once by the constructor or field by field.
 */
package CHARON.parser.TypeChecker;

import java.util.Vector;

public class TCModeRef
{
    /** name of the modeReference instance */
    protected String newname;
    
    /** name of the referenced mode */
    protected String name;
    
    /** list of paramater expr names including actual values */
    protected Vector paramlist;
    
    

    public TCModeRef(String newname, String name, Vector paramlist)
    {
        this.newname = newname;
        this.name = name;
        this.paramlist = paramlist;
    }
    
    /**
     * Only the parameter list gets a value here, an empty Vector; both names stay null until their
     * setters run.
     */
    public TCModeRef()
    {
        paramlist = new Vector();
    }
    
    public void setNewName(String propValue)
    {
        newname = propValue;
    }
    
    public String getNewName()
    {
        return newname;
    }
    
    public void setName(String propValue)
    {
        name = propValue;
    }
    
    public String getName()
    {
        return name;
    }
    
    
    /**
     * Returns the stored Vector itself, so callers add parameters to it directly.
     */
    public Vector getParamList()
    {
        return paramlist;
    }

    public String toString()
    {
        return "mode " + newname +" = " + name + " ( " + paramlist + " )";
    }
}
