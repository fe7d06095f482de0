/*
 * Hides the controller's popup when run; it is posted with a five-second delay to hide the
 * controls automatically.
 */
package app.preview.player;

public class ControllerHideTask implements Runnable {
    public final MediaController controller;

    public ControllerHideTask(MediaController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.hide();
    }
}
