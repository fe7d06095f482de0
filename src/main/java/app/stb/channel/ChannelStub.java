/*
 * Declares an empty class with no fields or methods.
 */
package app.stb.channel;

public class ChannelStub {
}
