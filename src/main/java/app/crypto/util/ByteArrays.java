/*
 * Joins byte arrays end to end in argument order. concat sizes the output in a first pass and
 * copies into it in a second, skipping null entries in both passes; a null varargs array yields an
 * empty result.
 */
package app.crypto.util;

/**
 * 字节数组工具类
 */
public final class ByteArrays {

    private static final char[] HEX_ARRAYS = "0123456789abcdef".toCharArray();

    /**
     * 字节数组拼接
     *
     * @param byteArrays 字节数组
     * @return 拼接后的字节数组
     */
    public static byte[] concat(byte[]... byteArrays) {
        if (byteArrays == null) {
            return new byte[0];
        }
        // Example: inputs of lengths 1, null and 12 give a 13-byte output, with the 12-byte array
        // starting at index 1.
        int outputLen = 0;
        for (byte[] byteArray : byteArrays) {
            if (byteArray != null) {
                outputLen += byteArray.length;
            }
        }
        byte[] output = new byte[outputLen];
        int position = 0;
        for (byte[] byteArray : byteArrays) {
            if (byteArray != null) {
                System.arraycopy(byteArray, 0, output, position, byteArray.length);
                position += byteArray.length;
            }
        }
        return output;
    }
}
