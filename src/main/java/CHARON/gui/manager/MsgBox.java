/*
 * A dialog that shows a text message above an Ok button and can be owned by either a Frame or a
 * Dialog. Each constructor builds the layout, packs the window, sets the text and shows it at
 * once. A modal box therefore blocks its caller inside the constructor until Ok hides it.
 */
package CHARON.gui.manager;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;

public class MsgBox extends JDialog {
  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  JToggleButton okButton = new JToggleButton();
  JPanel jPanel2 = new JPanel();
  JTextArea messageText = new JTextArea();

  public MsgBox(Frame frame, String title, String msg, boolean modal) {
    super(frame, title, modal);
    try {
      jbInit();
      pack();
      // The text is set after pack(), so the window size comes from the fixed 400 by 200 panel,
      // not from the message length. It also replaces the placeholder text set in jbInit.
      messageText.setText(msg);
      setVisible(true);
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  public MsgBox(Dialog frame, String title, String msg, boolean modal) {
    super(frame, title, modal);
    try {
      jbInit();
      pack();
      messageText.setText(msg);
      setVisible(true);
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Shows an empty, non-modal box with no owner.
   */
  public MsgBox() {
    this((Frame) null, "", "", false);
  }

  /**
   * panel1 holds the button row at SOUTH and the message row at CENTER, and is the only child of
   * the content pane.
   */
  void jbInit() throws Exception {
    panel1.setLayout(borderLayout1);
    okButton.setText("Ok");
    okButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        okButton_actionPerformed(e);
      }
    });
    messageText.setText("Put your message here");
    messageText.setToolTipText("");
    messageText.setBackground(SystemColor.text);
    setResizable(true);
    panel1.setMinimumSize(new Dimension(400, 200));
    panel1.setPreferredSize(new Dimension(400, 200));
    jPanel2.setMinimumSize(new Dimension(350, 80));
    getContentPane().add(panel1);
    panel1.add(jPanel1, java.awt.BorderLayout.SOUTH);
    jPanel1.add(okButton, null);
    panel1.add(jPanel2, java.awt.BorderLayout.CENTER);
    jPanel2.add(messageText,null);
  }

  void okButton_actionPerformed(ActionEvent e) {
    // The dialog is only hidden, not disposed, so it could be shown again.
    this.setVisible(false);
  }

}
