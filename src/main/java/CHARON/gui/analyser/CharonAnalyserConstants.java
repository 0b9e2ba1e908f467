/*
 * Numeric token kinds and lexer state numbers for the CHARON analyser, together with a printable
 * image for each kind. A kind number indexes tokenImage, so tokenImage[AGENT] is the quoted
 * keyword agent and tokenImage[EOF] is <EOF>. Kinds with a fixed spelling appear in quotes, and
 * the others appear in angle brackets.
 */
package CHARON.gui.analyser;

public interface CharonAnalyserConstants {

  /**
   * Kinds 1 to 7 and 11 have no named constant here. Their images are whitespace characters,
   * comment openers and placeholder entries, so the named kinds jump from EOF straight to 8.
   */
  int EOF = 0;
  int SINGLE_LINE_COMMENT = 8;
  int FORMAL_COMMENT = 9;
  int MULTI_LINE_COMMENT = 10;
  int AGENT = 12;
  int ALGE = 13;
  int ALGEEQN = 14;
  int ANALOG = 15;
  int AND = 16;
  int APPLY = 17;
  int ASSIGN = 18;
  int BOOL = 19;
  int CHANNEL = 20;
  int COLD = 21;
  int COMMA = 22;
  int D = 23;
  int _DEFAULT = 24;
  int DIFF = 25;
  int DIFFEQN = 26;
  int DISCRETE = 27;
  int DIV = 28;
  int DO = 29;
  int DOT = 30;
  int DOUBLEDOTS = 31;
  int ENTRY = 32;
  int EQ = 33;
  int EXIT = 34;
  int EXTERN = 35;
  int FALSE = 36;
  int FROM = 37;
  int GE = 38;
  int GT = 39;
  int HIDE = 40;
  int HOT = 41;
  int IN = 42;
  int INIT = 43;
  int INITTRANS = 44;
  int INT = 45;
  int INV = 46;
  int ISEMPTY = 47;
  int LBRACE = 48;
  int RBRACE = 49;
  int LBRACKET = 50;
  int RBRACKET = 51;
  int LPAREN = 52;
  int RPAREN = 53;
  int LE = 54;
  int LT = 55;
  int MACRO = 56;
  int MINUS = 57;
  int MODE = 58;
  int MULT = 59;
  int NE = 60;
  int NON_INIT = 61;
  int NOT = 62;
  int OF = 63;
  int OR = 64;
  int PLUS = 65;
  int PRIVATE = 66;
  int RANGE = 67;
  int READ = 68;
  int READWRITE = 69;
  int REAL = 70;
  int RECEIVE = 71;
  int SEMICOLON = 72;
  int SEND = 73;
  int STRUC = 74;
  int TO = 75;
  int TRANS = 76;
  int TRUE = 77;
  int TYPEDEF = 78;
  int VAR = 79;
  int WHEN = 80;
  int WHILE = 81;
  int WRITE = 82;
  int ID = 83;
  int INT_NUM = 84;
  int REAL_NUM = 85;

  /**
   * Lexical states are numbered separately from token kinds, so DEFAULT and EOF can both be 0
   * without clashing.
   */
  int DEFAULT = 0;
  int IN_SINGLE_LINE_COMMENT = 1;
  int IN_FORMAL_COMMENT = 2;
  int IN_MULTI_LINE_COMMENT = 3;

  /**
   * Indexed by token kind, from 0 to 86. Entry 86 is the percent sign, which has no named constant
   * above. Entries 9 and 10 have the same image, so an image does not always identify a single
   * kind.
   */
  String[] tokenImage = {
    "<EOF>",
    "\" \"",
    "\"\\t\"",
    "\"\\n\"",
    "\"\\r\"",
    "\"//\"",
    "<token of kind 6>",
    "\"/*\"",
    "<SINGLE_LINE_COMMENT>",
    "\"*/\"",
    "\"*/\"",
    "<token of kind 11>",
    "\"agent\"",
    "\"alge\"",
    "\"algeEqn\"",
    "\"analog\"",
    "<AND>",
    "\":=\"",
    "\"=\"",
    "\"bool\"",
    "\"channel\"",
    "\"cold\"",
    "\",\"",
    "\"d(\"",
    "\"default\"",
    "\"diff\"",
    "\"diffEqn\"",
    "\"discrete\"",
    "\"/\"",
    "\"do\"",
    "\".\"",
    "\"..\"",
    "\"entry\"",
    "\"==\"",
    "\"exit\"",
    "\"extern\"",
    "\"false\"",
    "\"from\"",
    "\">=\"",
    "\">\"",
    "\"hide\"",
    "\"hot\"",
    "\"in\"",
    "\"init\"",
    "\"initTrans\"",
    "\"int\"",
    "\"inv\"",
    "<ISEMPTY>",
    "\"{\"",
    "\"}\"",
    "\"[\"",
    "\"]\"",
    "\"(\"",
    "\")\"",
    "\"<=\"",
    "\"<\"",
    "\"macro\"",
    "\"-\"",
    "\"mode\"",
    "\"*\"",
    "\"!=\"",
    "\"non_init\"",
    "<NOT>",
    "\"of\"",
    "\"or\"",
    "\"+\"",
    "\"private\"",
    "\"range\"",
    "\"read\"",
    "<READWRITE>",
    "\"real\"",
    "\"receive\"",
    "\";\"",
    "\"send\"",
    "\"struc\"",
    "\"to\"",
    "\"trans\"",
    "\"true\"",
    "\"typedef\"",
    "\"var\"",
    "\"when\"",
    "\"while\"",
    "\"write\"",
    "<ID>",
    "<INT_NUM>",
    "<REAL_NUM>",
    "\"%\"",
  };

}
