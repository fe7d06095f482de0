/*
 * Computes an HMAC-SHA256 of a UTF-8 message under a Base64-encoded key and returns the MAC as
 * Base64 text, or null on bad input or on any crypto failure.
 */
package app.auth;

import android.text.TextUtils;
import android.util.Base64;

import app.blur.LogUtil;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacUtils {
    public static final String logTag = "c";

    public static String hmacSha256Base64(String msg, String keyString) {
        byte[] bytes = null;
        // Key text shorter than 8 characters is refused before any decoding.
        if ((msg == null || msg.length() == 0) || (keyString == null || keyString.length() < 8)) {
            LogUtil.logTrace(logTag, "input string is null or empty,or keyString is null or length < 8,can not encrypt string");
            return null;
        }
        // Flag 0 is Base64.DEFAULT; the key bytes come from decoding the text, not from its
        // characters.
        byte[] key = Base64.decode(keyString, 0);
        if (TextUtils.isEmpty(msg) || key == null) {
            LogUtil.logInfo(logTag, "msg or defaultKey is invalid");
        } else {
            SecretKeySpec signingKey = new SecretKeySpec(key, "HmacSHA256");
            try {
                Mac mac = Mac.getInstance("HmacSHA256");
                mac.init(signingKey);
                bytes = mac.doFinal(msg.getBytes("UTF-8"));
            } catch (NoSuchAlgorithmException e) {
                LogUtil.logTrace(logTag, "hmacSHA256 fail NoSuchAlgorithmException");
            } catch (InvalidKeyException e2) {
                LogUtil.logTrace(logTag, "hmacSHA256 fail InvalidKeyException");
            } catch (UnsupportedEncodingException e3) {
                LogUtil.logTrace(logTag, "hmacSHA256 fail UnsupportedEncodingException");
            }
        }
        if (bytes != null) {
            // Flag 2 is NO_WRAP, so the 32-byte MAC comes back as a single 44-character line.
            return Base64.encodeToString(bytes, 2);
        }
        return null;
    }
}
