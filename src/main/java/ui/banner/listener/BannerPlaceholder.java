/*
 * Declares an empty class with no fields or methods.
 */
package ui.banner.listener;

public class BannerPlaceholder {
}
