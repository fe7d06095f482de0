package com.huawei.hisight.hisight.crypto;

/**
 * Session-key encryption of the negotiated algorithm. The algorithm id picks the cipher the
 * caller passes in (CryptoUtil.getCipher), so both directions run through CryptoUtil; an empty
 * array means failure.
 */
public class CipherUtil {
    private static final String ALG_AES128_CTR = "aes128ctr";

    private static final int ALG_ID_AES128_CTR = 1;

    public static byte[] encrypt(int algorithmId, byte[] data, byte[] key, javax.crypto.Cipher cipher) {
        if (algorithmId <= 0) {
            return CryptoUtil.EMPTY;
        }
        return CryptoUtil.encrypt(data, key, cipher);
    }

    public static byte[] decrypt(int algorithmId, byte[] data, byte[] key, javax.crypto.Cipher cipher) {
        if (algorithmId <= 0) {
            return CryptoUtil.EMPTY;
        }
        return CryptoUtil.decrypt(data, key, cipher);
    }

    /**
     * The id of the first algorithm of the ","-separated list this side knows ("aes128ctr", the one
     * it offers in its ANNOUNCE), else 0.
     */
    public static int parseEncryptList(String encryptList) {
        if (encryptList == null) {
            return 0;
        }
        for (String item : encryptList.split(",")) {
            if (ALG_AES128_CTR.equalsIgnoreCase(item.trim())) {
                return ALG_ID_AES128_CTR;
            }
        }
        return 0;
    }
}
