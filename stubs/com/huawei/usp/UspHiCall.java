// Stand-in for the absent native USP engine (com.huawei.usp): the Java face of its call signalling (HiCall) module
// (PID 153). The native module is absent; object ids come from UspSys, callbacks are registered
// with UspSys's in-process message routing, and requests are answered by the calling-cloud stand-in UspCloud.
package com.huawei.usp;

public class UspHiCall {
    public static final int PID = 153;

    public static int initial() {
        return 0;
    }

    public static int destroy() {
        return 0;
    }

    public static int deactivate() {
        return 0;
    }

    public static int objAlloc(int instanceId, int userData) {
        return UspSys.allocObjId(userData);
    }

    public static void objFree(int objId) {
    }

    public static int setCallback(int id, UspSysCb callback) {
        UspSys.registerCallBack(PID, id, callback);
        return 0;
    }

    public static int unsetCallback(int id) {
        UspSys.unregisterCallBack(PID, id);
        return 0;
    }

    /** Encrypts a call media key for a peer with the ECDH secret of the peer's public and our private key. */
    public static String encryptTransKey(String remotePubKey, String localPrvKey, byte[] transKey) {
        return UspEcdh.encrypt(remotePubKey, localPrvKey, transKey);
    }

    /** Decrypts a call media key a peer encrypted with encryptTransKey; null when it cannot. */
    public static byte[] decryptTransKey(String remotePubKey, String localPrvKey, String encryptedKey) {
        return UspEcdh.decrypt(remotePubKey, localPrvKey, encryptedKey);
    }
}
