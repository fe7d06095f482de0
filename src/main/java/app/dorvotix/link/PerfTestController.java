/*
 * Handles type-0 key-value messages for timing tests, heartbeats and version negotiation. Each
 * performTestTimeStamp adds to the count, total and maximum cost. performTestEnd reports those
 * figures and then resets them. versionExchange keeps the lower of the local and peer versions,
 * then calls start with it on every registered handler, this one included. start schedules a
 * HeartBeatTask every second on a fresh Timer, and stop cancels it.
 */
package app.dorvotix.link;

import android.os.SystemClock;

import java.util.Timer;

import static app.log.Helpers.newBuilderOf;

public class PerfTestController extends MessageHandler {
    public Session session;
    private final static int VERSION_BASE = 1;
    public volatile int testState = 0;
    public volatile int version = VERSION_BASE;
    public int packageCount = 0;
    public long totalCost = 0;
    public long maxCost = 0;
    public Timer timer = null;

    @Override
    public void start(int version) {
        // Cancels any earlier timer first, so repeated version exchanges leave one heartbeat
        // schedule running.
        stop();
        HeartBeatTask heartBeatTask = new HeartBeatTask(this);
        timer = new Timer();
        // First heartbeat after 1000 ms, then every 1000 ms; fixed-rate scheduling catches up
        // after a delay instead of drifting.
        timer.scheduleAtFixedRate(heartBeatTask, 1000, 1000);
    }

    @Override
    public void stop() {
        // Reads the field once so the null check and cancel act on the same Timer.
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
            this.timer = null;
        }
    }

    public PerfTestController(Session session) {
        this.session = session;
        // Key 0 matches the number KeyValueMessage passes to Message.
        this.session.registerHandler(0, this);
    }

    public void resetStats() {
        packageCount = 0;
        testState = 0;
        totalCost = 0;
        maxCost = 0;
    }

    @Override
    public void handleMessage(String buffer) {
        KeyValueMessage message = new KeyValueMessage();
        String contents = message.parse(buffer);
        // Limit 3 separates key and value and keeps anything further in one piece; "heartBeat;OK;"
        // splits to ["heartBeat","OK",""].
        String[] seq = contents.split(";", 3);
        // A bad header makes parse return "", which splits to one element and is dropped here.
        if (seq.length < 2) {
            newBuilderOf("perf test data meets invalid length ").append(seq.length).toString();
            return;
        }
        message.key = seq[0];
        message.value = seq[1];
        contents = seq.length > 2 ? seq[2] : "";
        switch(message.key) {
            case "performTestStart":
                try {
                    // A non-numeric value keeps the previous state.
                    testState = Integer.valueOf(message.value);
                } catch (NumberFormatException e) {
                    newBuilderOf("invalid test state : ").append(message.value).toString();
                }
                break;
            case "performTestEnd":
                newBuilderOf(" perform test finish ! max cost : ").append(maxCost).append(" package count : ")
                        .append(packageCount).append("  avg time :")
                        .append(packageCount == 0 ? 0 : totalCost / packageCount).toString();
                packageCount = 0;
                testState = 0;
                totalCost = 0;
                maxCost = 0;
                break;
            case "performTestTimeStamp":
                long timeStamp = 0;
                try {
                    timeStamp = Long.valueOf(message.value);
                } catch (NumberFormatException e) {
                    newBuilderOf("invalid time stamp : ").append(message.value).toString();
                    break;
                }
                long currentTime = SystemClock.elapsedRealtime();
                // A value of 1000 received when elapsedRealtime is 1045 gives cost 45, so the
                // sender's value must come from the same clock to be meaningful.
                long cost = currentTime - timeStamp;
                totalCost += cost;
                if (cost > maxCost) {
                    maxCost = cost;
                }
                packageCount++;
                newBuilderOf("No : ").append(packageCount).append(" cost time : ").append(cost).toString();
                break;
            case "versionExchange":
                int version;
                try {
                    version = Integer.valueOf(message.value);
                } catch (NumberFormatException e) {
                    newBuilderOf("invalid version : ").append(message.value).toString();
                    break;
                }
                // Only ever lowers it: local 1 with peer 3 keeps 1, and peer 0 sets 0.
                if (version < this.version){
                    this.version = version;
                }
                // Start every registered handler with the negotiated version.
                for (MessageHandler handler : session.handlers.values()) {
                    // When this is the Session's own perfController, this passes the value just
                    // updated, and start also replaces this controller's heartbeat timer.
                    handler.start(session.perfController.version);
                }
                break;
            case "heartBeat":
                String rspMsg = "heartBeatRsp";
                // A heartBeatRsp arriving here falls to default and is ignored.
                session.send(new KeyValueMessage(rspMsg, "OK"));
                break;
            default:
                break;
        }
    }
}
