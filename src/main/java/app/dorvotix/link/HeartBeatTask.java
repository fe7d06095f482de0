/*
 * A TimerTask that queues a heartBeat/OK message on the controller's session each run;
 * PerfTestController.start schedules it every second.
 */
package app.dorvotix.link;

import java.util.TimerTask;

public class HeartBeatTask extends TimerTask {

    public final PerfTestController controller;

    public HeartBeatTask(PerfTestController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.session.send(new KeyValueMessage("heartBeat", "OK"));
    }
}
