package CHARON.simulator;

import CHARON.parser.CharonParser;
import CHARON.parser.IRIntRep.IRGlobalInfo;
import CHARON.parser.importer.FileImporterStream;
import CHARON.simulator.classes.GlobalGen;
import CHARON.simulator.classes.GlobalTestGen;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This class is the main entrance for the test code generator.
 * It takes in a Charon file and then parses it by the parser.
 * If no grammar mistake has been found, GlobalGen or GlobalTestGen generates
 * the global simulator or the random tester for the user's hybrid system.
 */
public class TestGen {


  public static void main(String[] args) {

    IRGlobalInfo gInfo = new IRGlobalInfo();
    try {
      Vector errorList = new Vector();
      String filename = args[0];
      // args[1] is required. Only the exact word "simulator" builds the simulator, and any other
      // value builds the random tester.
      boolean buildSimulator = args[1].equals("simulator");
      int index = filename.lastIndexOf(".cn");
      /** parse the input file */
      InputStream stream;
      String fileRep;
      if (index == -1) { // cannot find the substring ".cn"
        // For "models/tank.prj", fileRep is "tank". A name with neither extension throws here, and
        // the catch below reports it.
        fileRep = filename.substring(filename.lastIndexOf(File.separator) + 1, filename.lastIndexOf(".prj"));
        String dir = filename.substring(0, filename.lastIndexOf(fileRep));
        stream = new FileImporterStream(dir, fileRep); // using import file to create inputestream
      }
      else {
        fileRep = filename.substring(filename.lastIndexOf(File.separator) + 1, filename.lastIndexOf(".cn"));
        stream = new FileInputStream(filename); // using FileInputStream of single input
      }
      boolean success;
      try { success = CharonParser.parse(stream, errorList); } finally { stream.close(); }

      /** generate global simulator if the code is correct, or print the errors */
      if (!success) {
        System.out.println("Some syntax error has been recoginized by parser and typechecker.");
        Enumeration e = errorList.elements();
        while (e.hasMoreElements())
          System.out.println(e.nextElement());
        // On parse errors nothing is generated.
        return;
      }

      gInfo = CharonParser.getIR();
      System.out.println("No syntax error.");
      System.out.println("Global Simulator will be generated.");
      if(buildSimulator) new GlobalGen(gInfo, args[0]).generate();
      else new GlobalTestGen(gInfo,args[0]).generate();
      System.out.println("\nGlobal simulator is generated.");
      String kind = buildSimulator ? "gSim" : "rTest";
      System.out.println("To compile: javac CHARON" + File.separator + "simulator" + File.separator + fileRep + kind + ".java");
      System.out.println("To run: java CHARON.simulator." + fileRep + kind + " [int: the maximum number of simulation rounds]\n");
    }
    catch (Exception e) {
      // A missing args[0] or args[1] also lands here.
      System.out.println("Exception " + e + " is caught!");
      e.printStackTrace();
    }
  }
}
