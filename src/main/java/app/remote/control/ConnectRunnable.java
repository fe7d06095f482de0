/*
 * Adapts WifiConnector.connectDevice to a Runnable so a connect attempt can run on a thread pool.
 */
package app.remote.control;

public class ConnectRunnable implements Runnable {

    public final WifiConnector connector;

    public ConnectRunnable(WifiConnector connector) {
        this.connector = connector;
    }

    @Override
    public void run() {
        connector.connectDevice();
    }
}
