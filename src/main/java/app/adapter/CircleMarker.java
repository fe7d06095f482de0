/*
 * Declares an empty public class with no members at all.
 */
package app.adapter;

public class CircleMarker {
}
