/*
 * Declares an empty interface with no methods.
 */
package app.p2p.group;

public interface P2pGroupListener {
}
