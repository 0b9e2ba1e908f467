package CHARON.gui.extensions;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * This is a class for dealing with URLs.
 */
public class RelURL 
{
	/**
	 * Given a filename as a string, return a resolved URL relative to this context
	 */
	public static URL getURL(String spec) throws MalformedURLException 
	{
		// Old Microsoft 1.0 VMs need the anchor adjusted
		if (System.getProperty("java.vendor").startsWith("Microsoft") &&
			System.getProperty("java.version").startsWith("1.0") &&
			(spec.indexOf('#') > -1)) 
		{

			// Doubles the last '#': "a#b" becomes "a##b".
			spec = ieAnchorHack(spec);
		}

		// Fetch the base URL
		URL documentBase = Ctxt.getDocumentBase();

		// Is the base defined and the link relative?
		if ((documentBase != null) && (spec.indexOf("//") == -1)) 
		{
			// Yep, create link and return
			return new URL(documentBase, spec);
		}

		// Got a fully-qualified URL, so just return it
		return new URL(spec);
	}


	/**
	 * Doubles the last '#' in the given specification.
	 */
	private static String ieAnchorHack(String spec) 
	{
		// Requires a '#' in spec, or lastIndexOf returns -1 and substring throws. The caller
		// checks this first.
		String result = spec.substring(0, spec.lastIndexOf('#'));
		result += "#";
		result += spec.substring(spec.lastIndexOf('#'));

		return result;
	}



	/**
	 * Reads a serialized object from a resource or file, or creates a new
	 * instance of the class if none could be read.
	 */
	public static Object loadObject(Class cls, String serName) 
	{
	    // Tries a class-loader resource first, the system loader if the class has none, then a
	    // file path. Every failure is swallowed, and the class's no-arg constructor is the
	    // fallback. Returns null if that fails too.
	    Object obj = null;

	    InputStream is = null; ObjectInputStream ois = null;

		ClassLoader loader = cls.getClassLoader();
		if (loader == null)
			is = ClassLoader.getSystemResourceAsStream(serName);
		else
			is = loader.getResourceAsStream(serName);
			
		if (is == null) 
		{
			try 
			{
			    is = new FileInputStream(serName);
			} catch (Exception e) {}
		}
		
		if (is != null) 
		{
			try 
			{
				ois = new ObjectInputStream(is);
				obj = ois.readObject();
				ois.close();
			} catch (Exception e) {}
			// The raw stream is closed separately because building the ObjectInputStream may
			// itself have failed.
			try {
				is.close();
			} catch (Exception e) {}
		}
		// Also reached when the stream held a serialized null.
		if (obj == null) 
		{
			try{
				obj = cls.newInstance();
			} catch (Exception e) {}
		}
		return obj;
	}
}
