package app.cast;

/**
 * for callback
 */
public interface CaptureCallback {
}
