/*
 * Holds a channel's interface, update and delay specifier names, message type and buffer length,
 * plus an element vector that grows by one on each putElement. getElement reads index 0, the first
 * element put, without removing it; on an empty buffer elementAt throws
 * ArrayIndexOutOfBoundsException.
 */
package CHARON.simulator.classes;

import java.util.Vector;

public class Channel {
	String io;
	String us;
	String ds;
	String varName;
	String mType;
	String bOverflow;
	int bLength;
	Vector element = new Vector();
	String typeName;
	
	public Channel(String ioInterface, String updateSpecifier, String delaySpecifier, String reNamed, String msgType, int bufferLength) {
		// Fixed to "channel" so getType can tell channels apart from other typed objects.
		typeName = "channel";
		io = ioInterface;
		us = updateSpecifier;
		ds = delaySpecifier;
		mType = msgType;
		bLength = bufferLength;
		varName = reNamed;
		
	}
	public String getIoInterfaceName() {
		return io;
	}
	public String getUpdateSpecifierName() {
		return us;
	}
	public String getDelaySpecifierName() {
		return ds;
	}
	public int getBufLength() {
		return bLength;
	}
	public String getType() {
		return typeName;
	}
	public Object getElementAt(int buffIndex) {
		return element.elementAt(buffIndex);
	}
	public Object getElement() {
		return (getElementAt(0));
	}
	public String getMessageType() {
		return mType;
	}
	public void putElement(Object o) {
		element.addElement(o);
	}
}
