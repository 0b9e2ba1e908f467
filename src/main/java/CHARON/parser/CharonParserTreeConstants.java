/*
 * Assigns an id to each kind of syntax tree node and a name to each id, so tree code can switch on
 * node kinds as ints and still print them readably. The ids run without gaps from 0 to 81, and the
 * name for id n sits at jjtNodeName[n]: JJTMODEDEF is 24 and jjtNodeName[24] is "ModeDef". Adding
 * or reordering a kind means changing the constant and the array together, since nothing here
 * checks that they agree.
 */
package CHARON.parser;

public interface CharonParserTreeConstants
{
  /**
   * Id 0 is the only kind whose name in jjtNodeName is written in lower case.
   */
  int JJTERROR_SKIPTO = 0;
  int JJTPROGRAMINPUT = 1;
  int JJTTYPEDECL = 2;
  int JJTASSERTSTMT = 3;
  /**
   * Ids 4 to 23 cover agent definitions with their parameters, declarations, extern entries and
   * renamings.
   */
  int JJTAGENTDEF = 4;
  int JJTAGENTNAME = 5;
  int JJTAGENTINIT = 6;
  int JJTAGENTSTMTS = 7;
  int JJTAGENTREFERENCE = 8;
  int JJTPARAMLIST = 9;
  int JJTPARAMDECL = 10;
  int JJTPARAMTYPE = 11;
  int JJTVARTYPE = 12;
  int JJTSTANDARDTYPE = 13;
  int JJTUSERDEFINEDTYPE = 14;
  int JJTDECLARATIONS = 15;
  int JJTEXTERNDECL = 16;
  int JJTEXTERNTYPE = 17;
  int JJTEXTERNNAME = 18;
  int JJTPARAMTYPELIST = 19;
  int JJTPARAMEVAL = 20;
  int JJTEVALUATIONLIST = 21;
  int JJTIORENAMING = 22;
  int JJTRENAMINGVARLIST = 23;
  /**
   * Ids 24 to 47 cover mode definitions, control points, read/write interfaces, variable and
   * channel declarations and invariants.
   */
  int JJTMODEDEF = 24;
  int JJTMODENAME = 25;
  int JJTCTRLPOINTS = 26;
  int JJTCTRLPOINTNAME = 27;
  int JJTCTRLPOINTTYPE = 28;
  int JJTCTRLPOINTLIST = 29;
  int JJTMODESTMTS = 30;
  int JJTMODEREFERENCE = 31;
  int JJTRWDECL = 32;
  int JJTRWINTERFACE = 33;
  int JJTVARORCHANNEL = 34;
  int JJTVARDECL = 35;
  int JJTUPDATESPECIFIER = 36;
  int JJTVARLIST = 37;
  int JJTVARNAME = 38;
  int JJTINDEXDECL = 39;
  int JJTCHANNELDECL = 40;
  int JJTBUFSIZE = 41;
  int JJTMESSAGETYPE = 42;
  int JJTBUFFULLPOLICY = 43;
  int JJTCHANNELLIST = 44;
  int JJTCHANNELNAME = 45;
  int JJTMODEINVARIANT = 46;
  int JJTINVNAME = 47;
  /**
   * Ids 48 to 59 cover boolean and relational expressions and the differential and algebraic
   * equations.
   */
  int JJTEXPRESSION = 48;
  int JJTBOOLEXPR = 49;
  int JJTSIMPLEEXPR = 50;
  int JJTRELEXPR = 51;
  int JJTRELOP = 52;
  int JJTDIFFEQNS = 53;
  int JJTDIFFEQNNAME = 54;
  int JJTDIFFEQN = 55;
  int JJTDIFFVARNAME = 56;
  int JJTALGEEQNS = 57;
  int JJTALGEEQNNAME = 58;
  int JJTALGEEQN = 59;
  /**
   * Ids 60 to 73 cover transitions, guards and the send, receive and assignment actions.
   */
  int JJTTRANSITION = 60;
  int JJTTRANSITIONNAME = 61;
  int JJTLOCNAME = 62;
  int JJTNAMEDEFAULT = 63;
  int JJTTOCONSTRUCT = 64;
  int JJTGUARDEDACTION = 65;
  int JJTGUARD = 66;
  int JJTACTIONS = 67;
  int JJTACTIONSTMTS = 68;
  int JJTTERMACTIONSTMT = 69;
  int JJTSENDRECEIVE = 70;
  int JJTSENDACTION = 71;
  int JJTRECEIVEACTION = 72;
  int JJTASSIGNSTMT = 73;
  /**
   * Ids 74 to 81 cover arithmetic expressions down to terms, factors, references and the add and
   * multiply operators.
   */
  int JJTARITHEXPR = 74;
  int JJTTERM = 75;
  int JJTFACTOR = 76;
  int JJTOBJECTREF = 77;
  int JJTMETHODCALL = 78;
  int JJTFIELDREF = 79;
  int JJTADDOP = 80;
  int JJTMULOP = 81;


  /**
   * Holds 82 entries, one per id, ending with "MulOp" at index 81.
   */
  String[] jjtNodeName = {
    "error_skipto",
    "ProgramInput",
    "TypeDecl",
    "AssertStmt",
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
    "Expression",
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
    "NameDefault",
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
