/*
 * Declares an empty public class with no fields or methods.
 */
package CHARON.simulator.modes;

public class Dummy {
    
}
