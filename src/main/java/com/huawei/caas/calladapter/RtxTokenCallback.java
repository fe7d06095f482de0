/*
 * Handles the response to an RTX token request for one call session. On success it parses the
 * string response in two stages, an outer envelope and then its embedded JSON data as a token
 * entity. It then gathers each entry's user id and token into parallel lists, writes them with the
 * app id into the RtxExtraInfo given at construction, and attaches that object to the session.
 * Failure logs and records an END trace point for "getRtxToken". On the success path, a malformed
 * response returns early and skips the trace point, leaving the session untouched.
 */
package com.huawei.caas.calladapter;

import com.huawei.caas.common.IResponseCallback;
import com.huawei.caas.common.ParsedResponse;
import com.huawei.caas.common.utils.GsonUtils;
import com.huawei.caas.common.utils.HwLogUtil;
import com.huawei.caas.rtx.model.RtxExtraInfo;
import com.huawei.caas.trace.CaasTrace;
import com.huawei.caas.trace.CaasTraceManager;
import com.huawei.caas.trace.CaasTracePoint;
import com.huawei.caas.voipmgr.common.RtxTokenEntity;
import com.huawei.caas.voipmgr.common.RtxTokenInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * RTX token Call Back
 *
 */
public class RtxTokenCallback implements IResponseCallback {
    /**
     * TAG
     */
    private static final String TAG = "CallManager";

    private final CallManager callManager;

    private final RtxExtraInfo rtxExtraInfo;

    private final HwCallSession callSession;


    public RtxTokenCallback(CallManager callManager, RtxExtraInfo rtxExtraInfo,
        HwCallSession callSession) {
        this.callManager = callManager;
        this.rtxExtraInfo = rtxExtraInfo;
        this.callSession = callSession;
    }

    @Override
    public void onRequestFailure(int errCode, Object data) {
        HwLogUtil.e(TAG, "getRtxToken - failed, statusCode: " + errCode, true);
        CaasTraceManager.getInstance().pointOnTraceTag(CaasTrace.TagEnum.CALL,
            new CaasTracePoint(CaasTracePoint.TypeEnum.END, "getRtxToken")
                .setFuncName("CallManager#getRtxToken onRequestFailure")
                .putValue("statusCode", errCode));
    }

    @Override
    public void onRequestSuccess(int errCode, Object data) {
        HwLogUtil.i(TAG, "getRtxToken - sucess, statusCode: " + errCode, true);
        // Only a String payload can be parsed; any other type, including null, ends handling here.
        if (!(data instanceof String)) {
            HwLogUtil.e(TAG, "getRtxToken - response is not string.", true);
            return;
        }
        ParsedResponse rawResponse = GsonUtils.parseObject((String) data, ParsedResponse.class);
        if (rawResponse == null) {
            HwLogUtil.e(TAG, "getRtxToken - response is null.", true);
            return;
        }
        // The envelope's jsonData is normalized to a JSON string before the second parse into
        // RtxTokenEntity.
        String jsonData = GsonUtils.parseJsonString(rawResponse.getJsonData());
        RtxTokenEntity rtxTokenEntity = GsonUtils.parseObject(jsonData, RtxTokenEntity.class);
        if (rtxTokenEntity == null) {
            HwLogUtil.e(TAG, "getRtxToken - rtxTokenEntity is null", true);
            return;
        }
        // The lists are index-aligned: entries (u1, t1) and (u2, t2) give [u1, u2] and [t1, t2]; a
        // null token list still yields two empty lists that are stored.
        List<String> userId = new ArrayList<>();
        List<String> token = new ArrayList<>();
        if (rtxTokenEntity.getRtxTokenList() != null) {
            for (RtxTokenInfo onceToken : rtxTokenEntity.getRtxTokenList()) {
                userId.add(onceToken.getUserId());
                token.add(onceToken.getToken());
            }
        }
        // This mutates the shared RtxExtraInfo instance from the constructor before handing it to
        // the session, so other holders of that object see the new values.
        rtxExtraInfo.setAppId(rtxTokenEntity.getAppId());
        rtxExtraInfo.setRtnUserIdList(userId);
        rtxExtraInfo.setTokenList(token);
        callSession.setRtxExtraInfo(rtxExtraInfo);
        CaasTraceManager.getInstance().pointOnTraceTag(CaasTrace.TagEnum.CALL,
            new CaasTracePoint(CaasTracePoint.TypeEnum.END, "getRtxToken")
                .setFuncName("CallManager#getRtxToken onRequestSuccess")
                .putValue("statusCode", errCode));
    }
}
