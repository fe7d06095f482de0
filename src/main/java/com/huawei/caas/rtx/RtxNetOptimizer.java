/*
 * Relays network changes to the RTX engine through a single shared instance. setAbilitySupporter
 * stores the supporter and registers the listener on it. When the listener fires, it asks the
 * supporter for the current network list and passes it to the adapter of the RtxEngineManager
 * singleton.
 */
package com.huawei.caas.rtx;

import android.os.Bundle;

import com.huawei.caas.optnet.IAbilitySupporter;
import com.huawei.caas.optnet.INetChangeListener;
import com.huawei.caas.optnet.RtxNetworkInfo;
import com.huawei.caas.rtx.utils.HwLogUtil;

/**
 * Network optimizer in engine
 *
 */
public class RtxNetOptimizer {
    public static final String TAG = "RtxNetOptimizer";

    public static final int DEFAUL_NET_INDEX = 0;

    public static final RtxNetOptimizer INST = new RtxNetOptimizer();

    public IAbilitySupporter mSupporter = null;

    public INetChangeListener mNetListener = new INetChangeListener() {
        @Override
        public void onNetChanged(int netIndex, Bundle p2pServerInfo) {
            HwLogUtil.i(TAG, "onNetchanged setRtxNetwork " + netIndex);
            // Changes that arrive before any supporter is set are ignored.
            if (null == mSupporter) {
                return;
            }

            RtxNetworkInfo[] rtxNets = mSupporter.getRtxNetworkInfo();
            if (rtxNets == null || rtxNets.length == 0) {
                return;
            }
            // With audio link turbo off, only the first network is forwarded. For example, three
            // networks become a one-element array holding rtxNets[0]. With turbo on, or with only
            // one network, the whole list is passed.
            if (!mSupporter.isAudioLinkTurboOn() && rtxNets.length > DEFAUL_NET_INDEX + 1) {
                HwLogUtil.i(TAG, "onNetChanged use first network");
                RtxNetworkInfo[] sendNet = new RtxNetworkInfo[1];
                sendNet[0] = rtxNets[DEFAUL_NET_INDEX];
                rtxNets = sendNet;
            }
            RtxEngineManager.getInstance().getRtxEngineAdapter().setRtxNetwork(rtxNets);
        }
    };

    /**
     * get instance
     *
     * @return instance
     */
    public static final RtxNetOptimizer getInst() {
        return INST;
    }

    /**
     * use network ability supporter
     *
     * @param supporter Supporter of network ability
     */
    public void setAbilitySupporter(IAbilitySupporter supporter) {
        HwLogUtil.i(TAG, "setAbilitySupporter " + supporter);
        mSupporter = supporter;
        // The supporter must be non-null. Registering the listener here is what lets onNetChanged
        // receive changes.
        mSupporter.setNetChangeListener(mNetListener);
    }
}
