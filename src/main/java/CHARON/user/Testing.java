package CHARON.user;

/**
 * Holds a tuning parameter for experiments.
 */

public class Testing {

    /**
     * Public, static and not final, so any class can change it and all readers share the same
     * value.
     */
    public static double value = 1.;
}
