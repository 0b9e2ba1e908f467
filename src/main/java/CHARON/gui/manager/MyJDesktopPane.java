/*
 * Pairs a JDesktopPane of internal frames with a bottom JTabbedPane that holds one MyTab per
 * frame, so the tabs act as a window list. Each frame and its tab point to each other through the
 * client properties "tab" and "frame". Selecting a tab selects its frame through stateChanged, and
 * activating or closing a frame selects or removes its tab through the inner listener. Editor
 * frames of type RmtextJIFrame can be looked up by file name and directory, and saved one at a
 * time or all together.
 */
package CHARON.gui.manager;

import java.awt.BorderLayout;
import java.beans.PropertyVetoException;

import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

public class MyJDesktopPane extends JPanel implements ChangeListener {
	/**
	 * A single listener instance is shared by every frame added.
	 */
	MyInternalFrameListener framesListener = new MyInternalFrameListener();
	JDesktopPane desktop = new JDesktopPane();
	JTabbedPane tabs = new JTabbedPane();
	public MyJDesktopPane() {
		setLayout(new BorderLayout(0, 0));
		getInsets();
		tabs.setTabPlacement(JTabbedPane.BOTTOM);
		add("South", tabs);
		tabs.addChangeListener(this);
		add("Center", desktop);
	}
		
	/**
	 * Frames must come in through this method rather than desktop.add, or they get no tab.
	 * Selecting the new tab last fires stateChanged, which also selects the new frame.
	 */
	public void add(JInternalFrame comp) {
		MyTab tab = new MyTab(comp);
		tab.putClientProperty("frame", comp);
		comp.putClientProperty("tab", tab);
		desktop.add(comp);
		tabs.addTab(comp.getTitle(),tab);
		tabs.setPreferredSize(tabs.getPreferredSize());
		tabs.setSelectedComponent(tab);
		comp.addInternalFrameListener(framesListener);
	}
	
	/**
	 * The change listener is detached while clearing, so removing tabs does not try to select
	 * frames that are being removed; it is attached again afterwards.
	 */
	public void removeAll() {
		tabs.removeChangeListener(this);
		desktop.removeAll();
		tabs.removeAll();
		tabs.addChangeListener(this);
	}

	/**
	 * Like opened(), frames other than editors are skipped. Returns null when nothing matches.
	 */
	public JInternalFrame get(String file, String dir) {
		JInternalFrame[] allFr = desktop.getAllFrames();
		for(int i=0;i<allFr.length;i++) {
			if(!(allFr[i] instanceof RmtextJIFrame)) continue;
			RmtextJIFrame fr = (RmtextJIFrame)allFr[i];
			// Name and directory must both match exactly, and file and dir must not be null
			// because equals is called on them.
			if(file.equals(fr.curFile) && dir.equals(fr.curFileDir)) return fr;
		}
		return null;
	}

	/**
	 * comp must have been added through add(JInternalFrame); otherwise its tab property is null
	 * and no tab can be selected.
	 */
	public void setSelected(RmtextJIFrame comp) {
		MyTab tab = (MyTab)comp.getClientProperty("tab");
		tabs.setSelectedComponent(tab);
	}
	
	public boolean opened(String file, String dir) {
		JInternalFrame[] allFr = desktop.getAllFrames();
		for(int i=0;i<allFr.length;i++) {
			if(allFr[i] instanceof RmtextJIFrame) {
				RmtextJIFrame fr = (RmtextJIFrame)allFr[i];
				if(file.equals(fr.curFile) && dir.equals(fr.curFileDir)) return true;
			}
		}
		return false;
	}
	
	public void saveSelectedFrame() {
		// The default layer is listed front-most first, so element 0 is taken as the selected
		// frame; at least one frame must be open.
		JInternalFrame selectedFrame = desktop.getAllFramesInLayer(JLayeredPane.DEFAULT_LAYER.intValue())[0];
		if(selectedFrame instanceof RmtextJIFrame) {
			((RmtextJIFrame)selectedFrame).save();
			// The first save of a new file renames the frame, so its tab follows.
			tabs.setTitleAt(tabs.indexOfComponent((MyTab)selectedFrame.getClientProperty("tab")),selectedFrame.getTitle());
		}
	}
	
	public void saveAsSelectedFrame() {
		JInternalFrame selectedFrame = desktop.getAllFramesInLayer(JLayeredPane.DEFAULT_LAYER.intValue())[0];
		if(selectedFrame instanceof RmtextJIFrame) {
			// The selected tab is taken before saveAs and retitled afterwards, so a title changed
			// by saveAs shows on the tab.
			MyTab tab =(MyTab)tabs.getSelectedComponent();
			((RmtextJIFrame)selectedFrame).saveAs();
			tabs.setTitleAt(tabs.indexOfComponent(tab),selectedFrame.getTitle());
		}
	}
	
	public void saveAllFrames() {
		JInternalFrame[] allFr = desktop.getAllFrames();
		for(int i=0;i<allFr.length;i++) {
			if(allFr[i] instanceof RmtextJIFrame) {
				RmtextJIFrame frame = (RmtextJIFrame)allFr[i];
				// Unlike the single-frame saves, this loop leaves tab titles unchanged.
				frame.save();
			}
		}
	}

	/**
	 * Runs on every tab change and selects the tab's frame; a veto leaves the selection as it was.
	 * When the last tab goes, the selection is null and only a relayout happens.
	 */
	public void stateChanged(ChangeEvent event) {
	        MyTab tab = (MyTab)tabs.getSelectedComponent();
		if(tab != null) {
		        JInternalFrame fr = tab.getFrame(); 
		                try {
				        fr.setSelected(true);
				}
				catch(PropertyVetoException e) {}
		}
		else revalidate();
	}
	
	/**
	 * Keeps the tabs in step with the frames; the cast to JLabel works because every tab is a
	 * MyTab.
	 */
	public class MyInternalFrameListener extends InternalFrameAdapter {
		public void internalFrameClosing(InternalFrameEvent e) {
			// Reacts to closing, not closed, so the tab is removed as soon as the frame starts to
			// close.
			tabs.remove((JLabel)(((JComponent)e.getSource()).getClientProperty("tab")));
			tabs.revalidate();
		}
		public void internalFrameActivated(InternalFrameEvent e) {
			// Selecting the tab fires stateChanged, which selects this same frame again.
			tabs.setSelectedComponent((JLabel)(((JComponent)e.getSource()).getClientProperty("tab")));
			tabs.revalidate();
		}
		
	}
}
