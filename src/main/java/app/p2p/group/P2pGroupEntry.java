/*
 * Declares an empty class with no fields or methods.
 */
package app.p2p.group;

public class P2pGroupEntry {
}
