/*
 * Empty class that declares no fields, constructors or methods.
 */
package app.music.card;

public class UnusedStub {
}
