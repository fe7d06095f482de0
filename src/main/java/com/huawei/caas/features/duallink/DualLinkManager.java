/*
 * Starts or stops dual-link networking from a TRS setting, the presence of a call and network
 * transitions. onCallInitialized creates or refreshes one shared task from the session, and
 * onCallDisconnected drops it once no call remains. onNetChanged starts dual link on the new
 * network only when a task exists, the feature is on, the new network is not roaming and both
 * networks have an interface name. In every other case it stops dual link.
 */
package com.huawei.caas.features.duallink;

import android.text.TextUtils;

import com.huawei.caas.HwCaasEngine;
import com.huawei.caas.calladapter.CallManager;
import com.huawei.caas.calladapter.HwCallSession;
import com.huawei.caas.common.utils.HwLogUtil;
import com.huawei.caas.common.utils.NetUtils;
import com.huawei.caas.common.utils.SharedPreferencesUtils;
import com.huawei.caas.login.HwLoginApi;

public class DualLinkManager {
    public static final String TAG = "DLINK-Manager";
    public static DualLinkManager mInst = new DualLinkManager();
    /**
     * Null means the setting has not been read or was neither "on" nor "off"; in that case it is
     * read again on each check.
     */
    public Boolean mIsEnabled = null;
    public volatile DualLinkTask mCurTask = null;

    public static DualLinkManager getInstance() {
        return mInst;
    }

    /**
     * Snapshot of the call session; the shown code uses mSessId only for logging.
     */
    private static class DualLinkTask {
        int mCallType;
        int mRtxType;
        int mSessId;

        private DualLinkTask() {
            this.mSessId = 0;
        }

        private DualLinkTask updateInfo(HwCallSession session) {
            this.mCallType = session.getType();
            this.mRtxType = session.getRoomRtxType();
            this.mSessId = session.getSessionId();
            return this;
        }
    }

    /**
     * For example, "ON" caches TRUE and returns true. A null or unrecognised value returns false
     * without caching.
     */
    public boolean isFeatureEnableInTrs() {
        Boolean bool = this.mIsEnabled;
        if (bool != null) {
            return bool.booleanValue();
        }
        String dualLinkCap = SharedPreferencesUtils.getDualLinkCapability(HwCaasEngine.sContext);
        StringBuilder sb = new StringBuilder();
        sb.append("Settings for dualink feature in TRS: ");
        sb.append(dualLinkCap);
        HwLogUtil.i(TAG, sb.toString(), true);
        if ("on".equalsIgnoreCase(dualLinkCap)) {
            this.mIsEnabled = Boolean.TRUE;
        } else if ("off".equalsIgnoreCase(dualLinkCap)) {
            this.mIsEnabled = Boolean.FALSE;
        }
        // Identity comparison works because only the Boolean.TRUE and Boolean.FALSE constants are
        // ever stored.
        return this.mIsEnabled == Boolean.TRUE;
    }

    public void onCallDisconnected(HwCallSession session) {
        if (!CallManager.getInstance().hasNonDisconnectCall()) {
            this.mCurTask = null;
            HwLoginApi.stopDualLink();
        }
    }

    /**
     * An existing task is reused, and its fields are overwritten with the latest session's type,
     * room type and id.
     */
    public void onCallInitialized(HwCallSession session) {
        DualLinkTask dualLinkTask = this.mCurTask;
        if (dualLinkTask != null) {
            HwLogUtil.i(TAG, "already worked on", true);
        } else {
            dualLinkTask = new DualLinkTask();
            this.mCurTask = dualLinkTask;
        }
        if (session != null) {
            dualLinkTask.updateInfo(session);
        }
    }

    public void onNetChanged(NetUtils.NetAddressInfo oldNet, NetUtils.NetAddressInfo newNet) {
        DualLinkTask curTask = this.mCurTask;
        boolean needDualLink = curTask != null;
        // Roaming on the new network forces a stop even during a call.
        if (newNet != null && newNet.isRoaming()) {
            HwLogUtil.i(TAG, "stop dualink as roaming or no call", true);
            needDualLink = false;
        }
        if ((!needDualLink || !isFeatureEnableInTrs()) || oldNet == null || TextUtils.isEmpty(oldNet.getNicName()) || newNet == null || TextUtils.isEmpty(newNet.getNicName())) {
            HwLogUtil.i(TAG, "stopDualLink", true);
            HwLoginApi.stopDualLink();
            return;
        }
        HwLogUtil.i(TAG, "startDualLink " + curTask.mSessId, true);
        HwLoginApi.startDualLink(newNet);
    }
}
