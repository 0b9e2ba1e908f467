/*
 * Plots simulation variables against the first column of a comma-separated variable stream, and
 * marks transition times read from a second stream. The constructor reads the header and any
 * buffered transition lines, then puts two MyPlot views in a card layout. The "all" view shows
 * every selected variable, and the "select" view shows one variable chosen by its button, with
 * transition marks in bands at the bottom of its y range. fillSets and addSets append data rows
 * and redraw the all view, and fillTransitions adds marks to whichever view myPlot holds. A double
 * click finds the nearest row and transition, and passes that transition's source line to
 * RmSelectEq.
 */
package CHARON.gui.plotter;

import CHARON.gui.manager.CharonPM;
import CHARON.gui.manager.MyJDesktopPane;
import CHARON.gui.manager.RmSelectEq;
import CHARON.parser.IRIntRep.IRGlobalInfo;
import CHARON.parser.IRIntRep.IRTransition;
import CHARON.parser.IRIntRep.IRTransitionVector;
import CHARON.simulator.Simulation;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JRootPane;

/**
 * Plots simulation output read as comma-separated lines. In columns[i], element 0 is the header of
 * column i, and column 0 supplies the x values.
 */
public class PlotPanel extends JPanel implements ActionListener{

  /**
   * Names to display: the selection frame's chosen names in real mode, otherwise its default list.
   */
  Vector selVarNames=null;
  Vector selTrans=null;
  /**
   * columns holds one Vector of strings per header column. trans holds one Vector of transition
   * records per distinct transition name, in the same order as allTransNames.
   */
  Vector[] columns, trans;
  Vector allNames, allTransNames;
  /**
   * whichSelected[j] marks the columns that are plotted. Entry 0, the x column, is never set and
   * stays false.
   */
  boolean[] whichSelected;
  /**
   * True only in real mode, where readHeading hides the columns that are not in selVarNames.
   */
  boolean selected=false;
  /**
   * varNum is the number of header columns. Transition data sets use the indices from varNum
   * upward, so they never share an index with a variable column.
   */
  int varNum=0;
  int allNum=0;
  int transNum=0;
  IRGlobalInfo g=null;
  MyJDesktopPane myDesktop=null;
  CharonPM manager=null;
  JLabel statusLabel=null;

  /**
   * The y range of the view being marked, and one twentieth of its span. Selected transition k is
   * drawn at yRange[0]+k*interval.
   */
  double[] yRange;
  double interval=0.0;

  String agentName=null;
  String projectDir=null;

  BufferedReader br_tran=null;
  BufferedReader br_var=null;

  selFrame selframe=null;

  //plot parameters
  MyPlot myPlot=null;
  MyPlot allPlot=null;
  MyPlot selectPlot=null;
  JPanel cardPanel=null;

  boolean frameSizeAdjusted=true;

    public PlotPanel(BufferedReader varReader, BufferedReader transReader, selFrame sel, boolean real, IRGlobalInfo gl, CharonPM m,
	MyJDesktopPane myDesktop, JLabel label){

	br_var=varReader;
	br_tran=transReader;
	selframe=sel;
	g=gl;
	manager=m;
	this.myDesktop=myDesktop;
	statusLabel=label;		
	// Only real mode sets selTrans. Otherwise it stays null, and no transition buttons or marks
	// appear.
	if(real){
	    selVarNames=selframe.getNameList();
	    allNum=selVarNames.size();
	    selTrans=selframe.getTransNamesList();
	    selected=true;
	}
	else {
	    selVarNames=selframe.getDefaultList();
	    allNum=selVarNames.size();
	}

	// readHeading must run first. It creates columns, which the x-axis labels below use. It also
	// consumes the first line of the transition file.
	readHeading();//read the first line in the file
	readTransitions();//read transition attributes

	allPlot=new MyPlot();
	selectPlot=new MyPlot();
	allPlot.setXLabel((String)columns[0].elementAt(0));
	allPlot.setButtons(true);
	selectPlot.setXLabel((String)columns[0].elementAt(0));
	selectPlot.setButtons(true);

	JPanel buttonPanel = new JPanel();
	// One row for each selected name plus two. Buttons are added for each shown column, for "All"
	// and for each selected transition.
	buttonPanel.setLayout(new GridLayout(selVarNames.size()+2,1));

	// Starts at 1 because column 0 holds the x values. The colour is the column index modulo the
	// palette size. For example, with 11 colours, column 14 uses entry 3, which gets white text.
	for (int i = 1; i <varNum; i++){
	    if (whichSelected[i]){
		JButton b=new JButton((String)allNames.elementAt(i));
		b.setBackground(_colors[i%_colors.length]);
		if (i%_colors.length==3)
		    b.setForeground(Color.white);				    
		b.addActionListener(this);
		buttonPanel.add(b);
	    }
	}

	JButton allButton=new JButton("All");
	allButton.addActionListener(this);
	buttonPanel.add(allButton);

	// Transition buttons are disabled, so they act only as a legend. Each is coloured by its data
	// set index varNum+i.
	if (selTrans!=null){
	    for (int i=0; i<selTrans.size(); i++){
		JButton b=new JButton((String)selTrans.elementAt(i));
		b.setBackground(_colors[(varNum+i)%_colors.length]);
		if ((varNum+i)%_colors.length==3)
		    b.setForeground(Color.white);				    	    
		b.setEnabled(false);
		buttonPanel.add(b);
	    }
	}

	JPanel outerButtonPanel = new JPanel();
	outerButtonPanel.add(buttonPanel);

	setLayout(new BorderLayout());

	cardPanel = new JPanel(new CardLayout());
	cardPanel.add("select", selectPlot);
	cardPanel.add("all", allPlot);
	((CardLayout)cardPanel.getLayout()).show(cardPanel, "all");
	myPlot = allPlot;
	add(cardPanel);

	add(outerButtonPanel, BorderLayout.EAST);

	// A double click on either view goes to analyzeClick, with pixel coordinates relative to that
	// plot.
	allPlot.addMouseListener(new MouseAdapter (){
	    public void mouseClicked (MouseEvent evt){
		int x = evt.getX();
		int y = evt.getY();
		if (evt.getClickCount() >= 2)	    
		    analyzeClick(x,y);		    				
	    }
	});

	selectPlot.addMouseListener(new MouseAdapter (){
	    public void mouseClicked (MouseEvent evt){
		int x = evt.getX();
		int y = evt.getY();
		if (evt.getClickCount() >= 2)	    
		    analyzeClick(x,y);		    			
	    }
	});

    }
    
    public void addNotify() {
	Dimension size = getSize ();
	super.addNotify ();
	
	if (frameSizeAdjusted)
	    return;
	frameSizeAdjusted = true;
	
	// Adjust size of frame according to the insets and menu bar
	Insets insets = getInsets ();
	JMenuBar menuBar = getRootPane().getJMenuBar();
	int menuBarHeight = 0;
	if (menuBar != null)
	    menuBarHeight = menuBar.getPreferredSize ().height;
	int offset=0;
	Component[] comp=getComponents();
	for (int i=0; i<comp.length; i++){
	    if (!(comp[i] instanceof JRootPane))	    
		offset+=comp[i].getPreferredSize().height;
	}
		setSize (insets.left + insets.right + size.width,
			 insets.top + insets.bottom + size.height + menuBarHeight+offset);
    }

    //when some button was pressed we know which lines to show
    public void actionPerformed (ActionEvent e){
	String buttonName=e.getActionCommand();
	// Buttons take effect only once the simulation has finished or is paused.
	if (!Simulation.getFinishedFlag() &&
	    !Simulation.getPauseFlag())
	    return;
	if (buttonName.equals("All")){
	    if (myPlot==selectPlot){
		((CardLayout)cardPanel.getLayout()).show(cardPanel, "all");
		myPlot=allPlot;
	    }
	}
	else {
	    ((CardLayout)cardPanel.getLayout()).show(cardPanel, "select");	
	    // Each press clears the select view and rebuilds it from the chosen column, using the
	    // column index as the data set index.
	    selectPlot.clear(true);
	    // allNames and columns share column indices. An unknown name leaves the select plot empty.
	    int index=allNames.indexOf(buttonName);
	    if (index!=-1){
		for (int i=1; i<columns[index].size(); i++){
		    selectPlot.addPoint(index, 
					Double.parseDouble((String)columns[0].elementAt(i)),
					Double.parseDouble((String)columns[index].elementAt(i)),
					true);
		}
	    }
	    selectPlot.setXLabel((String)columns[0].elementAt(0));
	    myPlot=selectPlot;
	    // Reads any new transition lines and adds their marks to this view, whose y range now
	    // depends on the one variable just plotted.
	    fillTransitions();
	    selectPlot.repaint();
	}
    }
	
    //find out which of the tokens are variable names
    Vector[] readHeading(){
	StringTokenizer st = new StringTokenizer("empty");
	allNames=new Vector(20);
	int i;
	String s=null;
	int col=0;
	
	try{
	    // Polls until the variable stream has data before reading its header line.
	    while(!br_var.ready()){
	    
	    }
	    if (br_tran!=null){
		while(!br_tran.ready()){
		    
		}
		// The transition stream's first line is read and dropped as its header, so readTransitions
		// starts at the data.
		s=br_tran.readLine();
	    }
	    
	    if((s = br_var.readLine()) != null){		
		st = new StringTokenizer(s,",");
		col=st.countTokens();
		// The header's token count fixes varNum. Each later row needs at least that many tokens,
		// or nextToken throws.
		columns=new Vector[col];
		varNum=col;
		for (i=0; i<col; i++){
		    // Element 0 of each column is its header, so data rows start at index 1.
		    columns[i] = new Vector(10000,20);
		    columns[i].addElement(st.nextToken());
		    allNames.add(((String)columns[i].elementAt(0)).trim());
		}
	    }
	    whichSelected=new boolean[varNum];
	    for (int j=1; j<varNum; j++){
		boolean show=true;
		s=((String)columns[j].elementAt(0)).trim();
		// Outside real mode, every column from 1 on is shown. In real mode, only columns whose
		// trimmed header is in selVarNames are shown.
		if (selected && !selVarNames.contains(s)){
		    show=false;
		}
		if (show)
		    whichSelected[j]=true;
		else
		    whichSelected[j]=false;
	    }
	}
	catch (IOException e){System.out.println(e);}
	return columns;
    }
	
    //reads all lines from the file
    public void fillSets(){
	String s=null;
	StringTokenizer st=null;
	try{	
	    // Reads only what is already buffered: the loop ends as soon as ready() is false.
	    while(br_var.ready()){
		s=br_var.readLine();
		if(s!=null){
		    st=new StringTokenizer(s,",");
		    for (int i=0; i<varNum; i++){
			columns[i].addElement(st.nextToken());
		    }
		}
	    }
	    // Points are added only after all rows are read, starting at index 1 to skip the headers.
	    for (int j=1; j<varNum; j++){
		if (whichSelected[j]){
		    for (int i=1; i<columns[j].size(); i++){
			allPlot.addPoint(j, 
			       Double.parseDouble((String)columns[0].elementAt(i)),
			       Double.parseDouble((String)columns[j].elementAt(i)),
					 true);
		    }
		}
	    }
	    allPlot.fillPlot();
	    allPlot.repaint();
	}
	catch (IOException e){System.out.println(e);}	    
    }


    //add new set of points to displayed
    public void addSets(){
	StringTokenizer st=null;
	// Index of the first row this call appends. Rows already in columns are not re-plotted.
	int index=columns[0].size();
	// New points go only to allPlot, so the all view is brought to the front first.
	if (myPlot==selectPlot){
	    ((CardLayout)cardPanel.getLayout()).show(cardPanel, "all");
	    myPlot=allPlot;
	    allPlot.repaint();
	}
	try{	
	    while(br_var.ready()){		
		// While paused without a reset, no line is consumed and index does not move.
		if(!Simulation.getPauseFlag() ||
		   Simulation.getResetFlag()){
		    String s=br_var.readLine();
		    if(s!=null){
			st=new StringTokenizer(s,",");
			for (int i=0; i<varNum; i++){
			    columns[i].addElement(st.nextToken());
			    // Column 0 is appended first in each row, so the x value at index exists when
			    // later columns are plotted.
			    if (whichSelected[i]){
				allPlot.addPoint(i,
			       Double.parseDouble((String)columns[0].elementAt(index)),
			       Double.parseDouble((String)columns[i].elementAt(index)),
						 true);
			    }
			}
		    }
		    // index follows the row just appended. For example, if columns[0] held a header and
		    // 100 rows, the first new row is at index 101.
		    index++;
		}
	    }
	    allPlot.fillPlot();
	    allPlot.repaint();
	}
	catch (IOException e){System.out.println(e);}	    
    }

    /**
     * Splits one line into step, time, transition name, id, source, target and long name. A line
     * with fewer than seven tokens throws.
     */
    void readTransLine(String s){
	int i;
	StringTokenizer st = new StringTokenizer("empty");
	st = new StringTokenizer(s,",");
	transition t=new transition();
	t.step=Integer.parseInt(st.nextToken());
	t.time=Double.parseDouble(st.nextToken());
	t.transName=st.nextToken();
	t.id=st.nextToken();
	t.from=st.nextToken();
	t.to=st.nextToken();
	t.longname=st.nextToken();
	// Drops the first and last characters of longname, then everything from the last dot. For
	// example, "<a.b.c>" gives "a.b".
	t.name=t.longname.substring(1,t.longname.length()-1);
	t.name=t.name.substring(0,t.name.lastIndexOf("."));
	// The first record with a new name claims the next free slot of trans, so slot k always
	// matches allTransNames element k.
	if (allTransNames.contains(t.name)){
	    i=allTransNames.indexOf(t.name);
	    trans[i].add(t);
	}
	else{
	    allTransNames.add(t.name);
	    trans[transNum]=new Vector();
	    trans[transNum].add(t);
	    transNum++;
	}	
    }

    void readTransitions(){
	if (br_tran==null)
	    return;
	String s=null;
	allTransNames=new Vector();	
	// Holds up to 20 distinct names, and transNum counts the slots in use.
	trans=new Vector[20];//maximum 20 differnt real transitions
	try{
	    while(br_tran.ready()){
		s=br_tran.readLine();		    
		if(s!=null){
		    readTransLine(s);
		}
	    }
	}
	catch (IOException e){System.out.println(e);}	    
    }
	
    public void fillTransitions(){
	if (br_tran==null)
	    return;
	int ind;
	// fillPlot runs before getYRange, so the range is read from the filled view.
	myPlot.fillPlot();
	try{
	    while(br_tran.ready()){
		String s=br_tran.readLine();
		if(s!=null){
		    readTransLine(s);
		}
	    }	
	    yRange=myPlot.getYRange();
	    // For example, a range of 0 to 10 gives an interval of 0.5, so the transition at selTrans
	    // index 2 is drawn at y 1.0.
	    interval=(yRange[1]-yRange[0])/20;	      
	    
	    //set symbols for all transitions
	    if (selTrans==null || selTrans.size()==0)
		return;
	    // Each selected transition gets its own dot-style data set, numbered from varNum.
	    for (int j=0; j<selTrans.size(); j++){
		myPlot.setMarksStyle("dots", varNum+j);
	    }
	    
	    for (int j=0; j<transNum; j++){
		// selTrans entries end in ".trans" and allTransNames entries do not, so the suffix is
		// added before the lookup.
		String s1=((String)allTransNames.elementAt(j))+".trans";
		if (selTrans.contains(s1)){		    
		    ind=selTrans.indexOf(s1);
		    double yCoord=yRange[0]+ind*interval;
		    for (int j2=0; j2<trans[j].size(); j2++){
			myPlot.addPoint(varNum+ind, 
			      ((transition)trans[j].elementAt(j2)).time,
				yCoord, false);
		    }

		}
	    }
	}
	catch (IOException e){System.out.println(e);}

    }

    public void setAllPlot(){
	if (myPlot==selectPlot){
	    myPlot=allPlot;
	    ((CardLayout)cardPanel.getLayout()).show(cardPanel, "all");
	    allPlot.repaint();
	}
    }

    private void analyzeClick(int x, int y){
	
	// Converts pixels to data coordinates of the visible view.
	double yCoord=myPlot.convertY(y);
	double xCoord=myPlot.convertX(x); 
	System.out.println("x Coord = " + xCoord + 
			   "     yCoord = " + yCoord); 
	// Searches column 0 from index 1, so the header is skipped.
	int index=whichIndex(columns[0], xCoord, true);
	System.out.println("time = "+columns[0].elementAt(index));

	// The transition bands exist only once fillTransitions has set yRange.
	if (selTrans==null || selTrans.size()==0 || yRange==null)
	    return;
	//find the transition name
	int tNum = (int)((yCoord-yRange[0])/interval);
	if (tNum >= selTrans.size())
	    tNum = selTrans.size()-1;
	if (tNum < 0)
	    tNum = 0;
	System.out.println(tNum);
	String name = (String)selTrans.elementAt(tNum);
	name = name.substring(0,name.lastIndexOf("."));
	int transIndex = allTransNames.indexOf(name);
	if (transIndex==-1)
	    return;

	//find the nearest transition with this name
	int nearest=whichIndex(trans[transIndex], xCoord, false);
	transition t=(transition)trans[transIndex].elementAt(nearest);
	System.out.println("transition = "+t.longname);

	// select its line: the IR transition of that name, preferably leaving the same submode
	int line=-1;
	// The first match that has a position sets line. A later match replaces it only if its source
	// mode equals the record's from field.
	for (Iterator it=g.getAllModes().iterator(); it.hasNext();){
	    IRTransitionVector v=g.getMode((String)it.next()).getTransitions();
	    for (int j=0; v!=null && j<v.size(); j++){
		IRTransition tr=(IRTransition)v.elementAt(j);
		if (tr.getTransitionName().equals(t.transName) && tr.getPosition()!=null &&
		    (line==-1 || t.from.equals(tr.getSrcModeName())))
		    line=tr.getPosition().getLine();
	    }
	}
	System.out.println("line: "+line);
	// Passes a range running from column 1 of the line to column 1 of the next line.
	if (line!=-1)
	    new RmSelectEq(manager, myDesktop, statusLabel, line, 1, line+1, 1);
    }

    /**
     * Returns the index of the element nearest value, and expects the values to be ascending. For
     * variable columns, index 0 (the header) is skipped. Values at or beyond either end return
     * that end's index.
     */
    private int whichIndex(Vector v, double value, boolean isVar){
	int index=isVar?1:0;//the first element for plotting vars is the name
	int ind_low, ind_high, begin;

	begin=isVar?1:0;
	ind_low = begin;// low endpoint
	ind_high = v.size()-1;// high endpoint
	double v1;
	if (isVar){
	    v1 = Double.parseDouble((String)v.elementAt(ind_low));//value at ind_low
	}
	else{
	    v1 = ((transition)v.elementAt(ind_low)).time;	    
	}
	double v2;
	if (value<=v1)
	    return begin;
	if (isVar){
	    v1 = Double.parseDouble((String)v.elementAt(ind_high));//value at ind_high
	}
	else{
	    v1 = ((transition)v.elementAt(ind_high)).time;	    
	}

	if (value>=v1)
	    return ind_high;

	// binary search for the closest value
	while (true){		
	    index = ind_low +(ind_high-ind_low)/2;
	    if (isVar){
		v1 = Double.parseDouble((String)v.elementAt(index));
	    }
	    else{
		v1 = ((transition)v.elementAt(index)).time;	    
	    }
		
	    if (v1 == value)
		return index;
	    // Keeps v[ind_low] < value < v[ind_high] true until the two indices are adjacent.
	    if (v1 > value)
		ind_high = index;
	    else
		ind_low = index;
	    if (ind_high-ind_low==1)
		break;
	}
	//either low or high
	if (isVar){
	    v1 = Double.parseDouble((String)v.elementAt(ind_low));//value at ind_low
	    v2 = Double.parseDouble((String)v.elementAt(ind_high));//value at ind_high
	}
	else{
	    v1 = ((transition)v.elementAt(ind_low)).time;
	    v2 = ((transition)v.elementAt(ind_high)).time;
	}
	    
	// Returns the closer endpoint, with ties going low. For example, 2.4 between 2.0 and 3.0
	// returns ind_low.
	if (value-v1>v2-value)
	    index = ind_high;
	else
	    index = ind_low;
	return index;
    }
	
	
    /**
     * Button palette, indexed by data set number modulo its length.
     */
    protected static Color[] _colors =
    { new Color(0xff0000), new Color(0x0000ff),
      new Color(0xaaaa), new Color(0x0), 
      new Color(0xffa500), new Color(0x53868b),
      new Color(0xff7f50), new Color(0x45ab1f), 
      new Color(0x90422d), new Color(0xa0a0a0),
      new Color(0x14ff14) };


/**
 * One parsed transition line. name is the grouping key taken from longname.
 */
class transition{
    int step;
    double time;
    String transName;
    String id;
    String from;
    String to;
    String longname;
    String name;
}


}
