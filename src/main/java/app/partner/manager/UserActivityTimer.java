package app.partner.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Measures how long the user has been active on the main screen. start(interval) begins a tick
 * every interval ms on the main looper; paused ticks are not counted; stop() ends the ticks.
 */
public class UserActivityTimer {
    private static final UserActivityTimer INSTANCE = new UserActivityTimer();

    public volatile boolean paused;

    public long activeMillis;

    private long interval;

    private long lastTick;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.elapsedRealtime();
            if (!paused) {
                activeMillis += now - lastTick;
            }
            lastTick = now;
            handler.postDelayed(this, interval);
        }
    };

    public static UserActivityTimer getInstance() {
        return INSTANCE;
    }

    public void start(long intervalMillis) {
        handler.removeCallbacks(tick);
        interval = intervalMillis;
        lastTick = SystemClock.elapsedRealtime();
        handler.postDelayed(tick, interval);
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }
}
