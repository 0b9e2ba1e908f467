/*
 * Declares an empty package-private class with no members.
 */
package CHARON.user;

class Dummy {}
