/*
 * An internal "Project" window with two bottom tabs: an Objects tree filled by a ViewVisitor walk
 * of the manager's g, and a Files list copied from manager.files. A double-click on a tree object
 * maps its position through manager.projectStream to a file, directory and line. A double-click on
 * a file entry splits it into directory and name. Either way, the file is opened in a new
 * RmtextJIFrame on manager.myDesktop, or its existing frame is reused. The frame is then selected,
 * the caret is placed and the manager's edit and save actions are enabled. addToFiles and
 * deleteFromFiles keep the list model and manager.files aligned entry by entry.
 */
package CHARON.gui.manager;

import CHARON.parser.ChPosition;
import CHARON.parser.importer.LineLocation;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.FileReader;
import java.io.Reader;

import javax.swing.DefaultListModel;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuBar;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.text.Element;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class ProjectJIFrame extends JInternalFrame {
  /**
   * Set once addNotify has grown the frame, so later addNotify calls leave the size alone.
   */
  boolean frameSizeAdjusted = false;
	CharonPM manager;
	JTabbedPane projectJTabbedPane = new JTabbedPane();
	DefaultMutableTreeNode objectsTop = new DefaultMutableTreeNode();
	/**
	 * The object last clicked in the tree; it stays null until a click and is read through
	 * getSelectedObject.
	 */
	ViewVisitor.ProjectWindowObject selectedObject=null;
  JScrollPane objectsJScrollPane = new JScrollPane();
	JTree objectsJTree = new JTree(objectsTop);
  JScrollPane filesJScrollPane = new JScrollPane();
	JList filesJList;
	/**
	 * Backs filesJList and must hold the same entries in the same order as manager.files, because
	 * deleteFromFiles removes the same index from both.
	 */
	DefaultListModel model = new DefaultListModel();
	
  /**
   * Builds the tabs, list and tree but attaches no mouse listeners; the titled constructor fills
   * the tree and adds them.
   */
  public ProjectJIFrame(CharonPM m) {
		manager = m;
    this.setTitle("Project");
		setFrameIcon(CharonPM.mochaIcon);
    this.setOpaque(false);
    getContentPane().setLayout(new BorderLayout(0,0));
    setSize(205,305);
		projectJTabbedPane.setTabPlacement(JTabbedPane.BOTTOM);
    getContentPane().add(projectJTabbedPane);
    projectJTabbedPane.setBounds(0,0,20,40);
    projectJTabbedPane.add(objectsJScrollPane);
    objectsJScrollPane.setBounds(2,2,15,10);
    projectJTabbedPane.add(filesJScrollPane);
    filesJScrollPane.setBounds(2,2,15,10);
		// setTitleAt throws if that tab index does not exist; the catch lets construction go on.
		try {
	    projectJTabbedPane.setTitleAt(0,"Objects");
		}
		catch(ArrayIndexOutOfBoundsException e) {}
		try {
    projectJTabbedPane.setTitleAt(1,"Files");
		}
		catch(ArrayIndexOutOfBoundsException e) {}
		
		// The list is copied once here; later entries reach both lists only through addToFiles.
		for(int i=0;i<m.files.size();i++) 
		  //add to files List:
			model.addElement(m.files.elementAt(i));
		filesJList = new JList(model);
    filesJScrollPane.getViewport().setPreferredSize(projectJTabbedPane.getPreferredSize());
    filesJScrollPane.getViewport().add(filesJList);
    filesJList.setBounds(0,0,36,36);
		
    projectJTabbedPane.setSelectedComponent(objectsJScrollPane);
    objectsJScrollPane.getViewport().add(objectsJTree);
    objectsJTree.setBounds(0,0,36,36);
		
		//This makes JTree display lines:
		objectsJTree.putClientProperty("JTree.lineStyle", "Angled");
		//Following block allows only one node to be selected at a time:
		TreeSelectionModel tsm = objectsJTree.getSelectionModel();
		tsm.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		objectsJTree.setSelectionModel(tsm);
		
		//custom TreeCellRenderer shows the icon of each project object:
		final TreeCellRenderer oldRenderer = objectsJTree.getCellRenderer();
		// Wraps the default renderer, so text and colours stay its own. Only the icon is replaced,
		// and only when the node holds a ProjectWindowObject that supplies one.
		TreeCellRenderer newRenderer = new TreeCellRenderer() {
		         public Component getTreeCellRendererComponent(JTree t,Object v,boolean s,boolean e,boolean l,int r,boolean h) {
                                //default renderer:
				Component c = oldRenderer.getTreeCellRendererComponent(t, v, s, e, l, r, h);
				if(c instanceof JLabel) {
				  JLabel la = (JLabel)c;
					Object ob = ((DefaultMutableTreeNode)v).getUserObject();
					if((ob instanceof ViewVisitor.ProjectWindowObject)&&
						 ((((ViewVisitor.ProjectWindowObject)ob).getIcon()) != null)) {
						la.setIcon(((ViewVisitor.ProjectWindowObject)ob).getIcon());
					}
				}
				return c;
			 }
		};
		objectsJTree.setCellRenderer(newRenderer);
		
    // Goes through the override below, which places the frame at 50,50.
    this.setVisible(true);
	}
	
  /**
   * With m.g null the tree stays an empty root. The listeners added here rely on
   * manager.projectStream, myDesktop, undoHandler and the action fields.
   */
  public ProjectJIFrame(CharonPM m, String sTitle) {
		this(m);
		this.setTitle("Project: " + sTitle);
		//now create a tree structured view of the project's objects:
		if(m.g != null) {
			ViewVisitor v = new ViewVisitor();
			m.g.Accept(v,objectsTop);
		  // Row 0 is the root, so expanding it shows its direct children.
		  objectsJTree.expandRow(0);
		}
		
		MouseListener objectsMouseListener=new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
			  // Row and path both come from the click point; a row of -1 means no node was hit,
			  // and then the path is not used.
			  int selRow = objectsJTree.getRowForLocation(e.getX(), e.getY());
		    TreePath selPath = objectsJTree.getPathForLocation(e.getX(), e.getY());
		    if(selRow != -1) {
		      // A single click only records the object; a double-click also opens its source.
		      if(e.getClickCount()==1) {
					  DefaultMutableTreeNode selNode = (DefaultMutableTreeNode)selPath.getLastPathComponent();
					  Object selObj = selNode.getUserObject(); 
					  if(selObj instanceof ViewVisitor.ProjectWindowObject) selectedObject = (ViewVisitor.ProjectWindowObject)selObj;
		      }		      else if(e.getClickCount()==2) {
					  DefaultMutableTreeNode selNode = (DefaultMutableTreeNode)selPath.getLastPathComponent();
					  Object selObj = selNode.getUserObject(); 
					  if(selObj instanceof ViewVisitor.ProjectWindowObject) {
							selectedObject = (ViewVisitor.ProjectWindowObject)selObj;
							ChPosition ch = selectedObject.object.getPosition();
							int line = ch.getLine();
							int column = ch.getCol();
							// The object's position is in the combined project stream.
							// getSourceOfLine maps it to a file, directory and line within that
							// file, so line is replaced while column is kept as it is.
							LineLocation ll = manager.projectStream.getSourceOfLine(line);
							line = ll.getLine();
							String theFileDir = ll.getDir();
							String theFile = ll.getFileName();
							//If already is opened, select it, otherwise open and select it!:
							RmtextJIFrame tif = null;
					    try {
								// A file counts as open only when some RmtextJIFrame has the same
								// name and directory.
								if(!manager.myDesktop.opened(theFile,theFileDir)) {
		              tif = new RmtextJIFrame(theFile);
	                manager.myDesktop.add(tif);
			            manager.myDesktop.revalidate();
			            // Directory and name are joined directly, so the directory string has to
			            // end with the separator.
			            Reader in = new FileReader(theFileDir+theFile);
				          // Reads up to 4096 characters at a time and appends each chunk at the
				          // document end, so the text arrives in file order.
				          char[] buff = new char[4096];
	              	int nch;
								  while ((nch = in.read(buff, 0, buff.length)) != -1) {
			                tif.editor.getDocument().insertString(tif.editor.getDocument().getLength(), new String(buff, 0, nch), null);
			          }
								  in.close();
								  // Edits are recorded only from here on, so undo keeps the loaded text.
	  	              tif.editor.getDocument().addUndoableEditListener(manager.undoHandler);
								}
								else tif = (RmtextJIFrame)manager.myDesktop.get(theFile,theFileDir);
								manager.myDesktop.setSelected(tif);

								//following block moves the caret to the object's position:
				        Element docElem = tif.editor.getDocument().getDefaultRootElement();
    		            Element lineElem = docElem.getElement(line-1);
    		            int lineOffset = lineElem.getStartOffset();
				        int position = lineOffset+column-1;
						    
						    tif.editor.setCaretPosition(position);
						    manager.myDesktop.revalidate();
		  
					      //First save the file props in tif:
		            tif.curFile = theFile;
		            tif.curFileDir = theFileDir;
								
	              // Passes the object's original line from ch, not the file line found through
	              // getSourceOfLine.
	              new RmSelectEq(manager, manager.myDesktop,CharonPM.statusLabel,ch.getLine(),1,ch.getLine()+1,1);
								
					      // The editing and save actions become usable only once a file is shown.
					      manager.saveAction.setEnabled(true);
					      manager.saveAsAction.setEnabled(true);
					      manager.saveAllAction.setEnabled(true);
					      manager.copyAction.setEnabled(true);
					      manager.cutAction.setEnabled(true);
					      manager.deleteAction.setEnabled(true);
					      manager.pasteAction.setEnabled(true);
								
		  }
		    catch(Exception x) {
		             // Any failure, such as a missing file or a line past the end, is shown on the
		             // status line, and a frame made here before the failure is closed again.
		             System.out.println(x.getMessage());
		             CharonPM.statusLabel.setText("Open: " + x);
		             if(tif != null && tif.curFile == null) tif.doDefaultCloseAction();
		    }
		  
								
			  }		
      }
	   }
	  }	
	  };
		// Single clicks do nothing here; the double-click branch reads the list's own selection.
		MouseListener filesMouseListener=new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
		    if(e.getClickCount()==1) {
				  
		    } else if (e.getClickCount()==2) {
	        // The selected index picks the entry, not the click point; the first click of the
	        // double-click has already selected it.
	        int index = filesJList.getSelectedIndex();
	        if(index == -1) return;
	        String str = (String)model.getElementAt(index);
                //split the entry into directory and file name:
          int i = str.indexOf(manager.fileSeparator);
	        String theFileDir;
	        String theFile;
				  // An entry with no separator is taken as a file in manager.projectDir.
				  if(i==-1) {
	            theFileDir = manager.projectDir;
	            theFile = str; 
						}
					  else {
	            theFileDir = str.substring(0,i+1);
	            theFile = str.substring(i+1); 
						}
						RmtextJIFrame tif = null;
						try {
			         if(!manager.myDesktop.opened(theFile,theFileDir)) {
		              tif = new RmtextJIFrame(theFile);
	                manager.myDesktop.add(tif);
			            manager.myDesktop.revalidate();
			            Reader in = new FileReader(theFileDir+theFile);
				          char[] buff = new char[4096];
	              	int nch;
								  while ((nch = in.read(buff, 0, buff.length)) != -1) {
			                tif.editor.getDocument().insertString(tif.editor.getDocument().getLength(), new String(buff, 0, nch), null);
			          }
								  in.close();
	  	              tif.editor.getDocument().addUndoableEditListener(manager.undoHandler);
	    	       }
               else tif = (RmtextJIFrame)manager.myDesktop.get(theFile,theFileDir);

               manager.myDesktop.setSelected(tif);
  
						   // Opening from the file list always puts the caret at the start, even
						   // in an already open frame.
						   tif.editor.setCaretPosition(0);
						   manager.myDesktop.revalidate();
  
							 //First save the file props in tif:
	             tif.curFile = theFile;
	             tif.curFileDir = theFileDir;
	  
							 manager.saveAction.setEnabled(true);
							 manager.saveAsAction.setEnabled(true);
							 manager.saveAllAction.setEnabled(true);
							 manager.copyAction.setEnabled(true);
							 manager.cutAction.setEnabled(true);
							 manager.deleteAction.setEnabled(true);
							 manager.pasteAction.setEnabled(true);
						}
						catch(Exception x) {
						  System.out.println(x.getMessage());
							System.out.println("Something wrong with reading double-clicked file");
							CharonPM.statusLabel.setText("Open: " + x);
							// a frame made here for a file that could not be read is closed again
							if(tif != null && tif.curFile == null) tif.doDefaultCloseAction();
		        }
					  
		    }
			}
		};
		objectsJTree.addMouseListener(objectsMouseListener);
		filesJList.addMouseListener(filesMouseListener);
	}

	
	/**
	 * Returns the text after the last dot: "a.b.C" gives "C". A name with no dot is returned
	 * whole, because lastIndexOf gives -1 and the start becomes 0.
	 */
	public String getClassName(java.lang.Object o) {
	  String nm = o.getClass().getName();
	  int nmStart = nm.lastIndexOf('.') + 1;
	  return(nm.substring(nmStart, nm.length()));
	}
	public ViewVisitor.ProjectWindowObject getSelectedObject() {
	  return selectedObject;
	}
  /**
   * The frame moves back to 50,50 each time it is shown.
   */
  public void setVisible(boolean b) {
    if(b) setLocation(50, 50);
    super.setVisible(b);
  }
  /**
   * Runs its adjustment once. The size set before the peer exists is grown by the insets, any menu
   * bar height and the preferred heights of the children other than the root pane.
   */
  public void addNotify() {
    // Read before super.addNotify, so the adjustment starts from the size requested earlier, such
    // as 205 by 305.
    Dimension size = getSize();
    super.addNotify();
    if (frameSizeAdjusted)
      return;
    frameSizeAdjusted = true;
    // Adjust size of frame according to the insets and menu bar
    Insets insets = getInsets();
    JMenuBar menuBar = getRootPane().getJMenuBar();
    int menuBarHeight = 0;
    if (menuBar != null)
      menuBarHeight = menuBar.getPreferredSize().height;
		int offset=0;
    Component[] comp=getComponents();
		for(int i=0;i<comp.length;i++) {
		  if(comp[i] instanceof JRootPane) continue;
		  offset=offset+comp[i].getPreferredSize().height;
		}
    setSize(insets.left+insets.right + size.width,
    insets.top+insets.bottom + size.height + menuBarHeight + offset);
  }

	/**
	 * Returns -1 and changes nothing if the name is already listed. Otherwise it appends the name
	 * to both the model and manager.files and returns 0.
	 */
	public int addToFiles(String filename) {
	  if(model.contains(filename)) return -1;
	  model.addElement(filename);
		manager.files.addElement(filename);
		filesJList.repaint();
		return 0;
	}
  /**
   * Removes the selected entry from manager.files and the model at the same index; with nothing
   * selected it does nothing.
   */
  public void deleteFromFiles() {
	  int index = filesJList.getSelectedIndex();
	  if(index == -1) return;
	  manager.files.removeElementAt(index);
	  model.removeElementAt(index);
		filesJList.repaint();
	}
	
}
