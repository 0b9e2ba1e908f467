package CHARON.gui.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import CHARON.gui.plotter.MyPlot;
import CHARON.gui.plotter.PlotPanel;
import CHARON.gui.plotter.selFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Drives the Simulation menu of the main window: Simulate and Plot on the tank example, a random
 * test of the coffee machine stopped from its progress dialog, and Convert to d/dt.
 */
class SimulationCommandsTest {
	@TempDir
	static Path dir;
	static CharonPM pm;

	@BeforeAll
	static void window() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			pm = new CharonPM();
			pm.setVisible(true);
		});
	}

	/** Opens a copy of an example and parses it. */
	static void parse(String name) throws Exception {
		Files.copy(Paths.get("examples", name), dir.resolve(name), StandardCopyOption.REPLACE_EXISTING);
		boolean[] ok = new boolean[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				pm.open(dir + File.separator, name);
				ok[0] = pm.parse();
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		assertTrue(ok[0], name + " parses");
	}

	/** Runs the action later on the event thread, as a menu click does (it may show a modal dialog). */
	static void click(Action a) {
		SwingUtilities.invokeLater(() -> a.actionPerformed(null));
	}

	static <T> T waitFor(Callable<T> c) throws Exception {
		for (int i = 0; i < 3000; i++) {
			T t = c.call();
			if (t != null && !Boolean.FALSE.equals(t)) return t;
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}

	static Window window(String title) throws Exception {
		return waitFor(() -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && title.equals(w instanceof JDialog ? ((JDialog) w).getTitle()
						: w instanceof JFrame ? ((JFrame) w).getTitle() : null))
					return w;
			return null;
		});
	}

	/** The first visible component of that type, and that text if one is given, under c. */
	static <T extends Component> T find(Container c, Class<T> type, String text) {
		for (Component k : c.getComponents()) {
			if (!k.isVisible()) continue;
			if (type.isInstance(k) && (text == null || text.equals(k instanceof JLabel ? ((JLabel) k).getText()
					: k instanceof AbstractButton ? ((AbstractButton) k).getText() : null)))
				return type.cast(k);
			if (k instanceof Container) {
				T t = find((Container) k, type, text);
				if (t != null) return t;
			}
		}
		return null;
	}

	static void press(Window w, String button) throws Exception {
		AbstractButton b = find(w, AbstractButton.class, button);
		SwingUtilities.invokeAndWait(b::doClick);
	}

	@Test
	void simulateThenPlotDrawsTheChosenVariables() throws Exception {
		parse("tank.cn");
		Thread before = pm.simThread;
		click(pm.simulateAction);
		press(window("Simulate"), "OK");
		waitFor(() -> pm.simThread != before && !pm.simThread.isAlive());
		List<String> rows = Files.readAllLines(Paths.get("tankgSim.var.csv"));
		assertTrue(rows.get(0).startsWith("time,"));
		assertTrue(rows.size() > 50);

		click(pm.plotAction);
		press(window("Variables to plot"), "Ok");
		Window plot = window("Plot of tank");
		// a colour-key button per variable, and the plot spans the data once filled
		assertTrue(find(plot, AbstractButton.class, "level") != null);
		waitFor(() -> {
			double[] y = find(plot, MyPlot.class, null).getYRange();
			return y[0] != 0.0 || y[1] != 1.0;
		});
	}

	/**
	 * Double-clicks on a plot of the tank's transitions before their bands are drawn, in the band
	 * of a transition that has not fired yet and below the y range select nothing, and throw nothing.
	 */
	@Test
	void plotDoubleClicksAwayFromTransitionsSelectNothing() throws Exception {
		parse("tank.cn");
		selFrame[] sel = new selFrame[1];
		SwingUtilities.invokeAndWait(() -> sel[0] = new selFrame(pm, pm.g, "tank"));
		SwingUtilities.invokeLater(() -> sel[0].setVisible(true));
		press(window("Variables to plot"), "Ok");
		Files.write(dir.resolve("v.csv"), "time,level\n0.0,5.0\n1.0,7.0\n".getBytes());
		Files.write(dir.resolve("t.csv"), "step,time,name,id,from,to,longname\n".getBytes());
		CharonPMTest.edt(() -> {
			PlotPanel p = new PlotPanel(new BufferedReader(new FileReader(dir.resolve("v.csv").toFile())),
					new BufferedReader(new FileReader(dir.resolve("t.csv").toFile())), sel[0], true, pm.g, pm, pm.myDesktop,
					CharonPM.statusLabel);
			p.fillSets();
			MyPlot plot = find(p, MyPlot.class, null);
			String status = CharonPM.statusLabel.getText();
			CharonPMTest.doubleClick(plot, new Rectangle(100, 0, 1, 1));
			p.fillTransitions();
			CharonPMTest.doubleClick(plot, new Rectangle(100, 0, 1, 1));
			CharonPMTest.doubleClick(plot, new Rectangle(100, 100000, 1, 1));
			assertEquals(status, CharonPM.statusLabel.getText());
		});
	}

	@Test
	void randomTestShowsItsProgressAndStops() throws Exception {
		parse("CoffeeMachine.cn");
		pm.transCoverageItem.setSelected(true);
		if (Files.exists(Paths.get("testsuit")))
			Files.walk(Paths.get("testsuit")).sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		click(pm.randomTestAction);
		Window d = window("Progress of Test Generation");
		waitFor(() -> new File("testsuit", "trace1").isDirectory());
		press(d, "Stop");
		pm.simThread.join(30000);
		assertFalse(pm.simThread.isAlive());
		assertTrue(find(d, AbstractButton.class, "Ok").isEnabled());
		// the count beside each label
		Container modes = find(d, JLabel.class, "Mode Covered").getParent();
		assertTrue(Integer.parseInt(((JLabel) modes.getComponent(1)).getText()) > 0);
		Container examined = find(d, JLabel.class, "     Traces Examined").getParent();
		assertTrue(Integer.parseInt(((JLabel) examined.getComponent(1)).getText()) < 100);
	}

	@Test
	void convertWritesTheHybFile() throws Exception {
		parse("tank.cn");
		SwingUtilities.invokeAndWait(() -> pm.convertAction.actionPerformed(null));
		assertTrue(Files.readString(dir.resolve("tank.hyb")).startsWith("dimension:"));
		assertEquals("Converted to " + dir.resolve("tank.hyb"), CharonPM.statusLabel.getText());
	}
}
