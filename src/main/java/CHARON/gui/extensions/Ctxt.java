package CHARON.gui.extensions;

import java.io.File;
import java.net.URL;

/**
 * The context that relative URLs are resolved against: the working directory of the program.
 */
public class Ctxt
{
	public static URL getDocumentBase()
	{
		try {
			return new File(System.getProperty("user.dir")).toURI().toURL();
		} catch (Exception e) {
			return null;
		}
	}
}
