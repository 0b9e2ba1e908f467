package CHARON.convert;

import CHARON.gui.plotter.TreeObject;
import CHARON.gui.plotter.VariableVisitor;
import CHARON.parser.CharonParser;
import CHARON.parser.IRIntRep.IRGlobalInfo;
import CHARON.parser.ParseException;
import CHARON.parser.importer.FileImporterStream;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/*
 * Converter from automaton with diff. equations to dt.
 * Works with the result of parsing CHARON input file.
 * Uses main components of CHARON.
 */

public class Converter
{

    /**
     * Shared between calls: each convert() replaces errorList and, after a successful parse, g.
     */
    static IRGlobalInfo g = null;
    static Vector        errorList = null;

    public static void main (String args[]) throws ParseException
    {
	InputStream in;
	String name = "";
	String dir = "";
	
	if (args.length == 0) {
	    System.out.print("Converter to d/dt: ");
	    System.out.println ("Reading from standard input");
	    in = System.in;
	}
	else if (args.length == 1) {
	    System.out.print("Converter to d/dt: ");
	    System.out.println ("Reading from " + args[0]);
	    try {
		// A path without ".cn" is read as a project through FileImporterStream, and the root name
		// is cut before ".prj", if the path has it.
		int index = args [0].lastIndexOf (".cn");	
		if (index == -1) {
		    name = findRootAgent (args[0], ".prj");
		    in = new FileImporterStream (args[0]);
		}
		else {
		    name = findRootAgent (args[0], ".cn");		    
		    in = new FileInputStream (args[0]);
		}
	    }
	    catch (FileNotFoundException e) {
		System.out.print("Converter to d/dt: ");
		System.out.println ("Cannot find " + args[0]);
		return;
	    }
	    catch (IOException e) {
		System.out.print("Converter to d/dt: ");
		System.out.println ("Error reading" + args [0]);
		return;
	    }
	}
	else {
	    System.out.print("Converter to d/dt: ");
	    System.out.println ("Too many arguments");
	    return;
	}

	// Find the path to the input file
	if (args.length == 1) {
	    File file = new File (args[0]);
	    dir = file.getAbsolutePath();
	    // Output goes next to the input file: dir is the absolute path up to its last separator.
	    dir = dir.substring (0, dir.lastIndexOf (System.getProperty("file.separator")));
	}
	else {
	    // Standard input: write the output into the working directory
	    dir = System.getProperty("user.dir");
	}
    
	// With standard input, name stays "", so the output file is named ".hyb".
	convert (in, name, dir);
    }

    public static void convert (InputStream in, String name, String dir) 
    {
	new Converter();
	errorList = new Vector();
	final boolean success = CharonParser.parse (in, errorList);
	if (success) {
	    System.out.print("Converter to d/dt: ");
	    System.out.println ("CHARON specification is parsed successfully.");
	    g = CharonParser.getIR();

	    // 2. Make hash table of Variables.
	    String rootName = name;
	    VariableVisitor va = new VariableVisitor(false);
	    DefaultMutableTreeNode root = new DefaultMutableTreeNode(new TreeObject (rootName, null, null));
	    g.Accept (va, root);
	    // Var is rebuilt to map each variable name to its index 0..n-1 in fullVar. That order
	    // comes from keySet iteration and fixes every column of the output, as listed in the
	    // header comment.
	    Hashtable Var = va.getVariables();
	    Vector fullVar = new Vector (Var.keySet());
	    Var = new Hashtable (fullVar.size());
	    for (int i = 0; i < fullVar.size(); i++) {
		Var.put (fullVar.get(i), new Integer(i));
	    }
    
	    // 3. Make initial mode, turn visitor on.
	    
	    // Converting part
	    DTVisitor v = new DTVisitor(Var, fullVar.size());
	    DTData data = new DTData(rootName);
	    File f = null;
	    PrintWriter file = null;
	    try {
		// DTException thrown while visiting or while printing states is caught below: its message
		// is printed, and a partly written output file is closed and removed.
		g.Accept (v, data);
		// Create output hybrid file.
		Hashtable states = data.getGraph().getAllStates();
		f = new File (dir, name + ".hyb");		
		file = new PrintWriter (new BufferedWriter (new FileWriter (f)));
		file.println ("dimension: " + fullVar.size() + ";");
		file.println (" /*   " + fullVar + " */");
		file.println ("contdim: " + fullVar.size() + ";");
		file.println ("discdim: 0;");
		file.println ("paramdim: 0;");
		file.println ("");
		// Renumerate states.
		int initloc = data.getGraph().getInitloc();
		// States are renumbered before printing, so state and goto numbers are all in the new
		// numbering.
		Vector res = renumerateStates (states, initloc);	    
		// Writing. Setting a number for initial location.
		if (initloc != -1) file.println("initloc: 0;\n");
		for (int i = 0; i < res.size(); i++) {
		    DTState st = (DTState)res.elementAt (i);
		    file.println (st);
		}	    
		file.println(";");
		file.flush();
		file.close();
	    }
	    catch(Exception e) {
		if (file != null) {
		    file.close();
		    f.delete();
		}
		System.out.println(e.getMessage());
	    }
	}
	else {
	    System.out.println("Converter to d/dt:  Parser errors.");
	    Enumeration e = errorList.elements();
	    while(e.hasMoreElements()){
		System.out.println(e.nextElement());
	    }
	}
    }

    // Finds root agent's name in the filename.
    private static String findRootAgent (String filename, String ext)
    {
	// Only "/" is taken as a separator, for example "models/tank.cn" with ".cn" gives "tank".
	int indexDot = filename.lastIndexOf (ext);
	int indexSlash = filename.lastIndexOf ("/");
	// A name without ext, such as "models/tank", is taken whole.
	if (indexDot == -1) indexDot = filename.length();
	return filename.substring (indexSlash + 1, indexDot);
    }

    // Renumerates states so that init gets number 0. The others get 1,2,...
    private static Vector renumerateStates (Hashtable states, int init)
    {	
	// The initial state gets 0 and the others get 1, 2, ... in Hashtable enumeration order. Every
	// transition target must be a state's old number, or the lookup below returns null.
	int num = 1;
	Vector res = new Vector();
	Hashtable nums = new Hashtable();
	nums.put (new Integer(init), new Integer(0));
	// 1. Enumerate states, find the initial one and put it as first, 
	// the rest straight after it.
	Enumeration e = states.elements();
	while (e.hasMoreElements()) {
	    DTState st = (DTState)e.nextElement();
	    if (st.getNumber() != init) {
		nums.put (new Integer(st.getNumber()), new Integer(num++));
		res.addElement (st);
	    }
	    else {
		// The initial state is moved to the front of the result, so it prints first.
		res.add (0, st);
	    }
	}

	// 2. Assign new numbers to the states. Also for transitions of the states.
	e = states.elements();
	while (e.hasMoreElements()) {
	    DTState st = (DTState)e.nextElement();
	    Integer newNumInteger = (Integer)nums.get (new Integer(st.getNumber()));
	    int newNum = newNumInteger.intValue();
	    st.setNumber (newNum);
	    Vector trans = st.getTrans();
	    if (trans != null) {
		for (int i = 0; i < trans.size(); i++) {		    
		    DTTrans tr = (DTTrans)trans.elementAt (i);
		    Integer newToNumInteger = (Integer)nums.get (new Integer(tr.getNumber()));
		    int newToNum = newToNumInteger.intValue();
		    tr.setToNum (newToNum);
		}
	    }
	}
	return res;
    }
}
