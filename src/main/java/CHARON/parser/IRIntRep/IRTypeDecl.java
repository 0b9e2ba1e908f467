package CHARON.parser.IRIntRep;

import java.util.LinkedHashMap;
import java.util.Set;

/**
 * A record type: its name and its fields, each an IRParam (type and field name), in declaration
 * order.
 */
public class IRTypeDecl extends IRObject implements VisitorHost {
	private String name;
	private LinkedHashMap fields = new LinkedHashMap();

	public IRTypeDecl(String n) {
		name = n;
	}

	public String getName() {
		return name;
	}

	/**
	 * A field of the same name replaces the earlier one.
	 */
	public void putField(IRParam p) {
		fields.put(p.getName(), p);
	}

	/**
	 * The field names, in declaration order.
	 */
	public Set getAllFields() {
		return fields.keySet();
	}

	/**
	 * Returns null for a name that is no field.
	 */
	public IRParam getField(String n) {
		return (IRParam) fields.get(n);
	}

	public Object Accept(IRIntRepVisitor visitor, Object data) {
		return visitor.visit(this, data);
	}
}
