/*
 * Encrypts strings with a key that is loaded once and cached for the whole process. encrypt turns
 * the text into UTF-8 bytes, Base64-decodes the cached key and hands both to
 * HomeUtils.encryptToHex. Empty input and each checked crypto exception are mapped to an empty
 * string.
 */
package app.crypto.cipher;

import android.text.TextUtils;
import android.util.Base64;

import app.common.util.KeyProvider;

import app.log2.Logger;

import app.res.HomeUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

/**
 * String encryption logic layer, packaged for external calling of generic cipher logic
 */
public final class StringCipher {
    public static final String TAG = "b";
    public static final Object LOCK = new Object();
    public static volatile String cachedKey = null;

    public static String encrypt(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        String key = getKey();
        try {
            // Flag 2 is Base64.NO_WRAP.
            return HomeUtils.encryptToHex(getUtf8Bytes(text), 0, Base64.decode(key, 2), 0);
        } catch (InvalidKeyException e) {
            Logger.error(true, TAG, "encrypter Cbc InvalidKeyException");
            return "";
        } catch (NoSuchAlgorithmException e) {
            Logger.error(true, TAG, "encrypter Cbc NoSuchAlgorithmException");
            return "";
        } catch (NoSuchPaddingException e) {
            Logger.error(true, TAG, "encrypter Cbc NoSuchPaddingException");
            return "";
        }
    }

    public static byte[] getUtf8Bytes(String text) {
        if (TextUtils.isEmpty(text)) {
            return new byte[0];
        }
        try {
            return text.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.error(true, TAG, "get UtfBytes Exception");
            // A null return here, unlike the empty array returned for empty text, marks an
            // encoding failure.
            return null;
        }
    }

    /**
     * Lazily loads the key once (double-checked locking).
     */
    public static String getKey() {
        // cachedKey is volatile, so a thread that sees it non-null also sees the fully assigned
        // value, and the lock lets only one thread call KeyProvider.getKey at a time. If that call
        // returns null, the next getKey call tries again.
        if (cachedKey == null) {
            synchronized (LOCK) {
                if (cachedKey == null) {
                    cachedKey = KeyProvider.getKey();
                }
            }
        }
        return cachedKey;
    }
}
