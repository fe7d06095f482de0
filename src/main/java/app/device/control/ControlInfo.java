/*
 * Holds device control parameters built through its Builder. The Builder constructor takes the
 * user id, device id and device name, callers set type, serviceId, extra and status by assigning
 * the public builder fields, and build() copies all seven values into a new instance.
 */
package app.device.control;

/**
 * 控制信息
 */
public class ControlInfo {

    public String userId;

    public String deviceId;

    public String deviceName;

    public int type;

    public String serviceId;

    public String extra;

    public String status;

    private ControlInfo(Builder builder) {
        userId = builder.userId;
        deviceId = builder.deviceId;
        deviceName = builder.deviceName;
        type = builder.type;
        serviceId = builder.serviceId;
        extra = builder.extra;
        status = builder.status;
    }

    public static final class Builder {
        public String userId;

        public String deviceId;

        public String deviceName;

        public int type;

        public String serviceId;

        public String extra;

        public String status;

        public Builder(String userId, String deviceId, String deviceName) {
            this.userId = userId;
            this.deviceId = deviceId;
            this.deviceName = deviceName;
        }

        /**
         * Fields left unset keep their defaults: type is 0 and the strings are null.
         */
        public ControlInfo build() {
            return new ControlInfo(this);
        }
    }
}
