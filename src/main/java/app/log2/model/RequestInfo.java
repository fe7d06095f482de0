package app.log2.model;

import java.util.Map;

/**
 * One device control request as the timeout tracker records it: its id, the device and its product
 * (device type), the router state, and the service with its parameters.
 */
public class RequestInfo {
    public String requestId;

    public String prodId;

    public String deviceId;

    public int routerState;

    public String serviceId;

    public Map<String, ? extends Object> body;
}
