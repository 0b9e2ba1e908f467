package CHARON.parser.TypeChecker;

import CHARON.parser.IRIntRep.IRType;
import CHARON.parser.TypeConstants;

/**
*
* Class TCType
* the Type Mapping for the symbol table entries
*
*/
public class TCType extends IRType {

    /**
     * the type mapping for the type checker
     * undetermined type: this type is used for types of elements who's type
     * depends on their usage
     */
    public static final int UNDET=98;
     /**
     * type error: this type is set within an entry when a type error has occured
     * within an expression in which this symbol occurs
     */
    public static final int TYPE_ERROR =99;

   public TCType(TCType t)
     {
       super(t);
     }

    public TCType(IRType t)
	{
		super(t);
	}

    public TCType(int t, String s1)
	{
	    super (t,s1);
	}

    public TCType(int t)
	{
	  super (t);
	}

    public TCType(String s1)
	{
 	  super (s1);
	}

    public void setType(int propValue)
	{
	    // Codes 9, 10, 11, UNDET and TYPE_ERROR get a matching name; any other code changes the
	    // number but keeps the old type string.
	    type = propValue;
	    switch (type)
	    {
		case TypeConstants.REAL:
		    typeStr = new String("real");
		    break;
		case TypeConstants.INT:
		    typeStr = new String("int");
		    break;
		case TypeConstants.BOOL:
		    typeStr = new String("bool");
		    break;
		case UNDET:
		    typeStr = new String("undetermined type");
		    break;
		case TYPE_ERROR:
			typeStr = new String("error type");
			break;
	    }

	}

    /**
     * Copies the code, the name and the array flag, so the result matches t in all three.
     */
    public void setType(TCType t)
	{
	    type = t.getType();
	    typeStr = t.getTypeStr();
	    isArray = t.isArray();
	}

    public void setTypeStr(String propValue)
	{
	    typeStr = propValue;
	}

    /*
     * real and int are treated as equal, user defined types are compared by name
     */
    public boolean equals(Object t2)
    {
	if (this==t2)
	    return true;
	if (!(t2 instanceof IRType))
	    return false;
	if ((this==null)||(t2==null))
	    return false;
	// real (9) and int (10) are compatible in both directions
	if (((type==TypeConstants.REAL)&&((IRType)t2).getType()==TypeConstants.INT)
	    ||((type==TypeConstants.INT)&&((IRType)t2).getType()==TypeConstants.REAL))
	    return true;
	// user defined types (12)
	if ((type==((IRType)t2).getType()) && (type==TypeConstants.USERDEF))
	{
	    if (typeStr.equals(((IRType)t2).getTypeStr()))
	    {
		return true;
	    } else
	    {
		return false;
	    }
	}

	// An undetermined type on either side matches anything and prints a warning on every call.
	if (type==UNDET || ((IRType)t2).getType()==UNDET)
	{
	    System.out.println("TypeCheck Warning:    Cannot check parameter list correctly - types are undetermined");
	    return true;
	}

	// Any other pair, including two TYPE_ERROR types, matches only on equal codes.
	if (type==((IRType)t2).getType())
	    return true;
	return false;
    }

    /**
     * compares to Type Mappings
     */
    public boolean convertsTo (Object t2)
    {
	if (this==t2)
	    return true;
	if (!(t2 instanceof IRType))
	    return false;
	if ((this==null)||(t2==null))
	    return false;
	// int (10) converts to real (9)
	if ((type==TypeConstants.INT)
	    &&((IRType)t2).getType()==TypeConstants.REAL)
	{
	    return true;
	}
	// user defined types (12)
	if ((type==((IRType)t2).getType()) && (type==TypeConstants.USERDEF))
	{
	    if (typeStr.equals(((IRType)t2).getTypeStr()))
	    {
		return true;
	    } else
	    {
		return false;
	    }
	}

	if (type==UNDET || ((IRType)t2).getType()==UNDET)
	{
	    System.out.println("TypeCheck Warning:    Cannot check parameter list correctly - types are undetermined");
	    return true;
	}

	if (type==((IRType)t2).getType())
	    return true;
	return false;
    }

}
