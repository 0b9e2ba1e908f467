package CHARON.gui.manager;

import static org.junit.jupiter.api.Assertions.*;

import CHARON.gui.extensions.ImIcon;
import CHARON.gui.extensions.JAButton;
import CHARON.parser.ErrorHolder;
import CHARON.parser.importer.FileImporterStream;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.JList;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Drives the main window as a user does (it needs a display: run under xvfb-run).
 */
public class CharonPMTest {
	@TempDir
	Path dir;

	CharonPM pm;

	static String model() throws Exception {
		return new String(Files.readAllBytes(Paths.get("examples", "CoffeeMachine.cn")));
	}

	String write(String name, String text) throws Exception {
		Files.write(dir.resolve(name), text.getBytes());
		return name;
	}

	static void edt(CharonPM.Job job) throws Exception {
		Exception[] x = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				job.run();
			} catch (Exception e) {
				x[0] = e;
			}
		});
		if (x[0] != null) throw x[0];
	}

	static void doubleClick(Component c, Rectangle r) {
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 2, r.y + r.height / 2, 2, false));
	}

	/**
	 * Parses the current file, which must fail, double-clicks the first error and checks that its
	 * line is selected in the editor of fileName.
	 */
	void errorSelectsLine(String fileName) throws Exception {
		assertFalse(pm.parse());
		JList list = SimulationCommandsTest.find(pm.errorPanel, JList.class, null);
		ErrorHolder e = (ErrorHolder) list.getModel().getElementAt(0);
		doubleClick(list, list.getCellBounds(0, 0));
		RmtextJIFrame tif = pm.current();
		assertEquals(fileName, tif.curFile);
		int start = tif.editor.getDocument().getDefaultRootElement().getElement(e.getLine() - 1).getStartOffset();
		assertEquals(start, tif.editor.getSelectionStart(), e.toString());
		assertTrue(tif.editor.getSelectionEnd() > start);
	}

	@Test
	void openColourParseAndListErrors() throws Exception {
		String text = "assert ok (true);\n" + model();
		write("CoffeeMachine.cn", text);
		edt(() -> {
			pm = new CharonPM();
			pm.setVisible(true);
			assertEquals(3, pm.getJMenuBar().getMenuCount());
			assertTrue(SimulationCommandsTest.find(pm.getContentPane(), JToolBar.class, null).getComponentCount() > 10);

			// opened and coloured: keywords are painted blue
			RmtextJIFrame tif = pm.open(dir + File.separator, "CoffeeMachine.cn");
			BufferedImage im = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
			tif.editor.setSize(400, 300);
			tif.editor.paint(im.getGraphics());
			boolean blue = false;
			for (int x = 0; x < 400; x++)
				for (int y = 0; y < 300; y++)
					blue |= (im.getRGB(x, y) & 0xffffff) == 0x0000ff;
			assertTrue(blue);

			// parsed: the project window shows the agents and modes
			pm.parseAction.actionPerformed(null);
			assertNotNull(pm.g, CharonPM.statusLabel.getText());
			JTree tree = pm.projectFrame.objectsJTree;
			String all = "";
			for (int i = 0; i < tree.getRowCount(); i++) {
				tree.expandRow(i);
				all += tree.getPathForRow(i).getLastPathComponent() + "\n";
			}
			assertTrue(all.contains("ACoffee") && all.contains("Money"), all);

			// delete, undo, redo through the actions
			tif.editor.select(0, 7);
			pm.deleteAction.actionPerformed(null);
			assertEquals(text.substring(7), tif.editor.getText());
			pm.undoAction.actionPerformed(null);
			assertEquals(text, tif.editor.getText());
			pm.redoAction.actionPerformed(null);
			assertEquals(text.substring(7), tif.editor.getText());

			// an edit with a syntax error, then a copy with a type error
			tif.editor.setText(text.replaceFirst(";", ""));
			errorSelectsLine("CoffeeMachine.cn");
			write("typeError.cn", text.replaceFirst("priority = 0;", "priority = true;"));
			pm.open(dir + File.separator, "typeError.cn");
			errorSelectsLine("typeError.cn");
		});
	}

	/**
	 * In a two-file project, an object of the second file opens that file at the object's line, and
	 * an agent's channels are listed in its "channels" group.
	 */
	@Test
	void projectTreeOpensObjectInSecondFile() throws Exception {
		write("a.cn", model() + "\nagent Talk() {\n  write channel real c;\n  mode top = Idle();\n}\n");
		write("b.cn", "// second file\n\nmode Idle() { }\n");
		write("p.prj", "a.cn\nb.cn\n");
		edt(() -> {
			pm = new CharonPM();
			pm.setVisible(true);
			pm.setProject(dir + File.separator, "p.prj", new FileImporterStream(dir + File.separator, "p").getFiles());
			assertTrue(pm.parse(), CharonPM.statusLabel.getText());
			JTree tree = pm.projectFrame.objectsJTree;
			int row = -1;
			for (int i = 0; i < tree.getRowCount() && row < 0; i++) {
				tree.expandRow(i);
				Object o = ((DefaultMutableTreeNode) tree.getPathForRow(i).getLastPathComponent()).getUserObject();
				if (o instanceof ViewVisitor.ProjectWindowObject && o.toString().equals("Idle")) row = i;
			}
			doubleClick(tree, tree.getRowBounds(row));
			RmtextJIFrame tif = pm.current();
			assertEquals("b.cn", tif.curFile);
			assertEquals(16, tif.editor.getSelectionStart());
			assertEquals(32, tif.editor.getSelectionEnd());

			int channels = -1;
			for (int i = 0; i < tree.getRowCount(); i++) {
				tree.expandRow(i);
				if (channels < 0 && tree.getPathForRow(i).getLastPathComponent().toString().equals("channels")) channels = i;
			}
			assertEquals("c", tree.getPathForRow(channels + 1).getLastPathComponent().toString());
		});
	}

	/**
	 * A button that shows only the icon, or only the name, keeps to that when its action changes.
	 */
	@Test
	void buttonKeepsItsDisplayWhenTheActionChanges() throws Exception {
		edt(() -> {
			CHARON.gui.extensions.Action a = new CHARON.gui.extensions.Action() {
				public void actionPerformed(ActionEvent e) {
				}
			};
			a.setActionName("Save");
			a.setSmallIcon(new ImIcon("save"));
			JAButton b = new JAButton(a);
			b.setDisplay(JAButton.DISPLAY_ACTION_ICON);
			a.setActionName("Save All");
			assertEquals("", b.getText());
			b.setDisplay(JAButton.DISPLAY_ACTION_NAME);
			a.setSmallIcon(new ImIcon("saveall"));
			assertNull(b.getIcon());
			assertEquals("Save All", b.getText());
		});
	}
}
