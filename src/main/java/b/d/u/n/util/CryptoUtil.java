package b.d.u.n.util;

import android.util.Base64;

import app.log2.Logger;

import java.security.SecureRandom;

import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Key material of the encrypted log patches: the random AES IV, and the key info sent with the
 * upload request so that the log server can decrypt the patches.
 */
public class CryptoUtil {
    public static final String TAG = "CryptoUtil";

    public static byte[] generateIv() {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        return iv;
    }

    /**
     * {"key": Base64 of the AES key, "iv": Base64 of the IV}; "" when the key is missing.
     */
    public static String buildKeyInfoJson(SecretKeySpec secretKey, byte[] iv) {
        if (secretKey == null || iv == null) {
            return "";
        }
        JSONObject json = new JSONObject();
        try {
            json.put("key", Base64.encodeToString(secretKey.getEncoded(), Base64.NO_WRAP));
            json.put("iv", Base64.encodeToString(iv, Base64.NO_WRAP));
        } catch (JSONException e) {
            Logger.error(false, TAG, "build key info fail");
            return "";
        }
        return json.toString();
    }
}
