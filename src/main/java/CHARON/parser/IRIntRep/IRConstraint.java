/*
 * Describes one equation of a given kind, DIFF for differential or ALGE for algebraic, with a
 * left-hand name, an operator code and a right-hand expression. It also holds an optional link
 * back to its AST object.
 */
package CHARON.parser.IRIntRep;

import CHARON.parser.ASTObjectRef;

public class IRConstraint extends IRObject implements VisitorHost {
    public static final int DIFF = 0;
    public static final int ALGE = 1;

    private String name;
    private int type;
    private int opType;
    private IRExpression rhs;
    private ASTObjectRef objectReference;
    
    public IRConstraint ( int t, String s, int opt, IRExpression e ) {
        type = t;
        // A null name stays null; otherwise a new String with the same text is stored.
        if ( s == null ) {
            name = null;
        } else {
            name = new String( s );
        }
        opType = opt;
        rhs = e;
    }


    public String getName() {
        return name;
    }


    /**
     * The type is stored as given, so a value other than DIFF or ALGE makes both this test and
     * isAlgebraicEquation false.
     */
    public boolean isDifferentialEquation() {
        return type == DIFF;
    }


    public boolean isAlgebraicEquation() {
        return type == ALGE;
    }


    public int getType() {
        return type;
    }


    public int getOpType() {
        return opType;
    }

    public IRExpression getRhs() {
        return rhs;
    }

    public void setObjectReference(ASTObjectRef o) 
    {
        objectReference = o;
    }
    
    public ASTObjectRef getObjectReference() 
    {
        return objectReference;
    }
 
    public Object Accept( IRIntRepVisitor visitor, Object data ) {
        return visitor.visit( this, data );
    }


}
