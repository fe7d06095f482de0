/*
 * Empty interface with no methods; implementers gain only the type.
 */
package app.message.ui.scrollobserver;

public interface ScrollObserver {
}
