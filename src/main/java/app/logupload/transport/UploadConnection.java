/*
 * Prepares log-upload connections. When the connection's URL is the upload URL of the patch at the
 * info's cursor, it gets that patch's method, headers and fixed body length; any other connection
 * is prepared by UploadHttpClient. currentPatch picks the patch by cursor and drives that choice.
 */
package app.logupload.transport;

import android.text.TextUtils;

import app.core.log.upload.http.UploadHttpClient;

import com.huawei.smarthome.logupload.LogUploadInfo;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Connection of the patch handlers: requests to the log server as UploadHttpClient does, and for
 * the current patch's upload url the file transfer with the method and headers the server gave.
 */
public class UploadConnection extends UploadHttpClient {
    @Override
    public void prepare(HttpURLConnection conn, LogUploadInfo info) throws IOException {
        LogUploadInfo.PatchUploadInfo patch = currentPatch(info);
        if (patch == null || !TextUtils.equals(patch.getUploadUrl(), info.getConnectUrl())) {
            super.prepare(conn, info);
            return;
        }
        // An empty or null method falls back to PUT.
        conn.setRequestMethod(TextUtils.isEmpty(patch.getUploadMethod()) ? "PUT" : patch.getUploadMethod());
        if (!TextUtils.isEmpty(patch.getUploadHeaders())) {
            try {
                // Headers arrive as a JSON object string, and each key is set with its value read
                // as a string.
                JSONObject headers = new JSONObject(patch.getUploadHeaders());
                Iterator<String> keys = headers.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    conn.setRequestProperty(key, headers.optString(key));
                }
            } catch (JSONException e) {
                // Malformed header JSON surfaces as IOException, the only checked type prepare
                // declares.
                throw new IOException("bad upload headers");
            }
        }
        File file = info.getUploadFile();
        if (file != null) {
            // The body streams with its exact file size as Content-Length instead of being
            // buffered first.
            conn.setFixedLengthStreamingMode(file.length());
        }
    }

    public static LogUploadInfo.PatchUploadInfo currentPatch(LogUploadInfo info) {
        List<LogUploadInfo.PatchUploadInfo> patches = info.getPatchUploadInfoList();
        int cursor = info.getPatchListCursor();
        // A null list or a cursor outside 0..size-1 gives null. For example, three patches with
        // cursor 3 return null.
        if (patches == null || cursor < 0 || cursor >= patches.size()) {
            return null;
        }
        return patches.get(cursor);
    }
}
