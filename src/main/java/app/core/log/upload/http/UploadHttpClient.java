/*
 * Callers must go in order: upload, then write as often as needed, then getResponse. The
 * connection and output fields carry that state between the calls. A failed upload leaves both
 * null, so later writes return false and getResponse returns "". Response bodies are decoded as
 * UTF-8.
 */
package app.core.log.upload.http;

import android.text.TextUtils;

import app.log2.Logger;

import com.huawei.smarthome.logupload.LogUploadInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Connection of the log-upload handlers to the log server: upload opens a request to the info's
 * connect url, write sends the body, getResponse reads the answer and closes the connection.
 */
public class UploadHttpClient {
    public static final String TAG = "UploadHttpClient";

    /**
     * Null until upload succeeds; getResponse disconnects it but leaves the field set.
     */
    public HttpURLConnection connection;

    /**
     * Open only from a successful upload until close or getResponse.
     */
    public OutputStream output;

    /**
     * Opens the request. Returns 100 when connected, 101 otherwise.
     */
    public int upload(LogUploadInfo info) {
        // Closes any body stream left from an earlier upload before starting again.
        close();
        connection = null;
        if (info == null || TextUtils.isEmpty(info.getConnectUrl())) {
            Logger.error(true, TAG, "connect url is empty");
            return 101;
        }
        try {
            connection = (HttpURLConnection) new URL(info.getConnectUrl()).openConnection();
            // Waits 10 seconds to connect and 30 seconds for each read.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            // Without this the request has no body, and getOutputStream would fail.
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            prepare(connection, info);
            // This call connects, so an unreachable host fails here. Method and headers from
            // prepare must already be set.
            output = connection.getOutputStream();
            return 100;
        } catch (IOException e) {
            Logger.error(true, TAG, "connect fail");
            // Clears both fields, so writes after a failure return false.
            close();
            connection = null;
            return 101;
        }
    }

    public void prepare(HttpURLConnection conn, LogUploadInfo info) throws IOException {
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        if (!TextUtils.isEmpty(info.getUrlSign())) {
            conn.setRequestProperty("x-sign", info.getUrlSign());
        }
        if (!TextUtils.isEmpty(info.getAccessToken())) {
            conn.setRequestProperty("x-access-token", info.getAccessToken());
        }
    }

    public boolean write(byte[] data) {
        return data != null && write(data, 0, data.length);
    }

    /**
     * Offset and length go straight to the stream.
     */
    public boolean write(byte[] data, int offset, int length) {
        if (output == null || data == null) {
            return false;
        }
        try {
            output.write(data, offset, length);
            return true;
        } catch (IOException e) {
            Logger.error(true, TAG, "write fail");
            return false;
        }
    }

    /**
     * Returns the response body, or the status code as text when the body is empty, or "" when
     * nothing could be read.
     */
    public String getResponse() {
        if (connection == null) {
            return "";
        }
        // Closing the body stream ends the request before the status is read; later writes return
        // false.
        close();
        try {
            int code = connection.getResponseCode();
            // Codes of 400 and above read the error stream, which can be null. For example, a 404
            // with no error body returns "404".
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String body = "";
            if (in != null) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] bytes = new byte[1024];
                int read = in.read(bytes);
                while (read != -1) {
                    buffer.write(bytes, 0, read);
                    read = in.read(bytes);
                }
                in.close();
                body = new String(buffer.toByteArray(), StandardCharsets.UTF_8);
            }
            return TextUtils.isEmpty(body) ? String.valueOf(code) : body;
        } catch (IOException e) {
            Logger.error(true, TAG, "read response fail");
            return "";
        } finally {
            // Runs on both the success and the failure path.
            connection.disconnect();
        }
    }

    public void close() {
        if (output != null) {
            try {
                output.close();
            } catch (IOException e) {
                Logger.warn(true, TAG, "close output fail");
            }
            output = null;
        }
    }
}
