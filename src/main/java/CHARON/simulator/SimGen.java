package CHARON.simulator;

import CHARON.parser.CharonParser;
import CHARON.parser.IRIntRep.IRGlobalInfo;
import CHARON.parser.importer.FileImporterStream;
import CHARON.simulator.classes.GlobalGen;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This class is the main entrance for the code generator.
 * It takes in a Charon file and then parses it by the parser.
 * If no grammar mistake has been found, GlobalGen generates
 * the global simulator for the user's hybrid system.
 */
public class SimGen {
	/**
	 * The main program of the SimGen.
	 * Takes in Charon intermediate representation and then generate global simulator automatically.
	 * @param args[0] is the inputfile to the program.
	 */
	public static void main(String[] args) {

    	IRGlobalInfo gInfo = new IRGlobalInfo();
    	try {
    	    Vector errorList = new Vector();
    		String filename = args[0];
    		// A name without ".cn" is treated as a project file and must contain ".prj".
    		int index = filename.lastIndexOf(".cn");

    	    /** parse the input file */
    		InputStream stream;
    		String fileRep;
    		if (index == -1) { // cannot find the substring ".cn"
    			// For "models/tank.prj", fileRep is "tank". If the name has neither ".cn" nor
    			// ".prj", substring throws, and the catch below reports it.
    			fileRep = filename.substring(filename.lastIndexOf(File.separator) + 1,filename.lastIndexOf(".prj"));
    			// dir is everything before fileRep, including the trailing separator.
    			String dir = filename.substring(0, filename.lastIndexOf(fileRep));
    		    stream= new FileImporterStream(dir, fileRep); // using import file to create inputestream
    		} else {
    			fileRep = filename.substring(filename.lastIndexOf(File.separator) + 1,filename.lastIndexOf(".cn"));
    		    stream = new FileInputStream(filename); // using FileInputStream of single input
    		}

    	    boolean success;
    	    try { success = CharonParser.parse(stream, errorList); } finally { stream.close(); }

    	    /** generate global simulator if the code is correct, or print the errors */
    	    if (success) {
    	        gInfo = CharonParser.getIR();
    	        System.out.println("No syntax error.");
    	        System.out.println("Global Simulator will be generated.");
    	        // The full argument path is passed on, not fileRep.
    	        new GlobalGen(gInfo, args[0]).generate();
    	        System.out.println("\nGlobal simulator is generated.");
    	        System.out.println("To compile: javac CHARON" + File.separator + "simulator" + File.separator + fileRep + "gSim.java");
    	        System.out.println("To run: java CHARON.simulator." + fileRep + "gSim [int: the maximum number of simulation rounds]\n");

    	      } else {
    	    	System.out.println("Some syntax error has been recoginized by parser and typechecker.");
    	      	Enumeration e = errorList.elements();
    	      	while (e.hasMoreElements())
    	      		System.out.println(e.nextElement());
    	      }
    	}catch (Exception e) {
    		// This also catches a missing args[0].
    		System.out.println("Exception " + e + " is caught!");
    		e.printStackTrace();
    	}
	}
}
