package com.huawei.belnevex.http2utils.connection.voice;

/**
 * Tells the one registered callback whether a voice channel to a TV works (true) or was lost
 * (false), and over which kind of connection.
 */
public final class VoiceConnectionManager {
    public StatusCallback callback;

    public static final class SingletonHolder {
        public static final VoiceConnectionManager INSTANCE = new VoiceConnectionManager();
    }

    public static final class ManagerHolder {
        public static final VoiceConnectionManager INSTANCE = SingletonHolder.INSTANCE;
    }

    public interface StatusCallback {
        void onStatusChanged(String deviceId, VoiceConnectionType connectionType, boolean isNormalState);
    }

    public void setCallback(StatusCallback callback) {
        this.callback = callback;
    }

    public void notifyStatus(String deviceId, VoiceConnectionType connectionType, boolean isNormalState) {
        StatusCallback current = this.callback;
        if (current != null) {
            current.onStatusChanged(deviceId, connectionType, isNormalState);
        }
    }
}
