/*
 * Runs Session.close on its own named thread; Session.notifyConnectionFailure starts one when the
 * receive loop fails.
 */
package app.dorvotix.link;

public class CleanUpThread extends Thread {
    public final Session session;

    public CleanUpThread(Session session, String name) {
        super(name);
        this.session = session;
    }

    public void run() {
        session.close();
    }
}
