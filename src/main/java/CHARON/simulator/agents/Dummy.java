/*
 * Declares an empty public class with no fields or methods.
 */
package CHARON.simulator.agents;

public class Dummy {

}
