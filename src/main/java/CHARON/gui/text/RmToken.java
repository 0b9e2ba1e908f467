package CHARON.gui.text;

import CHARON.parser.CharonParserConstants;
import CHARON.parser.Token;

import java.io.Serializable;

/**
 * Tokens are compared by kind, so a token passed between sessions as serialised data still matches
 * the constants defined here.
 */
public class RmToken extends Token implements Serializable {

	/**
	 * The constructor is package-private, so tokens can only be created inside this package. This
	 * limits the kinds in use to those created here.
	 */
	RmToken(String image, int kind) {
		this.image=image;
		this.kind = kind;
	}

	public int getKind() {
		return kind;
	}

  // the simple name of the token's class serves as its category
  public String getCategory() {
    // For a nested class the binary name contains '$', so the category keeps the outer name. For
    // example, "CHARON.gui.text.RmToken$Token1" yields "RmToken$Token1", not "Token1".
    String nm = this.getClass().getName();
    // When the name has no package, lastIndexOf returns -1 and the start becomes 0, so the whole
    // name is kept.
    int nmStart = nm.lastIndexOf('.')+1;
    return nm.substring(nmStart, nm.length());
  }
	/**
	 * The hash is the kind, which keeps hashing consistent with equals. Both methods are final, so
	 * no subclass can break that pairing.
	 */
	public final int hashCode() {return kind;}

	/**
	 * Equality looks only at kind and ignores image and subclass. Two tokens of the same kind are
	 * equal even if their images differ. A deserialised copy also still equals the shared
	 * constant, because equality does not depend on identity.
	 */
	public final boolean equals(Object obj) {
		if ( obj instanceof RmToken ) {
			RmToken t = (RmToken)obj;
			return kind == t.kind ;
		} else
			return false;
	}

	/**
	 * The AttributeKey constructor is private, so this is the only instance. It works as a key by
	 * identity, and its toString gives "RmToken" for display.
	 */
	public static final Object RmTokenAttribute = new AttributeKey();
	/**
	 * The key has no state, and it uses Object's equals and hashCode, so lookups match only this
	 * exact object.
	 */
	static class AttributeKey {
		private AttributeKey() {}
		public String toString() {return "RmToken";}
	}

	/**
	 * These nested classes carry no behaviour of their own. The class chosen for a constant only
	 * decides the category name it reports.
	 */
	public static class Token0 extends RmToken {
		Token0(String image, int kind) {super(image,kind);}
	}
	public static class Token1 extends RmToken {
		Token1(String image, int kind) {super(image,kind);}
	}
	public static class Token2 extends RmToken {
		Token2(String image, int kind) {super(image,kind);}
	}
	public static class Token3 extends RmToken {
		Token3(String image, int kind) {super(image,kind);}
	}
	public static class Token4 extends RmToken {
		Token4(String image, int kind) {super(image,kind);}
	}
	public static class Token5 extends RmToken {
		Token5(String image, int kind) {super(image,kind);}
	}
	public static class Token6 extends RmToken {
		Token6(String image, int kind) {super(image,kind);}
	}
	public static class Token7 extends RmToken {
		Token7(String image, int kind) {super(image,kind);}
	}
	public static class Token8 extends RmToken {
		Token8(String image, int kind) {super(image,kind);}
	}
	public static class Token9 extends RmToken {
		Token9(String image, int kind) {super(image,kind);}
	}

	/**
	 * Each constant reads tokenImage at the same index it passes as kind. The two numbers must be
	 * changed together, or the image will not match the kind.
	 */
	public final static RmToken.Token1 EOF = new RmToken.Token1(CharonParserConstants.tokenImage[0],0);
	public final static RmToken.Token1 SEMICOLON = new RmToken.Token1(CharonParserConstants.tokenImage[69],69);
	public final static RmToken.Token1 AGENT = new RmToken.Token1(CharonParserConstants.tokenImage[12],12);
	public final static RmToken.Token1 ALGE = new RmToken.Token1(CharonParserConstants.tokenImage[13],13);
	public final static RmToken.Token1 ANALOG = new RmToken.Token1(CharonParserConstants.tokenImage[14],14);
	public final static RmToken.Token1 ASSERT = new RmToken.Token1(CharonParserConstants.tokenImage[17],17);
	public final static RmToken.Token1 BOOL = new RmToken.Token1(CharonParserConstants.tokenImage[19],19);
	public final static RmToken.Token1 CHANNEL = new RmToken.Token1(CharonParserConstants.tokenImage[20],20);
	public final static RmToken.Token1 COLD = new RmToken.Token1(CharonParserConstants.tokenImage[21],21);
	public final static RmToken.Token1 D = new RmToken.Token1(CharonParserConstants.tokenImage[23],23);
	public final static RmToken.Token1 DIFF = new RmToken.Token1(CharonParserConstants.tokenImage[25],25);
	public final static RmToken.Token1 DISCRETE = new RmToken.Token1(CharonParserConstants.tokenImage[26],26);
	public final static RmToken.Token1 DO = new RmToken.Token1(CharonParserConstants.tokenImage[28],28);
	public final static RmToken.Token1 DOT = new RmToken.Token1(CharonParserConstants.tokenImage[29],29);
	public final static RmToken.Token1 DOUBLEDOTS = new RmToken.Token1(CharonParserConstants.tokenImage[30],30);
	public final static RmToken.Token1 ENTRY = new RmToken.Token1(CharonParserConstants.tokenImage[31],31);
	public final static RmToken.Token1 EXCLUSIVE = new RmToken.Token1(CharonParserConstants.tokenImage[33],33);
	public final static RmToken.Token1 EXIT = new RmToken.Token1(CharonParserConstants.tokenImage[34],34);
	public final static RmToken.Token1 EXTERN = new RmToken.Token1(CharonParserConstants.tokenImage[35],35);
	public final static RmToken.Token1 FORMAL_COMMENT = new RmToken.Token1(CharonParserConstants.tokenImage[9],9);
	public final static RmToken.Token1 FROM = new RmToken.Token1(CharonParserConstants.tokenImage[37],37);
	public final static RmToken.Token1 HIDE = new RmToken.Token1(CharonParserConstants.tokenImage[40],40);
	public final static RmToken.Token1 HOT = new RmToken.Token1(CharonParserConstants.tokenImage[41],41);
	public final static RmToken.Token1 IN = new RmToken.Token1(CharonParserConstants.tokenImage[42],42);
	public final static RmToken.Token1 INIT = new RmToken.Token1(CharonParserConstants.tokenImage[43],43);
	public final static RmToken.Token1 INT = new RmToken.Token1(CharonParserConstants.tokenImage[44],44);
	public final static RmToken.Token1 INV = new RmToken.Token1(CharonParserConstants.tokenImage[45],45);
	public final static RmToken.Token1 MACRO = new RmToken.Token1(CharonParserConstants.tokenImage[55],55);
	public final static RmToken.Token1 MODE = new RmToken.Token1(CharonParserConstants.tokenImage[57],57);
	public final static RmToken.Token1 MULTI_LINE_COMMENT = new RmToken.Token1(CharonParserConstants.tokenImage[10],10);
	public final static RmToken.Token1 OF = new RmToken.Token1(CharonParserConstants.tokenImage[61],61);
	public final static RmToken.Token1 PRIVATE = new RmToken.Token1(CharonParserConstants.tokenImage[64],64);
	public final static RmToken.Token1 READ = new RmToken.Token1(CharonParserConstants.tokenImage[65],65);
	public final static RmToken.Token1 REAL = new RmToken.Token1(CharonParserConstants.tokenImage[67],67);
	public final static RmToken.Token1 RECEIVE = new RmToken.Token1(CharonParserConstants.tokenImage[68],68);
	public final static RmToken.Token1 SEND = new RmToken.Token1(CharonParserConstants.tokenImage[70],70);
	public final static RmToken.Token1 SHARED = new RmToken.Token1(CharonParserConstants.tokenImage[71],71);
	public final static RmToken.Token1 SINGLE_LINE_COMMENT = new RmToken.Token1(CharonParserConstants.tokenImage[8],8);
	public final static RmToken.Token1 STRUC = new RmToken.Token1(CharonParserConstants.tokenImage[72],72);
	public final static RmToken.Token1 TO = new RmToken.Token1(CharonParserConstants.tokenImage[73],73);
	public final static RmToken.Token1 TRANS = new RmToken.Token1(CharonParserConstants.tokenImage[74],74);
	public final static RmToken.Token1 WHEN = new RmToken.Token1(CharonParserConstants.tokenImage[76],76);
	public final static RmToken.Token1 WHILE = new RmToken.Token1(CharonParserConstants.tokenImage[77],77);
	public final static RmToken.Token1 WRITE = new RmToken.Token1(CharonParserConstants.tokenImage[78],78);
	public final static RmToken.Token1 READWRITE = new RmToken.Token1(CharonParserConstants.tokenImage[66],66);
	public final static RmToken.Token1 _DEFAULT = new RmToken.Token1(CharonParserConstants.tokenImage[24],24);
	public final static RmToken.Token5 AND = new RmToken.Token5(CharonParserConstants.tokenImage[15],15);
	public final static RmToken.Token5 APPLY = new RmToken.Token5(CharonParserConstants.tokenImage[16],16);
	public final static RmToken.Token5 ASSIGN = new RmToken.Token5(CharonParserConstants.tokenImage[18],18);
	public final static RmToken.Token5 DIV = new RmToken.Token5(CharonParserConstants.tokenImage[27],27);
	public final static RmToken.Token5 MINUS = new RmToken.Token5(CharonParserConstants.tokenImage[56],56);
	public final static RmToken.Token5 MULT = new RmToken.Token5(CharonParserConstants.tokenImage[58],58);
	public final static RmToken.Token5 NOT = new RmToken.Token5(CharonParserConstants.tokenImage[60],60);
	public final static RmToken.Token5 OR = new RmToken.Token5(CharonParserConstants.tokenImage[62],62);
	public final static RmToken.Token5 PLUS = new RmToken.Token5(CharonParserConstants.tokenImage[63],63);
	public final static RmToken.Token5 TRUE = new RmToken.Token5(CharonParserConstants.tokenImage[75],75);
	public final static RmToken.Token6 COMMA = new RmToken.Token6(CharonParserConstants.tokenImage[22],22);
	public final static RmToken.Token6 LBRACE = new RmToken.Token6(CharonParserConstants.tokenImage[47],47);
	public final static RmToken.Token6 LBRACKET = new RmToken.Token6(CharonParserConstants.tokenImage[49],49);
	public final static RmToken.Token6 LPAREN = new RmToken.Token6(CharonParserConstants.tokenImage[51],51);
	public final static RmToken.Token6 RBRACE = new RmToken.Token6(CharonParserConstants.tokenImage[48],48);
	public final static RmToken.Token6 RBRACKET = new RmToken.Token6(CharonParserConstants.tokenImage[50],50);
	public final static RmToken.Token6 RPAREN = new RmToken.Token6(CharonParserConstants.tokenImage[52],52);
	public final static RmToken.Token7 EQ = new RmToken.Token7(CharonParserConstants.tokenImage[32],32);
	public final static RmToken.Token7 GE = new RmToken.Token7(CharonParserConstants.tokenImage[38],38);
	public final static RmToken.Token7 GT = new RmToken.Token7(CharonParserConstants.tokenImage[39],39);
	public final static RmToken.Token7 ISEMPTY = new RmToken.Token7(CharonParserConstants.tokenImage[46],46);
	public final static RmToken.Token7 LE = new RmToken.Token7(CharonParserConstants.tokenImage[53],53);
	public final static RmToken.Token7 LT = new RmToken.Token7(CharonParserConstants.tokenImage[54],54);
	public final static RmToken.Token7 NE = new RmToken.Token7(CharonParserConstants.tokenImage[59],59);
	public final static RmToken.Token9 FALSE = new RmToken.Token9(CharonParserConstants.tokenImage[36],36);
	public final static RmToken.Token9 ID = new RmToken.Token9(CharonParserConstants.tokenImage[79],79);
	public final static RmToken.Token9 INT_NUM = new RmToken.Token9(CharonParserConstants.tokenImage[80],80);
	public final static RmToken.Token9 REAL_NUM = new RmToken.Token9(CharonParserConstants.tokenImage[81],81);


	/**
	 * These arrays must stay below the constants they list. Static fields initialise in textual
	 * order, so moving an array above them would fill it with nulls.
	 */
	static RmToken[] token1a = 	{	AGENT, ALGE, ANALOG, ASSERT, BOOL, CHANNEL, COLD,
																D, DIFF, DISCRETE, DO, DOT, DOUBLEDOTS,
																ENTRY, EOF, EXCLUSIVE, EXIT, EXTERN,
																FORMAL_COMMENT, FROM,
																HIDE, HOT,
																IN, INIT, INT, INV,
																MACRO, MODE, MULTI_LINE_COMMENT,
																OF,
																PRIVATE, READ, REAL, RECEIVE,
																SEMICOLON, SEND, SHARED, SINGLE_LINE_COMMENT, STRUC,
																TO, TRANS,
																WHEN, WHILE, WRITE, READWRITE, _DEFAULT
														};
	/**
	 * This array and the ones below each group the constants created with one nested class, so it
	 * matches the category getCategory reports for them.
	 */
	static RmToken[] token5a = 	{	AND, APPLY, ASSIGN, DIV, MINUS, MULT, NOT, OR, PLUS, TRUE
														};
	static RmToken[] token6a = 	{	COMMA, LBRACE, LBRACKET, LPAREN, RBRACE, RBRACKET, RPAREN
														};
	static RmToken[] token7a = 	{	EQ, GE, GT, ISEMPTY, LE, LT, NE };
	static RmToken[] token9a = 	{	FALSE, ID, INT_NUM, REAL_NUM
														};
	/**
	 * This array holds every constant declared above exactly once: 74 entries, versus 46, 10, 7, 7
	 * and 4 in the per-class arrays. A new constant has to be added both here and to the array for
	 * its class.
	 */
	static RmToken[] all = 	{	EOF, SINGLE_LINE_COMMENT, FORMAL_COMMENT, MULTI_LINE_COMMENT,
																ID, INT_NUM, REAL_NUM,
																FALSE, AND, APPLY, ASSIGN, DIV, NOT, MINUS, OR, PLUS, MULT, TRUE,
																BOOL, EXTERN, INT, REAL,
																COMMA, LBRACE, RBRACE, LBRACKET, RBRACKET, LPAREN, RPAREN,
																SEMICOLON,
																EQ, GE, GT, ISEMPTY, LE, LT, NE, AGENT, ALGE, ANALOG, ASSERT, CHANNEL,
																COLD, D, _DEFAULT, DIFF, DISCRETE, DO, DOT, DOUBLEDOTS, ENTRY,
																EXCLUSIVE, EXIT, FROM, HIDE, HOT, IN, INIT, INV, MACRO, MODE,
																OF, PRIVATE, READ, RECEIVE, SEND, SHARED, STRUC, TO, TRANS,
																WHEN, WHILE, WRITE, READWRITE
								};

	/**
	 * This is the largest kind given to any constant here (REAL_NUM is 81). A table indexed by
	 * kind therefore needs 82 slots.
	 */
	public final static int MaximumKind = 81;
}
