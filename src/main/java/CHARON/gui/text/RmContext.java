/*
 * Builds one Swing style per token kind and serves as the view factory that draws an editor's text
 * in those styles. Styles for tokens of the same category hang under one shared parent style, and
 * only that parent carries a foreground color. The inner view takes a lexer from its document,
 * moves it to each position being drawn, and paints runs of text in the color of each token's
 * kind. Special-token text before a token is drawn in dark green, and the token at the document's
 * recorded error line and column is drawn in red. A paint marks the lexer stale, so the next draw
 * lexes again from offset 0.
 */
package CHARON.gui.text;

import CHARON.parser.Token;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Shape;

import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.PlainView;
import javax.swing.text.Segment;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.Utilities;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

public class RmContext extends StyleContext implements ViewFactory {

    /**
     * A category's parent style is created the first time that category appears, and only then
     * does it get a color, so every token of a category shares one foreground.
     */
    public RmContext() {
        Style root = getStyle(StyleContext.DEFAULT_STYLE);
        tokenStyles = new Style[82];
        RmToken[] tokens = RmToken.all;

        for (int i = 0; i < tokens.length; i++) {
            RmToken t = tokens[i];
            Style parent = getStyle(t.getCategory());

            if (parent == null) {
                parent = addStyle(t.getCategory(), root);

                // Categories that match none of these branches keep the default style's
                // foreground.
                if (t.getCategory().equals("RmToken$Token0"))
                    parent.addAttribute(StyleConstants.Foreground,
                                        Color.green);
                if (t.getCategory().equals("RmToken$Token1"))
                    parent.addAttribute(StyleConstants.Foreground,
                                        Color.blue);
                if (t.getCategory().equals("RmToken$Token2"))
                    parent.addAttribute(StyleConstants.Foreground,
                                        Color.blue);
                if (t.getCategory().equals("RmToken$Token3"))
                    parent.addAttribute(StyleConstants.Foreground,
                                        Color.blue);
                if (t.getCategory().equals("RmToken$Token4"))
                    parent.addAttribute(StyleConstants.Foreground,
                                        Color.cyan.darker());
                if (t.getCategory().equals("RmToken$Token8"))
                    parent.addAttribute(StyleConstants.Foreground,
                                        Color.red);
                                        
            }
            // A null name gives an unnamed child style, so it replaces nothing in the context's
            // name table; lookups it cannot answer fall through to the category parent.
            Style s = addStyle(null, parent);
            s.addAttribute(RmToken.RmTokenAttribute, t);
            // Each kind must be below 82 to fit the array, and a later token with the same kind
            // overwrites the earlier style.
            tokenStyles[t.getKind()] = s;
        }

    }

    /**
     * Codes outside 0..81 give black. Otherwise StyleConstants resolves the foreground through the
     * style chain; for example, a kind whose category is RmToken$Token8 resolves to red through
     * its parent.
     */
    public Color getForeground(int code) {
        if (tokenColors == null) 
            tokenColors = new Color[82];
        if ((code < 0) || (code >= tokenColors.length)) {
          return Color.black;
        }
        Color c = tokenColors[code];
        if (c == null) {
            Style s = tokenStyles[code];
            c = StyleConstants.getForeground(s);
        }
        return c;
    }

    /**
     * Codes at or above the array length give null. Otherwise the font is derived from the kind's
     * style through StyleContext.getFont.
     */
    public Font getFont(int code) {
        if (tokenFonts == null) 
            tokenFonts = new Font[82];
        if (code < tokenFonts.length) {
            Font f = tokenFonts[code];
            if (f == null) {
                Style s = tokenStyles[code];
                f = getFont(s);
            }
            return f;
        }
        return null;
    }

    public Style getStyleForKind(int code) {
        if (code < tokenStyles.length) return tokenStyles[code];
        return null;
    }

    // --- ViewFactory ----------------------------------------------
  
    public View create(Element elem) {
        // Each element gets its own view, and so its own lexer.
        return new RmView(elem);
    }

    // --- member variables ----------------------------------------------
    Style[] tokenStyles;
    /**
     * Transient fields are left out of serialization and are only allocated when first read.
     */
    transient Color[] tokenColors;
    transient Font[] tokenFonts;

    // --- inner classes ----------------------------------------------

    class RmView extends PlainView {

        /**
         * The document must be an RmDocument, or the cast throws. The lexer starts stale, so the
         * first draw sets its range.
         */
        RmView(Element e) {
            super(e);
            RmDocument doc = (RmDocument) getDocument();
            lexer = doc.createRmParser();
            lexerValid = false;
        }

        public void paint(Graphics g, Shape a) {
            super.paint(g, a);
            // The lexer only moves forward, so after each paint pass it is marked stale; the next
            // pass restarts it at offset 0 over text that may have changed.
            lexerValid = false;
        }

        /**
         * Text from mark to p0 builds up as one run while tokens keep the same color, and a run is
         * drawn only when the color changes or the loop ends. The return value is x after the last
         * drawn text.
         */
        protected int drawUnselectedText(Graphics g, int x, int y,
                                         int p0, int p1) throws BadLocationException {
            RmDocument doc = (RmDocument) getDocument();
            int mark = p0;
            Color last = null;
            while (p0 < p1) {
                updateRmParser(p0);
                Token t = lexer.getToken(0);


                // Draw any special token text preceding the current token in dark green
                int nextP0 = Math.min(lexer.getStartOffset(), p1);
                // Any pending run is drawn first, so that text keeps its order on screen.
                if (p0 < nextP0 && t.specialToken != null) {
                    if (last != null) {
                        g.setColor(last);
                        Segment text = getLineBuffer();
                        doc.getText(mark, p0 - mark, text);
                        x = Utilities.drawTabbedText(text, x, y, g, this, mark);
                    }
                    g.setColor(Color.green.darker().darker());
                    Segment text = getLineBuffer();
                    doc.getText(p0, nextP0 - p0, text);
                    x = Utilities.drawTabbedText(text, x, y, g, this, p0);
                    p0 = nextP0;
                    mark = nextP0;
                    last = null;
                } 
                
            
                // If the token ends at or before p0, nextP1 jumps to p1, so the loop still
                // finishes.
                int nextP1 = Math.min(lexer.getEndOffset(), p1);
                if (nextP1 <= p0)
                    nextP1 = p1;

                // The error token is matched by beginning line and column, not by character
                // offset.
                Color fg = (doc.clean == false) && (t.beginLine ==
                                                    doc.errorToken.beginLine) &&
                    (t.beginColumn == doc.errorToken.beginColumn) ?
                    Color.red : getForeground(t.kind);

                // Example: blue A, blue B, red C. At C, fg is red and last is blue, so A and B are
                // drawn together in blue and mark moves to the start of C.
                if (fg != last && last != null) {
                    g.setColor(last);
                    Segment text = getLineBuffer();
                    doc.getText(mark, p0 - mark, text);
                    x = Utilities.drawTabbedText(text, x, y, g, this, mark);
                    mark = p0;
                }
                last = fg;
                p0 = nextP1;
            }
            // This draws the last run, from mark to p1, in its color.
            g.setColor(last);
            Segment text = getLineBuffer();
            doc.getText(mark, p1 - mark, text);
            x = Utilities.drawTabbedText(text, x, y, g, this, mark);
            return x;
        }

        /**
         * When the lexer is stale, it is reset to the whole document and reads its first token if
         * none has been read. It then advances until the current token ends after p, so positions
         * must be asked for in increasing order until the next reset. Any throwable is caught, and
         * drawing goes on from wherever the lexer stopped.
         */
        void updateRmParser(int p) {
	    try{
		if (! lexerValid) {
		    RmDocument doc = (RmDocument) getDocument();
		    lexer.setRange(0, doc.getLength());
		    lexerValid = true;
		    if (lexer.getToken(0).image == null)
			lexer.getNextToken();
		}
		while (lexer.getEndOffset() <= p) {
		    lexer.getNextToken();
		}
	    } catch (Throwable e) {
	    }
        }

        RmDocument.RmParser lexer;
        boolean lexerValid;

    }

}
