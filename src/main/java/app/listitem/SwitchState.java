/*
 * Holds one switch's on/off state in a public mutable field.
 */
package app.listitem;

/**
 *
 * 某个开关的开关状态的model对象类
 *
 */
public class SwitchState {
    public boolean enabled;

    public SwitchState(boolean enabled) {
        this.enabled = enabled;
    }
}
