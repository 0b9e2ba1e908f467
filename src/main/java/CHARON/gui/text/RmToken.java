/*
 * Defines a fixed set of parser tokens, each built from a kind number in CharonParserConstants and
 * the tokenImage text at that index. Each constant is created as one of the nested subclasses, and
 * getCategory turns that runtime class into a category string, so the subclass chosen for a
 * constant decides its category. Equality and hashing look only at the kind, so any RmToken of a
 * given kind matches the constant of that kind. The per-category arrays and the all array let code
 * in this package go over the constants. RmTokenAttribute is a single marker object that only
 * matches itself.
 */
package CHARON.gui.text;

import CHARON.parser.CharonParserConstants;
import CHARON.parser.Token;

import java.io.Serializable;

/**
 * Serializable plus kind-only equals means a deserialized token is a new object that still equals
 * the constant of the same kind, so comparisons against these constants need equals rather than
 * ==.
 */
public class RmToken extends Token implements Serializable {

	/**
	 * Package-private, so only code in CHARON.gui.text can create tokens; it sets only the image
	 * and kind inherited from Token and assigns no other Token field.
	 */
	RmToken(String image, int kind) {
		this.image=image;
		this.kind = kind;
	}

	/**
	 * Returns the inherited kind field, the same value that hashCode returns and that equals
	 * compares.
	 */
	public int getKind() {
		return kind;
	}

  // the simple name of the token's class serves as its category
  public String getCategory() {
    // For a nested class getName gives the binary name with a dollar sign, e.g.
    // CHARON.gui.text.RmToken$Token1 for SEMICOLON.
    String nm = this.getClass().getName();
    // Adding one skips the last dot; for a name with no dot lastIndexOf gives -1, the start
    // becomes 0 and the whole name is kept.
    int nmStart = nm.lastIndexOf('.')+1;
    // For the example above this yields RmToken$Token1, so the outer class name and the dollar
    // sign stay part of the category.
    return nm.substring(nmStart, nm.length());
  }
	/**
	 * Uses the kind itself as the hash, which agrees with equals: equal tokens share a kind and so
	 * a hash, while tokens of different categories with the same kind also hash alike.
	 */
	public final int hashCode() {return kind;}

	/**
	 * Compares kind only, ignoring image and subclass, so a Token5 and a Token1 of the same kind
	 * are equal; null and objects that are not RmToken fail the instanceof test and give false.
	 */
	public final boolean equals(Object obj) {
		if ( obj instanceof RmToken ) {
			RmToken t = (RmToken)obj;
			return kind == t.kind ;
		} else
			return false;
	}

	/**
	 * One shared key object with no equals of its own, so a lookup by it matches only this exact
	 * instance, never another object that prints the same text.
	 */
	public static final Object RmTokenAttribute = new AttributeKey();
	static class AttributeKey {
		/**
		 * Private, but the enclosing RmToken may still call it, which it does once for
		 * RmTokenAttribute; classes outside RmToken cannot make more keys.
		 */
		private AttributeKey() {}
		/**
		 * Gives readable text when the key is printed; it plays no part in how the key is matched.
		 */
		public String toString() {return "RmToken";}
	}

	/**
	 * The nested subclasses add no state or behaviour; each one only fixes the class name that
	 * getCategory reports, so moving a constant to another subclass changes only its category.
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
	 * Each constant reads tokenImage at the index of its kind.
	 */
	public final static RmToken.Token1 EOF = new RmToken.Token1(CharonParserConstants.tokenImage[CharonParserConstants.EOF],CharonParserConstants.EOF);
	/**
	 * From SEMICOLON through _DEFAULT every constant is a Token1, so getCategory returns
	 * RmToken$Token1 for keywords, punctuation such as DOT and the three comment kinds alike.
	 */
	public final static RmToken.Token1 SEMICOLON = new RmToken.Token1(CharonParserConstants.tokenImage[CharonParserConstants.SEMICOLON],CharonParserConstants.SEMICOLON);
	public final static RmToken.Token1 AGENT = new RmToken.Token1(CharonParserConstants.tokenImage[CharonParserConstants.AGENT],CharonParserConstants.AGENT);
	public final static RmToken.Token1 ALGE = new RmToken.Token1(CharonParserConstants.tokenImage[CharonParserConstants.ALGE],CharonParserConstants.ALGE);
	public final static RmToken.Token1 ANALOG = new RmToken.Token1(CharonParserConstants.tokenImage[CharonParserConstants.ANALOG],CharonParserConstants.ANALOG);
	public final static RmToken.Token1 ASSERT = new RmToken.Token1(CharonParserConstants.tokenImage[CharonParserConstants.ASSERT],CharonParserConstants.ASSERT);
	public final static RmToken.Token1 BOOL = new RmToken.Token1(CharonParserConstants.tokenImage[CharonParserConstants.BOOL],CharonParserConstants.BOOL);
	public final static RmToken.Token1 CHANNEL = new RmToken.Token1(CharonParserConstants.tokenImage[CharonParserConstants.CHANNEL],CharonParserConstants.CHANNEL);
	public final static RmToken.Token1 COLD = new RmToken.Token1(CharonParserConstants.tokenImage[CharonParserConstants.COLD],CharonParserConstants.COLD);
	public final static RmToken.Token1 D = new RmToken.Token1(CharonParserConstants.tokenImage[CharonParserConstants.D],CharonParserConstants.D);
	public final static RmToken.Token1 DIFF = new RmToken.Token1(CharonParserConstants.tokenImage[CharonParserConstants.DIFF],CharonParserConstants.DIFF);
	public final static RmToken.Token1 DISCRETE = new RmToken.Token1(CharonParserConstants.tokenImage[CharonParserConstants.DISCRETE],CharonParserConstants.DISCRETE);
	public final static RmToken.Token1 DO = new RmToken.Token1(CharonParserConstants.tokenImage[CharonParserConstants.DO],CharonParserConstants.DO);
	public final static RmToken.Token1 DOT = new RmToken.Token1(CharonParserConstants.tokenImage[CharonParserConstants.DOT],CharonParserConstants.DOT);
	public final static RmToken.Token1 DOUBLEDOTS = new RmToken.Token1(CharonParserConstants.tokenImage[CharonParserConstants.DOUBLEDOTS],CharonParserConstants.DOUBLEDOTS);
	public final static RmToken.Token1 ENTRY = new RmToken.Token1(CharonParserConstants.tokenImage[CharonParserConstants.ENTRY],CharonParserConstants.ENTRY);
	public final static RmToken.Token1 EXCLUSIVE = new RmToken.Token1(CharonParserConstants.tokenImage[CharonParserConstants.EXCLUSIVE],CharonParserConstants.EXCLUSIVE);
	public final static RmToken.Token1 EXIT = new RmToken.Token1(CharonParserConstants.tokenImage[CharonParserConstants.EXIT],CharonParserConstants.EXIT);
	public final static RmToken.Token1 EXTERN = new RmToken.Token1(CharonParserConstants.tokenImage[CharonParserConstants.EXTERN],CharonParserConstants.EXTERN);
	public final static RmToken.Token1 FORMAL_COMMENT = new RmToken.Token1(CharonParserConstants.tokenImage[CharonParserConstants.FORMAL_COMMENT],CharonParserConstants.FORMAL_COMMENT);
	public final static RmToken.Token1 FROM = new RmToken.Token1(CharonParserConstants.tokenImage[CharonParserConstants.FROM],CharonParserConstants.FROM);
	public final static RmToken.Token1 HIDE = new RmToken.Token1(CharonParserConstants.tokenImage[CharonParserConstants.HIDE],CharonParserConstants.HIDE);
	public final static RmToken.Token1 HOT = new RmToken.Token1(CharonParserConstants.tokenImage[CharonParserConstants.HOT],CharonParserConstants.HOT);
	public final static RmToken.Token1 IN = new RmToken.Token1(CharonParserConstants.tokenImage[CharonParserConstants.IN],CharonParserConstants.IN);
	public final static RmToken.Token1 INIT = new RmToken.Token1(CharonParserConstants.tokenImage[CharonParserConstants.INIT],CharonParserConstants.INIT);
	public final static RmToken.Token1 INT = new RmToken.Token1(CharonParserConstants.tokenImage[CharonParserConstants.INT],CharonParserConstants.INT);
	public final static RmToken.Token1 INV = new RmToken.Token1(CharonParserConstants.tokenImage[CharonParserConstants.INV],CharonParserConstants.INV);
	public final static RmToken.Token1 MACRO = new RmToken.Token1(CharonParserConstants.tokenImage[CharonParserConstants.MACRO],CharonParserConstants.MACRO);
	public final static RmToken.Token1 MODE = new RmToken.Token1(CharonParserConstants.tokenImage[CharonParserConstants.MODE],CharonParserConstants.MODE);
	public final static RmToken.Token1 MULTI_LINE_COMMENT = new RmToken.Token1(CharonParserConstants.tokenImage[CharonParserConstants.MULTI_LINE_COMMENT],CharonParserConstants.MULTI_LINE_COMMENT);
	public final static RmToken.Token1 OF = new RmToken.Token1(CharonParserConstants.tokenImage[CharonParserConstants.OF],CharonParserConstants.OF);
	public final static RmToken.Token1 PRIVATE = new RmToken.Token1(CharonParserConstants.tokenImage[CharonParserConstants.PRIVATE],CharonParserConstants.PRIVATE);
	public final static RmToken.Token1 READ = new RmToken.Token1(CharonParserConstants.tokenImage[CharonParserConstants.READ],CharonParserConstants.READ);
	public final static RmToken.Token1 REAL = new RmToken.Token1(CharonParserConstants.tokenImage[CharonParserConstants.REAL],CharonParserConstants.REAL);
	public final static RmToken.Token1 RECEIVE = new RmToken.Token1(CharonParserConstants.tokenImage[CharonParserConstants.RECEIVE],CharonParserConstants.RECEIVE);
	public final static RmToken.Token1 SEND = new RmToken.Token1(CharonParserConstants.tokenImage[CharonParserConstants.SEND],CharonParserConstants.SEND);
	public final static RmToken.Token1 SHARED = new RmToken.Token1(CharonParserConstants.tokenImage[CharonParserConstants.SHARED],CharonParserConstants.SHARED);
	public final static RmToken.Token1 SINGLE_LINE_COMMENT = new RmToken.Token1(CharonParserConstants.tokenImage[CharonParserConstants.SINGLE_LINE_COMMENT],CharonParserConstants.SINGLE_LINE_COMMENT);
	public final static RmToken.Token1 STRUC = new RmToken.Token1(CharonParserConstants.tokenImage[CharonParserConstants.STRUC],CharonParserConstants.STRUC);
	public final static RmToken.Token1 TO = new RmToken.Token1(CharonParserConstants.tokenImage[CharonParserConstants.TO],CharonParserConstants.TO);
	public final static RmToken.Token1 TRANS = new RmToken.Token1(CharonParserConstants.tokenImage[CharonParserConstants.TRANS],CharonParserConstants.TRANS);
	public final static RmToken.Token1 WHEN = new RmToken.Token1(CharonParserConstants.tokenImage[CharonParserConstants.WHEN],CharonParserConstants.WHEN);
	public final static RmToken.Token1 WHILE = new RmToken.Token1(CharonParserConstants.tokenImage[CharonParserConstants.WHILE],CharonParserConstants.WHILE);
	public final static RmToken.Token1 WRITE = new RmToken.Token1(CharonParserConstants.tokenImage[CharonParserConstants.WRITE],CharonParserConstants.WRITE);
	public final static RmToken.Token1 READWRITE = new RmToken.Token1(CharonParserConstants.tokenImage[CharonParserConstants.READWRITE],CharonParserConstants.READWRITE);
	public final static RmToken.Token1 _DEFAULT = new RmToken.Token1(CharonParserConstants.tokenImage[CharonParserConstants._DEFAULT],CharonParserConstants._DEFAULT);
	/**
	 * AND through TRUE are created as Token5 and report RmToken$Token5; TRUE is grouped here while
	 * FALSE is a Token9, so the two literals fall into different categories.
	 */
	public final static RmToken.Token5 AND = new RmToken.Token5(CharonParserConstants.tokenImage[CharonParserConstants.AND],CharonParserConstants.AND);
	public final static RmToken.Token5 APPLY = new RmToken.Token5(CharonParserConstants.tokenImage[CharonParserConstants.APPLY],CharonParserConstants.APPLY);
	public final static RmToken.Token5 ASSIGN = new RmToken.Token5(CharonParserConstants.tokenImage[CharonParserConstants.ASSIGN],CharonParserConstants.ASSIGN);
	public final static RmToken.Token5 DIV = new RmToken.Token5(CharonParserConstants.tokenImage[CharonParserConstants.DIV],CharonParserConstants.DIV);
	public final static RmToken.Token5 MINUS = new RmToken.Token5(CharonParserConstants.tokenImage[CharonParserConstants.MINUS],CharonParserConstants.MINUS);
	public final static RmToken.Token5 MULT = new RmToken.Token5(CharonParserConstants.tokenImage[CharonParserConstants.MULT],CharonParserConstants.MULT);
	public final static RmToken.Token5 NOT = new RmToken.Token5(CharonParserConstants.tokenImage[CharonParserConstants.NOT],CharonParserConstants.NOT);
	public final static RmToken.Token5 OR = new RmToken.Token5(CharonParserConstants.tokenImage[CharonParserConstants.OR],CharonParserConstants.OR);
	public final static RmToken.Token5 PLUS = new RmToken.Token5(CharonParserConstants.tokenImage[CharonParserConstants.PLUS],CharonParserConstants.PLUS);
	public final static RmToken.Token5 TRUE = new RmToken.Token5(CharonParserConstants.tokenImage[CharonParserConstants.TRUE],CharonParserConstants.TRUE);
	/**
	 * The comma and the three bracket pairs are Token6, category RmToken$Token6.
	 */
	public final static RmToken.Token6 COMMA = new RmToken.Token6(CharonParserConstants.tokenImage[CharonParserConstants.COMMA],CharonParserConstants.COMMA);
	public final static RmToken.Token6 LBRACE = new RmToken.Token6(CharonParserConstants.tokenImage[CharonParserConstants.LBRACE],CharonParserConstants.LBRACE);
	public final static RmToken.Token6 LBRACKET = new RmToken.Token6(CharonParserConstants.tokenImage[CharonParserConstants.LBRACKET],CharonParserConstants.LBRACKET);
	public final static RmToken.Token6 LPAREN = new RmToken.Token6(CharonParserConstants.tokenImage[CharonParserConstants.LPAREN],CharonParserConstants.LPAREN);
	public final static RmToken.Token6 RBRACE = new RmToken.Token6(CharonParserConstants.tokenImage[CharonParserConstants.RBRACE],CharonParserConstants.RBRACE);
	public final static RmToken.Token6 RBRACKET = new RmToken.Token6(CharonParserConstants.tokenImage[CharonParserConstants.RBRACKET],CharonParserConstants.RBRACKET);
	public final static RmToken.Token6 RPAREN = new RmToken.Token6(CharonParserConstants.tokenImage[CharonParserConstants.RPAREN],CharonParserConstants.RPAREN);
	/**
	 * The comparison operators and ISEMPTY are Token7, category RmToken$Token7.
	 */
	public final static RmToken.Token7 EQ = new RmToken.Token7(CharonParserConstants.tokenImage[CharonParserConstants.EQ],CharonParserConstants.EQ);
	public final static RmToken.Token7 GE = new RmToken.Token7(CharonParserConstants.tokenImage[CharonParserConstants.GE],CharonParserConstants.GE);
	public final static RmToken.Token7 GT = new RmToken.Token7(CharonParserConstants.tokenImage[CharonParserConstants.GT],CharonParserConstants.GT);
	public final static RmToken.Token7 ISEMPTY = new RmToken.Token7(CharonParserConstants.tokenImage[CharonParserConstants.ISEMPTY],CharonParserConstants.ISEMPTY);
	public final static RmToken.Token7 LE = new RmToken.Token7(CharonParserConstants.tokenImage[CharonParserConstants.LE],CharonParserConstants.LE);
	public final static RmToken.Token7 LT = new RmToken.Token7(CharonParserConstants.tokenImage[CharonParserConstants.LT],CharonParserConstants.LT);
	public final static RmToken.Token7 NE = new RmToken.Token7(CharonParserConstants.tokenImage[CharonParserConstants.NE],CharonParserConstants.NE);
	/**
	 * FALSE, ID and the two number kinds are Token9, category RmToken$Token9.
	 */
	public final static RmToken.Token9 FALSE = new RmToken.Token9(CharonParserConstants.tokenImage[CharonParserConstants.FALSE],CharonParserConstants.FALSE);
	public final static RmToken.Token9 ID = new RmToken.Token9(CharonParserConstants.tokenImage[CharonParserConstants.ID],CharonParserConstants.ID);
	public final static RmToken.Token9 INT_NUM = new RmToken.Token9(CharonParserConstants.tokenImage[CharonParserConstants.INT_NUM],CharonParserConstants.INT_NUM);
	public final static RmToken.Token9 REAL_NUM = new RmToken.Token9(CharonParserConstants.tokenImage[CharonParserConstants.REAL_NUM],CharonParserConstants.REAL_NUM);


	/**
	 * Static fields are initialized in textual order, so these arrays have to stay below the
	 * constants they list. Each array holds the constants of one subclass: token1a lists all 46
	 * Token1 constants, in an order that differs from their declaration order. The arrays are not
	 * final and are shared objects, so a write into an element is seen by every reader in the
	 * package.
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
	 * The 10 Token5 constants, in the same order as they are declared.
	 */
	static RmToken[] token5a = 	{	AND, APPLY, ASSIGN, DIV, MINUS, MULT, NOT, OR, PLUS, TRUE
														};
	/**
	 * The 7 Token6 constants, again in declaration order.
	 */
	static RmToken[] token6a = 	{	COMMA, LBRACE, LBRACKET, LPAREN, RBRACE, RBRACKET, RPAREN
														};
	/**
	 * The 7 Token7 constants, comparison operators together with ISEMPTY.
	 */
	static RmToken[] token7a = 	{	EQ, GE, GT, ISEMPTY, LE, LT, NE };
	/**
	 * The 4 Token9 constants, so FALSE is found here and not next to TRUE in token5a.
	 */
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
	 * Set by hand rather than computed from the kinds above, so a change to the kinds in
	 * CharonParserConstants does not change this value on its own.
	 */
	public final static int MaximumKind = 81;
}
