/*
 * Lambda-friendly listener with a single no-argument onClose callback.
 */
package device.connect.callback;

@FunctionalInterface
public interface CloseListener {
    /**
     * onClose
     */
    void onClose();
}
