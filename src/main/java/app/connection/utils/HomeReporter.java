package app.connection.utils;

/**
 * Supplies the connection used by HomeInfoReporter.
 */
public interface HomeReporter {
}
