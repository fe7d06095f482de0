// Stand-in for the absent native USP engine (com.huawei.usp): the Java face of its RTC media
// module (capture, encode, render, audio route over SRTP). The native media engine is absent; no
// media flows, the calls are accepted and the socket queries report none.
package com.huawei.usp;

import android.view.Surface;

/**
 * Every argument is ignored and nothing is kept between calls. Nothing set through the key,
 * encoder or surface calls shows up later, and callers looping over the returned socket arrays run
 * zero times.
 */
public class UspMedia {
    public static int initial() {
        return 0;
    }

    public static int destroy() {
        return 0;
    }

    public static int setLocalSrtpKey(SrtpKey audioKey, SrtpKey videoKey) {
        return 0;
    }

    public static int setRmtSrtpKey(String peerId, SrtpKey audioKey, SrtpKey videoKey) {
        return 0;
    }

    public static int setHmeEncoderParam(int objId, int layer, int resol, int fps, int bps, UspResolutionArch[] resolList) {
        return 0;
    }

    public static int videoStartLocalPreview(int objId, Object view) {
        return 0;
    }

    public static int videoStartSend(int objId) {
        return 0;
    }

    public static int videoEnableCamera(int objId, int enable) {
        return 0;
    }

    public static int videoStopCapture(int objId) {
        return 0;
    }

    public static int videoStopSend(int objId) {
        return 0;
    }

    public static int videoStartEarlierPreview(Surface surface) {
        return 0;
    }

    public static int videoStopEarlierPreview() {
        return 0;
    }

    public static int videoSetRemoteRenderMode(int objId, int mode) {
        return 0;
    }

    public static int videoStartRmtDisplay(int objId, Object view, int stream) {
        return 0;
    }

    public static int videoStopRmtDisplay(int objId, int stream) {
        return 0;
    }

    public static int videoStopRmtRender(int objId, int peerIndex) {
        return 0;
    }

    public static int videoUpdateLocalSurface(Surface surface) {
        return 0;
    }

    public static int videoUpdateRmtSurface(int objId, Surface surface, int stream) {
        return 0;
    }

    public static int videoSetCameraRotate(int objId, int angle) {
        return 0;
    }

    public static int switchCamera(int objId) {
        return 0;
    }

    public static int updateLocalResolution(int objId, int width, int height, int fps, int bps) {
        return 0;
    }

    public static int[] getAudioSockFd(int objId, int peerIndex) {
        return new int[0];
    }

    public static int[] getMediaSockFd(int objId) {
        return new int[0];
    }

    public static int captureInputData(short format, int width, int height, byte[] data, int dataLen, int rotate,
        int textureId) {
        return 0;
    }

    public static int setCameraVendorParam(String key, String value) {
        return 0;
    }

    public static int audioSetRouteMode(int mode) {
        return 0;
    }

    public static int audioSetRoute(int objId, int route) {
        return 0;
    }

    public static int audioSetMic(int objId, int enable) {
        return 0;
    }

    public static int audioStartRemoteStream(int objId) {
        return 0;
    }

    public static int audioStopRemoteStream(int objId) {
        return 0;
    }

    public static int setAudioHowlingControlMode(int mode) {
        return 0;
    }
}
