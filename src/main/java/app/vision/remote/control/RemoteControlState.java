package app.vision.remote.control;

/**
 * Whether the remote control screen is to be brought up when the phone screen turns on.
 */
public final class RemoteControlState {
    private static volatile boolean showing;

    private RemoteControlState() {
    }

    public static boolean isShowing() {
        return showing;
    }

    public static void setShowing(boolean isShowing) {
        showing = isShowing;
    }
}
