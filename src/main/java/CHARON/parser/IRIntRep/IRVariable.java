package CHARON.parser.IRIntRep;

import CHARON.parser.TypeConstants;

/**
 * A variable: name, type, update kind (updateS: EMPTY 0, DISCRETE 5, ANALOG 6, ALGE 7, DIFF 8) and
 * access (readOrWrite: EMPTY 0, READ 1, WRITE 2, READWRITE 3, PRIVATE 4), the codes of
 * TypeConstants.
 */
public class IRVariable extends IRObject implements VisitorHost {
	String name;
	IRType type;
	int updateS;
	int readOrWrite;

	public IRVariable() {
	}

	public IRVariable(IRType t, String n, int update, int access) {
		type = t;
		name = n;
		updateS = update;
		readOrWrite = access;
	}

	/**
	 * A copy under a new name; type, codes and position are shared.
	 */
	public IRVariable(IRVariable v, String newName) {
		this(v.getType(), newName, v.updateSpec(), v.getInterface());
		pos = v.getPosition();
	}

	public String getName() {
		return name;
	}

	public void setName(String n) {
		name = n;
	}

	public IRType getType() {
		return type;
	}

	public String getTypeString() {
		return type.getTypeStr();
	}

	public int getInterface() {
		return readOrWrite;
	}

	public void setRead() {
		readOrWrite = TypeConstants.READ;
	}

	public void setWrite() {
		readOrWrite = TypeConstants.WRITE;
	}

	public void setReadAndWrite() {
		readOrWrite = TypeConstants.READWRITE;
	}

	public boolean isRead() {
		return readOrWrite == TypeConstants.READ;
	}

	public boolean isWrite() {
		return readOrWrite == TypeConstants.WRITE;
	}

	public boolean isReadWrite() {
		return readOrWrite == TypeConstants.READWRITE;
	}

	public boolean isPrivate() {
		return readOrWrite == TypeConstants.PRIVATE;
	}

	public int updateSpec() {
		return updateS;
	}

	public void setUpdate(int u) {
		updateS = u;
	}

	public boolean isDiscrete() {
		return updateS == TypeConstants.DISCRETE;
	}

	/**
	 * Analog, algebraic or differential.
	 */
	public boolean isAnalog() {
		return updateS == TypeConstants.ANALOG || updateS == TypeConstants.ALGE || updateS == TypeConstants.DIFF;
	}

	public boolean isChannel() {
		return false;
	}

	/**
	 * Null when no update kind is set.
	 */
	public String getUpdateSpecStr() {
		switch (updateS) {
			case TypeConstants.DISCRETE: return "discrete";
			case TypeConstants.ANALOG: return "analog";
			case TypeConstants.ALGE: return "alge analog";
			case TypeConstants.DIFF: return "diff analog";
			default: return null;
		}
	}

	/**
	 * Null when no access is set.
	 */
	public String getInterfaceStr() {
		switch (readOrWrite) {
			case TypeConstants.READ: return "read";
			case TypeConstants.WRITE: return "write exclusive";
			case TypeConstants.READWRITE: return "write shared";
			case TypeConstants.PRIVATE: return "private";
			default: return null;
		}
	}

	public Object Accept(IRIntRepVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}
}
