/*
 * Empty class, the type of SystemListHolder's second constructor parameter, passed null.
 */
package app.music.card;

public class SystemListUnusedStub {
}
