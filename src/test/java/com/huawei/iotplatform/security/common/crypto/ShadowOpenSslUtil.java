/*
 * Runs the key exchange and the signature check on the JDK's XDH and Ed25519 providers, which
 * accept keys only as encoded specs. join puts a fixed prefix before each raw key to build the
 * bytes that PKCS8EncodedKeySpec or X509EncodedKeySpec parse, and copyTail does the reverse for
 * generated keys by keeping the trailing bytes of their encodings. Both int-returning methods turn
 * every caught exception into -1, so a bad key length, a short buffer and a failed check all look
 * alike to the caller, while key generation throws instead.
 */
package com.huawei.iotplatform.security.common.crypto;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.KeyAgreement;

/**
 * Plain Java stand-in (on the JDK's X25519 and Ed25519) for the absent native library behind OpenSslUtil, which
 * the phone-TV link uses for its key exchange. Keys are raw 32-byte values. The argument order is the one its
 * callers use (CommonUtils.computeSharedKey passes the output buffer first, then the own private key and the
 * peer's public key); 0 is success, -1 failure.
 */
@Implements(OpenSslUtil.class)
public class ShadowOpenSslUtil {
    /**
     * Prefix for the peer's public key in generateShareKey; a 32-byte key makes a 44-byte
     * encoding.
     */
    private static final byte[] X25519_PUBLIC = {0x30, 0x2a, 0x30, 0x05, 0x06, 0x03, 0x2b, 0x65, 0x6e, 0x03, 0x21, 0x00};

    /**
     * Prefix for the caller's own private key; 16 bytes plus the 32-byte key make a 48-byte
     * encoding.
     */
    private static final byte[] X25519_PRIVATE = {0x30, 0x2e, 0x02, 0x01, 0x00, 0x30, 0x05, 0x06, 0x03, 0x2b, 0x65,
        0x6e, 0x04, 0x22, 0x04, 0x20};

    private static final byte[] ED25519_PUBLIC = {0x30, 0x2a, 0x30, 0x05, 0x06, 0x03, 0x2b, 0x65, 0x70, 0x03, 0x21, 0x00};

    @Implementation
    protected static int generateShareKey(byte[] shareKey, byte[] privateKey, byte[] peerPublicKey) {
        try {
            KeyFactory factory = KeyFactory.getInstance("XDH");
            PrivateKey own = factory.generatePrivate(new PKCS8EncodedKeySpec(join(X25519_PRIVATE, privateKey)));
            PublicKey peer = factory.generatePublic(new X509EncodedKeySpec(join(X25519_PUBLIC, peerPublicKey)));
            KeyAgreement agreement = KeyAgreement.getInstance("XDH");
            agreement.init(own);
            agreement.doPhase(peer, true);
            byte[] secret = agreement.generateSecret();
            // shareKey must hold at least the secret's length: a shorter buffer makes arraycopy
            // throw, which returns -1, and bytes past that length are left as they were.
            System.arraycopy(secret, 0, shareKey, 0, secret.length);
            return 0;
        } catch (GeneralSecurityException | RuntimeException e) {
            return -1;
        }
    }

    @Implementation
    protected static void generateX25519Keypair(byte[] publicKey, byte[] privateKey) {
        try {
            KeyPair keys = KeyPairGenerator.getInstance("X25519").generateKeyPair();
            // Each buffer gets the last publicKey.length or privateKey.length bytes of the
            // encoding, so a 32-byte buffer receives the raw key only when the encoding ends with
            // it.
            copyTail(keys.getPublic().getEncoded(), publicKey);
            copyTail(keys.getPrivate().getEncoded(), privateKey);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected static int verify(byte[] data, int dataLength, byte[] signature, byte[] publicKey) {
        try {
            PublicKey key = KeyFactory.getInstance("Ed25519")
                .generatePublic(new X509EncodedKeySpec(join(ED25519_PUBLIC, publicKey)));
            Signature verifier = Signature.getInstance("Ed25519");
            verifier.initVerify(key);
            verifier.update(data, 0, dataLength);
            // A signature that does not match returns -1, the same value as a malformed key or a
            // dataLength past the end of data.
            return verifier.verify(signature) ? 0 : -1;
        } catch (GeneralSecurityException | RuntimeException e) {
            return -1;
        }
    }

    private static byte[] join(byte[] prefix, byte[] raw) {
        // Null is rejected here too; both callers catch this and return -1.
        if (raw == null || raw.length != 32) {
            throw new IllegalArgumentException("a raw key has 32 bytes");
        }
        byte[] encoded = new byte[prefix.length + raw.length];
        System.arraycopy(prefix, 0, encoded, 0, prefix.length);
        System.arraycopy(raw, 0, encoded, prefix.length, raw.length);
        return encoded;
    }

    private static void copyTail(byte[] encoded, byte[] raw) {
        // A buffer longer than the encoding gives a negative source index, and
        // generateX25519Keypair does not catch that IndexOutOfBoundsException.
        System.arraycopy(encoded, encoded.length - raw.length, raw, 0, raw.length);
    }
}
