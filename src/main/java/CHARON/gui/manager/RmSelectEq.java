package CHARON.gui.manager;

import CHARON.gui.text.RmDocument;
import CHARON.parser.importer.LineLocation;

import java.io.FileReader;

import javax.swing.JLabel;
import javax.swing.text.Element;

/**
 * Selects a project line range in the editor frame of the file holding it, opening that file if
 * needed.
 */
public class RmSelectEq {
	int startOffset;

	int endOffset;

	RmtextJIFrame tif;

	public RmSelectEq(CharonPM manager, MyJDesktopPane myDesktop,
			JLabel statusLabel, int line, int column, int endline, int endcolumn) {
		try {
			// Map the line # to the source file, so included modules are handled.
			int projectLine = line;
			line = findRealLine(manager, line);
			// The end keeps its distance from the start, in the same file.
			endline = line + endline - projectLine;

			// Runs after findRealLine, which sets tif.
			RmDocument doc = (RmDocument) tif.editor.getDocument();

			startOffset = getOffset(doc, line, column);
			endOffset = getOffset(doc, endline, endcolumn);

			tif.editor.setCaretPosition(startOffset);
			tif.editor.moveCaretPosition(endOffset);
			tif.editor.getCaret().setSelectionVisible(true);
			tif.editor.repaint();
			String status = "Position Line # =" + line + " ; Column # ="
					+ column;
			statusLabel.setText(status);

		} catch (Exception x) {
			System.out.println("RmSelectEq" + x.getMessage());
			statusLabel.setText("Select: " + x);
		}

	}

	/**
	 * Lines and columns are 1-based: line 3, column 5, with the line starting at offset 40, gives
	 * offset 44. The line after the last one starts at the end of the text.
	 */
	public int getOffset(RmDocument doc, int line, int column) {

		Element docElem = doc.getDefaultRootElement();
		if (line > docElem.getElementCount()) return doc.getLength();
		Element lineElem = docElem.getElement(line - 1);

		int lineOffset = lineElem.getStartOffset();
		return (lineOffset + column - 1);

	}

	/**
	 * Returns the line within its own file and sets tif to that file's frame, loading the file
	 * when it is not already open. A file that cannot be read throws, and its new frame is closed.
	 */
	public int findRealLine(CharonPM manager, int line) throws Exception {
		LineLocation ll;
		ll = manager.projectStream.getSourceOfLine(line);
		line = ll.getLine();
		String theFileDir = ll.getDir();
		String theFile = ll.getFileName();
		try {
			if (!manager.myDesktop.opened(theFile, theFileDir)) {
				tif = new RmtextJIFrame(theFile);
				manager.myDesktop.add(tif);
				manager.myDesktop.revalidate();
				FileReader in = new FileReader(theFileDir + theFile);
				char[] buff = new char[4096];
				int nch;
				while ((nch = in.read(buff, 0, buff.length)) != -1) {
					tif.editor.getDocument().insertString(
							tif.editor.getDocument().getLength(),
							new String(buff, 0, nch), null);
				}
				in.close();
				// Edits are recorded only from here on, so undo keeps the loaded text.
				tif.editor.getDocument().addUndoableEditListener(
						manager.undoHandler);
			} else {
				tif = (RmtextJIFrame) manager.myDesktop.get(theFile, theFileDir);
			}
			manager.myDesktop.setSelected(tif);
			tif.curFile = theFile;
			tif.curFileDir = theFileDir;
			manager.saveAction.setEnabled(true);
			manager.saveAsAction.setEnabled(true);
			manager.saveAllAction.setEnabled(true);
			manager.copyAction.setEnabled(true);
			manager.cutAction.setEnabled(true);
			manager.deleteAction.setEnabled(true);
			manager.pasteAction.setEnabled(true);
		} catch (Exception x) {
			System.out.println(x.getMessage());
			if (tif != null && tif.curFile == null) tif.doDefaultCloseAction();
			throw x;
		}
		return line;
	}
}
