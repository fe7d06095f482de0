/*
 * Closes streams and other Closeable objects without letting an IOException escape. Each overload
 * does nothing on null, and on a close failure it writes one error line through Logger instead of
 * throwing. The two stream overloads take a caller tag and fall back to TAG when that tag is null
 * or empty. The Closeable overload always logs under TAG.
 */
package app.feedback.files;

import android.text.TextUtils;

import app.log2.Logger;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamCloser {

    public static final String TAG = "f";

    /**
     * 关闭InputStream
     *
     * @param inputStream inputStream
     * @param tag Log的TAG
     */
    public static void closeQuietly(InputStream inputStream, String tag) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                // The exception itself is neither logged nor rethrown, so the caller cannot tell
                // that the close failed; only this fixed message is recorded.
                Logger.error(
                        true,
                        TextUtils.isEmpty(tag) ? TAG : tag,
                        "close InputStream IOException");
            }
        }
    }

    /**
     * 关闭OutputStream
     *
     * @param outputStream outputStream
     * @param tag Log的TAG
     */
    public static void closeQuietly(OutputStream outputStream, String tag) {
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                Logger.error(
                        true,
                        TextUtils.isEmpty(tag) ? TAG : tag,
                        "close OutputStream IOException");
            }
        }
    }

    /**
     * closeQuietly
     *
     * @param closeable Closeable
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            Logger.error(true, TAG, "close fail : Throwable");
        }
    }
}
