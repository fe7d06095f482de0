/*
 * Empty type with no members; ImageBlockPresenter passes null for it when it builds an
 * ImageTarget.
 */
package app.adapter;

public class PlaceholderType {
}
