/*
 * Declares an empty interface with no methods.
 */
package app.image.listener;

public interface ImageListener {
}
