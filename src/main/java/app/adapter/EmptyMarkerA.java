/*
 * Empty class, accepted as a constructor parameter by BlockB2ViewHolder.
 */
package app.adapter;

public class EmptyMarkerA {
}
