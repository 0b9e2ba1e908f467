package CHARON.gui.text;

import CHARON.gui.manager.CharonPM;
import CHARON.parser.CharonParserConstants;
import CHARON.parser.ParseException;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JEditorPane;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

/**
 * Editor that reparses on every edit and can pop up hints listing the tokens the grammar expected.
 */
public class RmEditorPane extends JEditorPane implements DocumentListener {

    /**
     * Interface implementations
     */

    public void insertUpdate(DocumentEvent e) {
	// Reparsing happens only while the parse menu item is checked.
	if(CharonPM.parseJCBMItem.getState()){
	   
	    // Parse
	    RmDocument doc = (RmDocument) getDocument();
	    RmDocument.RmParser lexer = doc.createRmParser();
	    lexer.parse();

	    //only show hint pop-up if the document is not clean and the popup menu item is checked
	    if (!doc.clean & CharonPM.popupJCBMItem.getState()) {
		try {
		    //get the location of the error
		    int errorOffset = doc.errorOffset;
		    //move forward past whitespace, up to the caret
		    try {
			// Skips spaces, tabs and newlines, but never past the caret. Reading beyond the
			// document end throws and ends the loop.
			while (errorOffset < getCaretPosition() && (doc.getText(errorOffset, 1).equals(" ")||doc.getText(errorOffset, 1).equals("\t")||doc.getText(errorOffset, 1).equals("\n")))
			    errorOffset++;
		    } catch (BadLocationException blp) {
		    }
		    // show a popup menu at the error offset which gives hints the types of token sequences that could complete a grammar production
		    Rectangle rect = modelToView(errorOffset);
		    if (rect != null)
			new HintPopUp(doc.parseException, rect.x + 12, rect.y + 12, errorOffset);
		} catch (BadLocationException blp) {
		}
	    }
	}
	
    }


    public void changedUpdate(DocumentEvent e) {
    }

    public void removeUpdate(DocumentEvent e) {
	// Removals are handled exactly like insertions.
	insertUpdate(e);
    }

    class HintPopUp implements ActionListener {
	
	HintPopUp(ParseException e, int x, int y, int off) {
	    
	    parseException = e;
	    offset = off;

	    JPopupMenu popUp = new JPopupMenu();
	    JMenuItem mi = new JMenuItem();

	    // convert the tokens to their string representation and make a menu item for individual tokens sequences
	    String[] tokenImage = CharonParserConstants.tokenImage;
	    int[][] tokSeqs = e.expectedTokenSequences;
	    for (int i = 0; i < tokSeqs.length; i++) {
		String hint = "";
		for (int j = 0; j < tokSeqs[i].length; j++)
		    hint = hint + " " + tokenImage[tokSeqs[i][j]];
		mi = popUp.add(new JMenuItem(hint));
		mi.addActionListener(this);
	    }
	    
	    popUp.show(RmEditorPane.this, x, y);
	}


	public void actionPerformed(ActionEvent e) {
	    RmDocument doc = (RmDocument) getDocument();
	    String actionCmd = e.getActionCommand();

	    // find the last token image in the command
	    int sOff = actionCmd.lastIndexOf(" ");
	    // drop its first and last characters
	    String text = actionCmd.substring(sOff + 2, actionCmd.length() - 1);
	  
	    try {
		// A single-token label (last space at 0) is inserted at the error offset. Longer sequences
		// insert only their last token, at the caret.
		if (sOff == 0)
		    doc.insertString(offset + sOff, text, null);
		else
		    doc.insertString(getCaretPosition(), text, null);
		
	    } catch (BadLocationException blp) {
	    }
	}
	
	ParseException parseException = new ParseException();
	int offset;
    }

}
