/*
 * Empty marker type with no members; ActivityWatcher's constructor takes one and ignores it.
 */
package app.common.util;

public class ConstructorMarker {
}
