/*
 * Native X25519 key-pair generation, shared-key derivation and signature verification, filling or
 * reading caller-supplied byte arrays.
 */
package com.huawei.iotplatform.security.common.crypto;

public final class OpenSslUtil {
    public static native int generateShareKey(byte[] privateKey, byte[] publicKey, byte[] shareKey);

    public static native void generateX25519Keypair(byte[] publicKey, byte[] privateKey);

    public static native int verify(byte[] data, int dataLength, byte[] signature, byte[] publicKey);
}
