package app.connection.remote;

/**
 * Declares no members; the RemoteMessageHandler constructor accepts one but ignores it.
 */
public class RemoteSession {
}
