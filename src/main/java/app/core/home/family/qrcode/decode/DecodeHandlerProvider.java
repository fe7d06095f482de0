package app.core.home.family.qrcode.decode;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.log2.Logger;

import com.google.zxing.Result;
import com.huawei.belderel.R;

import java.lang.ref.WeakReference;

/**
 * The QR scanner's main-thread handler. It owns the decode thread the camera sends its preview
 * frames to (R.id.decode), hands a decoded code to the scanning activity, and lets the next frames
 * through again after R.id.decode_failed or R.id.restart_preview.
 */
public class DecodeHandlerProvider extends Handler {
    public static final String TAG = "DecodeHandlerProvider";

    /**
     * What the scanning activity does with a decoded code.
     */
    public interface ScanResultHandler {
        boolean handleScanResult(Result rawResult);
    }

    public final WeakReference<Activity> activityRef;

    public final DecodeThread decodeThread;

    /**
     * While set, decoded frames are not handed on; a result is being shown.
     */
    public volatile boolean paused = false;

    public DecodeHandlerProvider(Activity activity) {
        super(Looper.getMainLooper());
        this.activityRef = new WeakReference<>(activity);
        this.decodeThread = new DecodeThread(this);
        this.decodeThread.start();
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == R.id.decode_succeeded) {
            Activity activity = activityRef.get();
            if (paused || !(activity instanceof ScanResultHandler) || !(msg.obj instanceof Result)) {
                return;
            }
            paused = true;
            Logger.info(true, TAG, "qr code decoded");
            ((ScanResultHandler) activity).handleScanResult((Result) msg.obj);
        } else if (msg.what == R.id.restart_preview || msg.what == R.id.decode_failed) {
            if (msg.what == R.id.restart_preview) {
                paused = false;
            }
        } else {
            Logger.debug(false, TAG, "unknown message ", msg.what);
        }
    }

    /**
     * Ends the decode thread; frames sent afterwards are dropped.
     */
    public void quit() {
        Handler handler = decodeThread.getHandler();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessage(R.id.quit);
        }
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }
}
