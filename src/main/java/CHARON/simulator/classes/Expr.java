/*
 * Holds an expression's name and left-hand analog variable, which DiffEqn reads for its name and
 * getVar.
 */
package CHARON.simulator.classes;

public class Expr {
    public String name;
    public AnalogVar lhs;
}
