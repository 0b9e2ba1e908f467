/*
 * Names a group of constraints and gives indexed access to each one's left-hand name, right-hand
 * expression and operator type. The constructor copies the given list's entries, in order, into a
 * constraint vector sized to the list; each entry must be an IRConstraint, or the cast throws
 * ClassCastException. Each index lookup checks bounds first and throws IRException for a negative
 * index or one at or past the count.
 */
package CHARON.parser.IRIntRep;

import java.util.LinkedList;

public class IRAlgebraicEquations extends IRObject implements VisitorHost {

    private String name;
    private IRConstraintVector constraints;

    public IRAlgebraicEquations( String s, LinkedList vec ) {
        name = s;
        // Initial capacity equals the list size and the vector grows by one; an empty list gives
        // an empty vector with zero capacity.
        constraints = new IRConstraintVector( vec.size(), 1 );
        for ( int i = 0; i < vec.size(); i++ ) {
            IRConstraint a  =
                (IRConstraint)vec.get( i );
            constraints.add( a );
        }
    }

    public String getName() {
        return name;
    }


    public IRConstraintVector getConstraintVector() {
        return constraints;
    }


    public int numberOfEquations() {
        return constraints.size();
    }


    public IRConstraint getConstraint( int i )
                                        throws IRException
    {
        if ( i < 0 || i >= constraints.size() ) {
            throw new IRException( "in IRAlgebraicEquations: out of bounds" );
        }

        return (IRConstraint)constraints.get(i);
    }


    /**
     * Applies the same bounds check as getConstraint and returns the same element.
     */
    public IRConstraint getAlgebraicEquation( int i )
                                        throws IRException
    {
        if ( i < 0 || i >= constraints.size() ) {
            throw new IRException( "in IRAlgebraicEquations: out of bounds" );
        }
        return (IRConstraint)constraints.get( i );
    }


    /**
     * Returns the constraint's name as the left-hand side.
     */
    public String getLhs( int i )
                    throws IRException
    {
        IRConstraint a = getConstraint( i );
        return a.getName();
    }


    public IRExpression getRhs( int i )
                    throws IRException
    {
        IRConstraint a = getConstraint( i );
        return a.getRhs();
    }


    public int getOpType( int i )
                    throws IRException {
        IRConstraint d = getConstraint( i );
        return d.getOpType();
    }


    public Object Accept( IRIntRepVisitor visitor, Object data ) {
        return visitor.visit( this, data );
    }
}
