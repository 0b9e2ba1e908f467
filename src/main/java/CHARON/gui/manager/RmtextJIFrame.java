/*
 * A desktop internal frame that edits "text/rm" content in a scrolling editor pane and writes it
 * back to disk. The fields curFile and curFileDir name the backing file: save prompts for a
 * location only while curFileDir is null, while saveAs always prompts and rebinds the frame. Both
 * write paths pass the editor text through stripCtrlM first. On its first addNotify, the frame
 * grows once so that the content keeps its preset size inside the borders and menu bar.
 */
package CHARON.gui.manager;

import CHARON.gui.extensions.ImIcon;
import CHARON.gui.text.RmDocument;
import CHARON.gui.text.RmEditorKit;
import CHARON.gui.text.RmEditorPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Insets;
import java.io.File;
import java.io.FileWriter;

import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;

public class RmtextJIFrame extends JInternalFrame {
	/**
	 * Null until the frame is bound to a file; findRealLine closes a frame that fails to load
	 * while this is still null.
	 */
	String curFile = null;

	String curFileDir = null;

	public RmtextJIFrame() {
		// main frame to hold the editor.
		this.setIconifiable(true);
		this.setMaximizable(true);
		this.setFrameIcon(CharonPM.mochaIcon);
		this.setAutoscrolls(true);
		this.setResizable(true);
		this.setOpaque(true);
		this.setClosable(true);

		// layout
		this.getContentPane().setLayout(new BorderLayout(0, 0));
		this.setSize(405, 305);

		rmtextJSPane.setAutoscrolls(true);
		rmtextJSPane.setOpaque(true);

		// Main panel
		this.getContentPane().add("Center", rmtextJSPane);
		rmtextJSPane.setBounds(0, 0, 405, 305);
		// The kit must be registered before setContentType, so that the pane installs RmEditorKit
		// and its document, which the cast to RmDocument below relies on.
		editor.setEditorKitForContentType("text/rm", kit);
		editor.setContentType("text/rm");
		editor.setBackground(Color.white);
		editor.setFont(new Font("Courier", Font.PLAIN, 12));
		((RmDocument) editor.getDocument()).addDocumentListener(editor);

		rmtextJSPane.getViewport().add(editor);
		editor.setBounds(0, 0, 402, 302);
		this.setVisible(true);
	}

	public RmtextJIFrame(String sTitle) {
		this();
		setTitle(sTitle);
	}

	/**
	 * Each time the frame is shown, it moves to the desktop's top-left corner.
	 */
	public void setVisible(boolean b) {
		if (b) {
			setLocation(0, 0);
		}
		super.setVisible(b);
	}

	static public void main(String args[]) {
		(new RmtextJIFrame()).setVisible(true);
	}

	/**
	 * The size is read before super.addNotify and is taken as the wanted content size, so the
	 * frame grows by the insets, the menu bar height and the preferred heights of any
	 * non-root-pane children.
	 */
	public void addNotify() {
		// Record the size of the window prior to calling parents addNotify.
		Dimension size = getSize();

		super.addNotify();

		// The flag keeps a later addNotify, after removal and re-adding, from growing the frame
		// again.
		if (frameSizeAdjusted)
			return;
		frameSizeAdjusted = true;

		// Adjust the size of the window to the size of the frame's content
		Insets insets = getInsets();
		JMenuBar menuBar = getRootPane().getJMenuBar();
		int menuBarHeight = 0;
		if (menuBar != null)
			menuBarHeight = menuBar.getPreferredSize().height;
		int offset = 0;
		Component[] comp = getComponents();
		for (int i = 0; i < comp.length; i++)
			if (!(comp[i] instanceof JRootPane))
				offset += comp[i].getPreferredSize().height;
		setSize(insets.left + insets.right + size.width, insets.top
				+ insets.bottom + size.height + menuBarHeight + offset);
	}

	public void save() {
		try {
			JFrame top = (JFrame) this.getTopLevelAncestor();
			String text = stripCtrlM(editor.getText());
			if (curFileDir == null) { // ie., new file
				FileDialog fd = new FileDialog(top);
				fd.setMode(FileDialog.SAVE);
				fd.setDirectory(System.getProperty("user.dir"));
				fd.setVisible(true);
				String theFile = fd.getFile();
				String theFileDir = fd.getDirectory();
				// A cancelled dialog returns a null file, so nothing is written and the frame
				// stays unbound.
				if (theFile == null || theFile.equals(""))
					return;
				curFile = theFile;
				curFileDir = theFileDir;
			}
			File fl = new File(curFileDir, curFile);
			FileWriter out = new FileWriter(fl);
			out.write(text);
			out.close();
			// The title is updated only after the write succeeds.
			this.setTitle(curFile);
		} catch (Exception e) {
			e.printStackTrace();
			CharonPM.statusLabel.setText("Save: " + e);
		}
	}

	public void saveAs() {
		try {
			String text = stripCtrlM(editor.getText());
			JFrame top = (JFrame) this.getTopLevelAncestor();
			FileDialog fd = new FileDialog(top);
			fd.setDirectory(System.getProperty("user.dir"));
			fd.setMode(FileDialog.SAVE);
			fd.setVisible(true);
			String theFile = fd.getFile();
			String theFileDir = fd.getDirectory();
			// On cancel, the previous target file is kept.
			if (theFile == null || theFile.equals(""))
				return;
			curFile = theFile;
			curFileDir = theFileDir;
			File fl = new File(curFileDir, curFile);
			FileWriter out = new FileWriter(fl);
			out.write(text);
			out.close();
			this.setTitle(curFile);
		} catch (Exception e) {
			e.printStackTrace();
			CharonPM.statusLabel.setText("Save: " + e);
		}
	}

	private String stripCtrlM(String text) {
		// On Windows, drop the \r of each \r + \n line terminator,
		// then trim the result.
		if( System.getProperty("os.name").startsWith("Windows") ) {
			char[] sourceTextArray = text.toCharArray();
			char[] destTextArray   = new char[sourceTextArray.length];
			int i = 0, j = 0;
			while( i < sourceTextArray.length ) {
				if( sourceTextArray[i] == '\r' && i+1 < sourceTextArray.length && sourceTextArray[i+1] == '\n' ) i++;
				destTextArray[j] = sourceTextArray[i];
				i++; j++;
			}
			// Each dropped \r leaves an unused '\0' slot at the end of the array, which trim
			// removes: "a\r\nb" becomes "a\nb\0" and then "a\nb".
			text = new String(destTextArray);
		}		
		return text.trim();
	}
	
	// instance variables
	boolean frameSizeAdjusted = false;

	JScrollPane rmtextJSPane = new JScrollPane();

	RmEditorPane editor = new RmEditorPane();

	RmEditorKit kit = new RmEditorKit();

	ImIcon mochaIcon = new ImIcon();

}
