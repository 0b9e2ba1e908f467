package CHARON.user;

/**
 * StateOfMind is a class built with the purpose of being a model for the state of mind of the person who is moving in a
 * city. The calculation of the next corner is done through this StateOfMind class. The StateOfMind varies according to
 * the types of characters that are moving in the city at hand. The types implemented so far are the following:
 * <ul><li>Eager: A person that wants to get quickly to his final destination. Does not like to take detours in the
 * middle of his path, but prefers walking fast, even if there are a lot of people around him.</li>
 * <li>Sightseer: The opposite of Eager. A person that likes to walk around and see the attractions of the city. Taking
 * detours for sights is acceptable, as long as the streets are not too crowded.</li>
 * <li>Simplepath: A person that, besides crowdedness, attractiveness and distance, also weighs the progress along one
 * coordinate towards the final destination.</li></ul>
 */

public class StateOfMind {
	
    /**
     * The StateOfMind uses a City object as a helper city-object that holds data about the crowdedness and the
     * attractiveness of the current city.
     */
    private static City city;
	
    /**
     * The standard velocity of a person.
     */
    private static final double STANDARD_VELOCITY = 1.0;
				
    /**
     * Constructor. Resets the city; it is created by initializeCity.
     */
    public StateOfMind() {
        // city is static, so constructing any StateOfMind clears the city shared by every instance
        // and every static method. initializeCity has to run again afterwards, or the next lookup
        // through city throws a NullPointerException.
        this.city = null;
    }

    /**
     * This method creates and initializes the city object, as a city-dependent, but state-of-mind-independent source
     * of information of the city.
     * @param cityRows is the first dimension of the city.
     * @param cityCols is the second dimension of the city.
     * @param deltaV is the delta value of the city, used to scale the weights and distances.
     * @param initCorner is the index of the initial corner within the road network.
     * @param finalCorner is the index of the final corner within the road network.
     * @return the index of the initial corner of the city-object.
     */
    public static int initializeCity(int cityRows, int cityCols, double deltaV, int initCorner, int finalCorner) {
	    // Replaces the shared city. All later weight changes and corner choices read this new
	    // object, so attractiveness reductions made on the previous city object no longer apply.
	    city = new City(cityRows, cityCols, deltaV, initCorner, finalCorner);
        System.out.println("Start Corner is: " + city.getInitCorner());
        System.out.println("and final corner is: " + city.getFinalCorner());
	    return city.getInitCorner();
    }

    /**
     * This is another city-dependent, but state-of-mind-indpendent source of information.
     * @return the index of the final corner of the city-object.
     */
    public static int getFinalGoalIndex() {
        // Throws a NullPointerException until initializeCity has run after the last constructor
        // call.
        return city.getFinalCorner();
    }

    /**
     * This method returns the STANDARD_VELOCITY attribute of this class.
     * @return STANDARD_VELOCITY.
     */
    public static double standardVelocity() {
        return STANDARD_VELOCITY;
    }
	
    /**
     * This method returns the initial value for the Elementary Crowdedness weight within the weight vector.
     *
     * @return always zero.
     */
    public static double initWeightCrowd() {
        return 0.0;
    }
	
    /**
     * This method returns the initial value for the Elementary Attractiveness weight within the weight vector.
     *
     * @return always 2.25.
     */
    public static double initWeightAttractive() {
        return 2.25;
    }
	
    /**
     * This method returns the initial value for the Elementary Suitability weight within the weight vector.
     *
     * @return always 2.1.
     */
    public static double initWeightDistance() {
        return 2.1;
    }

    /**
     * This method computes the minimum of two double values.
     * @param a is the first value in the min method.
     * @param b is the second value in the min method.
     * @return a if a is the smaller value, 'b' otherwise.
     */
    public static double min(double a, double b) {
        if (a < b) return a;
        return b;
    }

    /**
     * This method computes the maximum of two double values.
     * @param a is the first value in the max method.
     * @param b is the second value in the max method.
     * @return a if a is the greater value, 'b' otherwise.
     */
    public static double max(double a, double b) {
        if (a > b) return a;
        return b;
    }

    /**
     * Limits a weight change once the current weight has left the range between -10 and +10, so that the change
     * leads the weight back into that range.
     * @param x is the proposed change of the weight.
     * @param weightBefore is the current weight.
     * @return the change to apply.
     */
    public static double saturation(double x, double weightBefore) {
        // Inside the range the proposed change passes through even if it overshoots; e.g. weight
        // 9.5 with change 2 gives 11.5, which is only pulled back on a later call.
        if (weightBefore >= -10 && weightBefore <= 10) {
            return x;
        } else if (weightBefore > 10) {
            // Above 10 the change is at most 10 - weightBefore, a negative number, so the weight
            // falls to 10 or lower; e.g. weight 12 with change 1 gives min(-2, 1) = -2 and lands
            // on 10, while a change of -5 is kept and lands on 7.
            return min(10 - weightBefore, x);
        } else {
            // Mirror case below -10: weight -13 with change 0.5 gives max(3, 0.5) = 3 and lands on
            // -10.
            return max(-10 - weightBefore, x);
        }
    }

    /**
     * This method returns the change of the Elementary Crowdedness weight of the weight vector for the Eager state of
     * mind. The change is negative and becomes more negative for very crowded streets and for people being late.
     *
     * @param vel is the given velocity.
     * @param initCorner is the initial corner of the street.
     * @param finalCorner is the final corner of the street.
     * @param late indicates if the current person is late or not.
     * @param prev is the current weight, used for the saturation.
     * @return the change of the Elementary Crowdedness weight.
     */
    public static double weightCrowdEager(double vel, int initCorner, int finalCorner, boolean late, double prev) {
        // Every weight change scales with vel / delta. Here the base is -vel/delta/6; with
        // vel/delta = 1, crowdedness 10 gives -1/6 - 1/5, about -0.37, and crowdedness -10 gives
        // -1/6 + 1/5, about +0.03.
        double x = (-1 * vel / city.getDelta()) / 6;
        double crowdedness = city.getCrowdedness(initCorner, finalCorner);
        if (crowdedness >= 5)
            x -= (crowdedness - 5) / 5 * (vel / city.getDelta() / 5);
         else if (crowdedness <= -5)
            x += ((crowdedness + 5) / -5 * (vel / city.getDelta() / 5));
        // Being late adds another -vel/delta/6, doubling the base; e.g. -1/3 at vel/delta = 1 for
        // crowdedness between -5 and 5.
        if (late)
            x += -1 * vel / city.getDelta() / 6;        
        return saturation(x, prev);
    }

    /**
     * This method returns the change of the Elementary Attractiveness weight of the weight vector for the Eager state
     * of mind. For attractiveness between -2 and 2 the change is zero.
     *
     * @param vel is the given velocity.
     * @param initCorner is the initial corner of the street.
     * @param finalCorner is the final corner of the street.
     * @param prev is the current weight, used for the saturation.
     * @return the change of the Elementary Attractiveness weight. A negative weight is never lowered further.
     */
    public static double weightAttractiveEager(double vel, int initCorner, int finalCorner, double prev) {
        // Every branch subtracts this starting vel/delta/2 again, so only the attractiveness term
        // remains. With vel/delta = 1, attractiveness 10 gives (10 - 2) / 8 = 1 and attractiveness
        // -10 gives -12 / -8 = 1.5.
        double x = vel / city.getDelta() / 2;
        double attractiveness = city.getAttractiveness(initCorner, finalCorner);
        if (attractiveness >= 2) {
            x += (attractiveness - 2) / 8 * (vel / city.getDelta()) - vel / city.getDelta() / 2;
        } else if (attractiveness >= -2) {
            x -= vel / city.getDelta() / 2;
        } else
            x += ((attractiveness - 2) / -8 * (vel / city.getDelta())) - vel / city.getDelta() / 2;
        double res = saturation(x, prev);
        // For a negative current weight the change is raised to at least -prev, so the weight ends
        // at zero or above, not merely "not lowered"; e.g. prev -3 with a change of 1 becomes 3,
        // giving weight 0.
        if (prev >= 0) return res;
        return max(-prev, res);
    }

    /**
     * This method returns the change of the Elementary Coordinate weight of the weight vector for the Simplepath state
     * of mind.
     * @return always zero.
     */
    public static double weightCoordinateSimplepath() {
        return 0;
    }

    /**
     * This method returns the change of the Elementary Suitability weight of the weight vector for the Simplepath state
     * of mind.
     *
     * @param vel is the given velocity.
     * @param late indicates if the current person is late or not.
     * @param prev is the current weight, used for the saturation.
     * @return the change of the Elementary Suitability weight, vel / delta / 4, increased by vel / delta / 2 for
     * people being late.
     */
    public static double weightDistanceSimplepath(double vel, boolean late, double prev) {
        // With vel/delta = 1 the change is 0.25, or 0.75 for people being late.
        double x = vel / city.getDelta() / 4;
        if (late) x += vel / city.getDelta() / 2;
        return saturation(x, prev);
    }

    /**
     * This method returns the change of the Elementary Attractiveness weight of the weight vector for the Simplepath
     * state of mind.
     *
     * @param vel is the given velocity.
     * @param initCorner is the initial corner of the street.
     * @param finalCorner is the final corner of the street.
     * @param prev is the current weight, used for the saturation.
     * @return the change of the Elementary Attractiveness weight. It is vel / delta / 6 for attractiveness between -7
     * and 7.
     */
    public static double weightAttractiveSimplepath(double vel, int initCorner, int finalCorner, double prev) {
        // With vel/delta = 1: 1/6 between -7 and 7; at 7 it drops to 1/6 - 1/12 = 1/12 and climbs
        // back to 1/6 at 10; at -10 it reaches 1/6 + 1/6 = 1/3.
        double x = vel / city.getDelta() / 6;
        double attractiveness = city.getAttractiveness(initCorner, finalCorner);
        if (attractiveness >= 7) {
            x -= (10 - attractiveness) / 3 * (vel / city.getDelta()) / 12;
        } else if (attractiveness <= -7) {
            x += (attractiveness + 7) / -3 * (vel / city.getDelta()) / 6;
        }
        return saturation(x, prev);
    }

    /**
     * This method returns the change of the Elementary Crowdedness weight of the weight vector for the Simplepath
     * state of mind.
     *
     * @param vel is the given velocity.
     * @param initCorner is the initial corner of the street.
     * @param finalCorner is the final corner of the street.
     * @param prev is the current weight, used for the saturation.
     * @return the change of the Elementary Crowdedness weight. It is zero for crowdedness between -7 and 4.
     */
    public static double weightCrowdSimplepath(double vel, int initCorner, int finalCorner, double prev) {
        // The base -vel/delta/8 is cancelled in the middle band. With vel/delta = 1: crowdedness 4
        // gives 0, 10 gives -1/8, and -10 gives -1/8 + 1/8 + 2/8 = 1/4.
        double x = (-1 * vel / city.getDelta()) / 8;
        double crowdedness = city.getCrowdedness(initCorner, finalCorner);
        if (crowdedness >= 4) {
            x += (1 - ((crowdedness - 4) / 6)) * (vel / city.getDelta()) / 8;
        } else if (crowdedness >= -7) {
            x += vel / city.getDelta() / 8;
        } else {
            x += vel / city.getDelta() / 8;
            x += (1 - ((crowdedness + 7) / 3)) * (vel / city.getDelta()) / 8;
        }
        return saturation(x, prev);
    }

    /**
     * This method returns the change of the Elementary Suitability weight of the weight vector for the Eager state of
     * mind.
     * @param vel is the given velocity.
     * @param late indicates if the current person is late or not.
     * @param prev is the current weight, used for the saturation.
     * @return the change of the Elementary Suitability weight. It is negative for people in time and zero for people
     * being late.
     */
    public static double weightDistanceEager(double vel, boolean late, double prev) {
        // The late term cancels the base exactly, so a late person's change is 0, otherwise
        // -vel/delta/2.
        double x = -1 * vel / city.getDelta() / 2;
        if (late) x += vel / city.getDelta() / 2;
        return saturation(x, prev);
    }

    /**
     * This method returns the change of the Elementary Crowdedness weight of the weight vector for the Sightseer state
     * of mind. The change decreases for very crowded streets and for people being late.
     *
     * @param vel is the given velocity.
     * @param initCorner is the initial corner of the street.
     * @param finalCorner is the final corner of the street.
     * @param amLate indicates if the current person is late or not.
     * @param prev is the current weight, used for the saturation.
     * @return the change of the Elementary Crowdedness weight.
     */
    public static double weightCrowdSightseer(double vel, int initCorner, int finalCorner, boolean amLate, double prev) {
        // With vel/delta = 1: 1/6 for crowdedness between 0 and 6, falling to 0 at 10 and rising
        // to 2/6 at -10; being late subtracts another 1/6.
        double x = vel / city.getDelta() / 6;
        double crowdedness = city.getCrowdedness(initCorner, finalCorner);
        if (crowdedness >= 6) {
            x -= (crowdedness - 6) / 4 * (vel / city.getDelta() / 6);
        } else if (crowdedness <= 0) {
            x += ((crowdedness / -10) * vel / city.getDelta() / 6);
        }
        if (amLate) x += -1 * vel / city.getDelta() / 6;
        return saturation(x, prev);
    }

    /**
     * This method returns the change of the Elementary Attractiveness weight of the weight vector for the Sightseer
     * state of mind. The change grows with the attractiveness of the street.
     *
     * @param vel is the given velocity.
     * @param initCorner is the initial corner of the street.
     * @param finalCorner is the final corner of the street.
     * @param prev is the current weight, used for the saturation.
     * @return the change of the Elementary Attractiveness weight. A negative weight is never lowered further.
     */
    public static double weightAttractiveSightseer(double vel, int initCorner, int finalCorner, double prev) {
        // With vel/delta = 1: 0 between 4 and 7, 3/4 at attractiveness 10, -1/4 at 0, and -1/4 -
        // 5/8 = -7/8 at -10.
        double x = -1 * vel / city.getDelta() / 4;
        double attractiveness = city.getAttractiveness(initCorner, finalCorner);
        if (attractiveness >= 7)
            x += (vel / city.getDelta() / 4) + (attractiveness - 7) / 3 * (vel / city.getDelta()) * 3 / 4;
        else if (attractiveness >= 4) x += vel / city.getDelta() / 4;
        else if (attractiveness >= 0) x += (attractiveness / 4) * vel / city.getDelta() / 4;
        else x -= (attractiveness / -10) * (vel / city.getDelta()) * 5 / 8;
        double res = saturation(x, prev);
        // Same floor as in weightAttractiveEager: a negative weight is brought to zero or above by
        // this change.
        if (prev >= 0) return res;
        return max(-prev, res);
    }

    /**
     * This method returns the change of the Elementary Suitability weight of the weight vector for the Sightseer state
     * of mind. The change increases for people being late and decreases with the attractiveness of the street.
     * @param vel is the given velocity.
     * @param amLate indicates if the current person is late or not.
     * @param prev is the current weight, used for the saturation.
     * @param initCorner is the initial corner of the street.
     * @param finalCorner is the final corner of the street.
     * @return the change of the Elementary Suitability weight.
     */
    public static double weightDistanceSightseer(double vel, boolean amLate, double prev, int initCorner, int finalCorner) {
        // With vel/delta = 1 and not late: 1/4 at attractiveness 0, 1/8 at 4, 1/4 - 1/8 - 3/8 =
        // -1/4 at 10, 3/8 at -4 and 1/4 + 1/8 + 3/4 = 9/8 at -10; being late adds 1/2 to each.
        double x = vel / city.getDelta() / 4;
        if (amLate) x += vel / city.getDelta() / 2;
        double attractiveness = city.getAttractiveness(initCorner, finalCorner);
        if (attractiveness >= 4)
            x -= (vel / city.getDelta() / 8) + (attractiveness - 4) / 6 * (vel / city.getDelta()) * 3 / 8;
        else if (attractiveness >= 0) x -= (attractiveness / 4) * vel / city.getDelta() / 8;
        else if (attractiveness >= -4) x += (attractiveness / -4) * vel / city.getDelta() / 8;
        else x += (vel / city.getDelta() / 8) + ((attractiveness + 4) / -6 * (vel / city.getDelta()) * 3 / 4);
        return saturation(x, prev);
    }
	
    /**
     * This method rates the street from the given corner to one of its neighbors. The rating consists of the weighted
     * crowdedness and the weighted attractiveness of the street, plus the weighted reduction of the distance to the
     * person's final destination.
     *
     * @param initCorner is the corner at the beginning of the street.
     * @param finalCorner is the neighbor at the end of the street.
     * @param weightCrowd is the weight of the weight vector for Elementary Crowdedness.
     * @param weightAttr is the weight of the weight vector for Elementary Attractiveness.
     * @param weightDist is the weight of the weight vector for Elementary Suitability.
     * @param late indicates if the current person is running late.
     * @return the rating of the street; higher is better.
     */
    public static double computeNextCorner(int initCorner, int finalCorner, double weightCrowd, 
                                           double weightAttr, double weightDist, boolean late) {
        // Crowdedness and attractiveness enter with their weights as they are; only the distance
        // part is divided by delta and multiplied by 7 or 10.
        double result = 0;
        result += weightCrowd * city.getCrowdedness(initCorner, finalCorner);
        result += weightAttr * city.getAttractiveness(initCorner, finalCorner);
        double current = Distance.euclidean(getX(initCorner), getY(initCorner), getX(city.getFinalCorner()), 
                getY(city.getFinalCorner()));
        double next = Distance.euclidean(getX(finalCorner), getY(finalCorner), getX(city.getFinalCorner()), 
                getY(city.getFinalCorner()));
        // Positive when the neighbor is closer to the final corner than the current corner; e.g.
        // distances 5 and 4, delta 1 and weightDist 2 add 7 * 2 * 1 = 14, or 20 when late.
        double quotient = current - next;
        quotient /= city.getDelta();
        double dist = weightDist * quotient;
        // the distance counts more for people being late
        if (late) result += 10 * dist;
        else result += 7 * dist;
        return result;
    }

    /**
     * This method computes the weighted reduction of the distance to the final corner along one coordinate when
     * going from the initial to the final corner.
     * @param initCorner is the corner at the beginning of the street.
     * @param finalCorner is the neighbor at the end of the street.
     * @param weight is the weight of the weight vector for Elementary Coordinates.
     * @param coordinateIsX indicates if the x-coordinate or the y-coordinate is used.
     * @return the weighted reduction of the coordinate distance.
     */
    private static double addCoordinate(int initCorner, int finalCorner, double weight, boolean coordinateIsX) {
        // The coordinates of the final corner, the current corner and the neighbor, all on the
        // same axis.
        double target, current, next;
        if (coordinateIsX) {
            target = getX(city.getFinalCorner());
            current = getX(initCorner);
            next = getX(finalCorner);
        } else {
            target = getY(city.getFinalCorner());
            current = getY(initCorner);
            next = getY(finalCorner);
        }
        // Positive when the step closes the gap on that axis; e.g. target 8, current 3, neighbor
        // 4, delta 1 and weight 5 give (5 - 4) * 10 / 1 * 5 = 50, while a neighbor with the same
        // coordinate as the current corner gives 0.
        double result = Math.abs(target - current) - Math.abs(target - next);
        result = (result * 10) / city.getDelta();
        return result * weight;
    }
	
    /**
     * This method computes the next corner for the Simplepath state of mind. Every neighbor is rated by
     * computeNextCorner plus the weighted progress along one coordinate towards the final destination.
     * <br><br>
     * If the coordinate is already chosen, it follows from the direction of the previous step: after a step to the
     * upper or lower neighbor the y-coordinate is used, otherwise the x-coordinate. If not, the coordinate is chosen
     * from the neighbor with the largest coordinate distance to the final destination.
     * <br><br>
     * The attractiveness of the chosen street is reduced.
     *
     * @param prevCorner is the corner previous to the current corner.
     * @param initCorner is the current corner.
     * @param weightCrowd is the weight of the weight vector for Elementary Crowdedness.
     * @param weightAttr is the weight of the weight vector for Elementary Attractiveness.
     * @param weightDist is the weight of the weight vector for Elementary Suitability.
     * @param weightCoord is the weight of the weight vector for Elementary Coordinates.
     * @param late indicates if the current person is running late.
     * @param coordinateIsChosen indicates if the coordinate is taken from the previous step.
     * @return the index of the chosen neighbor.
     */
    public static int getEndIndexSimplepath(int prevCorner, int initCorner, double weightCrowd, double weightAttr, double weightDist, double weightCoord, boolean late, boolean coordinateIsChosen) {
        boolean coordinateIsX = true;
        double[] values = new double[4];
        int upperNeighbor = city.getUpperNeighbor(initCorner);
        int rightNeighbor = city.getRightNeighbor(initCorner);
        int lowerNeighbor = city.getLowerNeighbor(initCorner);
        int leftNeighbor = city.getLeftNeighbor(initCorner);
        if (coordinateIsChosen) {
            // If initCorner is the upper or lower neighbor of prevCorner, the last step was
            // vertical and the y-coordinate is used; any other step keeps x.
            if (initCorner == city.getUpperNeighbor(prevCorner) || initCorner == city.getLowerNeighbor(prevCorner))
                coordinateIsX = false;
        } else {
            double finalColumn = getX(city.getFinalCorner());
            double finalRow = getY(city.getFinalCorner());
            // A missing neighbor is reported as -1 and gets -2^256, far below any coordinate
            // distance; the search below also skips missing neighbors by their index.
            if (upperNeighbor == -1) values[0] = -Math.pow(2, 256);
            else {
                // Vertical neighbors are scored by their x-distance to the final corner and
                // horizontal ones by their y-distance. The zero-weighted attractiveness term adds
                // nothing.
                values[0] = Math.abs(getX(upperNeighbor) - finalColumn);
                values[0] += (0) * city.getAttractiveness(initCorner, upperNeighbor);
            }
            if (rightNeighbor == -1) values[1] = -Math.pow(2, 256);
            else {
                values[1] = Math.abs(getY(rightNeighbor) - finalRow);
                values[1] += (0) * city.getAttractiveness(initCorner, rightNeighbor);
            }
            if (lowerNeighbor == -1) values[2] = -Math.pow(2, 256);
            else {
                values[2] = Math.abs(getX(lowerNeighbor) - finalColumn);
                values[2] += (0) * city.getAttractiveness(initCorner, lowerNeighbor);
            }
            if (leftNeighbor == -1) values[3] = -Math.pow(2, 256);
            else {
                values[3] = Math.abs(getY(leftNeighbor) - finalRow);
                values[3] += (0) * city.getAttractiveness(initCorner, leftNeighbor);
            }
            int j;
            double max;
            // The search starts at the first of up, right and low that exists; since only a
            // strictly greater score replaces the maximum, a tie keeps the earlier direction in
            // the order up, right, low, left.
            if (upperNeighbor > -1) {
                max = values[0];
                j = 0;
            } else if (rightNeighbor > -1) {
                max = values[1];
                j = 1;
            } else {
                max = values[2];
                j = 2;
            }
            for (int i = j + 1; i < 4; i++) {
                if (i == 1 && rightNeighbor > -1 || i == 2 && lowerNeighbor > -1 || i == 3 && leftNeighbor > -1) {
                    if (values[i] > max) {
                        max = values[i];
                        j = i;
                    }
                }
            }
            // A horizontal winner selects the y-coordinate for addCoordinate; a vertical winner
            // keeps x.
            if (j == 1 || j == 3) coordinateIsX = false;
        }
        // Second pass overwrites the scores with full ratings. Entries of missing neighbors keep
        // their earlier content but are skipped by the index guard in the search.
        if (upperNeighbor > -1) {
            values[0] = computeNextCorner(initCorner, upperNeighbor, weightCrowd, weightAttr, weightDist, late);
            values[0] += addCoordinate(initCorner, upperNeighbor, weightCoord, coordinateIsX);
        }
        if (rightNeighbor > -1) {
            values[1] = computeNextCorner(initCorner, rightNeighbor, weightCrowd, weightAttr, weightDist, late);
            values[1] += addCoordinate(initCorner, rightNeighbor, weightCoord, coordinateIsX);
        }
        if (lowerNeighbor > -1) {
            values[2] = computeNextCorner(initCorner, lowerNeighbor, weightCrowd, weightAttr, weightDist, late);
            values[2] += addCoordinate(initCorner, lowerNeighbor, weightCoord, coordinateIsX);
        }
        if (leftNeighbor > -1) {
            values[3] = computeNextCorner(initCorner, leftNeighbor, weightCrowd, weightAttr, weightDist, late);
            values[3] += addCoordinate(initCorner, leftNeighbor, weightCoord, coordinateIsX);
        }
        double max;
        int j;
        if (upperNeighbor > -1) {
            max = values[0];
            j = 0;
        } else if (rightNeighbor > -1) {
            max = values[1];
            j = 1;
        } else {
            max = values[2];
            j = 2;
        }
        for (int i = j + 1; i < 4; i++) {
            if (i == 1 && rightNeighbor > -1 || i == 2 && lowerNeighbor > -1 || i == 3 && leftNeighbor > -1) {
                if (values[i] > max) {
                    max = values[i];
                    j = i;
                }
            }
        }
        // Only the chosen street is passed to reduceAttractiveness, and this happens on the city
        // shared by all persons.
        System.out.print("Picking next corner to be ");
        if (j == 0) {
            System.out.println(upperNeighbor);
            System.out.print("with attractiveness ");
            System.out.println(city.getAttractiveness(initCorner, upperNeighbor));
            System.out.print("and crowdedness ");
            System.out.println(city.getCrowdedness(initCorner, upperNeighbor));
            // The reduction runs after the printout, so the printed attractiveness is the value
            // that went into the rating.
            city.reduceAttractiveness(initCorner, upperNeighbor);
            return upperNeighbor;
        }
        else if (j == 1) {
            System.out.println(rightNeighbor);
            System.out.print("with attractiveness ");
            System.out.println(city.getAttractiveness(initCorner, rightNeighbor));
            System.out.print("and crowdedness ");
            System.out.println(city.getCrowdedness(initCorner, rightNeighbor));
            city.reduceAttractiveness(initCorner, rightNeighbor);
            return rightNeighbor;
        }
	    else if (j == 2) {
            System.out.println(lowerNeighbor);
            System.out.print("with attractiveness ");
            System.out.println(city.getAttractiveness(initCorner, lowerNeighbor));
            System.out.print("and crowdedness ");
            System.out.println(city.getCrowdedness(initCorner, lowerNeighbor));
            city.reduceAttractiveness(initCorner, lowerNeighbor);
            return lowerNeighbor;
        }
	    else {
            System.out.println(leftNeighbor);
            System.out.print("with attractiveness ");
            System.out.println(city.getAttractiveness(initCorner, leftNeighbor));
            System.out.print("and crowdedness ");
            System.out.println(city.getCrowdedness(initCorner, leftNeighbor));
            city.reduceAttractiveness(initCorner, leftNeighbor);
            return leftNeighbor;
        }
    }
	
    /**
     * This method is used by both the Eager and the Sightseer state of minds for computing the next corner of the path
     * of the person. Every existing neighbor of the current corner is rated by computeNextCorner and the neighbor with
     * the highest rating is chosen. The attractiveness of the chosen street is reduced.
     *
     * @param initCorner is the current corner.
     * @param weightCrowd is the weight of the weight vector for Elementary Crowdedness.
     * @param weightAttr is the weight of the weight vector for Elementary Attractiveness.
     * @param weightDist is the weight of the weight vector for Elementary Suitability.
     * @param amLate indicates if the current person is running late.
     * @return the index of the chosen neighbor.
     */
    public static int getEndIndex(int initCorner, double weightCrowd, double weightAttr, double weightDist, boolean amLate) {
        // Same rating as getEndIndexSimplepath without the coordinate term; missing neighbors get
        // -2^256 so they never beat an existing one.
        double[] values = new double[4];
        int upperNeighbor = city.getUpperNeighbor(initCorner);
        int rightNeighbor = city.getRightNeighbor(initCorner);
        int lowerNeighbor = city.getLowerNeighbor(initCorner);
        int leftNeighbor = city.getLeftNeighbor(initCorner);
        if (upperNeighbor == -1) values[0] = -Math.pow(2, 256);
        else values[0] = computeNextCorner(initCorner, upperNeighbor, weightCrowd, weightAttr, weightDist, amLate);
        if (rightNeighbor == -1) values[1] = -Math.pow(2, 256);
        else values[1] = computeNextCorner(initCorner, rightNeighbor, weightCrowd, weightAttr, weightDist, amLate);
        if (lowerNeighbor == -1) values[2] = -Math.pow(2, 256);
        else values[2] = computeNextCorner(initCorner, lowerNeighbor, weightCrowd, weightAttr, weightDist, amLate);
        if (leftNeighbor == -1) values[3] = -Math.pow(2, 256);
        else values[3] = computeNextCorner(initCorner, leftNeighbor, weightCrowd, weightAttr, weightDist, amLate);
	    // The start falls back to the lower neighbor without checking it; if it is missing too,
	    // its sentinel score lets an existing left neighbor win.
	    int j;
	    double max;
	    if (upperNeighbor > -1) {
		    max = values[0];
		    j = 0;
	    }
	    else if (rightNeighbor > -1) {
		    max = values[1];
		    j = 1;
	    }
	    else {
		    max = values[2];
		    j = 2;
	    }
        // The printed ratings include the -2^256 sentinel for missing neighbors.
        System.out.println("Current corner " + initCorner);
        System.out.println("Up " + upperNeighbor + " " + values[0]);
        System.out.println("Right " + rightNeighbor + " " + values[1]);
        System.out.println("Low " + lowerNeighbor + " " + values[2]);
        System.out.println("Left " + leftNeighbor + " " + values[3]);
	    // Strict > keeps the earliest of up, right, low, left when ratings are equal.
	    for (int i = j + 1; i < 4; i++) {
		    if (i == 1 && rightNeighbor > -1 || i == 2 && lowerNeighbor > -1 || i == 3 && leftNeighbor > -1) {
			    if (values[i] > max) {
				    max = values[i];
				    j = i;
			    }
		    }
	    }
        System.out.print("Picking next corner to be ");
        if (j == 0) {
            System.out.println(upperNeighbor);
            System.out.print("with attractiveness ");
            System.out.println(city.getAttractiveness(initCorner, upperNeighbor));
            System.out.print("and crowdedness ");
            System.out.println(city.getCrowdedness(initCorner, upperNeighbor));
            // Reduced after printing, so the printout shows the attractiveness used in the rating.
            city.reduceAttractiveness(initCorner, upperNeighbor);
            return upperNeighbor;
        }
        else if (j == 1) {
            System.out.println(rightNeighbor);
            System.out.print("with attractiveness ");
            System.out.println(city.getAttractiveness(initCorner, rightNeighbor));
            System.out.print("and crowdedness ");
            System.out.println(city.getCrowdedness(initCorner, rightNeighbor));
            city.reduceAttractiveness(initCorner, rightNeighbor);
            return rightNeighbor;
        }
	    else if (j == 2) {
            System.out.println(lowerNeighbor);
            System.out.print("with attractiveness ");
            System.out.println(city.getAttractiveness(initCorner, lowerNeighbor));
            System.out.print("and crowdedness ");
            System.out.println(city.getCrowdedness(initCorner, lowerNeighbor));
            city.reduceAttractiveness(initCorner, lowerNeighbor);
            return lowerNeighbor;
        }
	    else {
            System.out.println(leftNeighbor);
            System.out.print("with attractiveness ");
            System.out.println(city.getAttractiveness(initCorner, leftNeighbor));
            System.out.print("and crowdedness ");
            System.out.println(city.getCrowdedness(initCorner, leftNeighbor));
            city.reduceAttractiveness(initCorner, leftNeighbor);
            return leftNeighbor;
        }
    }

    /**
     * This method returns the x-coordinate of the corner at the given index.
     * @param index is the given index for which the x-coordinate is needed.
     * @return the x-coordinate of the corner at the given index.
     */
    public static double getX(int index) {
	return city.getX(index);
    }

    /**
     * This method returns the y-coordinate of the corner at the given index.
     * @param index is the given index for which the y-coordinate is needed.
     * @return the y-coordinate of the corner at the given index.
     */
    public static double getY(int index) {
	return city.getY(index);
    }

    /**
     * This method computes the heading direction from the current to the next point.
     * @param x is the x-coordinate of the current position.
     * @param y is the y-coordinate of the current position.
     * @param xT is the x-coordinate of the next point.
     * @param yT is the y-coordinate of the next point.
     * @return the heading angle in radians.
     */
    public static double getHeadingDirection(double x, double y, double xT, double yT) {
	    // frac is the sine of the heading; the branches map it onto the full circle from -π to π.
	    // From (0,0) to (1,1) gives π/4, to (-1,1) gives 3π/4, to (-1,-1) gives -3π/4 and to
	    // (1,-1) gives -π/4.
	    double frac = (yT - y) / Distance.euclidean(x, y, xT, yT);
	    if (x <= xT)
		    if (y <= yT)
			    return Math.asin(frac);
		    else
			    return -Math.asin(-frac);
	    else
		    if (y <= yT)
			    return Math.PI - Math.asin(frac);
		    else
			    return -Math.PI + Math.asin(-frac);
    }

    /**
     * This method converts the given weight of the Eager weight into a distance weight for Simplepath.
     *
     * @param prevDistance is the Elementary Suitability weight of Eager.
     * @return The weight of the Elementary Suitability factor of the weight vector, when starting to drive Simplepath.
     */
    public static double initDistSimplepathFromEager(double prevDistance) {
        // Capped at 1: an Eager distance weight of 8 gives 1, and 5.5 gives 0.5.
        return min(1, prevDistance - 5);
    }

    /**
     * This method converts the given weight of the Eager weight into a coordinate weight for Simplepath.
     *
     * @return The weight of the Elementary Coordinate factor of the weight vector, when starting to drive Simplepath.
     */
    public static double initCoordSimplepathFromEager() {
        // Both conversions to Simplepath start the coordinate weight at 5, whatever the previous
        // weights were.
        return 5;
    }

    /**
     * This method converts the given weight of the Eager weight into a crowdedness weight for Simplepath.
     *
     * @param prevCrowdedness is the Elementary Crowdedness weight of Eager.
     * @return The weight of the Elementary Crowdedness factor of the weight vector, when starting to drive Simplepath.
     */
    public static double initCrowdSimplepathFromEager(double prevCrowdedness) {
        return prevCrowdedness;
    }

    /**
     * This method converts the given weight of the Eager weight into an attractiveness weight for Simplepath.
     *
     * @param prevAttractiveness is the Elementary Attractiveness weight of Eager.
     * @return The weight of the Elementary Attractiveness factor of the weight vector, when starting to drive Simplepath.
     */
    public static double initAttrSimplepathFromEager(double prevAttractiveness) {
        // Floored at 1: 9 gives 4, and 5.5 gives 1.
        return max(1, prevAttractiveness - 5);
    }

    /**
     * This method converts the given weight of the Sightseer weight into a distance weight for Simplepath.
     *
     * @param prevDistance is the Elementary Suitability weight of Sightseer.
     * @return The weight of the Elementary Suitability factor of the weight vector, when starting to drive Simplepath.
     */
    public static double initDistSimplepathFromSightseer(double prevDistance) {
        // Floored at 1: 8 gives 3, and 5.5 gives 1.
        return max(1, prevDistance - 5);
    }

    /**
     * This method converts the given weight of the Sightseer weight into a coordinate weight for Simplepath.
     *
     * @return The weight of the Elementary Coordinate factor of the weight vector, when starting to drive Simplepath.
     */
    public static double initCoordSimplepathFromSightseer() {
        return 5;
    }

    /**
     * This method converts the given weight of the Sightseer weight into a crowdedness weight for Simplepath.
     *
     * @param prevCrowdedness is the Elementary Crowdedness weight of Sightseer.
     * @return The weight of the Elementary Crowdedness factor of the weight vector, when starting to drive Simplepath.
     */
    public static double initCrowdSimplepathFromSightseer(double prevCrowdedness) {
        // Shifts the weight down by 1 with no bound; the saturation on later changes is what pulls
        // it back into -10 to 10.
        return prevCrowdedness - 1;
    }

    /**
     * This method converts the given weight of the Sightseer weight into an attractiveness weight for Simplepath.
     *
     * @param prevAttractiveness is the Elementary Attractiveness weight of Sightseer.
     * @return The weight of the Elementary Attractiveness factor of the weight vector, when starting to drive Simplepath.
     */
    public static double initAttrSimplepathFromSightseer(double prevAttractiveness) {
        // Capped at 1: 8 gives 1, and 3 gives -2.
        return min(1, prevAttractiveness - 5);
    }

    /**
     * This method converts the given weight of the Sightseer weight into a crowdedness weight for Eager.
     *
     * @param prevCrowdedness is the Elementary Crowdedness weight of Sightseer.
     * @return The weight of the Elementary Crowdedness factor of the weight vector, when starting to drive Eager.
     */
    public static double initCrowdEagerFromSightseer(double prevCrowdedness) {
        // Shifts the weight down by 0.5 with no bound.
        return prevCrowdedness - 0.5;
    }

    /**
     * This method converts the given weight of the Sightseer weight into an attractiveness weight for Eager.
     *
     * @param prevAttractiveness is the Elementary Attractiveness weight of Sightseer.
     * @return The weight of the Elementary Attractiveness factor of the weight vector, when starting to drive Eager.
     */
    public static double initAttrEagerFromSightseer(double prevAttractiveness) {
        // Capped at 1: 4 gives 1, and 2 gives 0.5.
        return min(1, prevAttractiveness - 1.5);
    }

    /**
     * This method converts the given weight of the Sightseer weight into a distance weight for Eager.
     *
     * @param prevDistance is the Elementary Suitability weight of Sightseer.
     * @return The weight of the Elementary Suitability factor of the weight vector, when starting to drive Eager.
     */
    public static double initDistEagerFromSightseer(double prevDistance) {
        // Clamped to 7..10: 2 gives 7, 6 gives 7.5, and 9.5 gives 10.
        return min(10, max(7, prevDistance + 1.5));
    }

    /**
     * This method converts the given weight of the Eager weight into a crowdedness weight for Sightseer.
     *
     * @param prevCrowdedness is the Elementary Crowdedness weight of Eager.
     * @return The weight of the Elementary Crowdedness factor of the weight vector, when starting to drive Sightseer.
     */
    public static double initCrowdSightseerFromEager(double prevCrowdedness) {
        // Floored at 2; any higher weight is kept.
        return max(2, prevCrowdedness);
    }

    /**
     * This method converts the given weight of the Eager weight into an attractiveness weight for Sightseer.
     *
     * @param prevAttractiveness is the Elementary Attractiveness weight of Eager.
     * @return The weight of the Elementary Attractiveness factor of the weight vector, when starting to drive Sightseer.
     */
    public static double initAttrSightseerFromEager(double prevAttractiveness) {
        // Clamped to 7..10: 3 gives 7, and 7 gives 8.5.
        return min(10, max(7, prevAttractiveness + 1.5));
    }

    /**
     * This method converts the given weight of the Eager weight into a distance weight for Sightseer.
     *
     * @param prevDistance is the Elementary Suitability weight of Eager.
     * @return The weight of the Elementary Suitability factor of the weight vector, when starting to drive Sightseer.
     */
    public static double initDistSightseerFromEager(double prevDistance) {
        // Capped at 1: 5 gives 1, and 3 gives 0.5.
        return min(1, prevDistance - 2.5);
    }

    /**
     * This method converts the given weight of the Simplepath weight into a distance weight for Eager.
     *
     * @param prevDistance is the Elementary Suitability weight of Simplepath.
     * @param coord is the Elementary Coordinate weight of Simplepath.
     * @return The weight of the Elementary Suitability factor of the weight vector, when starting to drive Eager.
     */
    public static double initDistEagerFromSimplepath(double prevDistance, double coord) {
        // Clamped to 7..10: distance 3 and coordinate 5 give 8; the coordinate weight is folded
        // into the distance weight.
        return min(10, max(7, prevDistance + coord));
    }

    /**
     * This method converts the given weight of the Simplepath weight into an attractiveness weight for Eager.
     *
     * @param prevAttractiveness is the Elementary Attractiveness weight of Simplepath.
     * @return The weight of the Elementary Attractiveness factor of the weight vector, when starting to drive Eager.
     */
    public static double initAttrEagerFromSimplepath(double prevAttractiveness) {
        return prevAttractiveness;
    }

    /**
     * This method converts the given weight of the Simplepath weight into a crowdedness weight for Eager.
     *
     * @param prevCrowdedness is the Elementary Crowdedness weight of Simplepath.
     * @return The weight of the Elementary Crowdedness factor of the weight vector, when starting to drive Eager.
     */
    public static double initCrowdEagerFromSimplepath(double prevCrowdedness) {
        return prevCrowdedness;
    }

    /**
     * This method converts the given weight of the Simplepath weight into an attractiveness weight for Sightseer.
     *
     * @param prevAttractiveness is the Elementary Attractiveness weight of Simplepath.
     * @return The weight of the Elementary Attractiveness factor of the weight vector, when starting to drive Sightseer.
     */
    public static double initAttrSightseerFromSimplepath(double prevAttractiveness) {
        // Clamped to 7..10: 3 gives 7, and 7 gives 8.5.
        return min(10, max(7, prevAttractiveness + 1.5));
    }

    /**
     * This method converts the given weight of the Simplepath weight into a crowdedness weight for Sightseer.
     *
     * @param prevCrowdedness is the Elementary Crowdedness weight of Simplepath.
     * @return The weight of the Elementary Crowdedness factor of the weight vector, when starting to drive Sightseer.
     */
    public static double initCrowdSightseerFromSimplepath(double prevCrowdedness) {
        // Floored at 2; any higher weight is kept.
        return max(2, prevCrowdedness);
    }

    /**
     * This method converts the given weight of the Simplepath weight into a distance weight for Sightseer.
     *
     * @param prevDistance is the Elementary Suitability weight of Simplepath.
     * @param coord is the Elementary Coordinate weight of Simplepath.
     * @return The weight of the Elementary Suitability factor of the weight vector, when starting to drive Sightseer.
     */
    public static double initDistSightseerFromSimplepath(double prevDistance, double coord) {
        // Clamped to 2..10: distance 3 and coordinate 5 give 5.5, and distance 0 and coordinate 1
        // give 2.
        return min(10, max(2, prevDistance + coord - 2.5));
    }

}
