package app.auth;

import android.util.Base64;

import app.blur.EpgContentStore;
import app.blur.LogUtil;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ConfigDecryptor {
    public static final String TAG = "g";

    public static String decryptConfig(int index) {
        String ske = EpgContentStore.readAssetFile("ske_conifg");
        String search;
        if (index == 1) {
            search = EpgContentStore.readAssetFile("search_conifg");
        } else {
            search = "";
        }
        char[] queryContentChars;
        try {
            byte[] searchConfig = Base64.decode(search, 2);
            byte[] masterKey = SecretKeyHelper.loadMasterKey();
            byte[] derivedKey = SecretKeyHelper.deriveKey(ske, "", "", masterKey);
            wipeBytes(masterKey);
            // The first 16 bytes hold the GCM IV, the rest is the ciphertext.
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            GCMParameterSpec gcmParameterSpec = new GCMParameterSpec(128, searchConfig, 0, 16);
            SecretKey secretKey = new SecretKeySpec(derivedKey, "AES");
            cipher.init(2, secretKey, gcmParameterSpec);
            byte[] decryptValue = cipher.doFinal(searchConfig, 16, searchConfig.length - 16);
            wipeBytes(derivedKey);
            ByteBuffer buffer = ByteBuffer.wrap(decryptValue);
            CharBuffer charBuffer = StandardCharsets.UTF_8.decode(buffer);
            wipeBytes(decryptValue);
            wipeBytes(buffer.array());
            queryContentChars = Arrays.copyOfRange(charBuffer.array(), charBuffer.position(),
                    charBuffer.limit());
            char[] charBufferNew = charBuffer.array();
            if (charBufferNew != null) {
                Arrays.fill(charBufferNew, (char)'\u0000');
            }
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            LogUtil.logWarning(TAG, "decode error");
            queryContentChars = new char[0];
        }
        return new String(queryContentChars);
    }

    public static void wipeBytes(byte[] bytes) {
        if (bytes == null) {
            return;
        }
        Arrays.fill(bytes, (byte)0x80);
    }
}
