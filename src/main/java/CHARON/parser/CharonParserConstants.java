/*
 * Gives each token the lexer can produce an integer kind number, numbers the lexer states, and
 * keeps a printable image for each kind, so token kinds can be compared as ints and shown readably
 * in messages. The kind numbers index tokenImage, so the array order must follow them.
 */
package CHARON.parser;

public interface CharonParserConstants {

  /**
   * Kind 0 marks end of input; kinds 1 to 7 and 11 have images in tokenImage but no named constant
   * here.
   */
  int EOF = 0;
  /**
   * Kinds 8 to 10 are the three comment forms; tokenImage gives kinds 9 and 10 the same image.
   */
  int SINGLE_LINE_COMMENT = 8;
  int FORMAL_COMMENT = 9;
  int MULTI_LINE_COMMENT = 10;
  int AGENT = 12;
  int ALGE = 13;
  int ANALOG = 14;
  int AND = 15;
  int APPLY = 16;
  int ASSERT = 17;
  int ASSIGN = 18;
  int BOOL = 19;
  int CHANNEL = 20;
  int COLD = 21;
  int COMMA = 22;
  int D = 23;
  /**
   * The leading underscore keeps this keyword kind (24) apart from the lexical state DEFAULT,
   * which is 0.
   */
  int _DEFAULT = 24;
  int DIFF = 25;
  int DISCRETE = 26;
  int DIV = 27;
  int DO = 28;
  int DOT = 29;
  int DOUBLEDOTS = 30;
  int ENTRY = 31;
  int EQ = 32;
  int EXCLUSIVE = 33;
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
  int INT = 44;
  int INV = 45;
  int ISEMPTY = 46;
  int LBRACE = 47;
  int RBRACE = 48;
  int LBRACKET = 49;
  int RBRACKET = 50;
  int LPAREN = 51;
  int RPAREN = 52;
  int LE = 53;
  int LT = 54;
  int MACRO = 55;
  int MINUS = 56;
  int MODE = 57;
  int MULT = 58;
  int NE = 59;
  int NOT = 60;
  int OF = 61;
  int OR = 62;
  int PLUS = 63;
  int PRIVATE = 64;
  int READ = 65;
  int READWRITE = 66;
  int REAL = 67;
  int RECEIVE = 68;
  int SEMICOLON = 69;
  int SEND = 70;
  int SHARED = 71;
  int STRUC = 72;
  int TO = 73;
  int TRANS = 74;
  int TRUE = 75;
  int WHEN = 76;
  int WHILE = 77;
  int WRITE = 78;
  int ID = 79;
  int INT_NUM = 80;
  int REAL_NUM = 81;

  /**
   * Lexical state numbers are counted apart from token kinds, so state DEFAULT and token EOF are
   * both 0 but are never interchangeable.
   */
  int DEFAULT = 0;
  int IN_SINGLE_LINE_COMMENT = 1;
  int IN_FORMAL_COMMENT = 2;
  int IN_MULTI_LINE_COMMENT = 3;

  /**
   * Indexed by token kind, so tokenImage[ASSIGN] (18) is the quoted "=". Entries 82 to 84 ("?",
   * ":", "%") have no named constant. Names in angle brackets stand for kinds matched by a pattern
   * rather than one fixed spelling.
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
    "\"analog\"",
    "<AND>",
    "\":=\"",
    "\"assert\"",
    "\"=\"",
    "\"bool\"",
    "\"channel\"",
    "\"cold\"",
    "\",\"",
    "\"d(\"",
    "\"default\"",
    "\"diff\"",
    "\"discrete\"",
    "\"/\"",
    "\"do\"",
    "\".\"",
    "\"..\"",
    "\"entry\"",
    "\"==\"",
    "\"exclusive\"",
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
    "<NOT>",
    "\"of\"",
    "\"or\"",
    "\"+\"",
    "\"private\"",
    "\"read\"",
    "<READWRITE>",
    "\"real\"",
    "\"receive\"",
    "\";\"",
    "\"send\"",
    "\"shared\"",
    "\"struct\"",
    "\"to\"",
    "\"trans\"",
    "\"true\"",
    "\"when\"",
    "\"while\"",
    "\"write\"",
    "<ID>",
    "<INT_NUM>",
    "<REAL_NUM>",
    "\"?\"",
    "\":\"",
    "\"%\"",
  };

}
