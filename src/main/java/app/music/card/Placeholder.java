/*
 * An empty type; RankListPresenter's holder constructor takes one as its second parameter and is
 * called with null.
 */
package app.music.card;

public class Placeholder {
}
