/*
 * Empty class with no fields, methods or behaviour.
 */
package b.d.k.location;

public class EmptyLocationHolder {
}
