/*
 * Lists the ErrorHolder entries of the given vector in a scrolling JList. A double-click on an
 * entry reads that error's line and hands RmSelectEq a span from the start of that line to the
 * start of the next, together with the manager's desktop and the shared status label.
 */
package CHARON.gui.manager;

import CHARON.parser.ErrorHolder;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class ErrorListPanel extends JPanel {
  public ErrorListPanel(Vector erl, CharonPM m) {
    Vector errorVec = erl;
    JLabel statusLabel = CharonPM.statusLabel;
    JList errList = new JList(erl);
    CharonPM manager = m;
    JScrollPane listView = new JScrollPane(errList);
    add(listView);

    MouseListener mouseListener = new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
            int line = -1;
            if(e.getClickCount() == 2) {
                int index = errList.locationToIndex(e.getPoint());
                // locationToIndex gives the nearest cell for a click below the last entry and -1
                // only when the list is empty.
                if(index == -1) return;
                line = ((ErrorHolder)(errorVec.elementAt(index))).getLine();
                // An error whose line is -1 selects nothing.
                if(line != -1) {
                    try {
                        // Line 12 passes 12, 1, 13, 1: columns are 1-based.
                        new RmSelectEq(manager, manager.myDesktop, statusLabel, line, 1, line+1, 1);
                    }
                     catch(Exception x) {
                        // A selection failure is only printed, and the list stays usable.
                        System.out.println(x.getMessage());
                    }
                }
            }
        }
    };
    errList.addMouseListener(mouseListener);
  }

}
