// Stand-in for the absent NG-RTC media SDK engine (com.huawei.caas.rtx.ngrtc.NgRtcEngineImpl), which
// RtxEngineManager loads by reflection. The SDK would join RTC rooms on the media servers and carry audio and
// video; this stand-in is the tree's own USP-backed engine (RtxEngineImpl) under the NG-RTC engine type, so its
// room requests go to the calling-cloud stand-in (com.huawei.usp.UspCloud), which keeps the rooms and reports who
// joins and leaves. No media flows.
package com.huawei.caas.rtx.ngrtc;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.caas.calladapter.rtc.RtxFeedbackContainerImpl;
import com.huawei.caas.rtx.IRtxEngine;
import com.huawei.caas.rtx.IRtxEngineEventHandler;
import com.huawei.caas.rtx.RtxEngineManager;
import com.huawei.caas.rtx.model.RtxExtraInfo;
import com.huawei.caas.rtx.rtx.RtxEngineImpl;

import java.util.ArrayList;
import java.util.List;

public class NgRtcEngineImpl extends RtxEngineImpl {
    private NgRtcEngineImpl(Context context, String appId, IRtxEngineEventHandler handler) {
        super(context, appId, handler, new RtxFeedbackContainerImpl(context), RtxEngineManager.RTX_TYPE_NG_RTC);
    }

    /**
     * The SDK's own media user ids for a user in a room: a 16-character salt and one id per link (the major links of
     * the room type and the minor ones), made from the user id; no tokens, so joinRoom asks the cloud for them.
     */
    @Override
    public RtxExtraInfo getRtxExtraInfo(String userId, int channelType, boolean enableDupAudio,
        boolean autoSwitchLink) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        int userCount = getMajorUserCount(channelType) + getMinorUserCount(channelType, enableDupAudio, autoSwitchLink);
        List<String> ids = new ArrayList<>(userCount);
        for (int i = 0; i < userCount; i++) {
            ids.add(i == 0 ? userId : userId + "-" + i);
        }
        String salt = Long.toHexString(Double.doubleToLongBits(Math.random()) | Long.MIN_VALUE);
        return new RtxExtraInfo(salt.substring(0, 16), ids);
    }

    public static IRtxEngine create(Context context, String appId, String userId, IRtxEngineEventHandler handler) {
        return new NgRtcEngineImpl(context, appId, handler);
    }
}
