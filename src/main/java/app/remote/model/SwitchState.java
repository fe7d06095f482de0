/*
 * Plain holder pairing an enabled flag with an online flag.
 */
package app.remote.model;

public class SwitchState {
    public boolean enabled;

    public boolean online;

    public SwitchState(boolean enabled, boolean online) {
        this.enabled = enabled;
        this.online = online;
    }
}
