// Stand-in for the absent native USP engine (com.huawei.usp): the Java face of its account (HiAct) module
// (PID 150). The native module is absent; object ids come from UspSys, callbacks are registered
// with UspSys's in-process message routing, and requests are answered by the calling-cloud stand-in UspCloud.
package com.huawei.usp;

public class UspHiAct {
    public static final int PID = 150;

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

    /**
     * Makes a new EC P-256 key pair for end-to-end call keys and stores it, Base64 text, in the
     * config as item 4 (public, X.509) and item 5 (private, PKCS#8) of module 15.
     */
    public static int genEcdhKeyPair(int instanceId) {
        try {
            java.security.KeyPairGenerator generator = java.security.KeyPairGenerator.getInstance("EC");
            generator.initialize(new java.security.spec.ECGenParameterSpec("secp256r1"));
            java.security.KeyPair pair = generator.generateKeyPair();
            Integer initId = UspSys.getInitialInstanceId();
            int cfgId = initId == null ? instanceId : initId;
            UspCfg.setString(cfgId, 15, 4, UspEcdh.encode(pair.getPublic().getEncoded()));
            UspCfg.setString(cfgId, 15, 5, UspEcdh.encode(pair.getPrivate().getEncoded()));
            return 0;
        } catch (java.security.GeneralSecurityException e) {
            UspLog.e("UspHiAct", "genEcdhKeyPair failed");
            return 1;
        }
    }
}
