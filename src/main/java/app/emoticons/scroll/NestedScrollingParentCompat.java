/*
 * Adds nothing to androidx NestedScrollingParent; it only gives that interface another name.
 */
package app.emoticons.scroll;

public interface NestedScrollingParentCompat extends androidx.core.view.NestedScrollingParent {
}
