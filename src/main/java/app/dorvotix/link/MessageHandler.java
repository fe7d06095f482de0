/*
 * No-op base that Session stores per type key; subclasses override the calls they need.
 */
package app.dorvotix.link;

public class MessageHandler {
    public void handleMessage(String buffer) {
    }
    public void start(int version) {
    }
    public void stop() {
    }
}
