package CHARON.convert;

import CHARON.parser.IRIntRep.IRMode;

import java.util.Hashtable;
import java.util.Vector;

/*
 * It is used in visitor to transfer data between visit methods.
 * Contains the current mode, graphs, params and expressions.
 */

public class DTData {

    /**
     * Codes for setExprType; 2 is not among them.
     */
    public static final int GUARD = 0;
    public static final int DIFF = 1;
    public static final int PARAM = 3;
    public static final int ACTION = 4;

    private String rootName;
    private IRMode currentMode;
    private Hashtable subgraphs;
    private Hashtable params; // Params hashtable.
    private DTGraph graph;
    private Vector expressions;
    private DTExpr currentexpr;
    private int exprtype;
    
    /**
     * params, graph and expressions stay null until set, so getParam before setParams fails.
     */
    public DTData (String root) {
	rootName = root;
	currentMode = null;
	subgraphs = new Hashtable();
    }
    
    
    /** Setter for property subgraphs.
     * @param propValue New value of property subgraphs.
     */
    public void setSubgraphs (Hashtable propValue)
    {
	subgraphs = propValue;
    }

    /**
     * Adding a second subgraph under the same name replaces the first.
     */
    public void addSubgraph (String name, DTGraph propValue)
    {
	subgraphs.put (name, propValue);
    }
    
    public DTGraph getSubgraph (String name)
    {
	return (DTGraph)subgraphs.get (name);
    }

    /** For building new graph. */
    public void setNewGraph (DTGraph propValue)
    {
	graph = propValue;
    }
    
    public DTGraph getGraph()
    {
	return graph;
    }

    /** Getter for property currentMode.
     * @return Value of property currentMode.
     */
    public IRMode getCurrentMode()
    {
	return currentMode;
    }
    
    /** Setter for property currentMode.
     * @param propValue New value of property currentMode.
     */
    public void setCurrentMode(IRMode propValue)
    {
	currentMode = propValue;
    }
    
    /** Getter for property rootName.
     * @return Value of property rootName.
     */
    public String getRootName()
    {
	return rootName;
    }
    
    /** Setter for property rootName.
     * @param propValue New value of property rootName.
     */
    public void setRootName(String propValue)
    {
	rootName = propValue;
    }
    
    public void setExprType (int propValue)
    {
	exprtype = propValue;
    }

    public int getExprType()
    {
	return exprtype;
    }


    /** Setter for property params.
     * @param propValue New value of property params.
     */
    public void setParams(Hashtable propValue)
    {
	params = propValue;
    }
    
    /** Getter for property params.
     * @return Value of property params.
     */
    public Hashtable getParams()
    {
	return params;
    }

    public DTExpr getParam(String name)
    {
	return (DTExpr)params.get (name);
    }
    
    public void setExpr (DTExpr propValue)
    {
	currentexpr = propValue;
    }

    public DTExpr getExpr ()
    {
	return currentexpr;
    }

    public void addExpr (DTExpr propValue)
    {
	// The vector is created lazily, so getExprVector returns null until the first addExpr or
	// setExprVector.
	if (expressions == null)
	    expressions = new Vector();
	expressions.addElement (propValue);
    }

    public Vector getExprVector()
    {
	return expressions;
    }
    
    public void setExprVector (Vector propValue)
    {
	expressions = propValue;
    }
}
