/*
 * Builds a token request from a caller's feedback entity plus the account id, device id and device
 * type read from stored preferences, sends it through RtxTokenUtil, and passes the asynchronous
 * result to the entity's callback. getRtxToken returns 1 when it rejects its input and 0 once the
 * request has been handed off. The reply arrives later on an anonymous IResponseCallback, whose
 * success path goes through handleRequestSuccess to parse the JSON body into user-id and token
 * lists. Each request is bracketed by a BEGIN trace point before sending and an END point written
 * after the callback has been told the outcome.
 */
package com.huawei.caas.calladapter.rtc;

import android.content.Context;

import app.log.Helpers;

import com.huawei.caas.HwCaasEngine;
import com.huawei.caas.calladapter.CallManager;
import com.huawei.caas.calladapter.rtc.utils.RtxTokenUtil;
import com.huawei.caas.common.IResponseCallback;
import com.huawei.caas.common.ParsedResponse;
import com.huawei.caas.common.security.CaasSecurityManager;
import com.huawei.caas.common.utils.GsonUtils;
import com.huawei.caas.common.utils.HwLogUtil;
import com.huawei.caas.common.utils.SharedPreferencesUtils;
import com.huawei.caas.rtx.IRtxFeedbackContainer;
import com.huawei.caas.trace.CaasTrace;
import com.huawei.caas.trace.CaasTraceManager;
import com.huawei.caas.trace.CaasTracePoint;
import com.huawei.caas.voipmgr.common.GetRtxTokenEntity;
import com.huawei.caas.voipmgr.common.RtxTokenEntity;
import com.huawei.caas.voipmgr.common.RtxTokenInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * RTX反馈容器
 */
public class RtxFeedbackContainerImpl implements IRtxFeedbackContainer {
    public static final String LOG_TAG = "RtxFeedbackContainer";

    /**
     * Source of the stored account id, device id and device type; while it is null, getRtxToken
     * rejects every request.
     */
    public Context mContext;

    public RtxFeedbackContainerImpl(Context context) {
        mContext = context;
    }

    @Override
    public int getInitialInstanceId() {
        return HwCaasEngine.instanceId;
    }

    @Override
    public int getSolutionId() {
        return HwCaasEngine.solutionId;
    }

    @Override
    public int getRtxToken(RtxTokenFeedbackEntity entity) {
        // Rejection returns 1 without invoking the entity's callback, so the caller learns of it
        // only through the return value.
        if (entity == null || !entity.isValid() || (mContext == null)) {
            HwLogUtil.e(LOG_TAG, "getRtxToken - illegal args.", true);
            return 1;
        }
        GetRtxTokenEntity getRtxTokenEntity = new GetRtxTokenEntity();
        // The account and device ids are decrypted from preferences before being placed in the
        // request, while the device type is read as is.
        getRtxTokenEntity.setAccountId(CaasSecurityManager.decrypt(
            SharedPreferencesUtils.getAccountId(mContext)));
        getRtxTokenEntity.setDeviceId(CaasSecurityManager.decrypt(
            SharedPreferencesUtils.getDeviceId(mContext)));
        getRtxTokenEntity.setDeviceType(SharedPreferencesUtils.getDeviceType(mContext));
        getRtxTokenEntity.setChannelName(entity.getChannelName());
        // The generate type is fixed at 1 for every request sent from this container.
        getRtxTokenEntity.setGenerateType(1);
        getRtxTokenEntity.setUserIdList(entity.getUserIds());
        getRtxTokenEntity.setRtxType(entity.getRtxType());
        getRtxTokenEntity.setValueType(entity.getValueType());

        // The callback is read once, here, and captured as final for the anonymous response
        // handler, so replacing it on the entity later has no effect on this request.
        final IGetRtxTokenCallback callback = entity.getCallback();

        CaasTracePoint tracePoint = new CaasTracePoint(CaasTracePoint.TypeEnum.
            BEGIN, "getRtxToken").setFuncName("RtxFeedbackContainer#getRtxToken")
            .putValue("ChannelName", getRtxTokenEntity.getChannelName()).putValue("RtxType",
            getRtxTokenEntity.getRtxType());
        // Keys are numbered from 1, so ids [a, b] give UserId1=a and UserId2=b; the request's user
        // id list must be non-null, since size() is called on it.
        for (int i = 0; i < getRtxTokenEntity.getUserIdList().size(); i++) {
            String userId = getRtxTokenEntity.getUserIdList().get(i);
            tracePoint.putValue("UserId" + (i + 1), userId);
        }
        CaasTraceManager.getInstance().pointOnTraceTag(CaasTrace.TagEnum.CALL, tracePoint);
        IResponseCallback responseCallback = new IResponseCallback() {
            @Override
            public void onRequestFailure(int statusCode, Object data) {
                Helpers.logErrorInt("getRtxToken - failed, statusCode: ", statusCode,
                    LOG_TAG, true);
                callback.onRequestFailure(statusCode, "onRequestFailure");
                CaasTraceManager.getInstance().pointOnTraceTag(CaasTrace.TagEnum.CALL, new
                    CaasTracePoint(CaasTracePoint.TypeEnum.END, "getRtxToken")
                    .setFuncName("RtxFeedbackContainer#getRtxToken onRequestFailure")
                    .putValue("statusCode", statusCode));
            }

            @Override
            public void onRequestSuccess(int statusCode, Object data) {
                Helpers.logInfoInt("getRtxToken - sucess, statusCode: ", statusCode,
                    LOG_TAG, true);
                handleRequestSuccess(data, callback);
                CaasTraceManager.getInstance().pointOnTraceTag(CaasTrace.TagEnum.CALL, new
                    CaasTracePoint(CaasTracePoint.TypeEnum.END, "getRtxToken")
                    .setFuncName("RtxFeedbackContainer#getRtxToken onRequestSuccess")
                    .putValue("statusCode", statusCode));
            }
        };
        // When RtxTokenUtil returns 1, the same request and response handler are passed to
        // CallManager.notifyGetRtxTokenFail; the method still returns 0, so from here on any
        // result reaches the caller only through callbacks.
        if (RtxTokenUtil.getRtxToken(getRtxTokenEntity, responseCallback,
            entity.getChannelType()) == 1) {
            CallManager.getInstance().notifyGetRtxTokenFail(getRtxTokenEntity, responseCallback);
        }
        return 0;
    }

    /**
     * Each of the three validation steps reports -1 with its own message and stops, so
     * onRequestSuccess is called only after the whole body has parsed.
     */
    private void handleRequestSuccess(Object data, IGetRtxTokenCallback callback) {
        if (!(data instanceof String)) {
            HwLogUtil.e(LOG_TAG, "handleRequestSuccess - response is not string.", true);
            callback.onRequestFailure(-1, "Response is not String.");
            return;
        }
        ParsedResponse parsedResponse = GsonUtils.parseObject(
            (String) data, ParsedResponse.class);
        if (parsedResponse == null) {
            HwLogUtil.e(LOG_TAG, "handleRequestSuccess - response is null.", true);
            callback.onRequestFailure(-1, "ParsedResponse is null.");
            return;
        }
        // The body is parsed in two stages: first into a ParsedResponse, then its jsonData is
        // turned into a JSON string and parsed again as RtxTokenEntity.
        RtxTokenEntity rtxTokenEntity = GsonUtils.parseObject(
            GsonUtils.parseJsonString(parsedResponse.getJsonData()), RtxTokenEntity.class);
        if (rtxTokenEntity == null || rtxTokenEntity.getRtxTokenList() == null) {
            HwLogUtil.e(LOG_TAG, "handleRequestSuccess - rtxTokenEntity is invalid", true);
            callback.onRequestFailure(-1, "RtxTokenEntity is invalid.");
            return;
        }
        // Both lists follow the order of the token list, so index i of userIdList pairs with index
        // i of tokenList; an empty token list yields a success with two empty lists.
        List<String> userIdList = new ArrayList<>();
        List<String> tokenList = new ArrayList<>();
        List<RtxTokenInfo> rtxTokenInfoList = rtxTokenEntity.getRtxTokenList();
        for (RtxTokenInfo rtxTokenInfo : rtxTokenInfoList) {
            userIdList.add(rtxTokenInfo.getUserId());
            tokenList.add(rtxTokenInfo.getToken());
        }
        callback.onRequestSuccess(rtxTokenEntity.getAppId(), userIdList, tokenList);
    }

}
