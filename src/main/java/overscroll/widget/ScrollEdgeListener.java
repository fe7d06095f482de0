/*
 * Empty interface with no methods.
 */
package overscroll.widget;

public interface ScrollEdgeListener {
}
