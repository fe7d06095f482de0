/*
 * Drives a MediaCodec video decoder that draws to a Surface and paces its frames against audio
 * timing. The codec is created, configured from a MediaFormats description, and started together
 * with a VideoRender that gets this object as its callback; later it is stopped and released.
 * mCodecLock guards the codec reference between creation and configuration. Each output buffer
 * looks up its FrameEntry in pendingFrames by presentation time to record decode cost, then goes
 * to the render, and render notifications come back through onFrameRendered2 to find frames that
 * never reached the surface. checkSyncDelay compares video and audio clock pairs from
 * AvSyncManager to show, drop or delay a frame, and keeps a sliding window of recent decisions
 * that pauses the sync when too many frames are dropped or delayed.
 */
package com.huawei.hisight.hisight.media.decoder.async;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.view.Surface;

import com.huawei.hisight.hisight.CallbackManager;
import com.huawei.hisight.hisight.media.MediaFormats;
import com.huawei.hisight.hisight.media.MediaListener;
import com.huawei.hisight.hisight.media.MediaManager;
import com.huawei.hisight.hisight.media.config.MediaConfig;
import com.huawei.hisight.statemachine.HwLogger;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Almost all state is public and mutable so the render and decoder subclasses can read it;
 * startVideoDecode and stopMsgThread reset the counters and the frame map before and after a
 * session.
 */
public class VideoDecoderBase
{
    private static final String TAG = "HiSight-M-DecoderBase";

    /**
     * Unit for the one-unit offer and poll timeouts on waitQueue in updateWaitQueue.
     */
    public static final TimeUnit TIMEOUT_UNIT = TimeUnit.MILLISECONDS;

    public boolean decoding = false;

    public MediaCodec mediaCodec = null;

    public VideoRender mediaCodecRender;

    public MediaConfig recvQueue = null;

    public HandlerThread renderThread;

    /**
     * startVideoDecode sets this to 2; dispatchSyncInfo sends its one-off event only while it
     * equals 1, and then lowers it to 0.
     */
    public int startupStage = 2;

    /**
     * Adjusted by onFrameRendered2 in steps of 500 and kept between 0 and 1000000 / 30 = 33333;
     * startVideoDecode and stopMsgThread set it to 0.
     */
    public final AtomicLong renderTimeDiff = new AtomicLong(8000);

    public final AtomicLong lostFrameCount = new AtomicLong(0);

    public final AtomicLong noRenderFrameCount = new AtomicLong(0);

    public final AtomicLong totalFrameCount = new AtomicLong(0);

    public final AtomicLong renderCounter = new AtomicLong(0);

    /**
     * Number of counted renders after which renderTimeDiff shrinks by 500 and renderCounter starts
     * again.
     */
    public long renderCountLimit;

    /**
     * Frames keyed by their presentation time in microseconds; being sorted, firstKey is the
     * oldest frame still waiting to be rendered.
     */
    public final ConcurrentSkipListMap<Long, FrameEntry> pendingFrames = new ConcurrentSkipListMap<>();

    /**
     * Compared with the render time in onFrameRendered2 to decide whether a skipped frame counts
     * as lost.
     */
    public long lastRenderTimeNs = -1;

    public boolean firstFrame = true;

    public long pendingVideoTs = -1;

    public int holdCount = 0;

    public long lastSendTs = -1;

    public int frameSkipCount = 0;

    public int frameRate = 30;

    public boolean needKeyFrame = false;

    /**
     * minSpd and maxSpd bound the accepted sync offset in microseconds; they are read once from
     * system properties, with defaults of -150000 and 150000.
     */
    public final int minSpd;

    public final int maxSpd;

    /**
     * Largest allowed gap in microseconds between the current uptime and the audio apts; beyond it
     * no sync correction is applied.
     */
    public final int illegalApts;

    public int syncMode = 4;

    public boolean isLowLatency = false;

    /**
     * Reset to -1 at each start and handed to the render with every output buffer.
     */
    public long ptsBase = -1;

    /**
     * Sum in nanoseconds of send-to-output time for every decoded frame that had an entry; it is
     * never reset, so the average covers the object's whole life.
     */
    public long totalDecodeCost = 0;

    public long decodedFrames = 0;

    /**
     * Counts slow decodes only to throttle the slow-decoder log in onOutputBufferAvailable.
     */
    public long skipNetFrames = 0;

    public long lowEffFrames = 0;

    /**
     * Time in microseconds of the previous output buffer that had an entry; 0 means none yet.
     */
    public long lastFrameOutTimeUs = 0;

    public MediaListener mediaListener = null;

    /**
     * Held while the codec is assigned in createDecoderByType and while prepareVideoDecoder checks
     * it for null.
     */
    public final Object mCodecLock = new Object();

    public AvSyncManager msdpAvSyncManager;

    public AvSyncCallbackManager msdpAvSyncCallbackManager;

    public boolean isAvSyncEnabled = true;

    /**
     * continuousDropCount, dropCount, totalWaitUs and waitQueue form the sliding window that
     * updateWaitQueue uses to pause the sync; pauseAvSync clears all four together.
     */
    public final AtomicInteger continuousDropCount = new AtomicInteger(0);

    public final AtomicInteger dropCount = new AtomicInteger(0);

    public final AtomicLong totalWaitUs = new AtomicLong(0);

    /**
     * Holds recent checkSyncDelay results; its capacity is 200, but updateWaitQueue trims it once
     * it holds 100.
     */
    public final LinkedBlockingQueue<Long> waitQueue = new LinkedBlockingQueue<>(200);

    /**
     * The two previous checkSyncDelay results, shifted after updateWaitQueue runs, so that method
     * sees the results from before the current one.
     */
    public long olderSpd = -1;

    public long prevSpd = -1;

    /**
     * Previous clock values, used only to log deltas between calls.
     */
    public long lastActs = -1;

    public long lastApts = -1;

    public long lastVcts = -1;

    public long lastVpts = -1;

    public final int decoderType;

    public final CallbackManager hisightContext;

    /**
     * A null recvQueue, sync manager or callback manager is logged and its field stays null; the
     * methods that later use those fields do not check for null.
     */
    public VideoDecoderBase(MediaConfig recvQueue, AvSyncManager msdpAvSyncManager,
            AvSyncCallbackManager msdpAvSyncCallbackManager,
            int decoderType, CallbackManager context)
    {
        HwLogger.debug(TAG, "MStep0 VideoDecoder Constructor in", null);

        if (recvQueue != null)
        {
            this.recvQueue = recvQueue;
        }
        else
        {
            HwLogger.error(TAG, "ERROR : VideoDecoder in, but recvQueue is null", null);
        }

        minSpd = getSystemPropertyInt("HiSight.minspd", -150000);
        maxSpd = getSystemPropertyInt("HiSight.maxspd", 150000);
        illegalApts = getSystemPropertyInt("HiSight.illegalApts", 500000);
        HwLogger.debug(TAG, "VideoAsyncDecoder Constructor, minspd : " + minSpd + ", maxspd : " + maxSpd
                + ", illegalApts : " + illegalApts, null);

        if (msdpAvSyncManager != null)
        {
            this.msdpAvSyncManager = msdpAvSyncManager;
        }
        else
        {
            HwLogger.error(TAG, "ERROR : VideoDecoder in, but MsdpAvSyncManager is null", null);
        }

        if (msdpAvSyncCallbackManager != null)
        {
            this.msdpAvSyncCallbackManager = msdpAvSyncCallbackManager;
        }
        else
        {
            HwLogger.error(TAG, "ERROR : VideoDecoder in, but msdpAvSyncCallbackManager is null", null);
        }
        this.decoderType = decoderType;
        hisightContext = context;

        HwLogger.debug(TAG, "VideoDecoder Constructor out", null);
    }

    /**
     * Reads an integer system property by reflection on android.os.SystemProperties.getInt and
     * returns def when the class or method cannot be reached or the call throws.
     */
    @SuppressLint("PrivateApi")
    public static int getSystemPropertyInt(String key, int def)
    {
        int i = def;
        try
        {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            // getInt is static, so the receiver passed to invoke is ignored; the result is unboxed
            // to int.
            i = (Integer) cls.getMethod("getInt", String.class, int.class).invoke(cls, key, def);
        }
        catch (IllegalArgumentException e)
        {
            HwLogger.error(TAG, "ERROR : getProperty IllegalArgumentException : " + e.toString(), null);
        }
        catch (InvocationTargetException e)
        {
            HwLogger.error(TAG, "ERROR : getProperty InvocationTargetException : " + e.toString(), null);
        }
        catch (ClassNotFoundException e)
        {
            HwLogger.error(TAG, "ERROR : getProperty ClassNotFoundException : " + e.toString(), null);
        }
        catch (NoSuchMethodException e)
        {
            HwLogger.error(TAG, "ERROR : getProperty NoSuchMethodException : " + e.toString(), null);
        }
        catch (IllegalAccessException e)
        {
            HwLogger.error(TAG, "ERROR : getProperty IllegalAccessException : " + e.toString(), null);
        }
        catch (SecurityException e)
        {
            HwLogger.error(TAG, "ERROR : getProperty SecurityException : " + e.toString(), null);
        }
        catch (ExceptionInInitializerError e)
        {
            HwLogger.error(TAG, "ERROR : getProperty ExceptionInInitializerError : " + e.toString(), null);
        }

        return i;
    }

    /**
     * Returns 0 to show the frame at once, -1 to drop it, or a positive wait in microseconds,
     * chosen from the offset between the video and audio clock pairs.
     */
    private long computeSyncDelay(long vcts)
    {
        long acts = -1;
        long apts = -1;
        if (msdpAvSyncManager != null)
        {
            long[] audioData = msdpAvSyncManager.getAudioData();
            // Only the first two of the three values are used; when the data is missing, acts and
            // apts stay -1, which the first branch below turns into 0.
            if (audioData != null && audioData.length == 3)
            {
                acts = audioData[0];
                apts = audioData[1];
            }
        }

        // The current uptime in microseconds serves as the video play time, so it shares a unit
        // with apts.
        long vpts = SystemClock.uptimeMillis() * 1000;
        // For example, with apts 1,000,000, acts 900,000, vcts 950,000 and vpts 1,200,000, delta
        // is 200,000 - 50,000 = 150,000 us.
        long delta = (vpts - apts) - (vcts - acts);

        HwLogger.debugPerf(TAG,
                "Acts : " + acts + "\t, Apts : " + apts + "\t, Vcts : " + vcts + ",\t Vpts : " + vpts
                        + ",\tSPD:" + delta + "\t, deltaActs :   " + (acts - lastActs)
                        + "\t, deltaApts :   " + (apts - lastApts) + "\t, deltaAudio :   "
                        + ((apts - lastApts) - (acts - lastActs)) + "\t, deltaVcts : "
                        + (vcts - lastVcts) + "\t, deltaVpts : " + (vpts - lastVpts)
                        + "\t, deltaVideo : " + ((vpts - lastVpts) - (vcts - lastVcts)));

        lastActs = acts;
        lastApts = apts;
        lastVcts = vcts;
        lastVpts = vpts;

        long result;

        // No audio data, or audio play time too far from now (over 500000 us by default), gives no
        // correction.
        if (apts == -1 || (Math.abs(vpts - apts) > illegalApts))
        {
            result = 0;
        }
        else if (apts <= 0 || vcts <= 0)
        {
            HwLogger.debug(TAG, "Acts Vcts format is illegal, do nothing !", null);
            result = 0;
        }
        else
        {
            // With the defaults, delta in (150000, 250000] drops the frame and delta in [-250000,
            // -150000) waits; outside ±250000 the offset is ignored and 0 is returned.
            if (delta > maxSpd)
            {
                if (delta > 250000) //250ms,250000us
                {
                    HwLogger.debug(TAG, "video is very slow, something might wrong, ignore!!!!!!", null);
                    result = 0;
                }
                else
                {
                    result = -1; //drop frame
                }
            }
            else if (delta < minSpd)
            {
                if (delta < -250000) //-250ms,-250000us
                {
                    HwLogger.debug(TAG, "video is very fast, something might wrong, ignore!!!!!!", null);
                    result = 0;
                }
                else
                {
                    // The wait brings delta back to minSpd, e.g. delta -180000 gives -150000 +
                    // 180000 = 30000 us; since delta is below minSpd the result is always
                    // positive, so it never equals the drop value -1.
                    result = minSpd - delta;
                    // Counted here, even while the sync is paused, so updateWaitQueue can judge
                    // the total waiting in its window.
                    totalWaitUs.getAndAdd(result);
                }
            }
            else
            {
                result = 0;
            }
        }
        return result;
    }

    /**
     * An IllegalStateException from release is only logged; the mediaCodec field keeps its
     * reference.
     */
    public void releaseMediaCodec()
    {
        HwLogger.debug(TAG, "MStep6 releaseMediaCodec in", null);
        try
        {
            if (mediaCodec != null)
            {
                mediaCodec.release();
            }
            else
            {
                HwLogger.error(TAG, "MStep6 ERROR : releaseMediaCodec, but MediaCodec is null", null);
            }
        }
        catch (IllegalStateException e)
        {
            HwLogger.error(TAG, "MStep6 ERROR : releaseMediaCodec IllegalStateException : " + e.toString(),
                    null);
        }
        HwLogger.debug(TAG, "MStep6 releaseMediaCodec out", null);
    }

    /**
     * Stops the codec without releasing it; an IllegalStateException is only logged.
     */
    public void stopMediaCodec()
    {
        HwLogger.debug(TAG, "stopMediaCodec in", null);
        try
        {
            if (mediaCodec != null)
            {
                mediaCodec.stop();
            }
            else
            {
                HwLogger.error(TAG, "ERROR : stopMediaCodec, but MediaCodec is null", null);
            }
        }
        catch (IllegalStateException e)
        {
            HwLogger.error(TAG, "ERROR : stopMediaCodec IllegalStateException : " + e.toString(), null);
        }
    }

    /**
     * Quits the render thread, counts still-pending frames that had both times set as lost, logs
     * the totals, and then clears the frame map and the render counters.
     */
    public void stopMsgThread()
    {
        HwLogger.debug(TAG, "stopMsgThread in", null);
        if (renderThread != null)
        {
            boolean quit = renderThread.quit();
            renderThread = null;
            HwLogger.debug(TAG, "releaseDecoder RenderThread, quit returns : " + quit, null);
        }
        else
        {
            HwLogger.error(TAG, "ERROR : releaseDecoder, but RenderThread is null", null);
        }
        for (Map.Entry<Long, FrameEntry> entry : pendingFrames.entrySet())
        {
            if (entry.getValue().getDecodeOutTime() != -1 && entry.getValue().getRenderTime() != -1)
            {
                lostFrameCount.getAndIncrement();
            }
        }
        HwLogger.debug(TAG, "NOTICE : " + lostFrameCount.get() + " frames are lost, " +
                noRenderFrameCount.get() + " frames no rendering in total " +
                totalFrameCount.get() + " frames!", null);

        // Clearing here means a later onFrameRendered2 finds no entry and returns at once.
        pendingFrames.clear();
        renderTimeDiff.set(0);
        lostFrameCount.set(0);
        totalFrameCount.set(0);
        noRenderFrameCount.set(0);
        renderCounter.set(0);
    }

    /**
     * Wraps computeSyncDelay with the drop and wait bookkeeping; while the sync is paused the
     * result is still recorded in the window but 0 is returned, so no frame is dropped or delayed.
     */
    public long checkSyncDelay(long vcts)
    {
        long result = computeSyncDelay(vcts);
        if (result == -1)
        {
            continuousDropCount.incrementAndGet();
            dropCount.incrementAndGet();
        }
        else
        {
            continuousDropCount.set(0);
        }

        // Must run before prevSpd and olderSpd shift, because updateWaitQueue reads them as the
        // two earlier results.
        updateWaitQueue(result);

        olderSpd = prevSpd;
        prevSpd = result;

        if (isAvSyncEnabled)
        {
            if (result == -1)
            {
                HwLogger.debug(TAG, "video is too slow (spd > " + maxSpd + " us), drop it!", null);
            }
            else if (result > 0)
            {
                HwLogger.debug(TAG, "video is too fast(spd < " + minSpd + " us), wait for " + result + " us",
                        null);
            }
        }
        else
        {
            result = 0;
        }
        return result;
    }

    /**
     * Clears decoding first, then pauses the sync so the window starts empty, then stops the codec
     * and the render.
     */
    public void stop()
    {
        HwLogger.debug(TAG, "stop in", null);
        decoding = false;
        pauseAvSync();
        stopMediaCodec();
        if (mediaCodecRender != null)
        {
            mediaCodecRender.stop();
        }
    }

    /**
     * Entries with a null key or value are skipped. The two low-latency keys below are set last,
     * so they override the same keys if they come from the params. They are added only when the
     * vendor flag in MediaManager is set and on API levels above P.
     */
    private MediaFormat createMediaFormat(MediaFormats format)
    {
        MediaFormat newMediaFormat = MediaFormat.createVideoFormat(format.getVideoCodecType(),
                format.getVideoWidth(), format.getVideoHeight());

        Map<String, Integer> intParams = format.getIntParams();

        for (Map.Entry<String, Integer> entry : intParams.entrySet())
        {
            String key = entry.getKey();
            Integer value = entry.getValue();
            if (key != null && value != null)
            {
                HwLogger.debug(TAG, "MediaFormat.setInteger, key is " + key + ", IntegerValue is " + value,
                        null);
                newMediaFormat.setInteger(key, value);
            }
        }

        Map<String, Float> floatParams = format.getFloatParams();

        for (Map.Entry<String, Float> entry : floatParams.entrySet())
        {
            String key = entry.getKey();
            Float value = entry.getValue();
            if (key != null && value != null)
            {
                HwLogger.debug(TAG, "MediaFormat.setFloat, key is " + key + ", FloatValue is " + value,
                        null);
                newMediaFormat.setFloat(key, value);
            }
        }

        Map<String, Long> longParams = format.getLongParams();

        for (Map.Entry<String, Long> entry : longParams.entrySet())
        {
            String key = entry.getKey();
            Long value = entry.getValue();
            if (key != null && value != null)
            {
                HwLogger.debug(TAG, "MediaFormat.setLong, key is " + key + ", LongValue is " + value, null);
                newMediaFormat.setLong(key, value);
            }
        }

        Map<String, String> stringParams = format.getStringParams();

        for (Map.Entry<String, String> entry : stringParams.entrySet())
        {
            String key = entry.getKey();
            String value = entry.getValue();
            if (key != null && value != null)
            {
                HwLogger.debug(TAG, "MediaFormat.setString, key is " + key + ", StringValue is " + value,
                        null);
                newMediaFormat.setString(key, value);
            }
        }

        if (MediaManager.isHuawei && Build.VERSION.SDK_INT > Build.VERSION_CODES.P)
        {
            String latencyRequest = "vendor.hisi-ext-low-latency-video-dec.video-scene-for-low-latency-req";
            String latencyReady = "vendor.hisi-ext-low-latency-video-dec.video-scene-for-low-latency-rdy";
            newMediaFormat.setInteger(latencyRequest, 1);
            newMediaFormat.setInteger(latencyReady, -1);
        }
        return newMediaFormat;
    }

    /**
     * Called with a frame's presentation time and render time; it removes that frame and, when it
     * was not the oldest pending one, removes the oldest as not rendered.
     */
    public void onFrameRendered2(long vcts, long renderTime)
    {
        try
        {
            FrameEntry curFrame = pendingFrames.get(vcts);
            if (curFrame == null)
            {
                return;
            }
            // After renderCountLimit counted renders without a loss, renderTimeDiff drops by 500,
            // but not below 0.
            if (renderCounter.incrementAndGet() >= renderCountLimit)
            {
                renderCounter.set(0);
                if (renderTimeDiff.addAndGet(-500) < 0)
                {
                    renderTimeDiff.set(0);
                }
            }

            HwLogger.debugPerf(TAG, "Decoder cost : " + (curFrame.getDecodeOutTime() - curFrame.getSendTime())
                    / 1000000 + " ms, Surface Rendering cost : " + (renderTime - curFrame.getDecodeOutTime()) /
                    1000000 + " ms, Surface Rendering diff : " + (renderTime - curFrame.getRenderTime()) / 1000000
                    + " ms, Vcts: " + vcts);

            // Read before removing vcts, so key is vcts itself when this frame was the oldest;
            // NoSuchElementException from an empty map is caught below.
            long key = pendingFrames.firstKey();
            pendingFrames.remove(vcts);

            // In order, or the oldest key is at least Integer.MAX_VALUE below vcts: in both cases
            // nothing else is removed.
            if (vcts == key || vcts - key >= Integer.MAX_VALUE)
            {
                //everything is OK, this frame is rendered
            }
            else // maybe the frame is lost
            {
                FrameEntry frame = pendingFrames.get(key);
                if (frame == null)
                {
                    return;
                }

                // A loss is counted only when more than 1000000000 / 60 = 16,666,666 ns passed
                // since lastRenderTimeNs; either way the oldest entry is removed and counted as
                // not rendered.
                if (renderTime - lastRenderTimeNs > 1000000000 / 60)
                {
                    HwLogger.debug(TAG, "NOTICE : We have lost Frame, Vcts : " + key
                            + ", send to decoder : " + frame.getSendTime()
                            + ", get from decoder : " + frame.getDecodeOutTime()
                            + ", should rendering to Surface : " + frame.getRenderTime()
                            + ", currentTime : " + System.nanoTime()
                            + ", RenderTimeDiff : " + renderTimeDiff.get(), null);
                    renderCounter.set(0);
                    lostFrameCount.getAndIncrement();
                    // Each loss raises renderTimeDiff by 500, capped at 1000000 / 30 = 33333.
                    if (renderTimeDiff.addAndGet(500) > 1000000 / 30)
                    {
                        renderTimeDiff.set(1000000 / 30);
                    }
                }
                pendingFrames.remove(key);
                noRenderFrameCount.getAndIncrement();
            }
        }
        catch (ClassCastException | NoSuchElementException e)
        {
            HwLogger.error(TAG, "ERROR : onFrameRendered Exception : " + e.toString(), null);
        }
    }

    /**
     * Records a checkSyncDelay result in the window and pauses the sync on three rules: too much
     * waiting across a full window, three drops in a row, or five drops inside the window.
     */
    private void updateWaitQueue(long result)
    {
        try
        {
            // If the offer times out on a full queue, the result is not recorded, but the counters
            // already hold it.
            waitQueue.offer(result, 1, TIMEOUT_UNIT);
        }
        catch (InterruptedException e)
        {
            HwLogger.error(TAG, "ERROR : ArrayBlockingQueue offer InterruptedException : " + e.toString(),
                    null);
        }
        // Removing the oldest result also removes its share from dropCount or totalWaitUs, so both
        // counters cover only the results still queued.
        if (waitQueue.size() >= 100)
        {
            try
            {
                Long poll = waitQueue.poll(1, TIMEOUT_UNIT);
                if (poll != null)
                {
                    long num = poll;
                    if (num == -1)
                    {
                        dropCount.getAndDecrement();
                    }
                    else if (num > 0)
                    {
                        totalWaitUs.getAndAdd(-num);
                    }
                }
            }
            catch (InterruptedException e)
            {
                HwLogger.error(TAG, "ERROR : ArrayBlockingQueue poll InterruptedException : " + e.toString(),
                        null);
            }

            // Checked only when the window is full; since pauseAvSync empties the queue, the sync
            // can come back only after about 100 more results and only if one of the last three
            // was 0.
            if (!isAvSyncEnabled)
            {
                if (result == 0 || prevSpd == 0 || olderSpd == 0)
                {
                    HwLogger.debug(TAG, "NOTICE : restart Audio/Video Sync", null);
                    isAvSyncEnabled = true;
                }
            }

            // With 99 queued results the limit is 99 × 5000 = 495000 us of total waiting.
            if (totalWaitUs.get() >= waitQueue.size() * 5000)
            {
                if (isAvSyncEnabled)
                {
                    HwLogger.debug(TAG, "NOTICE : we have wait total " + totalWaitUs.get() + " us, in total "
                            + waitQueue.size() + " frames, temporarily stop Audio/Video Sync", null);
                }
                pauseAvSync();
            }
        }

        if (continuousDropCount.get() >= 3)
        {
            if (isAvSyncEnabled)
            {
                HwLogger.debug(TAG, "NOTICE : Continuous Drop " + continuousDropCount.get()
                        + " frames, temporarily stop Audio/Video Sync", null);
            }
            pauseAvSync();
        }

        // dropCount is reduced as drops leave the queue, so this counts drops in the current
        // window, not since start.
        if (dropCount.get() >= 5)
        {
            if (isAvSyncEnabled)
            {
                HwLogger.debug(TAG, "NOTICE : Drop " + dropCount.get() + " frames in total "
                        + waitQueue.size() + " frames, temporarily stop Audio/Video Sync", null);
            }
            pauseAvSync();
        }
    }

    /**
     * Works out the visible size from the inclusive crop bounds when they are present, e.g.
     * crop-left 0 and crop-right 1919 give width 1920, and passes it to the media listener.
     */
    public void onOutputFormatChanged(MediaFormat newFormat)
    {
        if (newFormat == null)
        {
            HwLogger.error(TAG, "ERROR : mediaCodecOutputFormatChanged, but newFormat is null", null);
        }
        else
        {
            HwLogger.debug(TAG, "onOutputFormatChanged : " + newFormat.toString(), null);
            try
            {
                int width = newFormat.getInteger(MediaFormat.KEY_WIDTH);
                if (newFormat.containsKey("crop-left") && newFormat.containsKey("crop-right"))
                {
                    width = newFormat.getInteger("crop-right") + 1 - newFormat.getInteger("crop-left");
                }
                int height = newFormat.getInteger(MediaFormat.KEY_HEIGHT);
                if (newFormat.containsKey("crop-top") && newFormat.containsKey("crop-bottom"))
                {
                    height = newFormat.getInteger("crop-bottom") + 1 - newFormat.getInteger("crop-top");
                }

                HwLogger.debug(TAG,
                        "onOutputFormatChanged real width : " + width + ", real height : " + height, null);
                if (mediaListener != null)
                {
                    mediaListener.onMediaFormatChange(width, height);
                }
            }
            catch (ClassCastException e)
            {
                HwLogger.error(TAG, "ERROR : onOutputFormatChanged ClassCastException " + e.toString(), null);
            }
        }
    }

    public void setMediaListener(MediaListener mediaListener)
    {
        if (mediaListener != null)
        {
            this.mediaListener = mediaListener;
        }
        else
        {
            HwLogger.error(TAG, "ERROR : MediaListener is null", null);
        }
    }

    /**
     * mVideoRender must not be null, since setCallback is called on it right away.
     */
    public void setMediaCodecRender(VideoRender mVideoRender)
    {
        HwLogger.error(TAG, "setMediaCodecVideoRender " + mVideoRender, null);
        this.mediaCodecRender = mVideoRender;
        this.mediaCodecRender.setCallback(this);
    }

    /**
     * On failure the codec is set to null, which makes prepareVideoDecoder return false.
     */
    public void createDecoderByType(String videoCodecType)
    {
        HwLogger.info(TAG, "MStep1 createDecoderByType in, videoCodecType is " + videoCodecType, null);
        synchronized (mCodecLock)
        {
            try
            {
                mediaCodec = MediaCodec.createDecoderByType(videoCodecType);
            }
            catch (IOException | IllegalStateException | IllegalArgumentException e)
            {
                HwLogger.error(TAG, "MStep1 ERROR : prepareVideoDecoder Exception : " + e.toString(), null);
                mediaCodec = null;
            }
        }
        HwLogger.debug(TAG, "MStep1 createDecoderByType out", null);
    }

    /**
     * Resets the sync window and all frame bookkeeping for a new session, starts the render with
     * the codec and frame rate, then starts the codec; it returns true only if mediaCodec.start
     * returned.
     */
    public boolean startVideoDecode()
    {
        HwLogger.debug(TAG, "MStep3 startVideoDecode in", null);
        boolean startSuccess = false;
        decoding = true;
        startupStage = 2;
        continuousDropCount.set(0);
        dropCount.set(0);
        totalWaitUs.set(0);
        waitQueue.clear();
        isAvSyncEnabled = true;

        firstFrame = true;
        pendingFrames.clear();
        renderTimeDiff.set(0);
        lostFrameCount.set(0);
        totalFrameCount.set(0);
        noRenderFrameCount.set(0);
        renderCounter.set(0);
        pendingVideoTs = -1;
        holdCount = 0;
        lastSendTs = -1;
        frameSkipCount = 0;
        ptsBase = -1;

        // needKeyFrame is left unchanged when syncMode is 5.
        if (syncMode != 5)
        {
            HwLogger.debug(TAG, "set isNeedKeyFrame true", null);
            needKeyFrame = true;
        }
        try
        {
            // The render starts before the codec, so it is ready before the first output buffer
            // can arrive.
            if (mediaCodecRender != null)
            {
                mediaCodecRender.start(mediaCodec, frameRate);
            }
            if (mediaCodec != null)
            {
                mediaCodec.start();
                startSuccess = true;
                HwLogger.debug(TAG, "MStep3 startVideoDecode out, return with true", null);
            }
            else
            {
                HwLogger.error(TAG, "MStep3 ERROR : startVideoDecode, but MediaCodec is null", null);
            }
        }
        catch (IllegalStateException e)
        {
            HwLogger.error(TAG, "MStep3 ERROR : startVideoDecode with IllegalStateException " + e.toString(),
                    null);
        }
        return startSuccess;
    }

    /**
     * Records decode timing for the buffer's frame, when one is pending, and hands the buffer to
     * the render; it returns false only when no render is set.
     */
    public boolean onOutputBufferAvailable(int outputBufferIndex, MediaCodec.BufferInfo info)
    {
        boolean result = false;
        if (mediaCodecRender != null)
        {
            // Default interval between output buffers, e.g. 33333 us at 30 fps; it is replaced by
            // the measured gap once a previous output time exists.
            long frameDiffTimeUs = 1000000 / frameRate;
            long timeUs = 0;
            long decodeTimeUs = 0;
            FrameEntry curFrame = pendingFrames.get(info.presentationTimeUs);
            if (curFrame != null)
            {
                // Both times get the output moment, so the render time recorded here is the time
                // of decoder output.
                curFrame.setDecodeAndRenderTimes(System.nanoTime(), System.nanoTime());
                totalDecodeCost += (curFrame.getDecodeOutTime() - curFrame.getSendTime());
                decodedFrames++;
                // Running average in microseconds, e.g. frames taking 20 ms and 40 ms give
                // 60,000,000 ns / 2 / 1000 = 30000 us.
                timeUs = totalDecodeCost / decodedFrames / 1000;
                decodeTimeUs = (curFrame.getDecodeOutTime() - curFrame.getSendTime()) / 1000;
                if (timeUs > 30 * 1000 || decodeTimeUs > 30 * 1000)
                {
                    // Logs about once per 60 × frameRate slow frames, e.g. after about 1800 slow
                    // decodes at 30 fps.
                    if ((skipNetFrames++) > 60L * frameRate)
                    {
                        HwLogger.error(TAG, "avg video decoder cost TimeUs = " + timeUs
                                + ", Decoder cost TimeUs = " + decodeTimeUs, null);
                        skipNetFrames = 0;
                    }
                }

                recvQueue.setAvgDecoderTime(timeUs);
                mediaCodecRender.reportTimestamp(timeUs);

                // receiveTime is in microseconds, so nanoTime is scaled down before subtracting.
                long processTimeUs = (System.nanoTime() / 1000 - curFrame.getReceiveTime());
                if (lastFrameOutTimeUs > 0)
                {
                    frameDiffTimeUs = (System.nanoTime() / 1000 - lastFrameOutTimeUs);
                }
                lastFrameOutTimeUs = System.nanoTime() / 1000;
                HwLogger.debugPerf(TAG, "mMediaCodecVideoRender cost timeUs = " + decodeTimeUs
                        + ", process delayUs = " + processTimeUs
                        + ", net delayUs = " + curFrame.getNetDelay()
                        + ", avg video decoder cost timeUs = " + timeUs
                        + ", decoder out interval timeUs = " + frameDiffTimeUs
                        + ", Vcts = " + info.presentationTimeUs);
            }

            // Reached even with no pending entry; decodeTimeUs is then 0 and the interval stays at
            // its default.
            mediaCodecRender.renderFrame(outputBufferIndex, info.presentationTimeUs,
                    ptsBase, frameDiffTimeUs, decodeTimeUs);
            result = true;
        }
        return result;
    }

    /**
     * Stores the frame rate, slice support and sync mode, then configures the existing codec for
     * the surface; it returns false if the codec is missing, the surface is invalid or configure
     * throws.
     */
    public boolean prepareVideoDecoder(Surface surface, MediaFormats format, int syncMode)
    {
        boolean ret = false;
        frameRate = format.getVideoFps();
        isLowLatency = format.supportsSliceNumParams();
        this.syncMode = syncMode;

        HwLogger.debug(TAG, "MStep2 prepareVideoDecoder in, fps is " + frameRate, null);

        try
        {
            synchronized (mCodecLock)
            {
                HwLogger.debug(TAG, "prepareVideoDecoder in, createDecoderByType finish", null);
                // createDecoderByType must have run first; this check holds the same lock as that
                // assignment.
                if (mediaCodec == null)
                {
                    HwLogger.error(TAG, "MStep2 ERROR : createDecoderByType fail!", null);
                    return false;
                }
            }

            MediaFormat mediaFormat = createMediaFormat(format);

            HwLogger.debug(TAG, "MediaFormat : " + mediaFormat.toString(), null);
            // The format is built before this check, so an invalid surface still costs a format
            // build and log.
            if (surface == null || !surface.isValid())
            {
                HwLogger.error(TAG, "MStep2 ERROR : create MediaCodec fail, because invalid surface", null);
                return false;
            }

            // The status value from MediaFormats is passed as the MediaCodec configure flags.
            int flags = format.getStatus();
            HwLogger.debug(TAG, "MediaCodec.configure FLag is : " + flags, null);
            mediaCodec.configure(mediaFormat, surface, null, flags);
            HwLogger.debug(TAG, "MStep2 prepareVideoDecoder out, return with true", null);
            ret = true;
        }
        catch (IllegalStateException e)
        {
            HwLogger.error(TAG, "MStep2 ERROR : prepareVideoDecoder IllegalStateException : " + e.toString(),
                    null);
        }
        catch (IllegalArgumentException e)
        {
            HwLogger.error(TAG, "MStep2 ERROR : prepareVideoDecoder IllegalArgumentException : " + e.toString(),
                    null);
        }
        catch (MediaCodec.CryptoException e)
        {
            HwLogger.error(TAG,
                    "MStep2 ERROR : prepareVideoDecoder MediaCodec.CryptoException : " + e.toString(), null);
        }

        return ret;
    }

    /**
     * Empties the window and its counters so drops and waits are counted afresh; only
     * updateWaitQueue and startVideoDecode set the sync back on.
     */
    private void pauseAvSync()
    {
        continuousDropCount.set(0);
        dropCount.set(0);
        totalWaitUs.set(0);
        waitQueue.clear();
        isAvSyncEnabled = false;
    }

    /**
     * Passes the frame's pts with its planned show time (now plus delayTime) and the current time,
     * all in microseconds, e.g. uptime 5000 ms and delay 30000 give 5,030,000 and 5,000,000.
     */
    public void dispatchSyncInfo(long delayTime, long pts)
    {
        long nowTime = SystemClock.uptimeMillis() * 1000;
        msdpAvSyncManager.writeVideoData(pts, nowTime + delayTime, nowTime, minSpd, maxSpd);
        if (startupStage == 1)
        {
            msdpAvSyncCallbackManager.sendEvent(1, msdpAvSyncManager.getVideoData(1));
            startupStage--;
        }
    }

    public void setRecvQueuePaused(boolean flag)
    {
        recvQueue.setReceiverSpeed(flag);
    }

    public void clearRecvQueue()
    {
        recvQueue.clear();
    }

    /**
     * sendTime, decodeOutTime and renderTime are nanoTime values in nanoseconds, while receiveTime
     * is in microseconds; -1 marks a time not yet set.
     */
    static class FrameEntry
    {
        public final long sendTime;

        public long decodeOutTime = -1;

        public long renderTime = -1;

        public final long receiveTime;

        public final long netDelay;

        public FrameEntry(long sendTime, long receiveTime, long netDelay)
        {
            this.sendTime = sendTime;
            this.receiveTime = receiveTime;
            this.netDelay = netDelay;
        }

        public long getSendTime()
        {
            return sendTime;
        }

        /**
         * Both times are set together, so a frame has either both or neither.
         */
        public void setDecodeAndRenderTimes(long decodeOutTime, long renderTime)
        {
            this.decodeOutTime = decodeOutTime;
            this.renderTime = renderTime;
        }

        public long getDecodeOutTime()
        {
            return decodeOutTime;
        }

        public long getRenderTime()
        {
            return renderTime;
        }

        public long getReceiveTime()
        {
            return receiveTime;
        }

        public long getNetDelay()
        {
            return netDelay;
        }
    }
}
