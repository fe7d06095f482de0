/*
 * Keeps a single process-wide controller for the native authentication library behind
 * ConnectAuthNative. getInstance creates it on first use and, on every call, makes sure a native
 * session exists for ConnectionManager's current auth mode. destroyAuth tears that session down
 * and resets the flag, so the next getInstance or updateHiChainInstance sets it up again.
 * Trust-peer queries and received authentication data are passed to the native side.
 */
package com.huawei.hisight.security;

import android.text.TextUtils;

import com.huawei.hisight.hisight.connection.ConnectionManager;
import com.huawei.hisight.statemachine.HwLogger;

import java.security.SecureRandom;
import java.util.List;

public class HiChainAuthControl {
    public static final int AUTH_UNKNOWN = -1;

    public static final int DELETE_SUCCESS_CODE = 0;

    public static final String NATIVE_LIB = "ConnectAuthNative";

    public static final String TAG = "Hisight-HiChainAuthControl";

    public static final int TRUST_CODE = 1;

    /**
     * The singleton, created and read only under the class lock in getInstance.
     */
    public static HiChainAuthControl sInstance = null;

    /**
     * True from a completed setupAuthIfNeeded until the next destroyAuth; while it is true, setup
     * requests are skipped.
     */
    public boolean hasInitializedHiChainInstance;

    /**
     * The mode the current native session was built for, or -1 (AUTH_UNKNOWN) when no session
     * exists.
     */
    public int mCurrentAuthMode = -1;

    public HiChainAuthControl() {
        HwLogger.debug(TAG, "start HiChainAuthControl", null);
        // The native library is loaded in the constructor, which getInstance runs only while
        // sInstance is null.
        System.loadLibrary(NATIVE_LIB);
        this.hasInitializedHiChainInstance = false;
    }

    /**
     * A static synchronized method already holds the class lock, so the inner block re-enters that
     * same lock. As a result, calls never interleave instance creation or setup.
     */
    public static synchronized HiChainAuthControl getInstance() {
        HiChainAuthControl hiChainAuthControl;
        synchronized (HiChainAuthControl.class) {
            if (sInstance == null) {
                sInstance = new HiChainAuthControl();
            }
            sInstance.setupAuthIfNeeded(ConnectionManager.getInstance().getAuthMode());
            hiChainAuthControl = sInstance;
        }
        return hiChainAuthControl;
    }

    /**
     * A mode change destroys the current session first so that setup can run again. With the same
     * mode and a live session, nothing happens.
     */
    public void updateHiChainInstance(int authMode) {
        int currentAuthMode = this.mCurrentAuthMode;
        if (currentAuthMode != authMode) {
            destroyAuth();
        }
        setupAuthIfNeeded(authMode);
    }

    private void setupAuthIfNeeded(int authMode) {
        if (this.hasInitializedHiChainInstance) {
            return;
        }
        HwLogger.debug(TAG, "setupAuthIfNeeded, HiChainInstance hasn't been initialized", null);
        // The steps run in a fixed order: native setup, then the sink id, then the session
        // instance with a fresh random session id and the service type for the mode.
        ConnectAuthNative.nativeSetup();
        ConnectAuthNative.nativeTransmitDeviceId(ConnectionManager.getInstance().getSinkId());
        ConnectAuthNative.nativeGetHiChainInstance(getSessionId(), authModeToServiceType(authMode));
        this.mCurrentAuthMode = authMode;
        this.hasInitializedHiChainInstance = true;
    }

    public void destroyAuth() {
        HwLogger.debug(TAG, "destroyAuth", null);
        ConnectAuthNative.nativeDestroy();
        this.mCurrentAuthMode = -1;
        this.hasInitializedHiChainInstance = false;
    }

    public void clearPinCode() {
        ConnectAuthNative.nativeClearPin();
    }

    public boolean deleteTrustPeer(String authId) {
        if (TextUtils.isEmpty(authId)) {
            HwLogger.warn(TAG, "deleteTrustPeer failed, authId is null", null);
            return false;
        } else if (ConnectAuthNative.nativeDeleteTrustPeer(authId) == 0) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isTrustPeer(String authId) {
        if (TextUtils.isEmpty(authId)) {
            HwLogger.warn(TAG, "isTrustPeer false, authId is null", null);
            return false;
        } else if (ConnectAuthNative.nativeIsTrustPeer(authId) == 1) {
            return true;
        } else {
            return false;
        }
    }

    public List<String> getTrustPeerLists() {
        return ConnectAuthNative.nativeListTrustPeers();
    }

    public void receiveData(byte[] data, String peerDeviceId, String authId, String service) {
        // service is not checked and may reach the native side as null.
        if (peerDeviceId == null || authId == null || data == null) {
            HwLogger.warn(TAG, "receiveData param is invalid.", null);
            return;
        }
        // The peer parameters are passed on every call, before the data itself.
        ConnectAuthNative.nativeTransmitHiChainParams(peerDeviceId, authId, service);
        HwLogger.debug(TAG, "receiveData len: " + data.length, null);
        ConnectAuthNative.nativeHandleReceivedData(data);
    }

    private String authModeToServiceType(int authMode) {
        // Mode 2 maps to "pwd"; every other mode, including -1, maps to "generic".
        return authMode == 2 ? "pwd" : "generic";
    }

    private int getSessionId() {
        // Uses a new SecureRandom on each call, so the id can be any int, negative values
        // included.
        return new SecureRandom().nextInt();
    }
}
