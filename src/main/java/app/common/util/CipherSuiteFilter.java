/*
 * Filters TLS cipher suite names down to those using DHE or ECDHE key exchange, RSA or ECDSA
 * signatures, AES-128 or AES-256 in GCM mode and a SHA256 or SHA384 hash. pickCipherSuites
 * upper-cases each name, splits it on underscores and checks the pieces by position, using
 * suiteIndexes for the later ones. Accepted names are returned in input order with their original
 * spelling.
 */
package app.common.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.log2.Logger;

/**
 * The self defined filter of tls cipher suite
 */
public class CipherSuiteFilter {
    public static final String TAG = CipherSuiteFilter.class.getSimpleName();

    /**
     * Positions of the WITH, AES, key length, GCM and hash pieces in an eight-piece name, read in
     * that order by pickCipherSuites.
     */
    public static final int[] suiteIndexes = {
            3, // [3]: WITH (keyword)
            4, // [4]: AES
            5, // [5]: key length
            6, // [6]: GCM
            7, // [7]: hash algorithm
    };

    public static List<String> pickCipherSuites(String[] supportedCiphers) {
        // The result is an empty list, not null, when the input is null or empty.
        List<String> list = new ArrayList<>(16);
        if (supportedCiphers != null && supportedCiphers.length > 0) {
            for (String cipherSuite : supportedCiphers) {
                if (cipherSuite == null) {
                    continue;
                }
                String[] pieces = cipherSuite.toUpperCase(Locale.ENGLISH).split("_");
                // Only names of exactly eight pieces pass: TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256
                // splits into TLS, ECDHE, RSA, WITH, AES, 128, GCM, SHA256, while a
                // CHACHA20_POLY1305 suite gives seven pieces and is skipped.
                if (pieces.length < 8) {
                    continue;
                }
                if (!"TLS".equals(pieces[0])) {
                    continue;
                }
                if (pieces.length != 8) {
                    continue;
                }
                String keyExchange = pieces[1];
                if (!"DHE".equals(keyExchange) && !"ECDHE".equals(keyExchange)) {
                    continue;
                }
                String signatureAlgorithm = pieces[2];
                if (!"RSA".equals(signatureAlgorithm) && !"ECDSA".equals(signatureAlgorithm)) {
                    continue;
                }
                String with = pieces[suiteIndexes[0]];
                String aes = pieces[suiteIndexes[1]];
                if (!"WITH".equals(with) || !"AES".equals(aes)) {
                    continue;
                }
                String keyStrength = pieces[suiteIndexes[2]];
                if (!"128".equals(keyStrength) && !"256".equals(keyStrength)) {
                    continue;
                }
                String aes_algorithm = pieces[suiteIndexes[3]];
                if (!"GCM".equals(aes_algorithm)) {
                    continue;
                }
                String hashAlgorithm = pieces[suiteIndexes[4]];
                // Rebuilds the hash piece without any zero-width space (U+200B) before comparing,
                // so a SHA256 piece containing one still matches.
                StringBuilder sb = new StringBuilder(16);
                int pos = 0;
                int count = hashAlgorithm.length();
                while (pos < count) {
                    char current = hashAlgorithm.charAt(pos);
                    // zero-width character check with unicode
                    char zeroWidth = '\u200b';
                    if (current != zeroWidth) {
                        sb.append(hashAlgorithm.charAt(pos));
                    }
                    ++pos;
                }
                hashAlgorithm = sb.toString();
                if ("SHA256".equals(hashAlgorithm) || "SHA384".equals(hashAlgorithm)) {
                    // Adds the caller's original string, not the upper-cased copy used for the
                    // checks.
                    list.add(cipherSuite);
                }
            }
            Logger.logInfo(false, TAG, "pick cipher suite ", list);
        }
        return list;
    }
}
