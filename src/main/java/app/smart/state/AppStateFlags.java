package app.smart.state;

/**
 * App-wide state flags set by the main screen: in the background, screen on.
 */
public final class AppStateFlags {
    public static volatile boolean backgroundFlag;

    public static volatile boolean screenOnFlag = true;

    private AppStateFlags() {
    }
}
