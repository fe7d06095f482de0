/*
 * Declares an empty interface with no methods, usable only as a type tag.
 */
package app.dralador;

public interface ChatMarker {
}
