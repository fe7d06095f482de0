package com.huawei.hms.opendevice;

import app.common.CommonUtils;

public abstract class ByteStringCodec
{
    /**
     * Encodes a byte array to a string.
     *
     * @param bytes Byte array to be encoded.
     * @return Encoded string.
     */
    public static String encode(byte[] bytes)
    {
        // Hex text, two characters per byte; decode reverses it.
        return CommonUtils.bytesToHex(bytes);

    }

    /**
     * Decodes an encoded string to an byte array.
     *
     * @param encStr String to be decoded.
     * @return Byte array.
     */
    public static byte[] decode(String encStr)
    {
        return CommonUtils.hexToBytesUpper(encStr);
    }
}
