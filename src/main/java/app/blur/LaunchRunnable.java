/*
 * Runnable that SuccessCallback posts; it saves the last position using that callback's context.
 */
package app.blur;

public class LaunchRunnable implements Runnable {
	
	public final SuccessCallback owner;

    public LaunchRunnable(SuccessCallback callback) {
        this.owner = callback;
    }

    @Override
    public void run() {
        HomeLauncher.saveLastPosition(this.owner.context);
    }
}
