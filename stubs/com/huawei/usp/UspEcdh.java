// Stand-in for the absent native USP engine (com.huawei.usp): the end-to-end key exchange its
// account and call modules do natively. Keys are Base64 text (X.509 public, PKCS#8 private,
// EC P-256); a transfer key is sealed with AES-GCM under SHA-256 of the ECDH shared secret.
package com.huawei.usp;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * encrypt and decrypt both derive their AES key in sharedKey, by ECDH of one side's private and
 * the other's public key hashed with SHA-256, so both peers get the same key. Sealed text is
 * Base64 of a random 12-byte IV followed by the GCM ciphertext and 16-byte tag. Any null argument,
 * bad key or failed tag gives null.
 */
final class UspEcdh {
    private static final int IV_LEN = 12;

    private UspEcdh() {
    }

    static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    private static SecretKeySpec sharedKey(String remotePubKey, String localPrvKey) throws GeneralSecurityException {
        KeyFactory factory = KeyFactory.getInstance("EC");
        PublicKey publicKey = factory.generatePublic(new X509EncodedKeySpec(Base64.decode(remotePubKey, Base64.NO_WRAP)));
        PrivateKey privateKey =
            factory.generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(localPrvKey, Base64.NO_WRAP)));
        KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
        agreement.init(privateKey);
        agreement.doPhase(publicKey, true);
        byte[] secret = MessageDigest.getInstance("SHA-256").digest(agreement.generateSecret());
        return new SecretKeySpec(secret, "AES");
    }

    static String encrypt(String remotePubKey, String localPrvKey, byte[] plain) {
        if (remotePubKey == null || localPrvKey == null || plain == null) {
            return null;
        }
        try {
            byte[] iv = new byte[IV_LEN];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, sharedKey(remotePubKey, localPrvKey), new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(plain);
            byte[] out = new byte[IV_LEN + sealed.length];
            System.arraycopy(iv, 0, out, 0, IV_LEN);
            System.arraycopy(sealed, 0, out, IV_LEN, sealed.length);
            return encode(out);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            UspLog.e("UspEcdh", "encrypt failed");
            return null;
        }
    }

    static byte[] decrypt(String remotePubKey, String localPrvKey, String sealedText) {
        if (remotePubKey == null || localPrvKey == null || sealedText == null) {
            return null;
        }
        try {
            byte[] in = Base64.decode(sealedText, Base64.NO_WRAP);
            if (in.length <= IV_LEN) {
                return null;
            }
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, sharedKey(remotePubKey, localPrvKey),
                new GCMParameterSpec(128, in, 0, IV_LEN));
            return cipher.doFinal(in, IV_LEN, in.length - IV_LEN);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            UspLog.e("UspEcdh", "decrypt failed");
            return null;
        }
    }
}
