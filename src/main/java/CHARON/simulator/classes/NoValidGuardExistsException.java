package CHARON.simulator.classes;

//A user-defined exception class
public class NoValidGuardExistsException extends Exception
{
	private String description;
	//constructor for NoValidGuardExistsException class
	//takes a string as an argument and assigns it to the private data member description
	public NoValidGuardExistsException(String description)
	{
		// No message is passed to Exception, so getMessage() stays null and only toString carries
		// the description.
		this.description = description;
	}
	//The only method in the class: toString
	//String version of the exception is stored in the toString
	//to give a detail message
	public String toString()
	{
		// The description follows the prefix directly, with no space.
		return "NoValidGuardExistsException:"+description;
	}
}
