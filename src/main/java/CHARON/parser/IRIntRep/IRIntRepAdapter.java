/*
 * Gives a default for every IRIntRepVisitor overload. Each visit returns its data argument
 * unchanged and does not look inside the node, so a visit through this class alone does nothing
 * but hand data back. Subclasses override only the overloads they need. Because the defaults do
 * not recurse, an override that wants the children visited must call Accept on them itself. Java
 * picks the overload at compile time from the static type of the node, so a host's Accept that
 * passes this arrives at the overload for its own class.
 */
package CHARON.parser.IRIntRep;

public class IRIntRepAdapter implements IRIntRepVisitor
{
    /**
     * Catch-all overload, reached only when the static type of the argument is IRObject or a
     * subclass that has no more specific overload.
     */
    public Object visit(IRObject node, Object data)
    {
        return data;
    }

    /**
     * IRGlobalInfo's Accept arrives here. By default it does not walk the registered agents,
     * modes, types or assertions.
     */
    public Object visit(IRGlobalInfo node, Object data)
    {
        return data;
    }

    public Object visit(IRAction node, Object data)
    {
        return data;
    }

    /**
     * The vector overloads do not go through their elements; an override has to loop and call
     * Accept on each element.
     */
    public Object visit(IRActionVector node, Object data)
    {
        return data;
    }

    /**
     * Subclasses of IRAgent that have their own overload, such as IRHidingAgent, do not come here
     * when their Accept is used.
     */
    public Object visit(IRAgent node, Object data)
    {
        return data;
    }

    public Object visit(IRAgentRef node, Object data)
    {
        return data;
    }

    public Object visit(IRAgentVector node, Object data)
    {
        return data;
    }

    public Object visit(IRAlgebraicEquations node, Object data)
    {
        return data;
    }

    public Object visit(IRAlgebraicEquationsVector node, Object data)
    {
        return data;
    }

    public Object visit(IRAssertion node, Object data)
    {
        return data;
    }

    public Object visit(IRAssertionVector node, Object data)
    {
        return data;
    }

    public Object visit(IRAssignment node, Object data)
    {
        return data;
    }

    public Object visit(IRAssignmentVector node, Object data)
    {
        return data;
    }

    public Object visit(IRChannel node, Object data)
    {
        return data;
    }

    public Object visit(IRChannelOperation node, Object data)
    {
        return data;
    }

    public Object visit(IRChannelVector node, Object data)
    {
        return data;
    }

    public Object visit(IRChoicePoint node, Object data)
    {
        return data;
    }

    public Object visit(IRChoicePointVector node, Object data)
    {
        return data;
    }

    public Object visit(IRCtrlPoint node, Object data)
    {
        return data;
    }

    /**
     * IRCtrlPointVector has no Accept method, so this overload is reached only by calling visit
     * directly.
     */
    public Object visit(IRCtrlPointVector node, Object data)
    {
        return data;
    }

    public Object visit(IRConstraint node, Object data)
    {
        return data;
    }

    public Object visit(IRConstraintVector node, Object data)
    {
        return data;
    }

    /**
     * The constraints are not visited by default; an override can loop over getConstraintVector
     * and call Accept on each element.
     */
    public Object visit(IRDifferentialEquations node, Object data)
    {
        return data;
    }

    public Object visit(IRDifferentialEquationsVector node, Object data)
    {
        return data;
    }

    /**
     * IRException extends RuntimeException rather than IRObject, so this separate overload is the
     * only one that can take it.
     */
    public Object visit(IRException node, Object data)
    {
        return data;
    }

    /**
     * The expression's string and AST root are not examined; returning data leaves any state the
     * caller built up unchanged.
     */
    public Object visit(IRExpression node, Object data)
    {
        return data;
    }

    public Object visit(IRExpressionVector node, Object data)
    {
        return data;
    }

    public Object visit(IRExternFunction node, Object data)
    {
        return data;
    }

    public Object visit(IRExternFunctionVector node, Object data)
    {
        return data;
    }

    public Object visit(IRGuard node, Object data)
    {
        return data;
    }

    public Object visit(IRGuardedAction node, Object data)
    {
        return data;
    }

    /**
     * IRHidingAgent's Accept passes this with the static type IRHidingAgent, so it lands here and
     * not in visit(IRAgent).
     */
    public Object visit(IRHidingAgent node, Object data)
    {
        return data;
    }

    public Object visit(IRInvariant node, Object data)
    {
        return data;
    }

    public Object visit(IRLocationName node, Object data)
    {
        return data;
    }

    public Object visit(IRMode node, Object data)
    {
        return data;
    }

    public Object visit(IRModeRef node, Object data)
    {
        return data;
    }

    public Object visit(IRModeVector node, Object data)
    {
        return data;
    }

    public Object visit(IRParallelAgents node, Object data)
    {
        return data;
    }

    public Object visit(IRParam node, Object data)
    {
        return data;
    }

    public Object visit(IRParamEvalList node, Object data)
    {
        return data;
    }

    public Object visit(IRParamVector node, Object data)
    {
        return data;
    }

    public Object visit(IRParametrizedAgent node, Object data)
    {
        return data;
    }

    public Object visit(IRRenamedAgent node, Object data)
    {
        return data;
    }

    public Object visit(IRRenamedModeRef node, Object data)
    {
        return data;
    }

    public Object visit(IRRenaming node, Object data)
    {
        return data;
    }

    public Object visit(IRStack node, Object data)
    {
        return data;
    }

    public Object visit(IRStringVector node, Object data)
    {
        return data;
    }

    public Object visit(IRTempStorage node, Object data)
    {
        return data;
    }

    public Object visit(IRTransition node, Object data)
    {
        return data;
    }

    public Object visit(IRTransitionVector node, Object data)
    {
        return data;
    }

    public Object visit(IRType node, Object data)
    {
        return data;
    }

    public Object visit(IRTypeDecl node, Object data)
    {
        return data;
    }

    public Object visit(IRTypeVector node, Object data)
    {
        return data;
    }

    public Object visit(IRVariable node, Object data)
    {
        return data;
    }

    public Object visit(IRVariableOnStack node, Object data)
    {
        return data;
    }

    public Object visit(IRVariableVector node, Object data)
    {
        return data;
    }
    /**
     * Like every overload above it, this one returns data as it came, so a chain of default visits
     * passes the same object along unchanged.
     */
    public Object visit(IRSortedAgentPool node, Object data)
    {
        return data;
    }

}
