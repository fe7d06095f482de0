/*
 * Holds two byte arrays. Each getter returns a clone, so changes to the returned array do not
 * reach the field, and returns an empty array when the field is null.
 */
package app.crypto.model;

/**
 * 密文分割类
 *
 */
public class CipherParts {
    public byte[] firstBytes;

    public byte[] secondBytes;

    public byte[] getSecondBytes() {
        if (secondBytes != null) {
            return secondBytes.clone();
        }
        return new byte[0];
    }

    public byte[] getFirstBytes() {
        if (firstBytes != null) {
            return firstBytes.clone();
        }
        return new byte[0];
    }
}
