package CHARON.parser.IRIntRep;

public class IRExternFunction extends IRObject implements VisitorHost
{
	// This class represents an external function/object, which is assumed to be
	// given as C/C++ code, and that is defined within a mode.
	private IRType returnType;
	private String funcName;
	private IRTypeVector paramTypeList;
	private String wholeString;
	
	public IRExternFunction(IRType retType, String fnName, IRTypeVector paramTypes)
	{
		// Constructor call for a declaration of a new external function. 
		// Whenever object types are desired to be defined, the third argument
		// (i.e., the parameter list) is to be specified as null !!!!
		returnType = retType; funcName = fnName; paramTypeList = paramTypes;
		// Builds the declaration text. For example, with return type real, name f and parameters
		// real and int it gives "real f ( real , int ) ", and with no parameter list it gives
		// "real f (  ) ".
		wholeString = new String(returnType.getTypeStr());
		wholeString = wholeString.concat(" ");
		wholeString = wholeString.concat(funcName);
		wholeString = wholeString.concat(" ( ");
		// An empty parameter vector prints the same as null, yet isObject still reports a
		// function.
		if (paramTypeList != null) {
			for (int i = 0; i < paramTypeList.size(); i++) {
				IRType ty = (IRType) paramTypeList.get(i);
				wholeString = wholeString.concat(ty.getTypeStr());
				// The separator goes only between parameters, never after the last one.
				if (i < paramTypeList.size()-1) wholeString = wholeString.concat(" , ");
			}
		}
		wholeString = wholeString.concat(" ) ");
	}	

	/** Returns the return type of the function. */
	public IRType getRetType() { return returnType; }
	
	/** Returns the name of the function. */
	public String getName() { return funcName; }
	
	/** Returns the list of the function parameters. */
	public IRTypeVector getParamList() { return paramTypeList; }
	
	/** Checks whether two declarations are the same by comparing their
	 *  string representations (return type, name and parameter types).
	 */
	public boolean equals(IRExternFunction e)
	{
		// Only the declaration strings are compared. This overload takes an IRExternFunction, so
		// Object.equals stays in effect for collections and for arguments typed as Object.
		return wholeString.equals(e.getString());
	}
	
	/** Returns true if and only if the extern object declared is really an object,
	 *  i.e. if and only if no parameter list was given.
	 */
	public boolean isObject() { return (paramTypeList == null); } 
	
	/** Returns the string representation of an external function type. */
	public String toString() 
	{
		return wholeString;
	}
	
	public String getString()
	{
		return wholeString;
	}
	
	public Object Accept(IRIntRepVisitor visitor, Object data)
	{
		return visitor.visit(this, data);
	}
	
}
