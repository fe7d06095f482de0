/*
 * Marker interface with no methods; RtspClient implements it and passes itself to listener
 * callbacks.
 */
package app.rtsp;

public interface RtspSession {
}
