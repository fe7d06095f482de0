package device.connect.callback;

/**
 * Receives one int result; implementations can be lambdas.
 */
@FunctionalInterface
public interface IntCallback {

    /**
     * onResult
     *
     * @param type type
     */
    void onResult(int type);

}
