/*
 * Result sink for RequestDispatcher; onData gets raw response text, and onSuccess gets numeric
 * codes, which the dispatcher sends mainly for failures.
 */
package app.voice.play;

public interface ResponseCallback {
    void onData(String data);
    void onSuccess(int code);
}
