/*
 * Configuration type whose constructor takes an id and stores nothing.
 */
package app.core.link.connection.channel.local.socket.seq;

public class SeqConfig {
    public SeqConfig(int id) {
    }
}
