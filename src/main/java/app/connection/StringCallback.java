/*
 * One-method callback that sendWithCallback and sendOrderly attach to outgoing messages.
 */
package app.connection;

public interface StringCallback {
    void onResult(String result);
}
