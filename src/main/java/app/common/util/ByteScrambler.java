/*
 * Hides up to 64 bytes inside a 1024-byte buffer of filler and recovers them. encode mirrors the
 * bytes end for end with a 3-bit rotation, places them in every eighth slot and stores their count
 * in byte 0. decode undoes each of these steps. The shared static seed advances on every encode
 * call, so the filler differs between calls.
 */
package app.common.util;

public class ByteScrambler {
    public static long seed = 1;

    public static byte[] encode(byte[] source) {
        boolean isEmpty;
        if (source == null || source.length == 0) {
            isEmpty = true;
        } else {
            isEmpty = false;
        }
        // For 64 bytes the last slot is (64 + 63) * 8 - 2 = 1014, which still fits in 1024.
        if (isEmpty || source.length > 64) {
            return GeneralUtils.emptyBytes();
        }
        byte[] key = EncryptUtils.generateRandomBytes(1024);
        // Reverse the bytes while rotating each one by three bits
        for (int i = 0; i < source.length / 2; i++) {
            byte temp = source[i];
            source[i] = (byte) (((source[(source.length - 1) - i] & 7) << 5) | ((source[(source.length - 1) - i] & 248) >> 3));
            source[(source.length - 1) - i] = (byte) (((temp & 0x1f) << 3) | ((temp & 0xe0) >> 5));
        }
        // Fill the buffer with pseudo-random filler from a linear congruential generator
        for (int i2 = 0; i2 < 1024; i2++) {
            seed = (1103515245L * seed) + 12345L;
            key[i2] = (byte) ((seed / 514) % 255);
        }
        for (int i3 = 0; i3 < source.length; i3++) {
            // Three bytes land in slots 22, 30 and 38. By this point the caller's array has
            // already been changed in place.
            key[((source.length + i3) * 8) - 2] = source[i3];
        }
        key[0] = (byte) source.length;
        return key;
    }

    static {
        AppUtils.initKey();
    }

    public static byte[] decode(byte[] source) {
        if (source == null || source.length == 0) {
            source = AppUtils.generateKey();
        }
        byte dotNum = source[0];
        byte[] result = new byte[dotNum];
        for (int i = 0; i < result.length; i++) {
            result[i] = source[((result.length + i) * 8) - 2];
        }
        // Rotating right and then left by 3 bits cancels out, so running the same swap again
        // restores the original bytes and their order.
        for (int i2 = 0; i2 < result.length / 2; i2++) {
            byte temp = result[i2];
            result[i2] = (byte) (((result[(result.length - 1) - i2] & 7) << 5) | ((result[(result.length - 1) - i2] & 248) >>> 3));
            result[(result.length - 1) - i2] = (byte) (((temp & 0xe0) >>> 5) | ((temp & 0x1f) << 3));
        }
        return result;
    }
}
