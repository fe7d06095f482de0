// Stand-in for the log server behind the GRS keys url_logupload, url_log_upload_format,
// url_get_new_upload_info_format and url_log_upload_succ_format: a plain HTTP server on 127.0.0.1
// that hands out an upload domain and token, gives one upload URL per announced patch, stores
// the patch bytes it is sent and confirms the notice of a finished upload. It answers only from
// what it has received.
package app.logupload.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Binds a free port on the loopback address, so host() and urls() give the real address only once
 * the constructor has run. One synchronized handler takes every request and keeps what it was sent
 * in the public fields uploads, lastUploadInfo and lastNotice. Patch URLs are numbered from
 * nextPatch across all upload-info requests, and a missing or non-numeric patchNum gives one URL.
 * A finished-upload notice answers resCode 200001 until at least one patch has been stored, and 0
 * after that.
 */
public class LogServerStandIn {
    public final HttpServer server;

    /**
     * Patch bytes by upload path, in the order they arrived.
     */
    public final Map<String, byte[]> uploads = new LinkedHashMap<>();

    /**
     * Form parameters of the last upload-info request and of the last finished-upload notice.
     */
    public Map<String, String> lastUploadInfo = new HashMap<>();

    public Map<String, String> lastNotice = new HashMap<>();

    public String accessToken;

    public int nextPatch = 0;

    public LogServerStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String host() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * The GRS values that point the upload handlers at this server.
     */
    public Map<String, String> urls() {
        Map<String, String> urls = new HashMap<>();
        urls.put("url_logupload", "http://" + host());
        urls.put("url_log_upload_format", "http://%s/v2/getUploadInfo?appID=%s");
        urls.put("url_get_new_upload_info_format", "http://%s/v2/getNewUploadInfo?appID=%s");
        urls.put("url_log_upload_succ_format", "http://%s/v2/notifyUploadSucc?appID=%s");
        return urls;
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = readAll(exchange.getRequestBody());
        if (path.startsWith("/upload/")) {
            uploads.put(path, body);
            reply(exchange, 200, "");
            return;
        }
        Map<String, String> form = parseForm(new String(body, StandardCharsets.UTF_8));
        switch (path) {
            case "/v2/getServerDomain":
                accessToken = UUID.randomUUID().toString();
                reply(exchange, 200, "{\"resCode\":0,\"serverDomain\":\"" + host() + "\",\"accessToken\":\""
                    + accessToken + "\"}");
                break;
            case "/v2/getUploadInfo":
            case "/v2/getNewUploadInfo":
                lastUploadInfo = form;
                int patches = toInt(form.get("patchNum"), 1);
                StringBuilder list = new StringBuilder();
                for (int i = 0; i < patches; i++) {
                    if (i > 0) {
                        list.append(',');
                    }
                    list.append("{\"uploadUrl\":\"http://").append(host()).append("/upload/").append(nextPatch++)
                        .append("\",\"method\":\"PUT\",\"headers\":{}}");
                }
                reply(exchange, 200, "{\"resCode\":\"0\",\"uploadInfoList\":[" + list + "],\"fileUniqueFlag\":\""
                    + UUID.randomUUID() + "\",\"currentTime\":\"" + System.currentTimeMillis() + "\"}");
                break;
            case "/v2/notifyUploadSucc":
                lastNotice = form;
                reply(exchange, 200, "{\"resCode\":\"" + (uploads.isEmpty() ? "200001" : "0") + "\"}");
                break;
            default:
                reply(exchange, 404, "");
                break;
        }
    }

    private static int toInt(String value, int defaultValue) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int index = pair.indexOf('=');
            if (index > 0) {
                form.put(decode(pair.substring(0, index)), decode(pair.substring(index + 1)));
            }
        }
        return form;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (IllegalArgumentException | IOException e) {
            return text;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read = in.read(buffer);
        while (read != -1) {
            out.write(buffer, 0, read);
            read = in.read(buffer);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }
}
