/*
 * Provides a default base visitor for the type checker over both the parsed syntax tree and the
 * intermediate representation. Every intermediate-representation visit returns its data argument
 * untouched and does not descend into the node. Expression-level syntax nodes are walked
 * generically: their visit hands off to pass, which visits each child in order with the same data
 * object, so an override for a deeper node still runs. Every other syntax node, and the SimpleNode
 * fallback, throws IRException, so a subclass must override each node kind its walk can reach
 * outside expressions. Results travel through changes to the shared data object, because pass
 * discards what the child visits return.
 */
package CHARON.parser.TypeChecker;

import CHARON.parser.ASTActionStmts;
import CHARON.parser.ASTActions;
import CHARON.parser.ASTAddOp;
import CHARON.parser.ASTAgentDef;
import CHARON.parser.ASTAgentInit;
import CHARON.parser.ASTAgentName;
import CHARON.parser.ASTAgentReference;
import CHARON.parser.ASTAgentStmts;
import CHARON.parser.ASTAlgeEqn;
import CHARON.parser.ASTAlgeEqnName;
import CHARON.parser.ASTAlgeEqns;
import CHARON.parser.ASTArithExpr;
import CHARON.parser.ASTAssertStmt;
import CHARON.parser.ASTAssignStmt;
import CHARON.parser.ASTBoolExpr;
import CHARON.parser.ASTBufFullPolicy;
import CHARON.parser.ASTBufSize;
import CHARON.parser.ASTChannelDecl;
import CHARON.parser.ASTChannelList;
import CHARON.parser.ASTChannelName;
import CHARON.parser.ASTCtrlPointList;
import CHARON.parser.ASTCtrlPointName;
import CHARON.parser.ASTCtrlPointType;
import CHARON.parser.ASTCtrlPoints;
import CHARON.parser.ASTDeclarations;
import CHARON.parser.ASTDiffEqn;
import CHARON.parser.ASTDiffEqnName;
import CHARON.parser.ASTDiffEqns;
import CHARON.parser.ASTDiffVarName;
import CHARON.parser.ASTEvaluationList;
import CHARON.parser.ASTExpression;
import CHARON.parser.ASTExternDecl;
import CHARON.parser.ASTExternName;
import CHARON.parser.ASTExternType;
import CHARON.parser.ASTFactor;
import CHARON.parser.ASTFieldRef;
import CHARON.parser.ASTGuard;
import CHARON.parser.ASTGuardedAction;
import CHARON.parser.ASTIORenaming;
import CHARON.parser.ASTIndexDecl;
import CHARON.parser.ASTInvName;
import CHARON.parser.ASTLocName;
import CHARON.parser.ASTMessageType;
import CHARON.parser.ASTMethodCall;
import CHARON.parser.ASTModeDef;
import CHARON.parser.ASTModeInvariant;
import CHARON.parser.ASTModeName;
import CHARON.parser.ASTModeReference;
import CHARON.parser.ASTModeStmts;
import CHARON.parser.ASTMulOp;
import CHARON.parser.ASTNameDefault;
import CHARON.parser.ASTObjectRef;
import CHARON.parser.ASTParamDecl;
import CHARON.parser.ASTParamEval;
import CHARON.parser.ASTParamList;
import CHARON.parser.ASTParamType;
import CHARON.parser.ASTParamTypeList;
import CHARON.parser.ASTProgramInput;
import CHARON.parser.ASTReceiveAction;
import CHARON.parser.ASTRelExpr;
import CHARON.parser.ASTRelOp;
import CHARON.parser.ASTRenamingVarList;
import CHARON.parser.ASTRwDecl;
import CHARON.parser.ASTRwInterface;
import CHARON.parser.ASTSendAction;
import CHARON.parser.ASTSendReceive;
import CHARON.parser.ASTSimpleExpr;
import CHARON.parser.ASTStandardType;
import CHARON.parser.ASTTerm;
import CHARON.parser.ASTTermActionStmt;
import CHARON.parser.ASTToConstruct;
import CHARON.parser.ASTTransition;
import CHARON.parser.ASTTransitionName;
import CHARON.parser.ASTTypeDecl;
import CHARON.parser.ASTUpdateSpecifier;
import CHARON.parser.ASTUserDefinedType;
import CHARON.parser.ASTVarDecl;
import CHARON.parser.ASTVarList;
import CHARON.parser.ASTVarName;
import CHARON.parser.ASTVarOrChannel;
import CHARON.parser.ASTVarType;
import CHARON.parser.ASTerror_skipto;
import CHARON.parser.CharonParserVisitor;
import CHARON.parser.IRIntRep.IRAction;
import CHARON.parser.IRIntRep.IRActionVector;
import CHARON.parser.IRIntRep.IRAgent;
import CHARON.parser.IRIntRep.IRAgentRef;
import CHARON.parser.IRIntRep.IRAgentVector;
import CHARON.parser.IRIntRep.IRAlgebraicEquations;
import CHARON.parser.IRIntRep.IRAlgebraicEquationsVector;
import CHARON.parser.IRIntRep.IRAssertion;
import CHARON.parser.IRIntRep.IRAssertionVector;
import CHARON.parser.IRIntRep.IRAssignment;
import CHARON.parser.IRIntRep.IRAssignmentVector;
import CHARON.parser.IRIntRep.IRChannel;
import CHARON.parser.IRIntRep.IRChannelOperation;
import CHARON.parser.IRIntRep.IRChannelVector;
import CHARON.parser.IRIntRep.IRChoicePoint;
import CHARON.parser.IRIntRep.IRChoicePointVector;
import CHARON.parser.IRIntRep.IRConstraint;
import CHARON.parser.IRIntRep.IRConstraintVector;
import CHARON.parser.IRIntRep.IRCtrlPoint;
import CHARON.parser.IRIntRep.IRCtrlPointVector;
import CHARON.parser.IRIntRep.IRDifferentialEquations;
import CHARON.parser.IRIntRep.IRDifferentialEquationsVector;
import CHARON.parser.IRIntRep.IRException;
import CHARON.parser.IRIntRep.IRExpression;
import CHARON.parser.IRIntRep.IRExpressionVector;
import CHARON.parser.IRIntRep.IRExternFunction;
import CHARON.parser.IRIntRep.IRExternFunctionVector;
import CHARON.parser.IRIntRep.IRGlobalInfo;
import CHARON.parser.IRIntRep.IRGuard;
import CHARON.parser.IRIntRep.IRGuardedAction;
import CHARON.parser.IRIntRep.IRHidingAgent;
import CHARON.parser.IRIntRep.IRIntRepVisitor;
import CHARON.parser.IRIntRep.IRInvariant;
import CHARON.parser.IRIntRep.IRLocationName;
import CHARON.parser.IRIntRep.IRMode;
import CHARON.parser.IRIntRep.IRModeRef;
import CHARON.parser.IRIntRep.IRModeVector;
import CHARON.parser.IRIntRep.IRObject;
import CHARON.parser.IRIntRep.IRParallelAgents;
import CHARON.parser.IRIntRep.IRParam;
import CHARON.parser.IRIntRep.IRParamEvalList;
import CHARON.parser.IRIntRep.IRParamVector;
import CHARON.parser.IRIntRep.IRParametrizedAgent;
import CHARON.parser.IRIntRep.IRRenamedAgent;
import CHARON.parser.IRIntRep.IRRenamedModeRef;
import CHARON.parser.IRIntRep.IRRenaming;
import CHARON.parser.IRIntRep.IRSortedAgentPool;
import CHARON.parser.IRIntRep.IRStack;
import CHARON.parser.IRIntRep.IRStringVector;
import CHARON.parser.IRIntRep.IRTempStorage;
import CHARON.parser.IRIntRep.IRTransition;
import CHARON.parser.IRIntRep.IRTransitionVector;
import CHARON.parser.IRIntRep.IRType;
import CHARON.parser.IRIntRep.IRTypeDecl;
import CHARON.parser.IRIntRep.IRTypeVector;
import CHARON.parser.IRIntRep.IRVariable;
import CHARON.parser.IRIntRep.IRVariableOnStack;
import CHARON.parser.IRIntRep.IRVariableVector;
import CHARON.parser.SimpleNode;

/**
 * Subclasses override only the visits they need; because pass calls jjtAccept with this, dynamic
 * dispatch sends each child to the subclass's override rather than to the defaults here.
 */
public class SuperVisitor implements CharonParserVisitor, IRIntRepVisitor
{
	
	// ------------------------------------------
  // Visitors for the IRIntRep package
  // ------------------------------------------ 

	public Object visit(IRObject node, Object data){ return data; }
	/**
	 * Each IR visit below is a no-op that hands back data unchanged; none of them visits children,
	 * so a subclass that needs to walk an IR structure must do that descent itself in its
	 * override.
	 */
	public Object visit(IRGlobalInfo node, Object data){ return data; }
	public Object visit(IRAction node, Object data){ return data; }
	public Object visit(IRActionVector node, Object data){ return data; }
	public Object visit(IRAgent node, Object data){ return data; }
	public Object visit(IRAgentRef node, Object data){ return data; }
	public Object visit(IRAgentVector node, Object data){ return data; }
	public Object visit(IRAlgebraicEquations node, Object data){ return data; }
	public Object visit(IRAlgebraicEquationsVector node, Object data){ return data; }
	public Object visit(IRAssertion node, Object data){ return data; }
	public Object visit(IRAssertionVector node, Object data){ return data; }
	public Object visit(IRAssignment node, Object data){ return data; }
	public Object visit(IRAssignmentVector node, Object data){ return data; }
	public Object visit(IRChannel node, Object data){ return data; }
	public Object visit(IRChannelOperation node, Object data){ return data; }
	public Object visit(IRChannelVector node, Object data){ return data; }
	public Object visit(IRChoicePoint node, Object data){ return data; }
	public Object visit(IRChoicePointVector node, Object data){ return data; }
	public Object visit(IRCtrlPoint node, Object data){ return data; }
	public Object visit(IRCtrlPointVector node, Object data){ return data; }
	public Object visit(IRConstraint node, Object data){ return data; }	
	public Object visit(IRConstraintVector node, Object data){ return data; }	
	public Object visit(IRDifferentialEquations node, Object data){ return data; }	
	public Object visit(IRDifferentialEquationsVector node, Object data){ return data; }	
	public Object visit(IRException node, Object data){ return data; }
	/**
	 * Being a no-op, an unoverridden IRExpression visit yields whatever was passed in: visiting
	 * with some table object returns that same table, unchanged.
	 */
	public Object visit(IRExpression node, Object data){ return data; }
	public Object visit(IRExpressionVector node, Object data){ return data; }
	public Object visit(IRExternFunction node, Object data){ return data; }
	public Object visit(IRExternFunctionVector node, Object data){ return data; }
	public Object visit(IRGuard node, Object data){ return data; }
	public Object visit(IRGuardedAction node, Object data){ return data; }
	public Object visit(IRHidingAgent node, Object data){ return data; }
	public Object visit(IRInvariant node, Object data){ return data; }
	public Object visit(IRLocationName node, Object data){ return data; }
	public Object visit(IRMode node, Object data){ return data; }
	public Object visit(IRModeRef node, Object data){ return data; }
	public Object visit(IRModeVector node, Object data){ return data; }
	public Object visit(IRParallelAgents node, Object data){ return data; }	
	public Object visit(IRParam node, Object data){ return data; }	
	public Object visit(IRParamEvalList node, Object data){ return data; }		
	public Object visit(IRParamVector node, Object data){ return data; }	
	public Object visit(IRParametrizedAgent node, Object data){ return data; }	
	public Object visit(IRRenamedAgent node, Object data){ return data; }	
	public Object visit(IRRenamedModeRef node, Object data){ return data; }	
	public Object visit(IRRenaming node, Object data){ return data; }	
	public Object visit(IRStack node, Object data){ return data; }	
	public Object visit(IRStringVector node, Object data){ return data; }	
	public Object visit(IRTempStorage node, Object data){ return data; }
	public Object visit(IRTransition node, Object data){ return data; }
	public Object visit(IRTransitionVector node, Object data){ return data; }
	public Object visit(IRType node, Object data){ return data; }
	public Object visit(IRTypeDecl node, Object data){ return data; }
	public Object visit(IRTypeVector node, Object data){ return data; }
	public Object visit(IRVariable node, Object data){ return data; }
	public Object visit(IRVariableOnStack node, Object data){ return data; }
	public Object visit(IRVariableVector node, Object data){ return data; }
	public Object visit(IRSortedAgentPool node, Object data){ return data; }	

  /**
   * Generic descent over a syntax node: visits children from index 0 upward, passing the same data
   * object to each, and returns that object. For an ArithExpr whose children are Term, AddOp,
   * Term, the three visits run in that order, each seeing whatever the one before it stored in
   * data. A node with no children skips the loop and returns data at once.
   */
  public Object pass(SimpleNode node, Object data) {
		for(int ord = 0; ord < node.jjtGetNumChildren(); ord++) {
      // The cast assumes every child is a SimpleNode; a child of any other node class would raise
      // ClassCastException here and stop the walk.
      SimpleNode n =
          (SimpleNode) node.jjtGetChild(ord);
      // The child's return value is dropped, so an override that answers by returning a new object
      // instead of updating data has its answer lost when it is reached through pass.
      n.jjtAccept(this, data);
    }
    // Returns the incoming reference, not anything computed from the children.
    return data;
	}
    
  /**
   * Expression-level nodes default to plain descent, so a subclass can override just the node
   * kinds it cares about and still have them reached from inside an enclosing expression.
   */
  public Object visit(ASTSimpleExpr node, Object data){
		return pass (node, data);}
	public Object visit(ASTRelOp node, Object data){
		return pass (node, data);}
	/**
	 * Expression and its operand node kinds each simply recurse, so with no overrides a whole
	 * expression subtree is walked and data comes back as it went in.
	 */
	public Object visit(ASTExpression node, Object data){
		return pass (node, data);}
	public Object visit(ASTBoolExpr node, Object data){
		return pass (node, data);}
	public Object visit(ASTRelExpr node, Object data){
		return pass (node, data);}
	public Object visit(ASTArithExpr node, Object data){
		return pass (node, data);}
	public Object visit(ASTTerm node, Object data){
		return pass (node, data);}
	public Object visit(ASTFactor node, Object data){
		return pass (node, data);}
	/**
	 * Operator nodes also go through pass; when they have no children the call returns data
	 * straight away.
	 */
	public Object visit(ASTAddOp node, Object data){
		return pass (node, data);}
	public Object visit(ASTMulOp node, Object data){
		return pass (node, data);}
	/**
	 * Parameter evaluations and evaluation lists descend the same way, so any expressions held
	 * under them still reach the subclass's overrides.
	 */
	public Object visit(ASTParamEval node, Object data){
		return pass (node, data);}
	public Object visit(ASTEvaluationList node, Object data){
		return pass (node, data);}
	/**
	 * Any children of a field reference, method call or object reference are visited in order,
	 * like the operand nodes above.
	 */
	public Object visit(ASTFieldRef node, Object data){
		return pass (node, data);}
	public Object visit(ASTMethodCall node, Object data){
		return pass (node, data);}
	public Object visit(ASTObjectRef node, Object data){
		return pass (node, data);}
	
  /**
   * From here on the default is to stop: reaching one of these node kinds in a subclass that has
   * not overridden it throws IRException with the message TypeChecker is lost, which aborts the
   * walk rather than silently skipping the subtree.
   */
  public Object visit(ASTAlgeEqnName node, Object data) {
		throw new IRException("TypeChecker is lost");}
	/**
	 * Type declarations get their own message, so an unoverridden walk that meets one reports that
	 * structure declarations are not checked instead of the generic failure.
	 */
	public Object visit(ASTTypeDecl node, Object data) {
		throw new IRException("structure declarations are not checked");}
	public Object visit(ASTDiffVarName node, Object data) {
		throw new IRException("TypeChecker is lost");}
	public Object visit(ASTAlgeEqns node, Object data) {
		throw new IRException("TypeChecker is lost");}
	public Object visit(ASTLocName node, Object data) {
		throw new IRException("TypeChecker is lost");}
	public Object visit(ASTAlgeEqn node, Object data) {
		throw new IRException("TypeChecker is lost");}
	/**
	 * Because these throw rather than call pass, a walk that leaves an expression and meets, say,
	 * a transition or an equation node fails loudly; a checker for such constructs must override
	 * the visit and descend itself.
	 */
	public Object visit(ASTTransition node, Object data) {
		throw new IRException("TypeChecker is lost");}
	public Object visit(ASTTransitionName node, Object data) {
		throw new IRException("TypeChecker is lost");}
	public Object visit(ASTDiffEqnName node, Object data) {
		throw new IRException("TypeChecker is lost");}
	public Object visit(ASTDiffEqn node, Object data) {
		throw new IRException("TypeChecker is lost");}
	public Object visit(ASTAssertStmt node, Object data) {
		throw new IRException("TypeChecker is lost");}
	public Object visit(ASTModeInvariant node, Object data) {
		throw new IRException("TypeChecker is lost");}
	public Object visit(ASTDiffEqns node, Object data) {
		throw new IRException("TypeChecker is lost");}
	public Object visit(ASTInvName node, Object data) {
		throw new IRException("TypeChecker is lost");}
	public Object visit(ASTToConstruct node, Object data) {
		throw new IRException("TypeChecker is lost");}
	public Object visit(ASTActionStmts node, Object data) {
		throw new IRException("TypeChecker is lost");}
	public Object visit(ASTGuard node, Object data) {
		throw new IRException("TypeChecker is lost");}
	/**
	 * Statement-level nodes such as assignments, guards and send or receive actions have no
	 * default descent either; overriding ASTGuard alone still leaves ASTAssignStmt throwing if the
	 * walk reaches one.
	 */
	public Object visit(ASTAssignStmt node, Object data) {
		throw new IRException("TypeChecker is lost");}
	public Object visit(ASTSendReceive node, Object data) {
		throw new IRException("TypeChecker is lost");}
	public Object visit(ASTActions node, Object data) {
		throw new IRException("TypeChecker is lost");}
	public Object visit(ASTChannelList node, Object data) {
		throw new IRException("TypeChecker is lost");}
	public Object visit(ASTTermActionStmt node, Object data) {
		throw new IRException("TypeChecker is lost");}
	public Object visit(ASTSendAction node, Object data) {
		throw new IRException("TypeChecker is lost");}
	public Object visit(ASTGuardedAction node, Object data) {
		throw new IRException("TypeChecker is lost");}
	public Object visit(ASTReceiveAction node, Object data) {
		throw new IRException("TypeChecker is lost");}
	public Object visit(ASTChannelName node, Object data) {
		throw new IRException("TypeChecker is lost");}
	public Object visit(ASTAgentStmts node, Object data) {
		throw new IRException("TypeChecker is lost");}
	public Object visit(ASTParamTypeList node, Object data) {
		throw new IRException("TypeChecker is lost");}
	public Object visit(ASTIORenaming node, Object data) {
		throw new IRException("TypeChecker is lost");}
	public Object visit(ASTRenamingVarList node, Object data) {
		throw new IRException("TypeChecker is lost");}
	public Object visit(ASTBufFullPolicy node, Object data) {
		throw new IRException("TypeChecker is lost");}
	public Object visit(ASTStandardType node, Object data) {
		throw new IRException("TypeChecker is lost");}
	/**
	 * Agent and mode definitions are left to subclasses as well; an override that just calls pass
	 * on such a node works only if every child kind it holds is also overridden or routed to pass,
	 * otherwise the first unhandled child throws.
	 */
	public Object visit(ASTAgentDef node, Object data) {
		throw new IRException("TypeChecker is lost");}
	public Object visit(ASTAgentName node, Object data) {
		throw new IRException("TypeChecker is lost");}
	public Object visit(ASTParamDecl node, Object data) {
		throw new IRException("TypeChecker is lost");}
	public Object visit(ASTParamList node, Object data) {
		throw new IRException("TypeChecker is lost");}
	public Object visit(ASTParamType node, Object data) {
		throw new IRException("TypeChecker is lost");}
	public Object visit(ASTUserDefinedType node, Object data) {
		throw new IRException("TypeChecker is lost");}
	public Object visit(ASTModeDef node, Object data) {
		throw new IRException("TypeChecker is lost");}
	public Object visit(ASTVarName node, Object data) {
		throw new IRException("TypeChecker is lost");}
	public Object visit(ASTCtrlPoints node, Object data) {
		throw new IRException("TypeChecker is lost");}
	public Object visit(ASTUpdateSpecifier node, Object data) {
		throw new IRException("TypeChecker is lost");}
	public Object visit(ASTVarType node, Object data) {
		throw new IRException("TypeChecker is lost");}
	public Object visit(ASTVarList node, Object data) {
		throw new IRException("TypeChecker is lost");}
	public Object visit(ASTModeName node, Object data) {
		throw new IRException("TypeChecker is lost");}
	public Object visit(ASTIndexDecl node, Object data) {
		throw new IRException("TypeChecker is lost");}
	public Object visit(ASTChannelDecl node, Object data) {
		throw new IRException("TypeChecker is lost");}
	public Object visit(ASTMessageType node, Object data) {
		throw new IRException("TypeChecker is lost");}
	public Object visit(ASTBufSize node, Object data) {
		throw new IRException("TypeChecker is lost");}
	/**
	 * Declaration nodes throw too, and none of these defaults touches data, so anything a checker
	 * records about declared names has to come from its own overrides.
	 */
	public Object visit(ASTVarDecl node, Object data) {
		throw new IRException("TypeChecker is lost");}
	public Object visit(ASTVarOrChannel node, Object data) {
		throw new IRException("TypeChecker is lost");}
	public Object visit(ASTRwInterface node, Object data) {
		throw new IRException("TypeChecker is lost");}
	public Object visit(ASTModeReference node, Object data) {
		throw new IRException("TypeChecker is lost");}
	public Object visit(ASTRwDecl node, Object data) {
		throw new IRException("TypeChecker is lost");}
	public Object visit(ASTCtrlPointName node, Object data) {
		throw new IRException("TypeChecker is lost");}
	public Object visit(ASTCtrlPointType node, Object data) {
		throw new IRException("TypeChecker is lost");}
	public Object visit(ASTModeStmts node, Object data) {
		throw new IRException("TypeChecker is lost");}
	public Object visit(ASTCtrlPointList node, Object data) {
		throw new IRException("TypeChecker is lost");}
	public Object visit(ASTAgentInit node, Object data) {
		throw new IRException("TypeChecker is lost");}
	public Object visit(ASTAgentReference node, Object data) {
		throw new IRException("TypeChecker is lost");}
	/**
	 * ASTDeclarations and the extern declaration nodes after it follow the same rule: no override,
	 * no walk.
	 */
	public Object visit(ASTDeclarations node, Object data) {
		throw new IRException("TypeChecker is lost");}
	public Object visit(ASTExternDecl node, Object data) {
		throw new IRException("TypeChecker is lost");}
	public Object visit(ASTExternType node, Object data) {
		throw new IRException("TypeChecker is lost");}
	public Object visit(ASTExternName node, Object data) {
		throw new IRException("TypeChecker is lost");}
	public Object visit(ASTNameDefault node, Object data) {
		throw new IRException("TypeChecker is lost");}
	/**
	 * Even ASTProgramInput throws by default, so no walk over it can run on this class alone.
	 */
	public Object visit(ASTProgramInput node, Object data) {
		throw new IRException("TypeChecker is lost");}
	/**
	 * ASTerror_skipto throws the same way as any other unhandled kind.
	 */
	public Object visit(ASTerror_skipto node, Object data) {
		throw new IRException("TypeChecker is lost");}
  /**
   * Fallback for a plain SimpleNode; it throws as well, so only the node kinds routed to pass are
   * walked without an override.
   */
  public Object visit(SimpleNode node, Object data) {
			throw new IRException("TypeChecker is lost");}
	

}
