/*
 * Binds one P2P channel id to UspHip2p for both directions. setDataReceiverCallBack registers this
 * object so incoming data for the channel reaches onDataReceived, which hands it to Hip2pManager.
 * sendData writes through the same channel id.
 */
package com.huawei.caas.p2p;

import com.huawei.caas.common.utils.HwLogUtil;
import com.huawei.usp.UspHip2p;

public class Hip2pTransfer implements UspHip2p.DataReceiver {
    public static final int DATA_MAX_LENGTH = 1024;
    public static final String LOG_TAG = "Hip2pTransfer";
    public static final int SEND_DATA_ERROR = -1;
    /**
     * Fixed by the constructor; received data for any other object id is discarded.
     */
    public int mChannelId = -1;

    public Hip2pTransfer(int channelId) {
        this.mChannelId = channelId;
    }

    @Override
    public void onDataReceived(int objId, byte[] data, int length) {
        if (objId != this.mChannelId) {
            HwLogUtil.e(LOG_TAG, "channel error, channel id:" + this.mChannelId + "objId\uff1a" + objId, true);
            return;
        }
        // A zero length is still forwarded; only null data or a negative length is dropped.
        if (data == null || length < 0) {
            HwLogUtil.e(LOG_TAG, "DataReceived invalid param.", true);
        } else {
            Hip2pManager.onDataReceived(data, length);
        }
    }

    /**
     * Unregisters by the caller's objId, not by mChannelId.
     */
    public void removeDataReceiverCallBack(int objId) {
        HwLogUtil.d(LOG_TAG, "hip2p remove DataReceiverCallBack objId=" + this.mChannelId, true);
        UspHip2p.removeDataReceiverCallBack(objId);
    }

    /**
     * Accepts up to DATA_MAX_LENGTH bytes, so 1024 passes while 1025 returns -1 without sending.
     * Otherwise it returns whatever UspHip2p.send returns for this channel.
     */
    public int sendData(char c, byte[] data) {
        if (data == null) {
            HwLogUtil.e(LOG_TAG, "sendData failed, error params!", true);
            return -1;
        } else if (data.length > 1024) {
            HwLogUtil.e(LOG_TAG, "sendData failed, data length is invalid!", true);
            return -1;
        } else {
            return UspHip2p.send(this.mChannelId, c, data);
        }
    }

    public void setDataReceiverCallBack() {
        HwLogUtil.d(LOG_TAG, "hip2p setDataReceiverCallBack objId=" + this.mChannelId, true);
        UspHip2p.setDataReceiverCallBack(this.mChannelId, this);
    }
}
