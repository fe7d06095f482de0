package app.cast;

/**
 * The AudioSource interface.
 */
public interface AudioSource {
}
