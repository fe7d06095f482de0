/*
 * Marker interface with no methods; RtspClient keeps instances keyed by CSeq.
 */
package app.rtsp;

public interface PendingRequest {
}
