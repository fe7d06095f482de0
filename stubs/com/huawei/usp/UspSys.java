// Stand-in for the absent native USP engine (com.huawei.usp): the engine core. The native engine
// runs the modules (login, call, IM, ...) and talks to the cloud; none of that is here. This
// stand-in keeps the module callbacks the Java side registers, hands every UspMessage sent to
// the calling-cloud stand-in UspCloud, and delivers UspCloud's answers to the callback registered
// for their PID (through the app's UspSysInterface thread hand-over when one was given to initial).
package com.huawei.usp;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class UspSys {
    private static final String TAG = "UspSys";

    /** UspSysInterface "what" under which a routed message is handed back to driveMsg. */
    private static final int WHAT_DELIVER_MSG = 1;

    private static final int INSTANCE_ID = 1;

    public static UspLogCfg logCfg = new UspLogCfg(0, 0, 0);

    private static final Map<Integer, Map<Integer, UspSysCb>> CALLBACKS = new ConcurrentHashMap<>();

    private static final AtomicInteger NEXT_OBJ_ID = new AtomicInteger(1);

    /** The user data (request cookie) each allocated object was made with. */
    private static final Map<Integer, Integer> OBJ_USER_DATA = new ConcurrentHashMap<>();

    private static volatile UspSysInterface sysInterface;

    private static volatile Integer initialInstanceId;

    public static int initial(String appPath, String logPath, UspSysInterface sysIf) {
        sysInterface = sysIf;
        initialInstanceId = INSTANCE_ID;
        // the engine's root key for the SDK's local encryption (config 16/55), made once per process
        if (UspCfg.getString(INSTANCE_ID, 16, 55) == null) {
            java.security.SecureRandom random = new java.security.SecureRandom();
            StringBuilder key = new StringBuilder();
            for (int i = 0; i < ROOT_KEY_LENGTH; i++) {
                key.append(Character.forDigit(random.nextInt(16), 16));
            }
            UspCfg.setString(INSTANCE_ID, 16, 55, key.toString());
        }
        return 0;
    }

    /** Length of the root key in bytes (AES-256). */
    private static final int ROOT_KEY_LENGTH = 32;

    public static int destroy() {
        initialInstanceId = null;
        sysInterface = null;
        CALLBACKS.clear();
        return 0;
    }

    public static Integer getInitialInstanceId() {
        return initialInstanceId;
    }

    /** The solution handle of an instance; the stand-in runs one solution per instance. */
    public static int instanceSolutionGet(int instanceId) {
        return instanceId;
    }

    public static void setLogConfig(UspLogCfg cfg) {
        if (cfg != null) {
            logCfg = cfg;
        }
    }

    public static void appKeepAlive() {
    }

    /** Loads a native library of the engine when the device has it; the stand-in runs without. */
    public static boolean loadLibrary(String name) {
        try {
            System.loadLibrary(name);
            return true;
        } catch (UnsatisfiedLinkError | SecurityException e) {
            Log.w(TAG, "library not loaded: " + name);
            return false;
        }
    }

    /** Allocates an object id for a module wrapper's objAlloc. */
    static int allocObjId() {
        return NEXT_OBJ_ID.getAndIncrement();
    }

    /** Allocates an object id and keeps the user data the engine answers the object's requests with. */
    static int allocObjId(int userData) {
        int objId = NEXT_OBJ_ID.getAndIncrement();
        OBJ_USER_DATA.put(objId, userData);
        return objId;
    }

    /** The user data an object was allocated with; the object id itself when none was given. */
    static int userDataOf(int objId) {
        Integer userData = OBJ_USER_DATA.get(objId);
        return userData == null ? objId : userData;
    }

    public static void registerCallBack(int pid, int objId, UspSysCb callback) {
        Map<Integer, UspSysCb> byObj = CALLBACKS.get(pid);
        if (byObj == null) {
            byObj = new ConcurrentHashMap<>();
            CALLBACKS.put(pid, byObj);
        }
        if (callback != null) {
            byObj.put(objId, callback);
        }
    }

    public static void unregisterCallBack(int pid, int objId) {
        Map<Integer, UspSysCb> byObj = CALLBACKS.get(pid);
        if (byObj != null) {
            byObj.remove(objId);
        }
    }

    private static UspSysCb findCallback(UspMessage message) {
        Map<Integer, UspSysCb> byObj = CALLBACKS.get(message.getDstPid());
        if (byObj == null || byObj.isEmpty()) {
            return null;
        }
        UspSysCb callback = byObj.get(message.getDstResId());
        if (callback == null) {
            callback = byObj.values().iterator().next();
        }
        return callback;
    }

    static int sendMsg(UspMessage message) {
        if (initialInstanceId == null || findCallback(message) == null) {
            return 1;
        }
        return UspCloud.receive(message);
    }

    /** Delivers a message of the engine to the Java callback of its PID; 1 when none is registered. */
    static int deliver(UspMessage message) {
        if (initialInstanceId == null || findCallback(message) == null) {
            return 1;
        }
        UspSysInterface sysIf = sysInterface;
        if (sysIf != null) {
            return sysIf.sendMessage(WHAT_DELIVER_MSG, message);
        }
        driveMsg(WHAT_DELIVER_MSG, message);
        return 0;
    }

    /** Runs a message the UspSysInterface handed back on its thread. */
    public static void driveMsg(int what, Object obj) {
        if (!(obj instanceof UspMessage)) {
            return;
        }
        UspMessage message = (UspMessage) obj;
        UspSysCb callback = findCallback(message);
        if (callback != null) {
            callback.onRecvMsg(message);
        }
    }
}
