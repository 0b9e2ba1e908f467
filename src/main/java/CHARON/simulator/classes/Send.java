/*
 * Declares no members; it is only a type.
 */
package CHARON.simulator.classes;

public class Send
{
}
