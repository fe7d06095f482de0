/*
 * Declares an empty public class with no fields or methods.
 */
package app.voice.transport;

public class VoiceTransportConfig {
}
