/*
 * Computes when each decoded video frame should be released to the display: it smooths frame
 * timestamps against their receive times and snaps the result to the display's vsync grid. Two
 * inner owners each run their own HandlerThread. One samples Choreographer frame times into a
 * volatile field. The other recomputes the refresh period and release margin under this object's
 * lock when the default display changes. Callers call start() before getReleaseTime() so vsync
 * sampling and the refresh period are set up, then stop() and release() to end the callbacks and
 * quit the threads.
 */
package com.huawei.hisight.hisight.media.decoder.async;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.Choreographer;
import android.view.Display;
import android.view.WindowManager;

import com.huawei.hisight.statemachine.HwLogger;

public final class VideoFrameReleaseTimeHelper {
    /**
     * Fraction of a refresh period subtracted from the aligned vsync, so a 60 Hz period of
     * 16,666,666 ns gives a margin of 13,333,333 ns.
     */
    private static final double MAX_RELEASE_MARGIN_RATE = 0.8d;
    private static final String MODULE_NAME = "HiSight-M-VideoFrameReleaseTimeHelper";
    /**
     * Sentinel for no value yet; getReleaseTime returns its unaligned time while the refresh
     * period or the sampled vsync still holds it.
     */
    private static final long TIME_UNSET = -9223372036854775807L;
    /**
     * Largest drift isOutOfSync allows between elapsed receive time and elapsed media time before
     * the anchors are reset.
     */
    private static final long VSYNC_SYNC_THRESHOLD_US = 20000000;
    public final ChoreographerOwner choreographerOwner;
    public final DisplayListenerOwner displayListenerOwner;
    /**
     * Anchor state carried between getReleaseTime calls: anchorMediaTime and anchorVsync pair a
     * frame's scaled timestamp with its receive time, frameCount counts distinct frames since
     * then, and lastFrame and lastRenderTime hold the previous call's input and expected time.
     */
    public long anchorMediaTime;
    public long anchorTime;
    public long anchorVsync;
    public long frameCount;
    public long lastFrame;
    public long lastRenderTime;
    /**
     * Written on the display listener thread and read by getReleaseTime, so refreshPeriod and
     * releaseMargin are only accessed under this object's lock.
     */
    public long refreshPeriod;
    public long releaseMargin;
    /**
     * False makes the next getReleaseTime call re-anchor on its frame; start() clears it.
     */
    public boolean syncing;
    /**
     * Stays null when the window service is not a WindowManager, and then start, stop and release
     * do nothing.
     */
    public WindowManager windowManager = null;

    public VideoFrameReleaseTimeHelper(Context context) {
        Object systemService = context.getSystemService("window");
        if (systemService instanceof WindowManager) {
            this.windowManager = (WindowManager) systemService;
        }
        // Both owners start their HandlerThreads here, before start() is called; the display owner
        // is null when no DisplayManager is available.
        this.displayListenerOwner = createDisplayListenerOwner(context);
        this.choreographerOwner = new ChoreographerOwner();
        this.refreshPeriod = TIME_UNSET;
        this.releaseMargin = TIME_UNSET;
    }

    // Snaps the given time to the closest vsync derived from the sampled vsync time and the refresh period.
    public static long alignToPeriod(long time, long period, long refreshRate) {
        // Steps from period toward time in whole multiples of refreshRate; e.g. time 1050, period
        // 1000, refreshRate 16 gives aligned 1048.
        long aligned = period + ((time - period) / refreshRate) * refreshRate;
        long next;
        // Leaves aligned below time and next at or above it; because division truncates toward
        // zero, a time before period such as 990 first yields aligned 1000, so the pair shifts
        // down to 984 and 1000.
        if (time <= aligned) {
            next = aligned;
            aligned -= refreshRate;
        } else {
            next = aligned + refreshRate;
        }
        // Picks the nearer neighbour, the earlier one on a tie: for 1050, next 1064 is 14 away and
        // aligned 1048 is 2 away, so 1048 is returned.
        return next - time >= time - aligned ? aligned : next;
    }

    private DisplayListenerOwner createDisplayListenerOwner(Context context) {
        Object systemService = context.getSystemService("display");
        if (systemService instanceof DisplayManager) {
            return new DisplayListenerOwner((DisplayManager) systemService);
        }
        return null;
    }

    private boolean isOutOfSync(long expectPts, long realPts) {
        // Compares receive time elapsed since anchorVsync with media time elapsed since
        // anchorMediaTime; with both anchors 0, realPts 50,000,000 and expectPts 20,000,000 differ
        // by 30,000,000, which exceeds the threshold.
        return Math.abs((realPts - this.anchorVsync) - (expectPts - this.anchorMediaTime)) > VSYNC_SYNC_THRESHOLD_US;
    }

    private void updateRefreshPeriod() {
        Display display = this.windowManager.getDefaultDisplay();
        if (display != null) {
            synchronized (this) {
                // Converts Hz to a period in nanoseconds, 60 Hz giving 16,666,666; the margin is
                // set in the same lock so readers never see a mismatched pair.
                this.refreshPeriod = (long) (1.0E9d / ((double) display.getRefreshRate()));
                this.releaseMargin = (long) (((double) this.refreshPeriod) * MAX_RELEASE_MARGIN_RATE);
            }
        }
    }

    // Smooths the release time against the frame timestamps once enough frames are in sync, then aligns it to vsync.
    public long getReleaseTime(long dequeueTs, long recvTs) {
        // Scales the dequeued timestamp by 1000 so it can be compared with recvTs and the anchors.
        long framePts = dequeueTs * 1000L;
        long expectPts;
        long outPts;
        if (this.syncing) {
            // Only a new timestamp advances the count; repeated calls for the same frame keep the
            // current anchorTime.
            if (dequeueTs != this.lastFrame) {
                this.frameCount++;
                this.anchorTime = this.lastRenderTime;
            }
            // Smoothing starts once six distinct frames have been seen since the anchor; before
            // that the receive time is used as is.
            if (this.frameCount >= 6) {
                expectPts = this.anchorTime + ((framePts - this.anchorMediaTime) / this.frameCount);
                if (!isOutOfSync(expectPts, recvTs)) {
                    // Maps the expected media time onto the receive clock through the anchor pair.
                    outPts = (this.anchorVsync + expectPts) - this.anchorMediaTime;
                } else {
                    // Drift too large: falls back to the receive time, and the block below
                    // re-anchors on this frame.
                    this.syncing = false;
                    outPts = recvTs;
                    expectPts = framePts;
                }
            } else {
                if (isOutOfSync(framePts, recvTs)) {
                    this.syncing = false;
                }
                outPts = recvTs;
                expectPts = framePts;
            }
        } else {
            outPts = recvTs;
            expectPts = framePts;
        }
        // Runs on the first call after start() and after any loss of sync, anchoring on this frame
        // with a zero count.
        if (!this.syncing) {
            this.anchorMediaTime = framePts;
            this.anchorVsync = recvTs;
            this.frameCount = 0;
            this.syncing = true;
        }
        this.lastFrame = dequeueTs;
        this.lastRenderTime = expectPts;
        long period;
        long margin;
        // Copies period and margin together under the lock so a concurrent display change cannot
        // mix old and new values.
        synchronized (this) {
            period = this.refreshPeriod;
            margin = this.releaseMargin;
        }
        if (this.choreographerOwner == null || period == -9223372036854775807L) {
            return outPts;
        }
        long sampledVsyncTime = this.choreographerOwner.lastFrameTime;
        // No vsync sampled yet, or tracking was stopped, so the time is returned without
        // alignment.
        if (sampledVsyncTime == -9223372036854775807L) {
            return outPts;
        }
        // Returns margin before the nearest vsync so the frame is ready when that vsync comes.
        return alignToPeriod(outPts, sampledVsyncTime, period) - margin;
    }

    public void start() {
        // Clears sync so the first frame after start re-anchors.
        this.syncing = false;
        if (this.windowManager != null) {
            if (this.choreographerOwner != null) {
                this.choreographerOwner.startTracking();
            }
            if (this.displayListenerOwner != null) {
                this.displayListenerOwner.register();
            }
            // Reads the refresh period once now; later changes arrive through onDisplayChanged.
            updateRefreshPeriod();
        }
    }

    public void stop() {
        if (this.windowManager != null) {
            if (this.displayListenerOwner != null) {
                this.displayListenerOwner.unregister();
            }
            if (this.choreographerOwner != null) {
                this.choreographerOwner.stopTracking();
            }
        }
    }

    public void release() {
        if (this.windowManager != null) {
            if (this.displayListenerOwner != null) {
                this.displayListenerOwner.release();
            }
            if (this.choreographerOwner != null) {
                this.choreographerOwner.release();
            }
        }
    }

    // Refreshes the refresh period whenever the default display changes.
    private final class DisplayListenerOwner implements DisplayManager.DisplayListener {
        /**
         * Handler on the listener's own thread, so display callbacks and the refresh update run
         * there.
         */
        public final Handler handler;
        public final DisplayManager displayManager;
        public final HandlerThread thread;

        public DisplayListenerOwner(DisplayManager manager) {
            this.displayManager = manager;
            this.thread = new HandlerThread("DisplayListener:thread");
            this.thread.start();
            this.handler = new Handler(this.thread.getLooper());
        }

        public void register() {
            this.displayManager.registerDisplayListener(this, this.handler);
        }

        public void release() {
            HwLogger.debug(VideoFrameReleaseTimeHelper.MODULE_NAME, "release in", null);
            // Quits the looper, then drops any pending messages.
            HwLogger.debug(VideoFrameReleaseTimeHelper.MODULE_NAME, "DisplayListener thread quit returns : " + this.thread.quit(), null);
            if (this.handler != null) {
                this.handler.removeCallbacksAndMessages(null);
            } else {
                HwLogger.error(VideoFrameReleaseTimeHelper.MODULE_NAME, "ERROR : release in, but DisplayListener thread is null", null);
            }
        }

        public void unregister() {
            this.displayManager.unregisterDisplayListener(this);
        }

        @Override
        public void onDisplayAdded(int displayId) {
            HwLogger.info(VideoFrameReleaseTimeHelper.MODULE_NAME, "onDisplayAdded", null);
        }

        @Override
        public void onDisplayChanged(int displayId) {
            // Only changes to the default display, id 0, update the period.
            if (displayId == 0) {
                VideoFrameReleaseTimeHelper.this.updateRefreshPeriod();
            }
        }

        @Override
        public void onDisplayRemoved(int displayId) {
            HwLogger.info(VideoFrameReleaseTimeHelper.MODULE_NAME, "onDisplayRemoved", null);
        }
    }

    // Samples vsync times from a Choreographer running on its own handler thread.
    private static final class ChoreographerOwner implements Handler.Callback, Choreographer.FrameCallback {
        public Choreographer choreographer;
        public final Handler handler;
        /**
         * Volatile because doFrame writes it on the owner's thread and getReleaseTime reads it on
         * the caller's thread.
         */
        public volatile long lastFrameTime = VideoFrameReleaseTimeHelper.TIME_UNSET;
        /**
         * Start requests minus stop requests; only the 0-to-1 and 1-to-0 transitions post or
         * remove the frame callback.
         */
        public int requestCount;
        public final HandlerThread thread;

        private ChoreographerOwner() {
            this.thread = new HandlerThread("ChoreographerOwner:Handler");
            this.thread.start();
            this.handler = new Handler(this.thread.getLooper(), this);
            // Queues Choreographer setup first, so it runs on this looper before any start or stop
            // message on the same queue.
            this.handler.sendEmptyMessage(0);
        }

        private void initChoreographer() {
            // Choreographer.getInstance binds to the calling thread's looper, which is why this
            // runs from handleMessage on the owner thread.
            this.choreographer = Choreographer.getInstance();
        }

        private void requestFrame() {
            this.requestCount++;
            if (this.requestCount == 1) {
                this.choreographer.postFrameCallback(this);
            }
        }

        private void cancelFrameRequest() {
            this.requestCount--;
            if (this.requestCount == 0) {
                this.choreographer.removeFrameCallback(this);
                // Resets the sample so getReleaseTime stops aligning until tracking resumes.
                this.lastFrameTime = VideoFrameReleaseTimeHelper.TIME_UNSET;
            }
        }

        public void startTracking() {
            this.handler.sendEmptyMessage(1);
        }

        public void stopTracking() {
            this.handler.sendEmptyMessage(2);
        }

        public void release() {
            HwLogger.debug(VideoFrameReleaseTimeHelper.MODULE_NAME, "release in", null);
            HwLogger.debug(VideoFrameReleaseTimeHelper.MODULE_NAME, "ChoreographerOwner thread quit returns : " + this.thread.quit(), null);
            if (this.handler != null) {
                this.handler.removeCallbacksAndMessages(null);
            } else {
                HwLogger.error(VideoFrameReleaseTimeHelper.MODULE_NAME, "ERROR : release in, but ChoreographerOwner thread is null", null);
            }
        }

        @Override
        public void doFrame(long frameTimeNanos) {
            this.lastFrameTime = frameTimeNanos;
            // Re-arms itself with a 500 ms delay, so the sample refreshes about twice a second
            // rather than every frame.
            this.choreographer.postFrameCallbackDelayed(this, 500);
        }

        @Override
        public boolean handleMessage(Message message) {
            // Message codes: 0 sets up the Choreographer, 1 starts tracking, 2 stops it; any other
            // code is left unhandled.
            switch (message.what) {
                case 0:
                    initChoreographer();
                    return true;
                case 1:
                    requestFrame();
                    return true;
                case 2:
                    cancelFrameRequest();
                    return true;
                default:
                    return false;
            }
        }
    }
}
