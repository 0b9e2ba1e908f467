package CHARON.user;

/**
 * Distances between points of the plane.
 */

public class Distance {

    /**
     * The straight-line distance between (x1, y1) and (x2, y2).
     */
    public static double euclidean(double x1, double y1, double x2, double y2) {
        return Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
    }
}
