/*
 * Static AES-GCM encrypt and decrypt of byte arrays with a key, IV and associated data, done
 * natively.
 */
package com.huawei.iotplatform.security.common.crypto;

public final class AesGcmUtil {
    public static native byte[] aesGcmDecrypt(byte[] key, byte[] iv, byte[] aad, byte[] data);

    public static native byte[] aesGcmEncrypt(byte[] key, byte[] iv, byte[] aad, byte[] data);
}
