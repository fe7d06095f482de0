package com.huawei.hisight.hisight.media;

/**
 * What the media side reports to its session: link state, picture format and parameter changes,
 * display info from the RTP extension, errors and JSON data.
 */
public interface MediaListener {
    void onConnectedSuccess();

    void onConnectedFail();

    void onDisconnected();

    void onDataError();

    void onMediaFormatChange(int width, int height);

    void onMediaParamsChange(int first, int second, int third);

    void onHashReceived(byte[] hash);

    void onRtpDisplayInfo(String rtpDisplayInfo);

    void onRotationChange(int rotation, int phoneWidth);

    void onRtpParams(int[] rtpParam);

    void onHuaweiRtpExpandDisplayInfoChange(int displayMode, int videoWidth, int videoHeight, int rotation, boolean flag);

    void onMediaError(int error);

    void onJsonData(int jsonDataType, String jsonData);
}
