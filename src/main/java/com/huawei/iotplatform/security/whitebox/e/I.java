package com.huawei.iotplatform.security.whitebox.e;

/**
 * Native bridge; class, package and method names are bound by the native library.
 */
public class I {
    /**
     * Each call throws UnsatisfiedLinkError if the native library is not loaded.
     */
    public static native byte[] db(byte[] input);

    public static native byte[] e(int type, byte[] firstInput, byte[] secondInput);

    public static native byte[] f();

    public static native byte[] ra(byte[] input);
}
