/*
 * Fetches an image over HTTP on a pool thread, decodes the whole stream with BitmapFactory and
 * posts the outcome to a handler on the main looper. Each call opens its own connection. The
 * stream is closed and the connection disconnected before the outcome is posted.
 */
package app.media.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.log2.Logger;
import app.threadpool.ThreadPoolHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads a picture from its URL off the main thread and hands the bitmap to the callback on the
 * main thread; an empty URL or a failed load gets setDefaultIcon instead.
 */
public class ImageManager {
    public static final String TAG = "ImageManager";

    public interface ImageLoadCallback {
        void onImageLoaded(String url, Bitmap bitmap);

        void setDefaultIcon(String url);
    }

    public static void loadBitmapAsync(final String url, final ImageLoadCallback callback) {
        // A null callback makes the whole call a no-op.
        if (callback == null) {
            return;
        }
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        if (TextUtils.isEmpty(url)) {
            // Even the empty-URL case is posted rather than called directly, so the callback never
            // runs inside this call.
            mainHandler.post(() -> callback.setDefaultIcon(url));
            return;
        }
        ThreadPoolHelper.getInstance().execute(() -> {
            Bitmap bitmap = null;
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                // Connect and read each time out after 10 seconds; a timeout is an IOException and
                // ends in the default icon.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                try (InputStream in = connection.getInputStream()) {
                    // decodeStream returns null for data it cannot decode, which also leads to the
                    // default icon.
                    bitmap = BitmapFactory.decodeStream(in);
                }
            } catch (IOException | ClassCastException e) {
                Logger.warn(true, TAG, "load image fail");
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            // Copied into a final local so the posted lambda can capture it.
            final Bitmap result = bitmap;
            mainHandler.post(() -> {
                if (result == null) {
                    callback.setDefaultIcon(url);
                } else {
                    callback.onImageLoaded(url, result);
                }
            });
        });
    }
}
