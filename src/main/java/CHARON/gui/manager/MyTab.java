/*
 * An empty-text label used as a tab in MyJDesktopPane, holding the internal frame it represents.
 */
package CHARON.gui.manager;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;

public class MyTab extends JLabel{
	JInternalFrame frame = new JInternalFrame();
	
	public MyTab(JInternalFrame fr) {
		super("");
		frame = fr;
	}
	
	public JInternalFrame getFrame() {
		return frame;
	}
	
	public void setFrame(JInternalFrame fr) {
		frame = fr;
	}
}
