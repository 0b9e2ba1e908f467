package CHARON.parser.importer;

/**
 * Holds the line location in a file name/line number form
 */
public class LineLocation
{
	private String dir;
	private String filename;
	private int line;

	/**
	 * An empty location: blank directory and file name, and line 0.
	 */
	public LineLocation()
	{
		dir = "";
		filename = "";
		line = 0;
	}

	public LineLocation(String dir, String filename, int line)
	{
		this.dir = dir;
		this.filename = filename;
		this.line = line;
	}

	public String getDir()
	{
		return dir;
	}

	public String getFileName()
	{
		return filename;
	}

	public int getLine()
	{
		return line;
	}
}
