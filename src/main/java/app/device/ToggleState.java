package app.device;

/**
 * Singleton holding an enabled flag, true by default.
 */
public class ToggleState {

    public static final ToggleState INSTANCE = new ToggleState();

    public boolean enabled = true;

    // Set when the app exits from the TV control screens
    public boolean exitFlag;

    public void setEnabled(boolean newState) {
    }
}
