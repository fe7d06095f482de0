package app.log2.model;

/**
 * A timed-out device control request as first recorded: its id, when, the device type, the service,
 * the router firmware and the time it took (-1 while unknown).
 */
public class DeviceControlTimeoutEntity {
    public String requestId;

    public String happenTime;

    public String devTypeId;

    public String serviceId;

    public String devFwv;

    public int timeCost;
}
