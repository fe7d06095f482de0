package app.device;

/**
 * Singleton holding an enabled flag, true by default.
 */
public class ToggleState {

    public static final ToggleState INSTANCE = new ToggleState();

    public boolean enabled = true;

    public void setEnabled(boolean newState) {
    }
}
