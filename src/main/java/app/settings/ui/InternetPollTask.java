package app.settings.ui;

import java.util.TimerTask;

/**
 * Periodically requests internet settings until fresh data arrives.
 */
public class InternetPollTask extends TimerTask {
    private final InternetFragment fragment;

    /**
     * Binds the internet fragment that requests network data.
     *
     * @param currentFragment settings fragment receiving network updates
     */
    public InternetPollTask(InternetFragment currentFragment) {
        fragment = currentFragment;
    }

    /**
     * Sends asynchronous Wi-Fi requests until fresh data arrives.
     */
    @Override
    public void run() {
        // Skips the request once InternetHandler has set dataLoaded. requestNetworkData clears the
        // flag again, so each new request restarts polling.
        if (!fragment.dataLoaded) {
            fragment.requestNetworkData();
        }
    }
}
