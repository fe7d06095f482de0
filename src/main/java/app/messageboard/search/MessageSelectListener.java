/*
 * Marker type with no methods; SearchResultAdapter casts it to SearchResultClickHandler on click.
 */
package app.messageboard.search;

public interface MessageSelectListener
{
}
