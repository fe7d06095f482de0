/*
 * Empty class, the type of RankHolder's second constructor parameter, which receives null.
 */
package app.music.card;

public class RankListUnusedStub {
}
