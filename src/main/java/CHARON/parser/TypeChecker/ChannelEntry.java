/*
 * Wraps an IRChannel for the type checker, passing access, update, name and type queries through
 * to it and letting setAccess change its interface mode. toString renders the access mode, type
 * and name as text, and compare decides whether two entries are compatible from their access modes
 * and type text.
 */
package CHARON.parser.TypeChecker;

import CHARON.parser.IRIntRep.IRChannel;
import CHARON.parser.TypeConstants;

public class ChannelEntry {

	private IRChannel chan;

	public ChannelEntry(IRChannel channel) {
		chan = channel;
	}

	public int getAccess() {
		return chan.getInterface();
	}
	
	public int getUpdate() {
		return chan.updateSpec();
	}

	/**
	 * Values other than READ, WRITE or READWRITE leave the channel unchanged.
	 */
	public void setAccess(int propValue) {
		// 1 = read, 2 = write, 3 = read and write
		switch (propValue) {
		case TypeConstants.READ:
			chan.setRead();
			break;
		case TypeConstants.WRITE:
			chan.setWrite(); 
			break;
		case TypeConstants.READWRITE:
			chan.setReadAndWrite(); 
			break;
		default:
			break;
		}
		return;
		
	}

	public TCType getTCType() {
		return new TCType(chan.getType());
	}

	public String getName() {
		return chan.getName();
	}
	

	public IRChannel getIRChannel() {
		return chan;
	}

	

	public String toString() {
		String result = "";

		// An interface value outside these constants prints a console message, and the type and
		// name are still returned with no access prefix.
		switch (chan.getInterface()) {
		case TypeConstants.EMPTY:
			break;
		case TypeConstants.READ:
			result += "read ";
			break;
		case TypeConstants.WRITE:
			result += "write exclusive ";
			break;
		case TypeConstants.READWRITE:
			result += "write shared ";
			break;
		case TypeConstants.PRIVATE:
			result += "private ";
		break;
		default:
			System.out.println("access is not defined ");
			break;
		}

		result +=  chan.getType().toString() + " ";
		result += chan.getName();

		return result;
	}
	
	

	public String typetoString() {
		String result = "";

		result +=  chan.getType().toString() + " ";
		return result;
	}

	/**
	 * When access modes are equal, or differ in any way other than READ against WRITE, the entries
	 * match only if their type strings are equal. READ paired with WRITE, in either order, never
	 * matches.
	 */
	public boolean compare(ChannelEntry en) {
		if (this.getAccess() == en.getAccess()) {
			return (this.typetoString()).equals(en.typetoString());
		} else if ((this.getAccess() == TypeConstants.READ) && (en.getAccess() == TypeConstants.WRITE)) {
			return false;
		} else if ((this.getAccess() == TypeConstants.WRITE) && (en.getAccess() == TypeConstants.READ)) {
			return false;
		} else {
			return (this.typetoString()).equals(en.typetoString());
		}
	
	}

}
