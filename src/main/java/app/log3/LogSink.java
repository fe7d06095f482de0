package app.log3;

/**
 * Declares nothing; Logger2 casts any installed sink to ProjectionCallback.
 */
public interface LogSink {
}
