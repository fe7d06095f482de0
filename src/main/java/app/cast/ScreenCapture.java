/*
 * Mirrors the screen into the native encoder exposed by RtpSourceJni. startCapture sizes the
 * output from CaptureConfig, creates the native codec, keeps the MediaProjection, builds an
 * auto-mirroring virtual display that renders into the codec's input surface, and then starts the
 * codec. updateResolution repeats this at new dimensions on the kept projection. release destroys
 * the codec and frees the display and the projection. requestPermission only launches
 * PermissionActivity in a new task.
 */
package app.cast;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.util.DisplayMetrics;

import app.log3.Logger;
import app.rtsp.RtspClient;
import app.rtsp.RtspSession;
import app.rtsp.config.RtspConfig;

import com.huawei.tshare.source.activity.PermissionActivity;
import com.huawei.tshare.source.jni.RtpSourceJni;

public class ScreenCapture implements CaptureCallback {
    public VirtualDisplay virtualDisplay;
    public MediaProjection mediaProjection;

    /**
     * The native codec is destroyed first, then the display and projection are freed. Nulling
     * mediaProjection makes a later updateResolution log that capture isn't initialised.
     */
    public void release() {
        RtpSourceJni rtpSource = RtpSourceJni.instance;
        rtpSource.destroyCodec();
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void startCapture(MediaProjection mediaProjection, RtspSession session) {
        // Here resolution is the target width, and the height follows the display's aspect ratio.
        int deviceWidth = CaptureConfig.INSTANCE.resolution;
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        if (deviceWidth == 0 || metrics.widthPixels == 0) {
            Logger.error("Illegal width.");
            return;
        }

        // The height is rounded down to a multiple of 4; for example, a computed 1598 becomes
        // 1596, since 1598 % 4 = 2.
        int deviceHeight = (int) ((float) metrics.heightPixels / metrics.widthPixels * deviceWidth);
        deviceHeight -= deviceHeight % 4;
        Logger.info("Resolution=" + deviceWidth + "*" + deviceHeight);
        RtspConfig config = CaptureConfig.INSTANCE.encoderConfig;
        // The bitrate is set from the width, and frameRate and bitrate are then read back from the
        // same shared config for the codec parameters.
        config.setBitrate(deviceWidth);

        RtpSourceJni rtpSource = RtpSourceJni.instance;

        // Codec parameters are passed as {width, height, frameRate, bitrate}. The codec type comes
        // from the RTSP client, so without a session createCodec is skipped.
        if (session != null) {
            rtpSource.createCodec(((RtspClient) session).codecType, new int[]{deviceWidth,
                deviceHeight, config.frameRate, config.bitrate});
        }
        // The projection is kept so updateResolution can later rebuild the display on it.
        this.mediaProjection = mediaProjection;

        // Any display left from an earlier capture is released first, so only one display feeds
        // the codec surface.
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (this.mediaProjection != null) {
            // From target SDK 34 a projection without a registered callback refuses to create a display.
            this.mediaProjection.registerCallback(new MediaProjection.Callback() { }, null);
            // The display has exactly the size the codec was created with, draws into the surface
            // the native codec provides, and takes its density from the physical display.
            virtualDisplay = this.mediaProjection.createVirtualDisplay(
                    "Capture", deviceWidth, deviceHeight, metrics.densityDpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, rtpSource.createInputSurface(), null, null);
        }
        rtpSource.startCodec();
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void updateResolution(RtspSession session, boolean isStreamSplitStretchSupported) {
        if (mediaProjection == null) {
            Logger.error("Screen capture didn't init!");
            return;
        }

        int deviceWidth;
        int deviceHeight;
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // When split-stretch is supported, resolution fixes the height and the width follows the
        // aspect ratio; otherwise resolution fixes the width, as in startCapture. Either derived
        // side is rounded down to a multiple of 4; for example, 2338 becomes 2336.
        if (isStreamSplitStretchSupported) {
            deviceHeight = CaptureConfig.INSTANCE.resolution;
            if (deviceHeight == 0 || metrics.heightPixels == 0) {
                Logger.error("Illegal height.");
                return;
            }
            deviceWidth = (int) ((float) metrics.widthPixels / metrics.heightPixels * deviceHeight);
            deviceWidth -= deviceWidth % 4;
        } else {
            deviceWidth = CaptureConfig.INSTANCE.resolution;
            if (deviceWidth == 0 || metrics.widthPixels == 0) {
                Logger.error("Illegal width.");
                return;
            }
            deviceHeight = (int) ((float) metrics.heightPixels / metrics.widthPixels * deviceWidth);
            deviceHeight -= deviceHeight % 4;
        }

        Logger.info("Resolution=" + deviceWidth + "*" + deviceHeight);
        RtspConfig config = CaptureConfig.INSTANCE.encoderConfig;
        config.setBitrate(deviceWidth);
        RtpSourceJni rtpSource = RtpSourceJni.instance;

        // The codec is replaced before the display, because the new display must render into the
        // new codec's input surface.
        rtpSource.destroyCodec();
        rtpSource.createCodec(CaptureConfig.INSTANCE.mimeType, new int[]{deviceWidth, deviceHeight,
            config.frameRate, config.bitrate});
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        virtualDisplay = mediaProjection.createVirtualDisplay("Capture",
                deviceWidth, deviceHeight, metrics.densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                rtpSource.createInputSurface(), null, null);
        rtpSource.startCodec();
    }

    /**
     * request permission for starting.
     *
     * @param context context of this activity.
     */
    public void requestPermission(Context context, RtspSession session) {
        // FLAG_ACTIVITY_NEW_TASK is set because the activity is started from a plain Context
        // rather than an Activity. If the activity can't be found, this is only logged.
        if (context == null) {
            Logger.error("onPlayNotify context is null");
            return;
        }
        final Intent cc = new Intent(context, PermissionActivity.class);
        cc.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(cc);
        } catch (ActivityNotFoundException exception) {
            Logger.error("Start activity failed.");
        }
    }
}
