/*
 * Holds one video key as a byte array, stored and returned without copying.
 */
package com.huawei.caas.rtx.model;

public class RtxVideoSrtpKey {

    public byte[] mKey;

    public byte[] getKey() {
        return mKey;
    }

    public void setKey(byte[] key) {
        this.mKey = key;
    }
}
