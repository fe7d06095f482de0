/*
 * Seals byte messages with AES-GCM into a self-describing blob and opens such blobs again. encrypt
 * draws a fresh random 12-byte IV on each call, passes the message to AesGcmUtil with no
 * additional authenticated data, and prefixes the result with a one-byte version and the IV.
 * decrypt checks that version byte, splits the IV back out and calls AesGcmUtil again. Null input
 * is rejected up front, and a null result from AesGcmUtil in either direction becomes a
 * CipherException.
 */
package app.crypto.model;

import app.crypto.util.ByteArrays;
import com.huawei.iotplatform.security.common.crypto.AesGcmUtil;
import com.huawei.iotplatform.security.trustconnalg.openapi.crypto.CipherException;

import java.security.SecureRandom;

/**
 * AES-GCM加密解密类
 *
 */
public final class AesGcmCipher {

    /**
     * The zero byte written first in every blob; decrypt rejects any blob whose first byte is not
     * 0.
     */
    public static final byte[] VERSION_HEADER = {0};

    /**
     * encrypt
     *
     * @param message message
     * @param key key
     * @return encrypted result with format - version | iv(12 bytes) | cipher text
     * @throws CipherException exception
     */
    public static byte[] encrypt(byte[] message, byte[] key) throws CipherException {
        if (message == null) {
            throw new CipherException("MessageIsNull");
        }
        if (key == null) {
            throw new CipherException("KeyIsNull");
        }
        SecureRandom secureRandom = new SecureRandom();
        byte[] iv = new byte[12];
        // A new IV per call means encrypting the same message twice with the same key gives
        // different blobs.
        secureRandom.nextBytes(iv);
        byte[] encrytionBytes = AesGcmUtil.aesGcmEncrypt(message, null, key, iv);
        if (encrytionBytes == null) {
            throw new CipherException("EncryptFailed");
        }
        return ByteArrays.concat(VERSION_HEADER, iv, encrytionBytes);
    }

    /**
     * decrypt
     *
     * @param encryption encryption
     * @param key key
     * @return message clear text
     * @throws CipherException exception
     */
    public static byte[] decrypt(byte[] encryption, byte[] key) throws CipherException {
        // Length must exceed 13 (1 version byte plus 12 IV bytes) so that at least one ciphertext
        // byte remains; a blob of exactly 13 bytes is rejected.
        if (encryption == null || encryption.length <= 13) {
            throw new CipherException("EncryptInputMessageWrong");
        }
        if (key == null) {
            throw new CipherException("KeyIsNull");
        }
        if (encryption[0] != 0) {
            throw new CipherException("VersionNotSupported");
        }
        byte[] iv = new byte[12];
        // Example: a 30-byte blob gives a 12-byte IV from offsets 1 to 12 and a 17-byte data array
        // copied from offset 13.
        byte[] data = new byte[encryption.length - 13];
        System.arraycopy(encryption, 1, iv, 0, 12);
        System.arraycopy(encryption, 13, data, 0, data.length);
        byte[] decrytionBytes = AesGcmUtil.aesGcmDecrypt(data, null, key, iv);
        if (decrytionBytes == null) {
            throw new CipherException("DecryptFailed");
        }
        return decrytionBytes;
    }

    /**
     * 字节数组拼接
     *
     * @param byteArrays 字节数组
     * @return 拼接后的字节数组
     */
    public static byte[] concat(byte[]... byteArrays) {
        return ByteArrays.concat(byteArrays);
    }
}
