package CHARON.gui.manager;

import CHARON.convert.Converter;
import CHARON.gui.extensions.Action;
import CHARON.gui.extensions.ImIcon;
import CHARON.gui.extensions.JAButton;
import CHARON.gui.extensions.JAMenuItem;
import CHARON.gui.extensions.JToolBarSep;
import CHARON.gui.plotter.PlotPanel;
import CHARON.gui.plotter.selFrame;
import CHARON.parser.CharonParser;
import CHARON.parser.IRIntRep.IRGlobalInfo;
import CHARON.parser.importer.FileImporterStream;
import CHARON.simulator.Simulation;
import CHARON.simulator.classes.GlobalGen;
import CHARON.simulator.classes.GlobalTestGen;

import java.awt.BorderLayout;
import java.awt.FileDialog;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.UndoManager;
import javax.tools.ToolProvider;

/**
 * The main window (project manager): a tool bar and menus, a desktop of editor frames and the
 * project window, the error list of the last parse below it, and a status line. Without a project,
 * Parse reads the file of the current editor; with one, the project's files in their order.
 */
public class CharonPM extends JFrame {
	public static JLabel statusLabel = new JLabel(" ");
	public static ImIcon mochaIcon = new ImIcon("mocha");
	public static JCheckBoxMenuItem parseJCBMItem = new JCheckBoxMenuItem("Parse while typing", true);
	public static JCheckBoxMenuItem popupJCBMItem = new JCheckBoxMenuItem("Hint pop-ups", false);

	// IR of the last successful parse, null before it
	public IRGlobalInfo g = null;
	// project entries, in the order of the Files tab
	public Vector files = new Vector();
	// the stream of the last parse; maps its lines back to files
	public FileImporterStream projectStream = null;
	public MyJDesktopPane myDesktop = new MyJDesktopPane();
	UndoManager undo = new UndoManager();
	public UndoableEditListener undoHandler = e -> undo.addEdit(e.getEdit());
	public String fileSeparator = File.separator;
	// ends with a separator
	public String projectDir = System.getProperty("user.dir") + File.separator;
	// name of the open project without ".prj"; null when there is none
	String projectName = null;
	ProjectJIFrame projectFrame = null;
	JPanel errorPanel = new JPanel(new BorderLayout());

	public Action newAction = new PMAction("New", "new", true, () -> show(new RmtextJIFrame("Untitled")));
	public Action openAction = new PMAction("Open", "open", true, () -> {
		FileDialog fd = choose("Open", FileDialog.LOAD);
		if (fd != null) open(fd.getDirectory(), fd.getFile());
	});
	public Action saveAction = new PMAction("Save", "save", false, () -> myDesktop.saveSelectedFrame());
	public Action saveAsAction = new PMAction("Save As", null, false, () -> myDesktop.saveAsSelectedFrame());
	public Action saveAllAction = new PMAction("Save All", "saveall", false, () -> myDesktop.saveAllFrames());
	public Action cutAction = new PMAction("Cut", "cut", false, () -> current().editor.cut());
	public Action copyAction = new PMAction("Copy", "copy", false, () -> current().editor.copy());
	public Action pasteAction = new PMAction("Paste", "paste", false, () -> current().editor.paste());
	public Action deleteAction = new PMAction("Delete", "delete", false, () -> current().editor.replaceSelection(""));
	public Action undoAction = new PMAction("Undo", "undo", true, () -> undo.undo());
	public Action redoAction = new PMAction("Redo", "redo", true, () -> undo.redo());
	public Action newProjectAction = new PMAction("New Project", null, true, () -> {
		FileDialog fd = choose("New Project", FileDialog.SAVE);
		if (fd == null) return;
		setProject(fd.getDirectory(), fd.getFile(), new Vector());
		saveProject();
	});
	public Action openProjectAction = new PMAction("Open Project", null, true, () -> {
		FileDialog fd = choose("Open Project", FileDialog.LOAD);
		if (fd == null) return;
		String name = fd.getFile().replaceAll("\\.prj$", "");
		projectStream = new FileImporterStream(fd.getDirectory(), name);
		setProject(fd.getDirectory(), name, projectStream.getFiles());
	});
	public Action saveProjectAction = new PMAction("Save Project", null, true, () -> saveProject());
	public Action addFileAction = new PMAction("Add File", null, true, () -> {
		FileDialog fd = choose("Add File", FileDialog.LOAD);
		if (fd == null || projectName == null) return;
		String dir = fd.getDirectory().equals(projectDir) ? "" : fd.getDirectory();
		projectFrame.addToFiles(dir + fd.getFile());
	});
	public Action removeFileAction = new PMAction("Remove File", null, true, () -> {
		if (projectName != null) projectFrame.deleteFromFiles();
	});
	public Action parseAction = new PMAction("Parse", "parse", true, () -> parse());
	public Action exitAction = new PMAction("Exit", null, true, () -> System.exit(0));

	public CharonPM() {
		super("Charon");
		setIconImage(mochaIcon.getImage());
		setDefaultCloseOperation(EXIT_ON_CLOSE);

		// To add a command: define a PMAction above and list it in a menu (and the tool bar) here.
		JMenuBar bar = new JMenuBar();
		bar.add(menu("File", newAction, openAction, saveAction, saveAsAction, saveAllAction, null,
				newProjectAction, openProjectAction, saveProjectAction, addFileAction, removeFileAction, null, exitAction));
		bar.add(menu("Edit", undoAction, redoAction, null, cutAction, copyAction, pasteAction, deleteAction, null,
				parseJCBMItem, popupJCBMItem));
		bar.add(menu("Tools", parseAction, null, simulateAction, pauseAction, stopAction, resetAction, plotAction, null,
				randomTestAction, modeCoverageItem, transCoverageItem, null, convertAction));
		ButtonGroup coverage = new ButtonGroup();
		coverage.add(modeCoverageItem);
		coverage.add(transCoverageItem);
		setJMenuBar(bar);

		JToolBar tools = new JToolBar();
		Action[] buttons = { newAction, openAction, saveAction, saveAllAction, null, cutAction, copyAction,
				pasteAction, deleteAction, null, undoAction, redoAction, null, parseAction };
		for (int i = 0; i < buttons.length; i++)
			tools.add(buttons[i] == null ? new JToolBarSep() : new JAButton(buttons[i]));

		JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, myDesktop, errorPanel);
		split.setResizeWeight(0.8);
		getContentPane().add("North", tools);
		getContentPane().add("Center", split);
		getContentPane().add("South", statusLabel);
		setSize(1000, 700);
		split.setDividerLocation(520);
	}

	public static void main(String args[]) {
		new CharonPM().setVisible(true);
	}

	/**
	 * Items are actions, other menu items, or null for a separator.
	 */
	JMenu menu(String name, Object... items) {
		JMenu m = new JMenu(name);
		for (int i = 0; i < items.length; i++) {
			if (items[i] == null) m.addSeparator();
			else if (items[i] instanceof Action) m.add(new JAMenuItem((Action) items[i]));
			else m.add((JMenuItem) items[i]);
		}
		return m;
	}

	/**
	 * Shows a file dialog; null when it was cancelled.
	 */
	FileDialog choose(String title, int mode) {
		FileDialog fd = new FileDialog(this, title, mode);
		fd.setDirectory(projectDir);
		fd.setVisible(true);
		return fd.getFile() == null ? null : fd;
	}

	/**
	 * Puts an editor on the desktop, selects it and enables the edit and save actions.
	 */
	void show(RmtextJIFrame tif) {
		myDesktop.add(tif);
		tif.editor.getDocument().addUndoableEditListener(undoHandler);
		myDesktop.setSelected(tif);
		Action[] a = { saveAction, saveAsAction, saveAllAction, copyAction, cutAction, deleteAction, pasteAction };
		for (int i = 0; i < a.length; i++)
			a[i].setEnabled(true);
	}

	/**
	 * Opens dir+file in an editor, or selects its editor if it is open already.
	 */
	public RmtextJIFrame open(String dir, String file) throws Exception {
		RmtextJIFrame tif = (RmtextJIFrame) myDesktop.get(file, dir);
		if (tif != null) {
			myDesktop.setSelected(tif);
			return tif;
		}
		tif = new RmtextJIFrame(file);
		tif.editor.getDocument().insertString(0, new String(Files.readAllBytes(new File(dir, file).toPath())), null);
		tif.editor.setCaretPosition(0);
		tif.curFile = file;
		tif.curFileDir = dir;
		show(tif);
		statusLabel.setText("Opened " + dir + file);
		return tif;
	}

	/**
	 * The selected editor, else the front-most one; null when no editor is open.
	 */
	RmtextJIFrame current() {
		JInternalFrame[] all = myDesktop.desktop.getAllFrames();
		if (myDesktop.desktop.getSelectedFrame() instanceof RmtextJIFrame)
			return (RmtextJIFrame) myDesktop.desktop.getSelectedFrame();
		for (int i = 0; i < all.length; i++)
			if (all[i] instanceof RmtextJIFrame) return (RmtextJIFrame) all[i];
		return null;
	}

	void setProject(String dir, String name, Vector f) {
		projectDir = dir;
		projectName = name.replaceAll("\\.prj$", "");
		files = f;
		g = null;
		showProject(projectName);
	}

	void saveProject() throws Exception {
		if (projectName == null) return;
		FileWriter out = new FileWriter(projectDir + projectName + ".prj");
		for (int i = 0; i < files.size(); i++)
			out.write(files.elementAt(i) + "\n");
		out.close();
		statusLabel.setText("Saved project " + projectDir + projectName + ".prj");
	}

	/**
	 * Replaces the project window by a new one, which shows the object tree of g and the files.
	 */
	void showProject(String title) {
		if (projectFrame != null) projectFrame.doDefaultCloseAction();
		projectFrame = new ProjectJIFrame(this, title);
		myDesktop.add(projectFrame);
	}

	/**
	 * Saves the edited files, parses and type-checks the current file or the project, lists the
	 * errors and, on success, keeps the IR and shows its object tree.
	 */
	public boolean parse() throws Exception {
		RmtextJIFrame tif = current();
		if (projectName == null && tif != null && tif.curFile == null) tif.save();
		JInternalFrame[] all = myDesktop.desktop.getAllFrames();
		for (int i = 0; i < all.length; i++) {
			if (!(all[i] instanceof RmtextJIFrame)) continue;
			RmtextJIFrame fr = (RmtextJIFrame) all[i];
			if (fr.curFile == null) continue;
			File fl = new File(fr.curFileDir + fr.curFile);
			if (!(fl.exists() && fr.editor.getText().equals(new String(Files.readAllBytes(fl.toPath())))))
				fr.save();
		}
		String title = projectName;
		if (projectName != null)
			projectStream = new FileImporterStream(projectDir, files);
		else if (tif != null && tif.curFile != null) {
			Vector v = new Vector();
			v.addElement(tif.curFile);
			projectStream = new FileImporterStream(tif.curFileDir, v);
			title = tif.curFile;
		} else {
			statusLabel.setText("Nothing to parse: open a file or a project");
			return false;
		}
		Vector errors = new Vector();
		boolean ok = CharonParser.parse(projectStream, errors);
		errorPanel.removeAll();
		if (!errors.isEmpty()) {
			// ErrorListPanel keeps FlowLayout, which centres the list at its full width: a grid
			// fills errorPanel with it, so an entry starts at the left and scrolls to its end
			JPanel list = new ErrorListPanel(errors, this);
			list.setLayout(new GridLayout(1, 1));
			errorPanel.add("Center", list);
		}
		errorPanel.revalidate();
		errorPanel.repaint();
		if (ok) {
			g = CharonParser.getIR();
			modelPath = projectName != null ? projectDir + projectName + ".prj" : tif.curFileDir + tif.curFile;
			showProject(title);
		}
		statusLabel.setText(title + (ok ? ": parsed and type-checked" : ": " + errors.size() + " error(s)"));
		return ok;
	}

	/**
	 * A menu and tool-bar command: its name, icon resource (or null) and the job it runs.
	 */
	class PMAction extends Action {
		Job job;

		PMAction(String name, String icon, boolean enabled, Job j) {
			setActionName(name);
			if (icon != null) setSmallIcon(new ImIcon(icon));
			setEnabled(enabled);
			job = j;
		}

		public void actionPerformed(ActionEvent e) {
			try {
				job.run();
			} catch (Exception x) {
				statusLabel.setText(getActionName() + ": " + x);
				x.printStackTrace();
			}
		}
	}

	interface Job {
		void run() throws Exception;
	}

	// The simulation commands of the Tools menu. Each run gets a SimLoader of its own; sim is the
	// Simulation class of the last run, whose flags the commands set along with the window's own
	// (which PlotPanel reads).
	// the model of the last successful parse: dir + file (.cn, or the project's .prj)
	String modelPath = null;
	// root name of the last simulated model
	String simName = null;
	Class sim = null;
	Thread simThread = null;
	JRadioButtonMenuItem modeCoverageItem = new JRadioButtonMenuItem("Mode coverage", true);
	JRadioButtonMenuItem transCoverageItem = new JRadioButtonMenuItem("Transition coverage");
	public Action simulateAction = new PMAction("Simulate", null, true, () -> simulate());
	public Action pauseAction = new PMAction("Pause/Resume", null, true, () -> flag("setPauseFlag", !Simulation.getPauseFlag()));
	public Action stopAction = new PMAction("Stop", null, true, () -> flag("setFinishedFlag", true));
	public Action resetAction = new PMAction("Reset", null, true, () -> {
		flag("setResetFlag", true);
		flag("setPauseFlag", false);
	});
	public Action plotAction = new PMAction("Plot", null, true, () -> plot());
	public Action randomTestAction = new PMAction("Random Test", null, true, () -> randomTest());
	public Action convertAction = new PMAction("Convert to d/dt", null, true, () -> convert());

	/**
	 * Asks for the maximum number of steps, the time step and the stop property, then generates,
	 * compiles and runs the simulator of g.
	 */
	void simulate() throws Exception {
		JTextField steps = new JTextField("500"), step = new JTextField("0.1"), stop = new JTextField("null");
		Object[] ask = { "Maximum steps", steps, "Duration of a time step", step, "Stop property (file, or null)", stop };
		if (JOptionPane.showConfirmDialog(this, ask, "Simulate", JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION)
			return;
		Class main = generate(false);
		simName = root();
		start(main, new String[] { steps.getText().trim(), step.getText().trim(), stop.getText().trim() }, "Simulation");
	}

	/**
	 * Lets the user choose variables and transitions, then plots the traces of the last simulation
	 * in a window of their own, while the run goes and in full at its end.
	 */
	void plot() throws Exception {
		if (simName == null) throw new Exception("simulate first");
		final selFrame sel = new selFrame(this, g, simName);
		sel.setVisible(true);
		if (sel.getNameList() == null) return;
		final Thread run = simThread;
		final File vars = new File(Simulation.varTraceName(simName + "gSim.rep"));
		final File trans = new File(Simulation.transTraceName(simName + "gSim.rep"));
		final JFrame f = new JFrame("Plot of " + simName);
		// PlotPanel waits for the first lines of the traces, so it is made and fed off the event thread
		new Thread(() -> {
			try {
				while (run.isAlive() && !vars.exists())
					Thread.sleep(100);
				PlotPanel p = new PlotPanel(new BufferedReader(new FileReader(vars)),
						trans.exists() ? new BufferedReader(new FileReader(trans)) : null, sel, true, g, this, myDesktop,
						statusLabel);
				f.getContentPane().add(p);
				f.setSize(800, 500);
				SwingUtilities.invokeLater(() -> f.setVisible(true));
				if (run.isAlive()) {
					while (run.isAlive()) {
						p.addSets();
						Thread.sleep(200);
					}
					p.addSets();
				} else
					p.fillSets();
				p.fillTransitions();
			} catch (Exception x) {
				x.printStackTrace();
			}
		}).start();
	}

	/**
	 * Generates, compiles and starts the random tester of g, with its progress dialog; the coverage
	 * criterion is the menu's choice.
	 */
	void randomTest() throws Exception {
		Class main = generate(true);
		Class diag = main.getClassLoader().loadClass(TestProgressDiag.class.getName());
		JDialog d = (JDialog) diag.getConstructor(CharonPM.class).newInstance(this);
		sim.getMethod("setEnabledModeCoverage", boolean.class).invoke(null, modeCoverageItem.isSelected());
		main.getMethod("setTestProgressDiag", diag).invoke(null, d);
		d.setLocationRelativeTo(this);
		d.setVisible(true);
		start(main, new String[0], "Random test");
	}

	/**
	 * Converts the parsed model or project to d/dt: root.hyb beside it.
	 */
	void convert() throws Exception {
		if (modelPath == null) throw new Exception("parse the model first");
		File model = new File(modelPath), hyb = new File(model.getParent(), root() + ".hyb");
		Vector v = files;
		if (modelPath.endsWith(".cn")) {
			v = new Vector();
			v.addElement(model.getName());
		}
		hyb.delete();
		Converter.convert(new FileImporterStream(model.getParent() + File.separator, v), root(), model.getParent());
		statusLabel.setText(hyb.exists() ? "Converted to " + hyb : "Not converted, see the console");
	}

	String root() {
		return new File(modelPath).getName().replaceAll("\\.(cn|prj)$", "");
	}

	/**
	 * Sets a flag of the last run's Simulation and of the window's own.
	 */
	void flag(String setter, boolean value) throws Exception {
		Simulation.class.getMethod(setter, boolean.class).invoke(null, value);
		if (sim != null) sim.getMethod(setter, boolean.class).invoke(null, value);
	}

	/**
	 * Runs main of a generated class on a worker thread; the window's finished flag follows it.
	 */
	void start(Class main, String[] args, String what) throws Exception {
		flag("setFinishedFlag", false);
		flag("setResetFlag", false);
		flag("setPauseFlag", false);
		Thread t = new Thread(() -> {
			try {
				main.getMethod("main", String[].class).invoke(null, (Object) args);
			} catch (Exception x) {
				x.printStackTrace();
			}
			Simulation.setFinishedFlag(true);
			SwingUtilities.invokeLater(() -> statusLabel.setText(what + " finished"));
		});
		// started before it is published, so a reader never sees it not yet alive
		t.start();
		simThread = t;
		statusLabel.setText(what + " of " + root() + " running");
	}

	/**
	 * Writes the simulator (root gSim) or the random tester (root rTest) of g under CHARON/simulator
	 * in the working folder, compiles it against the toolkit into simclasses and loads its main class.
	 */
	Class generate(boolean test) throws Exception {
		if (g == null) throw new Exception("parse the model first");
		File dir = new File("CHARON" + File.separator + "simulator"), out = new File("simclasses");
		String main = root() + (test ? "rTest" : "gSim");
		File[] sub = { new File(dir, "agents"), new File(dir, "modes") };
		// the agents and modes of a model generated before would be compiled with these
		for (int i = 0; i < sub.length; i++) {
			File[] old = sub[i].listFiles();
			for (int j = 0; old != null && j < old.length; j++)
				old[j].delete();
		}
		(test ? new GlobalTestGen(g, modelPath) : new GlobalGen(g, modelPath)).generate();
		Vector javacArgs = new Vector(Arrays.asList(new String[] { "-nowarn", "-d", out.getPath(), "-cp",
				System.getProperty("java.class.path"), new File(dir, main + ".java").getPath() }));
		for (int i = 0; i < sub.length; i++) {
			File[] gen = sub[i].listFiles();
			for (int j = 0; gen != null && j < gen.length; j++)
				javacArgs.addElement(gen[j].getPath());
		}
		if (out.exists())
			Files.walk(out.toPath()).sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		out.mkdirs();
		if (ToolProvider.getSystemJavaCompiler().run(null, null, null, (String[]) javacArgs.toArray(new String[0])) != 0)
			throw new Exception("the generated code does not compile, see the console");
		SimLoader loader = new SimLoader(out);
		sim = loader.loadClass("CHARON.simulator.Simulation");
		return loader.loadClass("CHARON.simulator." + main);
	}

	/**
	 * Loads a run: the generated classes from their folder before the toolkit's samples of the same
	 * name, and the simulator runtime (CHARON.simulator and below) and TestProgressDiag anew, so that
	 * the generated classes share their package with the runtime classes they extend.
	 */
	static class SimLoader extends URLClassLoader {
		SimLoader(File dir) throws Exception {
			super(new URL[] { dir.toURI().toURL() }, CharonPM.class.getClassLoader());
		}

		protected Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
			if (!name.startsWith("CHARON.simulator.") && !name.startsWith(TestProgressDiag.class.getName()))
				return super.loadClass(name, resolve);
			synchronized (getClassLoadingLock(name)) {
				Class c = findLoadedClass(name);
				if (c != null) return c;
				try {
					return findClass(name);
				} catch (ClassNotFoundException e) {
					try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
						if (in == null) throw e;
						byte[] b = in.readAllBytes();
						return defineClass(name, b, 0, b.length);
					} catch (IOException x) {
						throw e;
					}
				}
			}
		}
	}
}
