package b.d.u.n.util;

import app.log.util.LogUtils;
import app.log2.Logger;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Signs the log-server requests: HMAC-SHA256 (lowercase hex) of "method&url&body" with the request
 * key (the access token, or the app key for the domain request); "" without a key.
 */
public class UrlSigner {
    public static final String TAG = "UrlSigner";

    public static String signUrl(String method, String url, String body, String key) {
        // An HMAC key cannot be empty; without a key the request goes unsigned.
        if (key == null || key.isEmpty()) {
            return "";
        }
        String content = method + "&" + url + "&" + (body == null ? "" : body);
        return LogUtils.hmacSha256Hex(content, key);
    }

    /**
     * Lowercase hex SHA-256 of the UTF-8 text; "" for null text.
     */
    public static String sha256Hex(String text) {
        if (text == null) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return LogUtils.toHexString(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            Logger.error(false, TAG, "no SHA-256");
            return "";
        }
    }
}
