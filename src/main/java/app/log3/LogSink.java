package app.log3;

/**
 * Declares nothing; Logger casts any installed sink to ProjectionCallback.
 */
public interface LogSink {
}
