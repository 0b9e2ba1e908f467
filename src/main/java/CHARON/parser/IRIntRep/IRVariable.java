package CHARON.parser.IRIntRep;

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
		readOrWrite = 1;
	}

	public void setWrite() {
		readOrWrite = 2;
	}

	public void setReadAndWrite() {
		readOrWrite = 3;
	}

	public boolean isRead() {
		return readOrWrite == 1;
	}

	public boolean isWrite() {
		return readOrWrite == 2;
	}

	public boolean isReadWrite() {
		return readOrWrite == 3;
	}

	public boolean isPrivate() {
		return readOrWrite == 4;
	}

	public int updateSpec() {
		return updateS;
	}

	public void setUpdate(int u) {
		updateS = u;
	}

	public boolean isDiscrete() {
		return updateS == 5;
	}

	/**
	 * Analog, algebraic or differential.
	 */
	public boolean isAnalog() {
		return updateS == 6 || updateS == 7 || updateS == 8;
	}

	public boolean isChannel() {
		return false;
	}

	/**
	 * Null when no update kind is set.
	 */
	public String getUpdateSpecStr() {
		switch (updateS) {
			case 5: return "discrete";
			case 6: return "analog";
			case 7: return "alge analog";
			case 8: return "diff analog";
			default: return null;
		}
	}

	/**
	 * Null when no access is set.
	 */
	public String getInterfaceStr() {
		switch (readOrWrite) {
			case 1: return "read";
			case 2: return "write exclusive";
			case 3: return "write shared";
			case 4: return "private";
			default: return null;
		}
	}

	public Object Accept(IRIntRepVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}
}
