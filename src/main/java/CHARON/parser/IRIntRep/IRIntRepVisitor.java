/*
 * Declares one visit overload for each class of the internal representation. Each overload takes
 * an opaque data argument and returns an Object, so a pass can carry state or a result through a
 * traversal. Hosts call back through Accept, which passes this with its own static type so that
 * Java picks the matching overload. Every implementer must supply all the overloads, and
 * IRIntRepAdapter does so with pass-through defaults.
 */
package CHARON.parser.IRIntRep;

public interface IRIntRepVisitor 
{
	// Visit methods for the classes of the Charon internal
	// representation.
	Object visit(IRObject node, Object data);
	/**
	 * IRGlobalInfo is not an IRObject here, so it needs its own overload and has no fallback.
	 */
	Object visit(IRGlobalInfo node, Object data);
	Object visit(IRAction node, Object data);
	Object visit(IRActionVector node, Object data);
	Object visit(IRAgent node, Object data);
	Object visit(IRAgentRef node, Object data);
	Object visit(IRAgentVector node, Object data);
	Object visit(IRAlgebraicEquations node, Object data);
	Object visit(IRAlgebraicEquationsVector node, Object data);
	Object visit(IRAssertion node, Object data);
    Object visit(IRAssertionVector node, Object data);
	Object visit(IRAssignment node, Object data);
	Object visit(IRAssignmentVector node, Object data);
	Object visit(IRChannel node, Object data);
	Object visit(IRChannelOperation node, Object data);
	Object visit(IRChannelVector node, Object data);
	Object visit(IRChoicePoint node, Object data);
	Object visit(IRChoicePointVector node, Object data);
    Object visit(IRCtrlPoint node, Object data);
	/**
	 * IRCtrlPointVector itself has no Accept, so only direct calls reach this overload.
	 */
	Object visit(IRCtrlPointVector node, Object data);
	Object visit(IRConstraint node, Object data);
	Object visit(IRConstraintVector node, Object data);
    Object visit(IRDifferentialEquations node, Object data);
	Object visit(IRDifferentialEquationsVector node, Object data);
	/**
	 * IRException is a RuntimeException and not an IRObject, so without this overload it would
	 * match none.
	 */
	Object visit(IRException node, Object data);
	Object visit(IRExpression node, Object data);
	Object visit(IRExpressionVector node, Object data);
    Object visit(IRExternFunction node, Object data);
    Object visit(IRExternFunctionVector node, Object data);
    Object visit(IRGuard node, Object data);
    Object visit(IRGuardedAction node, Object data);
 
	/**
	 * IRHidingAgent extends IRAgent. This more specific overload wins whenever the static type of
	 * the argument is IRHidingAgent.
	 */
	Object visit(IRHidingAgent node, Object data);
    Object visit(IRInvariant node, Object data);
	Object visit(IRLocationName node, Object data);
	Object visit(IRMode node, Object data);
	Object visit(IRModeRef node, Object data);
	Object visit(IRModeVector node, Object data);
	Object visit(IRParallelAgents node, Object data);
	Object visit(IRParam node, Object data);
	Object visit(IRParamEvalList node, Object data);
	Object visit(IRParamVector node, Object data);
	Object visit(IRParametrizedAgent node, Object data);
	Object visit(IRRenamedAgent node, Object data);
	Object visit(IRRenamedModeRef node, Object data);
	Object visit(IRRenaming node, Object data);
	Object visit(IRStack node, Object data); 
	Object visit(IRStringVector node, Object data); 
	Object visit(IRTempStorage node, Object data); 
	Object visit(IRTransition node, Object data); 
	Object visit(IRTransitionVector node, Object data); 
    Object visit(IRType node, Object data); 
	Object visit(IRTypeDecl node, Object data); 
	Object visit(IRTypeVector node, Object data);
    Object visit(IRVariable node, Object data);
    Object visit(IRVariableOnStack node, Object data);
	Object visit(IRVariableVector node, Object data);
    /**
     * Adding an overload to this interface forces every implementer, including IRIntRepAdapter, to
     * add a matching method.
     */
    Object visit(IRSortedAgentPool node, Object data);
}
