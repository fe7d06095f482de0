/*
 * Holds a static byte array; setBytes stores a copy of its argument, or a fresh empty array for
 * null.
 */
package app.bus.config;

public class ByteConfig {

    public static final byte[] EMPTY = new byte[0];
    public static byte[] bytes;
    static {
        bytes = EMPTY.clone();
        byte[] byteArray = EMPTY.clone();
    }

    public static void setBytes(byte[] byteArray) {
        if (byteArray == null) {
            bytes = EMPTY.clone();
            return;
        }
        bytes = byteArray.clone();
    }
}
