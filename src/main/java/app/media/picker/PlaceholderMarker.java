/*
 * Declares no fields or methods; instances carry only their type.
 */
package app.media.picker;

public class PlaceholderMarker {
}
