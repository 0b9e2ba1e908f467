/*
 * Numbers each node kind of the CHARON parse tree from 0 to 76 and gives it a display name. Each
 * constant indexes jjtNodeName, so jjtNodeName[JJTAGENTDEF] is AgentDef and jjtNodeName[JJTMULOP]
 * is MulOp. The array order must match the constant values, because a node's name is looked up by
 * its number.
 */
package CHARON.gui.analyser;

/**
 * Node kinds of the CHARON parse tree and their names.
 */
public interface CharonAnalyserTreeConstants
{
  /**
   * The numbers run from 0 with no gaps. A new kind needs the next free number, and its name must
   * go at that same array position, or every later name shifts by one.
   */
  public int JJTPROGRAMINPUT = 0;
  public int JJTAGENTDEF = 1;
  public int JJTAGENTNAME = 2;
  public int JJTAGENTINIT = 3;
  public int JJTAGENTSTMTS = 4;
  public int JJTAGENTREFERENCE = 5;
  public int JJTPARAMLIST = 6;
  public int JJTPARAMDECL = 7;
  public int JJTPARAMTYPE = 8;
  public int JJTVARTYPE = 9;
  public int JJTSTANDARDTYPE = 10;
  public int JJTUSERDEFINEDTYPE = 11;
  public int JJTDECLARATIONS = 12;
  public int JJTEXTERNDECL = 13;
  public int JJTEXTERNTYPE = 14;
  public int JJTEXTERNNAME = 15;
  public int JJTPARAMTYPELIST = 16;
  public int JJTPARAMEVAL = 17;
  public int JJTEVALUATIONLIST = 18;
  public int JJTIORENAMING = 19;
  public int JJTRENAMINGVARLIST = 20;
  /**
   * Kinds 21 to 28 carry the Mode names, following the agent and declaration kinds in the same
   * way, so related node kinds sit in consecutive runs.
   */
  public int JJTMODEDEF = 21;
  public int JJTMODENAME = 22;
  public int JJTCTRLPOINTS = 23;
  public int JJTCTRLPOINTNAME = 24;
  public int JJTCTRLPOINTTYPE = 25;
  public int JJTCTRLPOINTLIST = 26;
  public int JJTMODESTMTS = 27;
  public int JJTMODEREFERENCE = 28;
  public int JJTRWDECL = 29;
  public int JJTRWINTERFACE = 30;
  public int JJTVARORCHANNEL = 31;
  public int JJTVARDECL = 32;
  public int JJTUPDATESPECIFIER = 33;
  public int JJTVARLIST = 34;
  public int JJTVARNAME = 35;
  public int JJTINDEXDECL = 36;
  public int JJTCHANNELDECL = 37;
  public int JJTBUFSIZE = 38;
  public int JJTMESSAGETYPE = 39;
  public int JJTBUFFULLPOLICY = 40;
  public int JJTCHANNELLIST = 41;
  public int JJTCHANNELNAME = 42;
  public int JJTMODEINVARIANT = 43;
  public int JJTINVNAME = 44;
  public int JJTBOOLEXPR = 45;
  public int JJTSIMPLEEXPR = 46;
  public int JJTRELEXPR = 47;
  public int JJTRELOP = 48;
  public int JJTDIFFEQNS = 49;
  public int JJTDIFFEQNNAME = 50;
  public int JJTDIFFEQN = 51;
  public int JJTDIFFVARNAME = 52;
  public int JJTALGEEQNS = 53;
  public int JJTALGEEQNNAME = 54;
  public int JJTALGEEQN = 55;
  /**
   * Kinds 56 to 68 carry the transition, guard, action and send or receive names, and the
   * arithmetic kinds that follow close the numbering at 76.
   */
  public int JJTTRANSITION = 56;
  public int JJTTRANSITIONNAME = 57;
  public int JJTLOCNAME = 58;
  public int JJTTOCONSTRUCT = 59;
  public int JJTGUARDEDACTION = 60;
  public int JJTGUARD = 61;
  public int JJTACTIONS = 62;
  public int JJTACTIONSTMTS = 63;
  public int JJTTERMACTIONSTMT = 64;
  public int JJTSENDRECEIVE = 65;
  public int JJTSENDACTION = 66;
  public int JJTRECEIVEACTION = 67;
  public int JJTASSIGNSTMT = 68;
  public int JJTARITHEXPR = 69;
  public int JJTTERM = 70;
  public int JJTFACTOR = 71;
  public int JJTOBJECTREF = 72;
  public int JJTMETHODCALL = 73;
  public int JJTFIELDREF = 74;
  public int JJTADDOP = 75;
  public int JJTMULOP = 76;
  /**
   * Holds 77 names, one per constant, in constant order. Each name is the constant's suffix
   * written in mixed case; for example, JJTIORENAMING at 19 maps to IORenaming.
   */
  public String[] jjtNodeName = {
      "ProgramInput",
      "AgentDef",
      "AgentName",
      "AgentInit",
      "AgentStmts",
      "AgentReference",
      "ParamList",
      "ParamDecl",
      "ParamType",
      "VarType",
      "StandardType",
      "UserDefinedType",
      "Declarations",
      "ExternDecl",
      "ExternType",
      "ExternName",
      "ParamTypeList",
      "ParamEval",
      "EvaluationList",
      "IORenaming",
      "RenamingVarList",
      "ModeDef",
      "ModeName",
      "CtrlPoints",
      "CtrlPointName",
      "CtrlPointType",
      "CtrlPointList",
      "ModeStmts",
      "ModeReference",
      "RwDecl",
      "RwInterface",
      "VarOrChannel",
      "VarDecl",
      "UpdateSpecifier",
      "VarList",
      "VarName",
      "IndexDecl",
      "ChannelDecl",
      "BufSize",
      "MessageType",
      "BufFullPolicy",
      "ChannelList",
      "ChannelName",
      "ModeInvariant",
      "InvName",
      "BoolExpr",
      "SimpleExpr",
      "RelExpr",
      "RelOp",
      "DiffEqns",
      "DiffEqnName",
      "DiffEqn",
      "DiffVarName",
      "AlgeEqns",
      "AlgeEqnName",
      "AlgeEqn",
      "Transition",
      "TransitionName",
      "LocName",
      "ToConstruct",
      "GuardedAction",
      "Guard",
      "Actions",
      "ActionStmts",
      "TermActionStmt",
      "SendReceive",
      "SendAction",
      "ReceiveAction",
      "AssignStmt",
      "ArithExpr",
      "Term",
      "Factor",
      "ObjectRef",
      "MethodCall",
      "FieldRef",
      "AddOp",
      "MulOp",
    };
}
