package CHARON.gui.plotter;

import CHARON.parser.IRIntRep.IRGlobalInfo;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * Modal window that shows the variables and transition groups of the model (the tree of
 * VariableVisitor(true)) with check boxes. All are checked at first; a click toggles a node
 * and everything below it. "Ok" closes the window with the choice, closing it otherwise
 * cancels (getNameList then returns null).
 */
public class selFrame extends JDialog {

  DefaultMutableTreeNode root;
  JTree tree;
  boolean ok=false;

  public selFrame(Frame owner, IRGlobalInfo g, String rootName) {
      super(owner, "Variables to plot", true);
      root=new DefaultMutableTreeNode(new TreeObject(rootName, null, null));
      g.Accept(new VariableVisitor(true), root);
      setAll(root, true);

      tree=new JTree(root);
      for (int i=0; i<tree.getRowCount(); i++)
	  tree.expandRow(i);
      tree.setCellRenderer(new TreeCellRenderer() {
	  JCheckBox box=new JCheckBox();
	  public Component getTreeCellRendererComponent(JTree t, Object value, boolean sel,
		boolean expanded, boolean leaf, int row, boolean focus) {
	      TreeObject o=(TreeObject)((DefaultMutableTreeNode)value).getUserObject();
	      box.setText(o.toString());
	      box.setSelected(o.isSelected());
	      box.setOpaque(false);
	      return box;
	  }
      });
      tree.addMouseListener(new MouseAdapter() {
	  public void mouseClicked(MouseEvent e) {
	      TreePath p=tree.getPathForLocation(e.getX(), e.getY());
	      if (p!=null) {
		  DefaultMutableTreeNode n=(DefaultMutableTreeNode)p.getLastPathComponent();
		  setAll(n, !((TreeObject)n.getUserObject()).isSelected());
		  tree.repaint();
	      }
	  }
      });

      JButton okButton=new JButton("Ok");
      okButton.addActionListener(new ActionListener() {
	  public void actionPerformed(ActionEvent e) {
	      ok=true;
	      dispose();
	  }
      });
      JPanel buttons=new JPanel();
      buttons.add(okButton);
      getContentPane().add(new JScrollPane(tree), BorderLayout.CENTER);
      getContentPane().add(buttons, BorderLayout.SOUTH);
      setSize(300, 400);
      setLocationRelativeTo(owner);
  }

  void setAll(DefaultMutableTreeNode n, boolean sel) {
      Enumeration e=n.depthFirstEnumeration();
      while (e.hasMoreElements())
	  ((TreeObject)((DefaultMutableTreeNode)e.nextElement()).getUserObject()).setSelected(sel);
  }

  /** Names (path and name) of the nodes of one type, all or only the checked ones. */
  Vector names(int type, boolean onlySelected) {
      Vector v=new Vector();
      Enumeration e=root.preorderEnumeration();
      while (e.hasMoreElements()) {
	  TreeObject o=(TreeObject)((DefaultMutableTreeNode)e.nextElement()).getUserObject();
	  if (o.getType()==type && (o.isSelected() || !onlySelected))
	      v.add(o.toStringVar());
      }
      return v;
  }

  /** The checked variables, or null if the window was closed without "Ok". */
  public Vector getNameList() {
      return ok ? names(TreeObject.VAR, true) : null;
  }

  /** The checked transition groups, "<path>trans". */
  public Vector getTransNamesList() {
      return names(TreeObject.TRANS, true);
  }

  public Vector getDefaultList() {
      return names(TreeObject.VAR, false);
  }
}
