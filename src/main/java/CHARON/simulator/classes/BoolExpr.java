package CHARON.simulator.classes;

/**
 * Assert evaluates subclasses through a declared no-argument "assertCharon" method returning Boolean.
 */
public class BoolExpr {
	
	public String name;
	
}
