package CHARON.parser.importer;

/**
 * Describes one listed file: its directory and name, its first global line, its line count and a
 * byte length counted as in FileImporterStream.
 */
public class FileObject
{
	///////////////////////////////////
	// Instance Variables
	private String dir;
	private String filename;
	private int startline;
	private int length;
	private int lines;

	///////////////////////////////////
	// Public Constructors

	/**
	 * Stores the information of an import file to
	 * the front end of the translator
	 *
	 * @param theDir The directory of the file
	 * @param theFile The file name
	 */
	public FileObject(String theDir, String theFile)
	{
		filename = theFile;
		dir = theDir;
	}

	///////////////////////////////////
	// Public Methods
	public String getFullFileName()
	{
		// dir and filename are joined with nothing between, so dir must end with a separator.
		return new String(dir+filename);
	}

	public String getFileName()
	{
		return filename;
	}

	public String getDir()
	{
		return dir;
	}

	public void setLength(int propValue)
	{
		this.length = propValue;
	}

	public int getLength()
	{
		return length;
	}

	public void setLines(int propValue)
	{
		this.lines = propValue;
	}

	public int getLines()
	{
		return lines;
	}

	public void setStartLine(int propValue)
	{
		this.startline = propValue;
	}

	public int getStartLine()
	{
		return startline;
	}
}
