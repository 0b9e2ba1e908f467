/*
 * A plain text document that can build a parser over its own characters and keeps the result of
 * the latest parse in package fields: a clean flag, the exception, the error token and the error
 * offset. An inner input stream feeds the parser characters in blocks of up to 1024. The inner
 * parser turns token line and column positions back into document offsets through the root
 * element's line elements. A parse runs once at construction, and the editor pane builds a fresh
 * parser and calls parse after each edit to refresh these fields.
 */
package CHARON.gui.text;

import CHARON.parser.CharonParser;
import CHARON.parser.ParseException;
import CHARON.parser.Token;

import java.io.IOException;
import java.io.InputStream;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.GapContent;
import javax.swing.text.PlainDocument;
import javax.swing.text.Segment;

public class RmDocument extends PlainDocument {

    public RmDocument() {
        super(new GapContent(1024));
        // Parsing the empty document sets the error fields before any text is typed.
        RmParser parser = createRmParser();
        parser.parse();
    }

    protected void insertUpdate(AbstractDocument.DefaultDocumentEvent chng, AttributeSet attr) {
        super.insertUpdate(chng, attr);
    }

    protected void removeUpdate(AbstractDocument.DefaultDocumentEvent chng) {
        super.removeUpdate(chng);
    }

    // --- local methods ---------------------------------------------

    public RmParser createRmParser() {
        RmParser parser;
        try {
            parser = new RmParser(new DocumentInputStream(0,
							  getLength()));
        } catch (IOException e) { // this shouldn't happen
	  
            // On this path the method returns null.
            parser = null;
        }
        return parser;
    }

    // --- member variables ------------------------------------------

    boolean clean = true;
    /**
     * The defaults give readers non-null objects before any parse fails.
     */
    ParseException parseException = new ParseException();
    Token errorToken = new Token();
    int errorOffset;


    // --- inner classes ---------------------------------------------

    class DocumentInputStream extends InputStream {

        /**
         * The end is clamped to the document length. The first block is loaded at once, and
         * reading goes by pos, not start.
         */
        public DocumentInputStream(int p0, int p1) {
            start = p0;
            end = Math.min(getLength(), p1);
            pos = p0;
            try {
                loadSegment();
            } catch (IOException ioe) {
                // shouldn't happen
                throw new Error("unexpected: " + ioe);
            }
        }

        public int read() throws IOException {
            // Once the block is used up, -1 is returned if pos has reached end; otherwise the next
            // block is loaded.
            if (index >= segment.offset + segment.count) {
                if (pos >= end)
                    return -1;
                loadSegment();
            }
            return (int) segment.array[index++];
        }

        /**
         * Example: for a 2500-character range, the blocks are 1024, 1024 and 452. Index resets to
         * segment.offset because getText may point the segment into shared content at any offset.
         */
        void loadSegment() throws IOException {
            try {
                int n = Math.min(1024, end - pos);
                getText(pos, n, segment);
                pos += n;
                index = segment.offset;
            } catch (BadLocationException e) {
                throw new IOException("Bad location");
            }
        }

        int start;
        int end;
        int pos;
        Segment segment = new Segment();
        int index;

    }

    public class RmParser extends CharonParser {


  RmParser( DocumentInputStream stream ) throws IOException {
      super( stream );
  }


  public void setRange(int p0, int p1) throws IOException {
      // ReInit restarts the token manager on a new stream over the given range.
      ReInit(new DocumentInputStream(p0, p1));
      rangeStart = p0;
  }

  public final int getStartOffset() {
      Element docElem = RmDocument.this.getDefaultRootElement();
      Token token = getToken(0);
      if (token.beginLine == 0)
	  return token.beginColumn - 1;
      else {
	  Element lineElem = docElem.getElement(token.beginLine-1);
	  int lineOffset =  lineElem.getStartOffset();
	  return lineOffset + token.beginColumn - 1;
      }
  }

  /**
   * The end column points at the token's last character, so without subtracting 1 the result is
   * the exclusive end. Example: columns 5 to 7 on a line starting at 40 give 47, three characters
   * after 44.
   */
  public final int getEndOffset() {
      Element docElem = RmDocument.this.getDefaultRootElement();
      Token token = getToken(0);
      if (token.endLine == 0)
	  return token.endColumn;
      else {
	  Element lineElem = docElem.getElement(token.endLine-1);
	  int lineOffset =  lineElem.getStartOffset();
	  return lineOffset + token.endColumn;
      }
  }

  public void parse() {
      try {
	  try {
	      // Failures from setRange are ignored here, and ProgramInput still runs.
	      setRange(0, RmDocument.this.getLength());
	  }
	  catch(Throwable e) { 
	  }
	  ProgramInput();
	  RmDocument.this.clean = true;
      } catch (ParseException e) { 
	  RmDocument.this.clean = false;
	  RmDocument.this.parseException = e;
	  
	  // Update the location of the error.
	  Element docElem = RmDocument.this.getDefaultRootElement();
	  // The error offset below comes from the parser's current token field, mapped the same way as
	  // in getEndOffset.
	  RmDocument.this.errorToken = e.currentToken;
	  if (token.endLine == 0)
	      RmDocument.this.errorOffset = token.endColumn;
	  else {
	      Element lineElem = docElem.getElement(token.endLine-1);
	      int lineOffset =  lineElem.getStartOffset();
	      RmDocument.this.errorOffset = lineOffset + token.endColumn;
	  }
      } 
  }
  /**
   * In the shown code, only setRange writes this field.
   */
  int rangeStart = 0;
    }
}
