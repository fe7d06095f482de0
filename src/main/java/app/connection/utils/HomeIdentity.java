package app.connection.utils;

/**
 * Implemented by the app to supply the home id and device id used by HomeInfoReporter.
 */
public interface HomeIdentity {
    String identity();

    String identifier();
}
