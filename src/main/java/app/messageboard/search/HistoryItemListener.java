/*
 * Marker type with no methods; HistoryAdapter casts it to SearchActivityBinder on click.
 */
package app.messageboard.search;

public interface HistoryItemListener
{}
