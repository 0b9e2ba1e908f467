/*
 * Writes text to a file that is recreated when the writer is built, flushing after every write so
 * the file stays current. Any failure to open or write prints a message and ends the program.
 */
package CHARON.simulator.classes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

public class TextFileWriter {
  File outputFile;
  FileOutputStream outputStream;
  OutputStreamWriter outputWriter;

  /**
   * Resolves the name to an absolute path, deletes any existing file so output starts empty, and
   * creates missing parent directories before opening.
   */
  public TextFileWriter(String fileName) {
    try {
      outputFile = new File (fileName);
      outputFile = outputFile.getAbsoluteFile();
      if (outputFile.exists()) outputFile.delete();
      outputFile.getParentFile().mkdirs();
      outputStream = new FileOutputStream (outputFile);
      outputWriter = new OutputStreamWriter (outputStream);
    } 
    catch (Exception x) {
      error("File open error");
    }
  }


  public void write(String line) {
    try {
      outputWriter.write(line, 0, line.length());
      outputWriter.flush();
    } 
    catch (Exception x) {
      error("File write error");
    }
  }

  public void writeLine() {
    try {
      outputWriter.write("\n", 0, 1);
      outputWriter.flush();
    } 
    catch (Exception x) {
      error("File write error");
    }
  }

  public void writeLine(String line) {
    try {
      outputWriter.write(line+"\n", 0, line.length()+1);
      outputWriter.flush();
    } 
    catch (Exception x) {
      error("File write error");
    }
  }

  /**
   * Closes the underlying byte stream, and any failure while closing is ignored.
   */
  public void close() {
    try {
      outputStream.close();
    }
    catch(Exception x) {
    }
  }

  /**
   * Closes the file and then exits with status 1, so a caller never resumes after an error.
   */
  public void error(String msg) {
    System.out.println("** error: " + msg);
    close();
    System.exit(1);
  }
}
