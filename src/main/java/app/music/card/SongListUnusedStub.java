/*
 * Empty class, the type of SongListHolder's second constructor parameter, passed null.
 */
package app.music.card;

public class SongListUnusedStub {
}
