/*
 * Plain holder for a cloud command's target device, service and command text.
 */
package app.remote.model;

public class CloudCommand {
    public String deviceId;

    public String serviceId;

    public String command;

    public CloudCommand(int type, String deviceId, String serviceId, String command) {
        this.deviceId = deviceId;
        this.serviceId = serviceId;
        this.command = command;
    }
}
