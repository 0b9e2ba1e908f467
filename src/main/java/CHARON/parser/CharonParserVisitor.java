/*
 * Declares one visit method per syntax tree node class, plus a fallback that takes the base
 * SimpleNode, so a tree walker can keep its per-node logic in one class. Each method takes the
 * node and an arbitrary data object and returns an Object; the interface gives neither a fixed
 * meaning, so a walker can pass context down through data and pass results back up through the
 * return value. Java picks the overload from the argument's static type, so a specific method runs
 * only when called with an expression typed as that node class.
 */
package CHARON.parser;

/**
 * Any implementing class has to define all 83 methods, so adding a node kind here stops every
 * implementor from compiling until it handles the new class.
 */
public interface CharonParserVisitor
{
  /**
   * Chosen whenever the argument's static type is SimpleNode, whatever its runtime class, so a
   * node reached through a base-typed reference lands here and not in its own overload.
   */
  public Object visit(SimpleNode node, Object data);
  /**
   * Node class for id 0 in CharonParserTreeConstants; the overloads below follow the same order as
   * those ids, one per id from 1 to 81.
   */
  public Object visit(ASTerror_skipto node, Object data);
  public Object visit(ASTProgramInput node, Object data);
  public Object visit(ASTTypeDecl node, Object data);
  public Object visit(ASTAssertStmt node, Object data);
  public Object visit(ASTAgentDef node, Object data);
  public Object visit(ASTAgentName node, Object data);
  public Object visit(ASTAgentInit node, Object data);
  public Object visit(ASTAgentStmts node, Object data);
  public Object visit(ASTAgentReference node, Object data);
  public Object visit(ASTParamList node, Object data);
  public Object visit(ASTParamDecl node, Object data);
  public Object visit(ASTParamType node, Object data);
  public Object visit(ASTVarType node, Object data);
  public Object visit(ASTStandardType node, Object data);
  public Object visit(ASTUserDefinedType node, Object data);
  public Object visit(ASTDeclarations node, Object data);
  public Object visit(ASTExternDecl node, Object data);
  public Object visit(ASTExternType node, Object data);
  public Object visit(ASTExternName node, Object data);
  public Object visit(ASTParamTypeList node, Object data);
  public Object visit(ASTParamEval node, Object data);
  public Object visit(ASTEvaluationList node, Object data);
  public Object visit(ASTIORenaming node, Object data);
  public Object visit(ASTRenamingVarList node, Object data);
  public Object visit(ASTModeDef node, Object data);
  public Object visit(ASTModeName node, Object data);
  public Object visit(ASTCtrlPoints node, Object data);
  public Object visit(ASTCtrlPointName node, Object data);
  public Object visit(ASTCtrlPointType node, Object data);
  public Object visit(ASTCtrlPointList node, Object data);
  public Object visit(ASTModeStmts node, Object data);
  public Object visit(ASTModeReference node, Object data);
  public Object visit(ASTRwDecl node, Object data);
  public Object visit(ASTRwInterface node, Object data);
  public Object visit(ASTVarOrChannel node, Object data);
  public Object visit(ASTVarDecl node, Object data);
  public Object visit(ASTUpdateSpecifier node, Object data);
  public Object visit(ASTVarList node, Object data);
  public Object visit(ASTVarName node, Object data);
  public Object visit(ASTIndexDecl node, Object data);
  public Object visit(ASTChannelDecl node, Object data);
  public Object visit(ASTBufSize node, Object data);
  public Object visit(ASTMessageType node, Object data);
  public Object visit(ASTBufFullPolicy node, Object data);
  public Object visit(ASTChannelList node, Object data);
  public Object visit(ASTChannelName node, Object data);
  public Object visit(ASTModeInvariant node, Object data);
  public Object visit(ASTInvName node, Object data);
  /**
   * Each expression level has its own overload, so a walker that wants shared handling for
   * BoolExpr, SimpleExpr and RelExpr has to route them to a common helper itself.
   */
  public Object visit(ASTExpression node, Object data);
  public Object visit(ASTBoolExpr node, Object data);
  public Object visit(ASTSimpleExpr node, Object data);
  public Object visit(ASTRelExpr node, Object data);
  public Object visit(ASTRelOp node, Object data);
  public Object visit(ASTDiffEqns node, Object data);
  public Object visit(ASTDiffEqnName node, Object data);
  public Object visit(ASTDiffEqn node, Object data);
  public Object visit(ASTDiffVarName node, Object data);
  public Object visit(ASTAlgeEqns node, Object data);
  public Object visit(ASTAlgeEqnName node, Object data);
  public Object visit(ASTAlgeEqn node, Object data);
  public Object visit(ASTTransition node, Object data);
  public Object visit(ASTTransitionName node, Object data);
  public Object visit(ASTLocName node, Object data);
  public Object visit(ASTNameDefault node, Object data);
  public Object visit(ASTToConstruct node, Object data);
  public Object visit(ASTGuardedAction node, Object data);
  public Object visit(ASTGuard node, Object data);
  public Object visit(ASTActions node, Object data);
  public Object visit(ASTActionStmts node, Object data);
  public Object visit(ASTTermActionStmt node, Object data);
  public Object visit(ASTSendReceive node, Object data);
  public Object visit(ASTSendAction node, Object data);
  public Object visit(ASTReceiveAction node, Object data);
  public Object visit(ASTAssignStmt node, Object data);
  public Object visit(ASTArithExpr node, Object data);
  public Object visit(ASTTerm node, Object data);
  public Object visit(ASTFactor node, Object data);
  public Object visit(ASTObjectRef node, Object data);
  public Object visit(ASTMethodCall node, Object data);
  public Object visit(ASTFieldRef node, Object data);
  public Object visit(ASTAddOp node, Object data);
  /**
   * Last overload, matching the highest node id 81, which keeps the list aligned one to one with
   * jjtNodeName.
   */
  public Object visit(ASTMulOp node, Object data);
}
