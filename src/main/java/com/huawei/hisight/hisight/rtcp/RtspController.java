/*
 * Drives the source side of an RTSP-style control session. startControl opens a connection through
 * RtspNetManager. Peer requests arrive in onProcessRequest and are routed by method, while peer
 * responses arrive in onResponse and are matched against the single request kind recorded in
 * mWaitingFor. Every outgoing request takes the next value of the shared mSeq counter and is built
 * by RtspEncoder. Capability headers from the peer are parsed into the RemoteControlConfig given
 * to setSession, and results and lifecycle events go to the SessionListener passed to the
 * constructor. mState goes from closed to opened on startControl, to streaming on onReceivePlay,
 * and back to closed after a successful teardown response.
 */
package com.huawei.hisight.hisight.rtcp;

import android.text.TextUtils;

import com.huawei.hisight.hisight.crypto.CipherUtil;
import com.huawei.hisight.hisight.protocol.SessionListener;
import com.huawei.hisight.hisight.media.MediaFormats;
import com.huawei.hisight.hisight.rtsp.RemoteControlConfig;
import com.huawei.hisight.hisight.rtsp.RtspCtlListener;
import com.huawei.hisight.hisight.rtsp.RtspEncoder;
import com.huawei.hisight.hisight.rtsp.RtspMessage;
import com.huawei.hisight.hisight.rtsp.RtspNetManager;
import com.huawei.hisight.statemachine.HwLogger;

import java.util.HashMap;
import java.util.LinkedList;

public class RtspController implements RtspCtlListener {
    private static final String HISI_RTSP_CTL = "HiSight-RTSP-Ctl";
    private static final int MAX_ARRAY_SIZE = 16;
    /**
     * The WAITING_ values are the only values, besides 0, that mWaitingFor takes; each names the
     * response kind onResponse expects next.
     */
    private static final int WAITING_OK = 2;
    private static final int WAITING_PLAY = 7;
    private static final int WAITING_TEAR_DOWN = 8;
    private static final int WAITING_PAUSE = 9;
    private static final int WAITING_ANNOUNCE_RSP = 10;
    private static final int WAITING_KEEP_ALIVE_RSP = 11;
    private static final int WAITING_SETUP = 6;
    private static final int NO_ERROR = 0;
    /**
     * Values of mState; onResponse rejects every response while the state is STATE_CLOSED.
     */
    private final static int STATE_CLOSED = 0;
    private final static int STATE_OPENED = 1;
    private final static int STATE_STREAMING = 3;
    private final static int STATE_CLOSING = 2;
    /**
     * Serves both as the unset width and height and as the marker that a parseIntSafe result is
     * compared to when deciding a field did not parse.
     */
    private final int INVALID_PARAM_VALUE = -1;
    /**
     * Inclusive bounds used by processSinkBitrate for bitrate, vbr-min and vbr-max, e.g. 500000 is
     * accepted and 499999 is rejected.
     */
    private final int BITRATE_MIN_VALUE = 500000;
    private final int BITRATE_MAX_VALUE = 20000000;
    private final int DEFAULT_DECODE_VALUE = 0;
    private final int DEFAULT_VIDEO_FPS_30 = 30;
    /**
     * Inclusive gop bounds checked in processVideoInfo before a gop is passed to the session.
     */
    private final int GOP_MIN_VALUE = 30;
    private final int GOP_MAX_VALUE = 600;
    public int mReserved = 0;
    public RtspNetManager mChannel = null;
    public int mState = STATE_CLOSED;
    /**
     * Overwritten by each send method, so only the most recently sent request kind is matched; a
     * late response to an earlier request is checked as if it answered the later one.
     */
    public int mWaitingFor = 0;
    /**
     * Pre-incremented before use, so the first request carries 1 and each request after that
     * carries one more.
     */
    public int mSeq = 0;
    /**
     * Copy of mSeq taken in sendKeepAlive; it is only read for logging when the keep-alive
     * response arrives.
     */
    public int mKeepAliveSeq = 0;
    /**
     * Stays empty until a setup response carries a session header; setup, play, pause, teardown,
     * trigger and event requests all carry this value.
     */
    public String mSessionId = "";
    /**
     * Stays -1 until processVideoInfo replaces it with a parsed value or the 1920x720 fallback.
     */
    public int mWidth = -1;
    public int mHeight = -1;

    public String mPeerHost;

    public int mVideoCodec = 0;
    public int mVideoFps = DEFAULT_VIDEO_FPS_30;
    /**
     * When false, startAuth returns without sending an announce.
     */
    public boolean mIsAuth = true;
    /**
     * Must be set through setSession before any request handler runs, since nearly every
     * processing step reads or writes it.
     */
    public RemoteControlConfig mSession;
    public SessionListener mSessionListener;

    /**
     * Sends a SET_PARAMETER carrying the trigger id without changing mWaitingFor, and always
     * reports 0.
     */
    public int onReceiveTrigger(int triggerId) {
        HwLogger.debug(HISI_RTSP_CTL, "receive sink send trigger request", null);
        sendTriggerRequest(triggerId);
        return 0;
    }

    /**
     * Hisight actively send teardown to stop service
     * @return result(0:success)
     */
    public int teardown() {
        // sendTeardown notifies the listener and sets WAITING_TEAR_DOWN before the socket is
        // closed here.
        HwLogger.error(HISI_RTSP_CTL, "HiSight send teardown and close peer.", null);
        sendTeardown();
        mChannel.closeSocket();
        return NO_ERROR;
    }

    public void onKeepAliveDetect() {
        // Starts the channel's keep-alive scheduling; the channel later reports back through
        // onTimeKeepAlive.
        mChannel.startKeepAlive();
        HwLogger.debug(HISI_RTSP_CTL, "detect keep alive feature, schedule sink detection.", null);
    }

    public void setSession(RemoteControlConfig session) {
        this.mSession = session;
    }

    /**
     * Answers a peer GET_PARAMETER from the current session config; an empty encoded answer yields
     * false, which onProcessRequest turns into a notifyError.
     */
    private boolean processGetParameter(RtspMessage msg) {
        String str = RtspEncoder.encodeGetParamResponse(msg, "200 OK", true, mSession);
        if (TextUtils.isEmpty(str)) {
            HwLogger.error(HISI_RTSP_CTL, "processGetParameterRequest string is null", null);
            return false;
        }
        mChannel.sendRtspRequest(str);
        return true;
    }

    private boolean processSetParameter(RtspMessage msg) {
        HwLogger.debug(HISI_RTSP_CTL, "processSetParameterRequest.", null);

        // A SET_PARAMETER carrying his_trigger_method is a trigger from the peer; one without it
        // is taken as the full capability message handled by processParameterM4.
        String method = msg.getHeaders().get("his_trigger_method");
        if (method != null) {
            HwLogger.debug(HISI_RTSP_CTL, "trigger method is " + method, null);
            return dispatchRequest(msg, method);
        } else {
            return processParameterM4(msg);
        }
    }

    private boolean processKeepAliveResponse(RtspMessage msg) {
        // Only a 200 cancels the timeout started in sendKeepAlive; any other status leaves that
        // timeout running and fails the response.
        if (msg.getStatusCode() == 200) {
            mChannel.cancelKeepAliveTimeout();
            String str = "process keep alive response, seq : ";
            HwLogger.debug(HISI_RTSP_CTL, str + mKeepAliveSeq, null);
            return true;
        } else {
            String str = "sendM10 response status is not 200 ok, status code is ";
            HwLogger.error(HISI_RTSP_CTL, str + msg.getStatusCode(), null);
            return false;
        }
    }

    private void processVideoInfo(RtspMessage msg) {
        // parse mWidth, mHeight
        String str = msg.getHeaders().get("his_video_formats");

        String errStr = "processVideoInfo, his_video_formats is not included," + "using default value.";
        String nullStr = "process video info, his_video_formats is null";
        if (str == null) {
            HwLogger.debug(HISI_RTSP_CTL, errStr, null);
            return;
        }

        HwLogger.debug(HISI_RTSP_CTL, str, null);
        // parseParameters turns a value such as "width 1280;height 720;fps 60" into the map
        // {width=1280, height=720, fps=60}.
        HashMap<String, String> videoInfo = parseParameters(str);
        // A bare "none" has no space, so it yields an empty map as well; both cases keep every
        // earlier video value.
        if ("none".equals(str) || videoInfo.isEmpty()) {
            HwLogger.debug(HISI_RTSP_CTL, nullStr, null);
            return;
        }
        // get height and width
        if (videoInfo.containsKey("width") && videoInfo.containsKey("height")) {
            mWidth = RtspMessage.parseIntSafe(videoInfo.get("width"));
            mHeight = RtspMessage.parseIntSafe(videoInfo.get("height"));
            String heightStr = "parse video width is ";
            HwLogger.debug(HISI_RTSP_CTL, heightStr + mWidth + ", video height is " + mHeight, null);
        }
        // Also covers the case where neither key was present and both are still -1 from
        // initialization, e.g. width missing gives 1920x720.
        if (mWidth == INVALID_PARAM_VALUE || mHeight == INVALID_PARAM_VALUE) {
            mWidth = 1920; // default resolution is 1920*720
            mHeight = 720;
            String defaultStr = "select default width and height";
            HwLogger.debug(HISI_RTSP_CTL, defaultStr, null);
        }
        // get codecs
        if (videoInfo.containsKey("codecs")) {
            mVideoCodec = RtspMessage.parseIntSafe(videoInfo.get("codecs"));
            String codeStr = "codecs is ";
            HwLogger.debug(HISI_RTSP_CTL, codeStr + mVideoCodec, null);
            // An unparsable codec falls back to 0 rather than keeping any earlier codec value.
            if (mVideoCodec == INVALID_PARAM_VALUE) {
                String parseStr = "parse video codecs error : ";
                HwLogger.error(HISI_RTSP_CTL, parseStr + videoInfo.get("sampling"), null);
                mVideoCodec = DEFAULT_DECODE_VALUE;
            }
        }
        // get fps
        if (videoInfo.containsKey("fps")) {
            mVideoFps = RtspMessage.parseIntSafe(videoInfo.get("fps"));
            String fpsStr = "fps is ";
            HwLogger.debug(HISI_RTSP_CTL, fpsStr + mVideoFps, null);
            // An unparsable fps falls back to 0, not to the 30 used as the initial value.
            if (mVideoFps == INVALID_PARAM_VALUE) {
                String parseStr = "parse video fps error : ";
                HwLogger.error(HISI_RTSP_CTL, parseStr + videoInfo.get("sampling"), null);
                mVideoFps = DEFAULT_DECODE_VALUE;
            }
        }
        // get gop
        if (videoInfo.containsKey("gop")) {
            int gop = RtspMessage.parseIntSafe(videoInfo.get("gop"));
            HwLogger.debug(HISI_RTSP_CTL, "gop is " + gop, null);
            // Values 30..600 inclusive and a real -1 are forwarded. For example, 60 is applied
            // while 25, 1000 or a value that does not parse leave the session gop unchanged.
            if ((gop == INVALID_PARAM_VALUE && "-1".equals(videoInfo.get("gop")))
                    || (gop >= GOP_MIN_VALUE && gop <= GOP_MAX_VALUE)) {
                mSession.setGop(gop);
            }
        }
        // Bitrate keys are read from the same map, so they must be inside his_video_formats.
        processSinkBitrate(videoInfo);
    }

    private void processSinkBitrate(HashMap<String, String> videoInfoMap) {
        // bitrate feature is not necessary , use default value if it is not included in message
        String bitrateStr = "processSinkBitrate, bitrate is not included, using default value.";
        // All three keys are required; for example, a message with only bitrate leaves the
        // session's bitrate settings untouched.
        if (!videoInfoMap.containsKey("bitrate") || !videoInfoMap.containsKey("vbr-min")
            || !videoInfoMap.containsKey("vbr-max")) {
            HwLogger.debug(HISI_RTSP_CTL, bitrateStr, null);
            return;
        }

        int bitrate = RtspMessage.parseIntSafe(videoInfoMap.get("bitrate"));
        int vbrMin = RtspMessage.parseIntSafe(videoInfoMap.get("vbr-min"));
        int vbrMax = RtspMessage.parseIntSafe(videoInfoMap.get("vbr-max"));
        // An out-of-range bitrate changes nothing in the session, yet execution still reaches the
        // final "Negotiated bitrate" log.
        if (bitrate < BITRATE_MIN_VALUE || bitrate > BITRATE_MAX_VALUE) {
            // do nothing and not use this error value
        } else {
            // For example, bitrate 8000000 with vbr-min 4000000 and vbr-max 10000000 sets all
            // three, while bitrate 3000000 with that same range fails the bitrate >= vbrMin test
            // and falls through to the later branches.
            if (vbrMin >= BITRATE_MIN_VALUE && vbrMax <= BITRATE_MAX_VALUE && bitrate >= vbrMin && bitrate <= vbrMax) {
                String content = "Negotiated vbr-min " + vbrMin + " vbr-max " + vbrMax;
                HwLogger.debug(HISI_RTSP_CTL, content, null);
                mSession.setVbrMin(vbrMin);
                mSession.setVbrMax(vbrMax);
            } else if (vbrMin == 0 && vbrMax == 0) {
                String defaultStr = "Vbr range not setting,vbr-min and vbr-max using default value";
                HwLogger.debug(HISI_RTSP_CTL, defaultStr, null);
            } else {
                String errStr = "Bitrate illegal ";
                HwLogger.error(HISI_RTSP_CTL, errStr + bitrate + " min " + vbrMin + " max " + vbrMax, null);
                // An inconsistent range rejects the bitrate as well, so none of the three values
                // is applied.
                return;
            }
            mSession.setBitrate(bitrate);
        }
        String str = "Negotiated bitrate ";
        HwLogger.debug(HISI_RTSP_CTL, str + bitrate + " vbr-min " + vbrMin + " vbr-max " + vbrMax, null);
    }

    private void processFeatureSet(RtspMessage msg) {
        // Cleared first, so a message without his_feature or input_feature_set leaves the feature
        // set empty rather than stale.
        mSession.getFeatureSet().clear();
        String str = msg.getHeaders().get("his_feature");
        String errorLogInput = "processFeatureSet, not include his_feature.";
        String errorLogSet = "processFeatureSet, not include input_feature_set.";
        if (str == null) {
            HwLogger.error(HISI_RTSP_CTL, errorLogInput, null);
        } else {
            str = extractSpecificStr(str, "input_feature_set=");
            if (str == null) {
                HwLogger.error(HISI_RTSP_CTL, errorLogSet, null);
            } else {
                // For example, "1, 3, x" adds 1 and 3 and logs x as invalid, while the remaining
                // items are still parsed.
                String[] arr = str.trim().split(", ");
                for (String item : arr) {
                    if (!TextUtils.isEmpty(item)) {
                        HwLogger.debug(HISI_RTSP_CTL, "FeatureSet is " + item, null);
                        try {
                            mSession.getFeatureSet().add(Integer.valueOf(item.trim()));
                        } catch (NumberFormatException e) {
                            HwLogger.error(HISI_RTSP_CTL, "processFeatureSet, invalid feature " + item, null);
                        }
                    }
                }
            }
        }
    }

    private void processVtpResult(RtspMessage msg) {
        String vtpStr = msg.getHeaders().get("his_vtp");
        String err1 = "Negotiated result not support vtp.";
        if (vtpStr == null) {
            HwLogger.debug(HISI_RTSP_CTL, err1, null);
            mSession.setVtp(0);
            return;
        }

        String str;
        // Comparison ignores case: supportAV maps to 2, supported maps to 1, and an absent or
        // unknown flag maps to 0.
        if ("supportAV".equalsIgnoreCase(vtpStr)) {
            mSession.setVtp(2);
            str = "Negotiated Vtp result is ";
            HwLogger.debug(HISI_RTSP_CTL, str + mSession.getVtp(), null);
        } else if ("supported".equalsIgnoreCase(vtpStr)) {
            mSession.setVtp(1);
            str = "Negotiated result support vtp for video ";
            HwLogger.debug(HISI_RTSP_CTL, str + mSession.getVtp(), null);
        } else {
            String err2 = "Negotiated result carries invalid vtp flag ";
            HwLogger.debug(HISI_RTSP_CTL, err2 + vtpStr, null);
            mSession.setVtp(0);
        }
    }

    private boolean processUibc(RtspMessage msg) {
        // A missing header counts as success, so negotiation proceeds without uibc; every false
        // below makes processParameterM4 reset the session config.
        String uibcStr = msg.getHeaders().get("his_uibc_capability");
        String uibcNull = "not find his_uibc_capability.";
        if (uibcStr == null) {
            HwLogger.error(HISI_RTSP_CTL, uibcNull, null);
            return true;
        }
        // Once the peer offers uibc, a local config without uibc support fails negotiation.
        if (!mSession.getUibcSupported()) {
            HwLogger.error(HISI_RTSP_CTL, "processUibc, local not support uibc.", null);
            return false;
        }
        String inputCategoryList = extractSpecificStr(uibcStr, "input_category_list=");

        if (inputCategoryList == null) {
            HwLogger.error(HISI_RTSP_CTL, "processUibc, not include input_category_list.", null);
            return false;
        }
        // The category list is tested with substring checks, so "HIDC, GENERIC" passes both tests.
        if (!inputCategoryList.contains("HIDC") && !inputCategoryList.contains("GENERIC")) {
            HwLogger.error(HISI_RTSP_CTL, "processUibc, input_category_list not HIDC or GENERIC.", null);
            return false;
        }
        // A category is only taken over when the local config enables it, and an empty local list
        // for that category counts as failure.
        if (inputCategoryList.contains("GENERIC") && mSession.getGeneric()) {
            String genericStr = extractSpecificStr(uibcStr, "generic_cap_list=");
            if (genericStr == null) {
                HwLogger.error(HISI_RTSP_CTL, "processUibc, no generic_cap_list.", null);
                return false;
            }
            if (mSession.getGenericCapList().isEmpty()) {
                HwLogger.error(HISI_RTSP_CTL, "processUibc, local get generic list is empty.", null);
                return false;
            }

            // The list type codes used with updateList are 1 for generic, 2 for hidc and 3 for
            // vendor.
            updateList(genericStr, 1);
        }
        if (inputCategoryList.contains("HIDC") && mSession.getHidc()) {
            String hidcStr = extractSpecificStr(uibcStr, "hidc_cap_list=");
            if (hidcStr == null) {
                HwLogger.error(HISI_RTSP_CTL, "processUibc, no hidc_cap_list.", null);
                return false;
            }
            if (mSession.getHidcCapList().isEmpty()) {
                HwLogger.error(HISI_RTSP_CTL, "processUibc, local hidcList is empty.", null);
                return false;
            }

            updateList(hidcStr, 2);
        }
        // The vendor list is optional and, when present, replaces the local vendor list regardless
        // of the local flags.
        String vendorStr = extractSpecificStr(uibcStr, "vendor_cap_list=");
        if (vendorStr != null) {
            updateList(vendorStr, 3);
        }
        return true;
    }

    private void processModuleParams(RtspMessage msg) {
        String playerStr = msg.getHeaders().get("his_player_controller_capability");
        String mediaStr = msg.getHeaders().get("his_media_capability");
        String str = "process module custom params ";
        HwLogger.debug(HISI_RTSP_CTL, str + playerStr + mediaStr, null);
        // Either header value may be null here; each one is passed to the listener as it was read.
        mSessionListener.notifyModuleCustomParamsNegotiation(playerStr, mediaStr);
    }

    private boolean dispatchRequest(RtspMessage msg, String method) {
        HwLogger.debug(HISI_RTSP_CTL, "processSetParameterM5.", null);
        // The 200 OK goes out before the method is examined, so every trigger, including an
        // unrecognized one, is acknowledged.
        String setParamResponse = RtspEncoder.encodeCommonResponse(msg, "200 OK");
        mChannel.sendRtspRequest(setParamResponse);
        // Methods are matched by substring in this order, and the first match wins; only the SETUP
        // path can return false.
        if (method.contains("SETUP")) {
            HwLogger.debug(HISI_RTSP_CTL, "receive setup request", null);
            return startVtpServer();
        } else if (method.contains("PLAY")) {
            HwLogger.debug(HISI_RTSP_CTL, "receive play request", null);
            mSessionListener.notifyPlayRequest();
            return true;
        } else if (method.contains("TEARDOWN")) {
            // A peer-initiated teardown only moves to STATE_CLOSING; STATE_CLOSED is set only by
            // processTeardownResponse.
            mState = STATE_CLOSING;
            mSessionListener.notifyDisconnect();
            return true;
        } else if (method.contains("PAUSE")) {
            HwLogger.debug(HISI_RTSP_CTL, "receive pause request", null);
            mSessionListener.notifyPauseRequest();
            return true;
        } else if (method.contains("SEND_EVENT_CHANGE")) {
            processEventChange(msg);
            return true;
        } else {
            HwLogger.error(HISI_RTSP_CTL, "receive unrecognized request " + method, null);
            return true;
        }
    }

    private void sendTriggerRequest(int triggerId) {
        HwLogger.debug(HISI_RTSP_CTL, "send trigger request", null);
        // Does not change mWaitingFor, so a response to this request is matched against whatever
        // kind was pending before.
        String triggerString = RtspEncoder.encodeSetParamRequest(++mSeq, mSessionId, triggerId);
        mChannel.sendRtspRequest(triggerString);
    }

    private boolean startVtpServer() {
        int vtpServerPortId = 0;
        int tmpPort = -1;
        // With vtp negotiated, the port comes from allocateReceiverPort using the vtp mode, and -1
        // means failure; without vtp, the allocateMediaPort result is used as returned.
        if (mSession.hasVtp()) {
            HwLogger.info(HISI_RTSP_CTL, "start vtp server", null);
            tmpPort = mSessionListener.allocateReceiverPort(mSession.getVtp());

            if (tmpPort == -1) {
                HwLogger.error(HISI_RTSP_CTL, "start vtp server failed", null);
                return false;
            } else {
                vtpServerPortId = tmpPort;
            }
        } else {
            tmpPort = mSessionListener.allocateMediaPort();
            // port has been allocated
            vtpServerPortId = tmpPort;
        }
        // The setup request advertises the chosen port and sets WAITING_SETUP, whose response
        // processSetupResponse handles.
        sendSetupRequest(vtpServerPortId);
        return true;
    }

    private boolean processAnnounce(RtspMessage msg) {
        String announceStr = msg.getHeaders().get("encrypt_description");
        // A missing description calls notifyError here and then returns false at the end, so
        // onProcessRequest reports the error again.
        if (announceStr == null) {
            HwLogger.error(HISI_RTSP_CTL, "processAnnounce No encrypt_description.", null);
            mSessionListener.notifyError();
        } else { // get encrypt description
            String encryptStr = extractSpecificStr(announceStr, "encrypt_list=");
            if (encryptStr == null) {
                HwLogger.error(HISI_RTSP_CTL, "processAnnounce GetEncryptStr fail.", null);
                mSessionListener.notifyError();
                return false;
            }

            mSession.setProfile(CipherUtil.parseEncryptList(encryptStr));
            // A profile of 0 is treated as no usable algorithm in the encrypt list.
            if (mSession.getProfile() == 0) {
                HwLogger.error(HISI_RTSP_CTL, "processAnnounce getAlgId fail.", null);
                mSessionListener.notifyError();
                return false;
            }
            // The algorithm id reaches the channel before the response is sent, and the ignore
            // flag is cleared right after that send, so only this one response bypasses it.
            mChannel.setNegAlgorithmId(mSession.getProfile());

            String announceStr1 = "AuthNeg: We rcv encrypt str ";
            String announceStr2 = "get version1";
            String result = announceStr1 + encryptStr + announceStr2;
            HwLogger.debug(HISI_RTSP_CTL, result, null);
            // the announce response is sent without encryption
            mChannel.setIgnoreEncryption(true);
            String responeString = RtspEncoder.encodeCommonResponse(msg, "200 OK");
            mChannel.sendRtspRequest(responeString);
            mChannel.setIgnoreEncryption(false);
            return true;
        }

        return false;
    }

    /**
     * Splits on ';' and keys each piece by the text before its first space, with the trimmed
     * remainder as the value; for example, "width 1920; height 1080;fps" gives {width=1920,
     * height=1080} and skips "fps". A duplicate key keeps its last value.
     */
    private HashMap<String, String> parseParameters(String str) {
        HashMap<String, String> pMap = new HashMap<>(MAX_ARRAY_SIZE);

        String bitrateStrNull = "parameterStr has empty string";
        String errParameter = "parameter is wrong format, parameter is ";
        String errTail = "continue to parse other parameters";

        for (String parameter : str.trim().split(";")) {
            if (TextUtils.isEmpty(parameter)) {
                HwLogger.debug(HISI_RTSP_CTL, bitrateStrNull + str, null);
                continue;
            }

            parameter = parameter.trim();
            if (!parameter.contains(" ")) {
                HwLogger.error(HISI_RTSP_CTL, errParameter + parameter + ", full parameter string is " + str + errTail,
                    null);
                continue;
            }

            pMap.put(parameter.substring(0, parameter.indexOf(" ")).trim(),
                parameter.substring(parameter.indexOf(" ")).trim());
        }
        return pMap;
    }

    private void sendTeardown() {
        // The listener hears of the disconnect before the teardown request is even sent.
        mSessionListener.notifyDisconnect();
        String tearDownString = RtspEncoder.encodeTearDownRequest(++mSeq, mSessionId);
        mChannel.sendRtspRequest(tearDownString);
        mWaitingFor = WAITING_TEAR_DOWN;
    }

    @Override
    public void onTimeKeepAlive(long timestamp) {
        HwLogger.debug(HISI_RTSP_CTL, "onTimeKeepAlive notify detection", null);
        mSessionListener.notifyDetection(timestamp);
    }

    @Override
    public void onReceiveEvent(int eventId) {
    }

    @Override
    public boolean onProcessRequest(RtspMessage msg) {
        boolean result = false;
        // Routes by the prefix of the start line; an unknown method, or a handler returning false,
        // ends in a single notifyError from this method.
        if (msg.getStartLine().startsWith("OPTIONS")) {
            result = processOptions(msg);
        } else if (msg.getStartLine().startsWith("GET_PARAMETER")) {
            result = processGetParameter(msg);
        } else if (msg.getStartLine().startsWith("SET_PARAMETER")) {
            result = processSetParameter(msg);
        } else if (msg.getStartLine().startsWith("ANNOUNCE")) {
            result = processAnnounce(msg);
        } else {
            HwLogger.error(HISI_RTSP_CTL, "request format error", null);
        }

        if (!result) {
            HwLogger.error(HISI_RTSP_CTL, "onProcess Request notify error", null);
            mSessionListener.notifyError();
        }
        return result;
    }

    private boolean processOptions(RtspMessage msg) {
        // Replies with the supported methods, appending the session version to the public name,
        // and then starts this side's own request at once.
        String option = RtspEncoder.encodeDefaultResponse(msg, "200 OK", "Public: hisight" + mSession.getVersion()
            + ", GET_PARAMETER" + ", SET_PARAMETER", null);
        mChannel.sendRtspRequest(option);
        sendGetParameter();
        return true;
    }

    private void sendSetupRequest(int port) {
        String setupString = RtspEncoder.encodeSetupRequest(++mSeq, mSessionId, port);
        mChannel.sendRtspRequest(setupString);
        mWaitingFor = WAITING_SETUP;
    }

    private void sendGetParameter() {
        // Built with encodeOptionsRequest, this request only needs a plain 200 answer, which
        // checkOkResponse checks under WAITING_OK.
        String getParamString = RtspEncoder.encodeOptionsRequest(++mSeq, mSession);
        mChannel.sendRtspRequest(getParamString);
        mWaitingFor = WAITING_OK;
    }

    private boolean checkOkResponse(RtspMessage msg) {
        return msg.getStatusCode() == 200;
    }

    private boolean checkPlayResponse(RtspMessage msg) {
        return msg.getStatusCode() == 200;
    }

    private boolean checkPauseResponse(RtspMessage msg) {
        return msg.getStatusCode() == 200;
    }

    private boolean processTeardownResponse(RtspMessage msg) {
        // the session is closed once the teardown response is received
        if (msg.getStatusCode() == 200) {
            mState = STATE_CLOSED;
            mSessionListener.notifyDisconnect();
        } else {
            return false;
        }
        return true;
    }

    private void processEventChange(RtspMessage msg) {
        HwLogger.debug(HISI_RTSP_CTL, "receive event change data request.", null);

        int moduleId;
        // A missing module_id or event header gives -1, and the listener is only notified when
        // neither id is -1 and a param header exists.
        if (msg.getHeaders().containsKey("module_id")) {
            String module = msg.getHeaders().get("module_id");
            moduleId = RtspMessage.parseIntSafe(module);
        } else {
            moduleId = -1;
        }

        int eventId;
        if (msg.getHeaders().containsKey("event")) {
            String event = msg.getHeaders().get("event");
            eventId = RtspMessage.parseIntSafe(event);
        } else {
            eventId = -1;
        }

        String param;
        if (msg.getHeaders().containsKey("param")) {
            param = msg.getHeaders().get("param");
        } else {
            param = null;
        }

        String tip = "receive event change request is ";
        HwLogger.debug(HISI_RTSP_CTL, tip + msg.getHeaders() + "module " + moduleId + "send event " + eventId, null);
        if (moduleId != -1 && eventId != -1 && param != null) {
            mSessionListener.notifyEventChange(moduleId, eventId, param);
        }
    }

    private boolean processSetupResponse(RtspMessage msg) {
        if (msg.getStatusCode() != 200) {
            return false;
        }

        String sessionIdStr = msg.getHeaders().get("session");
        String tipString = "session is null";
        // A missing session header is only logged; the previous mSessionId stays in use and
        // processing goes on.
        if (sessionIdStr == null) {
            HwLogger.error(HISI_RTSP_CTL, tipString, null);
        } else {
            mSessionId = sessionIdStr;
        }
        String transport = msg.getHeaders().get("transport");
        if (transport == null) {
            return false;
        }
        int videoPortId = 0;
        // For example, transport "server_port=5000;rtcp_port=5001" gives video port 5000 and audio
        // port 5001, while remotePort stays 0 because its key is absent; each missing key leaves
        // its port at 0.
        String[] videoServerPort = transport.split("server_port=");
        if (videoServerPort.length > 1) {
            String[] servPort = videoServerPort[1].split(";");
            if (servPort.length > 0) {
                videoPortId = RtspMessage.parseIntSafe(servPort[0]);
            }
        }
        int remotePort = 0;
        String[] remoteCtlPort = transport.split("remotectl_port=");
        if (remoteCtlPort.length > 1) {
            // The remote control port is parsed from the whole remainder after its key, without
            // splitting on ';'.
            remotePort = RtspMessage.parseIntSafe(remoteCtlPort[1]);
        }
        int audioPortId = 0;
        String[] audioServerPort = transport.split("rtcp_port=");
        if (audioServerPort.length > 1) {
            String[] servPort = audioServerPort[1].split(";");
            if (servPort.length > 0) {
                audioPortId = RtspMessage.parseIntSafe(servPort[0]);
            }
        }

        // Uses the width, height, codec and fps recorded by processVideoInfo, so real values need
        // the capability message to come before this response; otherwise the -1 and initial values
        // are used.
        MediaFormats format = new MediaFormats(mWidth, mHeight, mVideoCodec, mVideoFps, mSession.getMediaCapability());
        mSession.setMediaConfig(format);
        mSession.setStreamPort(audioPortId);

        // once audio or video port id is recognized, negotiation is over
        mSessionListener.notifySetup(mSession, videoPortId, remotePort);

        return true;
    }

    @Override
    public boolean onResponse(RtspMessage msg) {
        // Responses are rejected before startControl runs and again after a successful teardown
        // response.
        if (mState == STATE_CLOSED) {
            String logErr = "onResponse error, not send any request. now state is ";
            HwLogger.error(HISI_RTSP_CTL, logErr + mState, null);
            return false;
        }

        boolean result = false;
        // Ok, play and pause are checked only for status 200, and the announce response is
        // accepted whatever its status. Only the announce case clears mWaitingFor, so any other
        // kind stays pending for the next response.
        if (mWaitingFor == WAITING_OK) {
            result = checkOkResponse(msg);
        } else if (mWaitingFor == WAITING_PLAY) {
            result = checkPlayResponse(msg);
        } else if (mWaitingFor == WAITING_TEAR_DOWN) {
            result = processTeardownResponse(msg);
        } else if (mWaitingFor == WAITING_PAUSE) {
            result = checkPauseResponse(msg);
        } else if (mWaitingFor == WAITING_ANNOUNCE_RSP) {
            mWaitingFor = 0;
            result = true;
        } else if (mWaitingFor == WAITING_KEEP_ALIVE_RSP) {
            result = processKeepAliveResponse(msg);
        } else if (mWaitingFor == WAITING_SETUP) {
            result = processSetupResponse(msg);
        } else {
            String logErr = "onResponse unrecognized state, mState= ";
            HwLogger.error(HISI_RTSP_CTL, logErr + mState + "Wait= " + mWaitingFor, null);
        }

        if (!result) {
            String logErr = "onResponse failed. mState= ";
            HwLogger.error(HISI_RTSP_CTL, logErr + mState + "Wait= " + mWaitingFor, null);
        }
        return result;
    }

    @Override
    public void onPeerGone() {
        HwLogger.error(HISI_RTSP_CTL, "PeerGone notifyError", null);
        // Loss of the peer is reported as a general error, with no state change in this class.
        mSessionListener.notifyError();
    }

    public boolean sendKeepAlive() {
        // The request carries the session version and is numbered like every other request.
        String getParamString = RtspEncoder.encodeGetParamRequest(++mSeq, mSession.getVersion());
        if (TextUtils.isEmpty(getParamString)) {
            HwLogger.error(HISI_RTSP_CTL, "sendM10 keep alive request string is null", null);
            return false;
        }
        mKeepAliveSeq = mSeq;
        String str = "sendM10, current keep alive seq : ";
        HwLogger.debug(HISI_RTSP_CTL, str + mKeepAliveSeq, null);
        boolean result = mChannel.sendRtspRequest(getParamString);
        // The waiting state and the timeout are set even when the send fails; the send result is
        // only returned to the caller.
        mWaitingFor = WAITING_KEEP_ALIVE_RSP;
        mChannel.startKeepAliveTimeout();
        return result;
    }

    public void startControl(String peerHost, String peerPort, int localPort, byte[] challenge) {
        // A new channel is created on each call with this controller as its listener; most other
        // methods use mChannel, so this must run first.
        mChannel = new RtspNetManager(this);
        mChannel.connect(peerHost, peerPort, localPort, false, challenge);
        // Set as soon as connect returns. A null challenge is only reflected in the log line
        // below.
        mState = STATE_OPENED;
        mPeerHost = peerHost;
        HwLogger.debug(HISI_RTSP_CTL, "start ctl now, the legality of input is " + (challenge != null), null);
    }

    public boolean onReceivePlay(int port) {
        // Moves to streaming before the play request is sent, and always reports true.
        mState = STATE_STREAMING;
        HwLogger.debug(HISI_RTSP_CTL, "receive sink play request", null);
        sendPlayRequest(port);
        return true;
    }

    private void sendPlayRequest(int streamPort) {
        HwLogger.debug(HISI_RTSP_CTL, "send play option request", null);
        String playString = RtspEncoder.encodePlayRequest(++mSeq, mSessionId, streamPort);
        mChannel.sendRtspRequest(playString);
        // The play response is then accepted only with status 200, through checkPlayResponse.
        mWaitingFor = WAITING_PLAY;
    }

    public int pause() {
        sendPauseRequest();
        return 0;
    }

    private void sendPauseRequest() {
        HwLogger.debug(HISI_RTSP_CTL, "send pause option request", null);
        String pauseString = RtspEncoder.encodePauseRequest(++mSeq, mSessionId);
        mChannel.sendRtspRequest(pauseString);
        // The pause response is then accepted only with status 200, through checkPauseResponse.
        mWaitingFor = WAITING_PAUSE;
    }

    public void setSessionName(String sessionName) {
        // The given name is stored as the session's media capability string.
        mSession.setMediaCapability(sessionName);
    }

    @Override
    public void startAuth() {
        if (!mIsAuth) {
            return;
        }

        // Algorithm string and version are fixed here; the announce response is accepted by
        // onResponse whatever its status.
        String algStr = "aes128ctr";
        int version = 1;
        HwLogger.error(HISI_RTSP_CTL, "AuthNeg: Get algStr is " + algStr + ",version " + version, null);
        String sendMsgAnnounce = RtspEncoder.encodeAnnounceRequest(algStr, ++mSeq, version);
        mChannel.sendRtspRequest(sendMsgAnnounce);
        mWaitingFor = WAITING_ANNOUNCE_RSP;
    }

    public RtspController(SessionListener sessionLsn) {
        // mSession is not set here, so setSession has to be called before requests are handled.
        mSessionListener = sessionLsn;
        mWaitingFor = 0;
        mState = STATE_CLOSED;
        mSeq = 0;
    }

    private boolean processParameterM4(RtspMessage msg) {
        HwLogger.debug(HISI_RTSP_CTL, "processSetParameterM4.", null);
        // parse version info
        if (msg.getHeaders().containsKey("his_version")) {
            // The version read here is reused later by processOptions and sendKeepAlive when they
            // build their messages.
            mSession.setVersion(RtspMessage.parseDoubleSafe(msg.getHeaders().get("his_version")));
            HwLogger.debug(HISI_RTSP_CTL, "Source HiSight version is " + mSession.getVersion(), null);
        }
        // parse audio codecs
        if (msg.getHeaders().containsKey("his_audio_codecs")
            && !msg.getHeaders().get("his_audio_codecs").equalsIgnoreCase("none")) {
            mSession.setAudioCodecs(RtspMessage.parseIntSafe(msg.getHeaders().get("his_audio_codecs")));
            String str = "parsed ";
            HwLogger
                .debug(HISI_RTSP_CTL, msg.getHeaders().get("his_audio_codecs") + str + mSession.getAudioCodecs(), null);
        }
        // parse video formats
        if (msg.getHeaders().containsKey("his_video_formats")) {
            processVideoInfo(msg);
        }
        // parse input feature set
        processFeatureSet(msg);
        // parse vtp
        if (msg.getHeaders().containsKey("his_vtp")) {
            processVtpResult(msg);
        } else {
            mSession.setVtp(0);
        }
        // process uibc
        boolean result = processUibc(msg);
        String parseTip = "Error in processUibc.";
        // A uibc failure resets the session config, but the message is still answered with 200 OK
        // below.
        if (!result) {
            HwLogger.error(HISI_RTSP_CTL, parseTip, null);
            mSession.reset();
        }
        HwLogger.debug(HISI_RTSP_CTL, "processUibc result negotiation uibc " + mSession.describe(), null);
        // process mediaCapability and playerControllerCapability
        if (msg.getHeaders().containsKey("his_player_controller_capability")
            || msg.getHeaders().containsKey("his_media_capability")) {
            processModuleParams(msg);
        } else {
            // When neither module header is present, both capability fields are cleared instead of
            // keeping earlier values.
            mSession.setMediaCapability(null);
            mSession.setPlayerControllerCapability(null);
        }
        String response = RtspEncoder.encodeCommonResponse(msg, "200 OK");
        // The send result becomes the handler result, so a failed send leads onProcessRequest to
        // call notifyError.
        return mChannel.sendRtspRequest(response);
    }

    /**
     * Returns the text between the first occurrence of key and the next ';'. For example, key
     * "input_category_list=" in "input_category_list=HIDC, GENERIC;x" gives "HIDC, GENERIC". A
     * value with no terminating ';', or an empty value, gives null.
     */
    private String extractSpecificStr(String str, String key) {
        String errFormat = "GetSpecificStr, Peer have wrong format.";
        String errHead = "GetSpecificStr, Peer not have ";
        String errTail = "GetSpecificStr, Peer not have end flag.";
        String errWrong = "GetSpecificStr, Peer have wrong ";
        int idx = str.indexOf(key);
        if (idx == -1) {
            HwLogger.debug(HISI_RTSP_CTL, errHead + key, null);
            return null;
        }

        str = str.substring(key.length() + idx);
        if (str.length() == 0) {
            HwLogger.debug(HISI_RTSP_CTL, errFormat, null);
            return null;
        }
        idx = str.indexOf(";");
        if (idx == -1) {
            HwLogger.debug(HISI_RTSP_CTL, errTail, null);
            return null;
        }
        str = str.substring(0, idx);

        if (str.length() == 0) {
            HwLogger.debug(HISI_RTSP_CTL, errWrong + key, null);
            return null;
        }

        HwLogger.debug(HISI_RTSP_CTL, "GetSpecificStr is " + str, null);
        return str;
    }

    private void updateList(String listValues, int newInfoType) {
        LinkedList<String> tmpList;
        // The target list is cleared before new entries go in, so it holds only the latest peer
        // values; a type outside 1 to 3 logs and adds nothing.
        if (newInfoType == 2) {
            tmpList = mSession.getHidcCapList();
            tmpList.clear();
        } else if (newInfoType == 1) {
            tmpList = mSession.getGenericCapList();
            tmpList.clear();
        } else if (newInfoType == 3) {
            tmpList = mSession.getVendorCapList();
            tmpList.clear();
        } else {
            HwLogger.error(HISI_RTSP_CTL, "clear list, list type is " + newInfoType, null);
        }
        // Items are separated by ", ", so "a, b" adds two entries, while "a,b" adds one entry
        // "a,b".
        String[] listStrs = listValues.split(", ");
        for (int i = 0; i < listStrs.length; i++) {
            if (newInfoType == 2) {
                tmpList = mSession.getHidcCapList();
                tmpList.add(listStrs[i]);
            } else if (newInfoType == 1) {
                tmpList = mSession.getGenericCapList();
                tmpList.add(listStrs[i]);
            } else if (newInfoType == 3) {
                tmpList = mSession.getVendorCapList();
                tmpList.add(listStrs[i]);
            } else {
                HwLogger.error(HISI_RTSP_CTL, "split string, list type is " + newInfoType, null);
                continue;
            }
        }
    }

    /**
     * send event change notify to peer
     * @param moduleId module id
     * @param eventId event id
     * @param params params
     * @return send result true or false
     */
    public boolean sendEventChange(int moduleId, int eventId, String params) {
        HwLogger.info(HISI_RTSP_CTL, "module " + moduleId + " send event " + eventId, null);
        // mSeq advances even when encoding fails, and mWaitingFor is not changed by an event
        // change.
        ++mSeq;
        String request = RtspEncoder.encodeEventChangeRequest(moduleId, eventId, params, mSessionId, mSeq);
        if (TextUtils.isEmpty(request)) {
            HwLogger.error(HISI_RTSP_CTL, "send event change message is null", null);
            return false;
        }

        return mChannel.sendRtspRequest(request);
    }
}
