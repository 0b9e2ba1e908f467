package CHARON.simulator.classes;

public class Point
{
	String name;
	boolean defaultPoint = false;        // Initially Point is not a default point
	boolean entryPoint = false;          // Initially Point is not an entry point
	static int serialNumber = 0;                  
	int id = 0;

	public Point(String name)            // Constructor of class Point
	{
		this.name = name;                          // Name of point
		// The counter is static and shared by all points, so ids run 0, 1, 2 in creation order.
		this.id = this.serialNumber;               // Serial number of point
		this.serialNumber++;
		// "dE" and "dX" are the names Mode treats as the default entry and exit. A null name
		// throws here.
		if(name.equals("dE") || name.equals("dX")) // If name of point =dE or dX then point is default
			this.defaultPoint = true;
	}

	public String toString()
	{
		return this.name;
	}
	public String getName()
	{
		return this.name;
	}
	public boolean isEntry()
	{
		if(entryPoint)
	    return true;
		else
	    return false;
	}
	/**
	 * Any point not flagged as an entry counts as an exit, including one left at the initial
	 * false.
	 */
	public boolean isExit()
	{
		if(!entryPoint)
	    return true;
		else
	    return false;
	}
}
