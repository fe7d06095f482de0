package app.adapter;

/**
 * Empty marker class.
 */
public class PlaceholderTag {
}
