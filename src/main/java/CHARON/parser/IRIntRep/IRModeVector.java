/*
 * Plain Vector subtype that adds no members or behavior of its own.
 */
package CHARON.parser.IRIntRep;

import java.util.Vector;

public class IRModeVector extends Vector{
}
