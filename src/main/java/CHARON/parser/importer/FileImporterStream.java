package CHARON.parser.importer;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * The FileImporterStream class provides the ability to use
 * multiple files (include files) in a stream basis, so that the rest of the
 * system does not have to deal with multiple files
 *
 */

public class FileImporterStream extends InputStream
{
	// A constant EOF
	public static final int EOF = -1;

	private Vector fileObjects = new Vector();
	private int fileIndex = 0;

	private int currentline = 0;
	private int position = 0;
	BufferedInputStream bis;

	String projectDir = "";
	Vector files = null;

	/** Creates a new instance of FileImporterStream */
	public FileImporterStream(String dir, String projectName) throws IOException
	{
		// Reads the project list dir + projectName + ".prj", which holds one file name per line. dir
		// is joined with nothing in between, so it must already end with a separator.
		String fileName = "";
		System.getProperty("file.separator");
		projectDir = dir;
		// read the file list
		fileName = new String(dir + projectName + ".prj");
		files = new Vector();
        BufferedReader br = new BufferedReader(new FileReader(fileName));
        while(br.ready())
        {
        	String fn = br.readLine();
        	if(fn != null && fn.length() > 0)
        		files.addElement(fn);
        }
        br.close();

        initialize(files);
	}

	/**
	 * Reads the file list from path itself. projectDir becomes the text up to and including the
	 * last separator, with either slash accepted. The index found on the normalized copy also fits
	 * path, since replace keeps the length.
	 */
	public FileImporterStream(String path) throws IOException
	{
		String fileName = path;
		fileName = fileName.replace('\\', File.separatorChar);
		fileName = fileName.replace('/', File.separatorChar);
		int j = fileName.lastIndexOf(File.separatorChar);
		projectDir = path.substring(0, j+1);
		files = new Vector();
        BufferedReader br = new BufferedReader(new FileReader(path));
		// read the file list
        while(br.ready())
        {
        	String fn = br.readLine();
        	if(fn != null && fn.length() > 0)
        		files.addElement(fn);
        }
        br.close();
        initialize(files);
	}

	/**
	 * Uses a list of file names built elsewhere; f itself is stored in files.
	 */
	public FileImporterStream(String dir, Vector f) throws IOException
	{
		projectDir = dir;
		files = f;
		initialize(files);
	}

	/**
	 * With a null or empty list nothing is set up and fileObjects stays empty, so the stream is at its end.
	 */
	private void initialize(Vector files) throws IOException
	{
		String fileName = "";
		if (files==null) return;
		if (files.size()==0)return;
        // read in the files
		fileObjects = new Vector();
		for(int i = 0; i < files.size(); i++)
		{
			fileName = (String)files.elementAt(i);
			fileName = fileName.replace('\\', File.separatorChar);
			fileName = fileName.replace('/', File.separatorChar);
			String dir;
			// A name with a separator brings its own directory, kept with its trailing separator.
			// A bare name uses projectDir.
			int j = fileName.lastIndexOf(File.separatorChar);
			if(j == -1)
				dir = projectDir;
			else
			{
				dir = fileName.substring(0, j+1);
				fileName = fileName.substring(j+1);
			}
			FileObject fo = new FileObject(dir,fileName);
			int bytes = 0;
			int lines = 0;
			// startLine is the number of lines in all earlier files, so lines are numbered across
			// the whole list.
			fo.setStartLine(currentline);
			try{
            	BufferedReader br = new BufferedReader(new FileReader(fo.getFullFileName()));
        	    // count lines and bytes of the file
       	 		while(br.ready())
        		{
        			String s = br.readLine();
        			if(s != null)
        			{
        				currentline++;
        				lines++;
	  					// Each line counts its characters plus two for a line terminator. For
	  					// example, lines "ab" and "cde" give 4 + 5 = 9 bytes and a stored length
	  					// of 8.
	  					bytes += s.length()+2;
        			}
        		}
       	 		br.close();
			}
			catch(FileNotFoundException ex){System.out.println(" initialize:   File not found: "+fileName);}
			// A file that could not be opened is still listed, with 0 lines and length -1.
			fo.setLength(bytes-1);
			fo.setLines(lines);
			fileObjects.addElement(fo);
		}

		// Only the first file is opened here. Each later one is opened in read() or available()
		// when the previous one is used up. A file that cannot be opened is read as empty, so the
		// stream goes on with the next one.
		FileObject fo = (FileObject)fileObjects.elementAt(0);
		try{
			bis = new BufferedInputStream(new FileInputStream(fo.getFullFileName()));
		}
		catch(FileNotFoundException ex){System.out.println(" initialize:   File not found: "+fo.getFullFileName()); bis = new BufferedInputStream(nullInputStream());}
	}

	public Vector getFiles()
	{
		return files;
	}

	@Override
	public int available() throws IOException
	{
		if(fileIndex >= fileObjects.size())
			return 0;
		FileObject fo = (FileObject)fileObjects.elementAt(fileIndex);
		if(fo.getLength() - position == 0)
		{
			bis.close();
			fileIndex++;
			if(fileIndex == fileObjects.size())
			{
				bis.close();
				return 0;
			}
			else
			{
				position = 0;
				fo = (FileObject)fileObjects.elementAt(fileIndex);
				try{
					bis = new BufferedInputStream(new FileInputStream(fo.getFullFileName()));
				}
				catch(FileNotFoundException ex){System.out.println(" initialize:   File not found: "+fo.getFullFileName()); bis = new BufferedInputStream(nullInputStream());}
			}
		}
		return fo.getLength() - position;
	}

	@Override
	public int read() throws IOException
	{
		// Once past the last file, EOF is returned without touching bis.
		if(fileIndex == fileObjects.size())
			return EOF;
		FileObject fo = (FileObject)fileObjects.elementAt(fileIndex);
		int result = bis.read();
		if(result == -1)
		{
			bis.close();
			fileIndex++;
			if(fileIndex == fileObjects.size())
				return EOF;
			else
			{
				position = 0;
				fo = (FileObject)fileObjects.elementAt(fileIndex);
				try{
					bis = new BufferedInputStream(new FileInputStream(fo.getFullFileName()));
				}
				catch(FileNotFoundException ex){System.out.println(" read:   File not found: "+fo.getFullFileName()); bis = new BufferedInputStream(nullInputStream());}
				// go on with the first byte of the next file
				return read();
			}
		}
		else
		{
			// position counts bytes read from the current file; available() compares it with that
			// file's stored length.
			position++;
		}
		return result;
	}

	@Override
	public void close() throws IOException
	{
		// With an empty list no file was opened.
		if (bis != null) bis.close();
	}

	/**
	 * This method is incharge of producing a file
	 * name and line number for a given global line
	 * number
	 */
	public LineLocation getSourceOfLine(int l)
	{
		// Finds the first file whose cumulative line count reaches l and returns l minus the lines
		// before it. With files of 10 and 5 lines, l = 12 gives line 2 of the second file and l =
		// 10 gives line 10 of the first. An l past the end is reported against the last file.
		int currentline = 0;
		FileObject fo = null;
		for (int i = 0; i < fileObjects.size(); i++)
		{
			fo = (FileObject)fileObjects.elementAt(i);
			if (currentline+fo.getLines() >= l)
				break;
			currentline = currentline+fo.getLines();
		}
		String dir = fo.getDir();
		String filename = fo.getFileName();
		return new LineLocation(dir, filename, l-currentline);
	}
}
