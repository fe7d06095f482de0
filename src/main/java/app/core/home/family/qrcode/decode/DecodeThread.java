/*
 * Decodes each frame on its own looper thread, so zxing's work stays off the main thread. The
 * owner's constructor starts the thread; getHandler blocks until run has built the handler. Each
 * finished frame sends exactly one reply to the owner, unless it is skipped first.
 */
package app.core.home.family.qrcode.decode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.log2.Logger;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.huawei.belderel.R;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Decodes the camera's preview frames (R.id.decode: obj the YUV bytes, arg1 width, arg2 height)
 * with zxing's QR reader on its own looper and reports to the DecodeHandlerProvider.
 */
public class DecodeThread extends Thread {
    public static final String TAG = "DecodeThread";

    public final DecodeHandlerProvider owner;

    /**
     * Counted down once, in run, after the handler exists.
     */
    public final CountDownLatch ready = new CountDownLatch(1);

    public Handler handler;

    public DecodeThread(DecodeHandlerProvider owner) {
        super("qr-decode");
        this.owner = owner;
    }

    /**
     * The decode thread's handler, once its looper runs.
     */
    public Handler getHandler() {
        try {
            // Blocks the caller until run has counted down; an interrupt ends the wait early, and
            // the handler may then still be null.
            ready.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching the exception cleared.
            Thread.currentThread().interrupt();
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        // Bound to this thread's looper, so decode runs on the decode thread.
        handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == R.id.decode && msg.obj instanceof byte[]) {
                    decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                } else if (msg.what == R.id.quit) {
                    Looper looper = Looper.myLooper();
                    if (looper != null) {
                        // Ends Looper.loop, so run returns and the thread finishes.
                        looper.quit();
                    }
                }
            }
        };
        // Comes after the handler is assigned and before loop, which does not return until quit.
        ready.countDown();
        Looper.loop();
    }

    public final void decode(byte[] data, int width, int height) {
        // Skipped frames send no reply. The Y plane needs width * height bytes, e.g. 640 x 480
        // needs 307,200; any bytes after it are ignored.
        if (owner.paused || width <= 0 || height <= 0 || data.length < width * height) {
            return;
        }
        Result result = null;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            // The crop covers the whole frame from 0,0, and false leaves it unmirrored.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height,
                false);
            result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
        } catch (NotFoundException | ChecksumException | FormatException | IllegalArgumentException e) {
            Logger.debug(false, TAG, "no qr code in frame");
        }
        // Reaches the owner on the main thread; a failed frame carries a null obj.
        Message message = Message.obtain(owner, result == null ? R.id.decode_failed : R.id.decode_succeeded);
        message.obj = result;
        message.sendToTarget();
    }
}
