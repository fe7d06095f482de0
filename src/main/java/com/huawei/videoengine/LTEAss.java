/*
 * Receives network quality reports for the app's package on a dedicated handler thread and
 * forwards uplink and downlink figures to a native instance through nProvideInfo. init first runs
 * check, then starts the thread, builds a Handler on its looper and registers that handler with
 * HwDataServiceQoeEx under the package name. Each incoming message carries a Bundle. With version
 * 23 the figures are read as separate ints; otherwise a comma-separated string is parsed by
 * QoeInfo into per-channel ChannelInfo records, and only a single cell channel is reported.
 * destroy unregisters and then stops the thread.
 */
package com.huawei.videoengine;

import android.content.Context;
import android.net.booster.HwDataServiceQoeEx;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import app.log.Helpers;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class LTEAss {
    public static final String TAG = "ModemInfo";
    public Handler mHandler = null;
    public Context mContext = null;
    public HandlerThread mMsgThread = null;
    /**
     * Filled by check() during init; it stays -1 until then and selects the message format that
     * processModemMsg reads.
     */
    public int mEmuiVersion = -1;

    public static final String KEY_UPLINK_BW = "upOtaBandwidth";
    public static final String KEY_UPLINK_PKGLOSS = "upLinkPkgLossRate";
    public static final String KEY_UPLINK_OTARTT = "upOtaRtt";
    public static final String KEY_DOWNLINK_BW = "downOtaBandwidth";
    public static final String KEY_NETWORK_QOE = "networkQoe";
    /**
     * Opaque handle given to the constructor and passed unchanged as the first argument of every
     * nProvideInfo call.
     */
    public long mNativeClassInstance = 0;
    public String mPackageName = null;
    /**
     * Arguments are uplink bandwidth, uplink buffer time, downlink bandwidth and uplink loss rate,
     * in that order; both message paths fill them in this order.
     */
    public native void nProvideInfo(long nativeInstance , int ULBW, int ULBufTime,
                                     int DLBW, int ULLossRate);


    /**
     * Holds the figures of one channel parsed from a report; every field starts at -1 until it is
     * set.
     */
    private class ChannelInfo {
        public int mChannelID = -1;
        public int mULBW = -1;
        public int mULBufTime = -1;
        public int mULLossRate = -1;
        public int mDLBW = -1;
        public int mULBR = -1;

        public int getDLBW() {
            return mDLBW;
        }

        public int getULBR() {
            return mULBR;
        }

        public void setDLBW(int dLBW) {
            mDLBW = dLBW;
        }

        public void setULBR(int uLBR) {
            mULBR = uLBR;
        }

        public int getChannelID() {
            return mChannelID;
        }

        public int getULBW() {
            return mULBW;
        }

        public int getULBufTime() {
            return mULBufTime;
        }

        public int getULLossRate() {
            return mULLossRate;
        }

        public void setULBW(int uLBW) {
            mULBW = uLBW;
        }

        public void setULBufTime(int uLBufTime) {
            mULBufTime = uLBufTime;
        }

        public void setULLossRate(int uLLossRate) {
            mULLossRate = uLLossRate;
        }

        public ChannelInfo(int channelId) {
            mChannelID = channelId;
        }

        public ChannelInfo(int channelId, int ULBw, int uLBR, int uLBufTime, int uLLossRate, int dLBw) {
            mChannelID = channelId;
            mULBW = ULBw;
            mULBR = uLBR;
            mULBufTime = uLBufTime;
            mULLossRate = uLLossRate;
            mDLBW = dLBw;
        }
    }

    /**
     * Parses one comma-separated report: the first SUMMARIZECOUNT fields are a header whose last
     * one (index 4) is the channel count, followed by ITEM_PER_GROUP fields per channel. Construct
     * it, call parse(), and read the channel map only if parse returned 0.
     */
    private class QoeInfo {
        public static final int CELL_MASTER_CHANNLE = 0;
        public static final int CELL_VICE_CHANNEL = 1;
        public static final int WIFI_MASTER_CHANNEL = 2;
        public static final int WIFI_VICE_CHANNEL = 3;
        public final int SUMMARIZECOUNT = 5;
        public final int SUMMARIZECOUNT_ADD_ONE = SUMMARIZECOUNT + 1;
        public final int ITEM_PER_GROUP = 12;
        public final int MAX_GROUPS = 4;

        public String mInfo = null;
        public int mULBw = 0;
        public int mULBufTime = 0;
        public Map<Integer, ChannelInfo> mChannelsInfo = new HashMap<>();
        public String mSummary[] = null;
        public int mChannelNum = 0;

        public int getULBufTime() {
            return mULBufTime;
        }

        public int getULBw() {
            return mULBw;
        }

        /**
         * Validates the split fields before parse reads them by index. With SUMMARIZECOUNT 5 and
         * ITEM_PER_GROUP 12, a report needs 6 to 53 fields, a count of 1 to 4, and at least 5 +
         * count*12 fields, so a count of 2 needs 29 fields; any failure returns -1.
         */
        private int checkeInfo() {
            if (mInfo == null || mInfo.isEmpty()) {
                Helpers.newBuilder("info is invaild:").append(mInfo).toString();
                return -1;
            }
            // Spaces are removed so that fields such as " 3" parse as integers.
            mInfo = mInfo.replace(" ", "");

            mSummary = mInfo.split(",");
            if (mSummary.length < SUMMARIZECOUNT_ADD_ONE) {
                Helpers.newBuilder("info is not enough:").append(mInfo).toString();
                return -1;
            }

            if (mSummary.length > ((MAX_GROUPS * ITEM_PER_GROUP) + SUMMARIZECOUNT)) {
                Helpers.newBuilder("info item is too big :").append(mInfo).toString();
                return -1;
            }

            try {
                mChannelNum = Integer.parseInt(mSummary[SUMMARIZECOUNT - 1]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return -1;
            }
            if (mChannelNum > MAX_GROUPS || mChannelNum <= 0) {
                Helpers.newBuilder("channel num too big or no: ")
                        .append(mChannelNum)
                        .toString();
                return -1;
            }

            // This keeps every index that parse touches in range, since the last field read for
            // zero-based channel n is 5 + 12*n + 9.
            if (SUMMARIZECOUNT + (mChannelNum * ITEM_PER_GROUP) > mSummary.length) {
                StringBuilder builder = Helpers.newBuilder("sum Items(");
                Helpers.appendAll(
                        builder,
                        mChannelNum,
                        " * ",
                        ITEM_PER_GROUP,
                        ") are big than split ones(");
                builder.append(mSummary.length)
                        .append("):")
                        .append(mInfo)
                        .toString();
                return -1;
            }

            return 0;
        }

        /**
         * Returns a copy, so callers iterate without touching the map; ids outside 0 to 3 can
         * appear here because parse stores any id.
         */
        public Set<Integer> getActiveChannelId() {
            return new HashSet<Integer>(mChannelsInfo.keySet());
        }

        /**
         * Returns null for ids outside the four channel constants or for ids that were not parsed.
         */
        public ChannelInfo getChanelInfo(int chanelId) {
            if (chanelId < CELL_MASTER_CHANNLE || chanelId > WIFI_VICE_CHANNEL) {
                return null;
            }
            return mChannelsInfo.get(chanelId);
        }

        public QoeInfo(String info) {
            mInfo = info;
        }

        /**
         * Returns 0 after storing one ChannelInfo per group keyed by its id, so a repeated id
         * keeps only the last group. Returns -1 on a failed check or a non-numeric field, in which
         * case groups already stored stay in the map.
         */
        public int parse() {
            int index = 0, chnCnt = 0;
            if (checkeInfo() != 0) {
                return -1;
            }
            index = SUMMARIZECOUNT;
            try {
                // each group of ITEM_PER_GROUP items: id at 0, UL BW at 4, DL BW at 5,
                // UL buffer time at 6, UL loss rate at 8, UL BR at 9
                for (; chnCnt < mChannelNum; ++chnCnt) {
                    // For the second group, index starts at 17, so the id is field 17, UL BW 21,
                    // DL BW 22, buffer time 23, loss rate 25, UL BR 26, and index ends at 29.
                    int chanelID = Integer.parseInt(mSummary[index]);
                    index += 4;
                    int uLBw = Integer.parseInt(mSummary[index++]);
                    int dLBw = Integer.parseInt(mSummary[index++]);
                    int uLBufTime = Integer.parseInt(mSummary[index]);
                    index += 2;
                    int uLLossRate = Integer.parseInt(mSummary[index++]);
                    int uLBR = Integer.parseInt(mSummary[index]);
                    index += 3;
                    ChannelInfo channel = new ChannelInfo(chanelID,
                            uLBw,
                            uLBR,
                            uLBufTime,
                            uLLossRate,
                            dLBw);
                    mChannelsInfo.put(channel.getChannelID(), channel);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return -1;
            }

            return 0;
        }
    }

    public LTEAss(Context context, long nativeInstance) {
        mContext = context;
        mNativeClassInstance = nativeInstance;
    }

    /**
     * Returns 0 only when the API level is at least 29, EmuiVersion.GetEmuiVersion() reports at
     * least 23 and KirinMediaCodecEncoder.isHisiCodec() is true. The version is stored before its
     * test so that processModemMsg can branch on it.
     */
    private int check(){
        if(Build.VERSION.SDK_INT < 29){
            Helpers.newBuilder("SDK_API:")
                    .append(Build.VERSION.SDK_INT)
                    .append(" <29").toString();
            return -1;
        }

        int emuiVersion = EmuiVersion.GetEmuiVersion();
        mEmuiVersion = emuiVersion;

        if( emuiVersion < 23){
            Helpers.concat("not match:", emuiVersion, " < 10.1");
            return -1;
        }

        if(!KirinMediaCodecEncoder.isHisiCodec()){
            return -1;
        }

        return 0;
    }

    /**
     * Returns 0 once the handler is registered, and -1 if check fails, the looper is unavailable
     * or registration throws. Calling it again stops the previous thread first.
     */
    public int init() {
        if (0 != check()) {
            return -1;
        }
        if (mMsgThread != null) {
            stopThread(mMsgThread);
            mMsgThread = null;
        }

        mMsgThread = new HandlerThread("msgThread");
        mMsgThread.start();
        // getLooper blocks until the started thread has prepared its looper, and returns null if
        // the thread is not alive.
        Looper looper = mMsgThread.getLooper();
        if (looper == null) {
            stopThread(mMsgThread);
            return -1;
        }

        // Messages from the registration are handled on msgThread, so parsing and the native call
        // run off the caller's thread; only what 12001 is processed.
        mHandler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 12001:
                        processModemMsg(msg);
                        break;
                    default:
                        Helpers.newBuilder("#MAXTEST, msg, unkown:").append(msg.what).toString();
                        break;
                }
            }
        };

        mPackageName = mContext.getPackageName();
        String concernName = mPackageName;

        Helpers.newBuilder("pkgName:")
                .append(mPackageName)
                .append(" ,concernName:")
                .append(concernName)
                .toString();

        try {
            // The package name is used both as the registering package and as the concerned name.
            HwDataServiceQoeEx.registerNetworkQoe(mPackageName, concernName, mHandler);
        }
        catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return 0;
    }

    /**
     * Skips unregistering when init never reached the point of reading the package name.
     */
    private void deRegister() {
        if(null == mPackageName){
            return;
        }
        try {
            HwDataServiceQoeEx.unRegisterNetworkQoe(mPackageName);
        }
        catch (Exception e) {
            // failures while unregistering are ignored
        }
    }

    /**
     * Drops messages whose obj is not a Bundle. With version 23 the Bundle holds separate int
     * fields. Otherwise its networkQoe string is parsed and forwarded only when exactly one of
     * channels 0 and 1 is present; for example, channels {0, 2} forward channel 0, while {0, 1}
     * forward nothing.
     */
    private void processModemMsg(Message msg) {
        Bundle datas = null;
        if (msg.obj instanceof Bundle) {
            datas = (Bundle) msg.obj;
        }

        if (datas == null) {
            return;
        }

        if (mEmuiVersion == 23) {
            processModemMsg101(msg);
            return;
        }

        String info = datas.getString(KEY_NETWORK_QOE);
        QoeInfo qoeInfo = new QoeInfo(info);
        int result = qoeInfo.parse();
        if (result != 0) {
            return;
        }

        Set<Integer> activeChannels = qoeInfo.getActiveChannelId();
        int channelID = -1;
        // only cell channels (0 and 1) are taken into account
        Set<Integer> cellChannels = new HashSet<Integer>();
        for (Integer index : activeChannels) {
            if (index == 0 || index == 1) {
                cellChannels.add(index);
            }
        }

        if (cellChannels.size() != 1) {
            Helpers.newBuilder("cell size:").append(cellChannels.size()).append(", not support now").toString();
            return;
        }

        // cellChannels has exactly one element here, so nProvideInfo runs at most once per
        // message.
        for (Integer index : cellChannels) {
            channelID = index.intValue();
            ChannelInfo chanel = qoeInfo.getChanelInfo(channelID);
            if(null == chanel){
                continue;
            }
            nProvideInfo(mNativeClassInstance, chanel.getULBW(), chanel.getULBufTime(), chanel
                    .getDLBW(), chanel.getULLossRate());
        }
    }

    /**
     * Called only after processModemMsg has checked that obj is a Bundle. Bundle.getInt yields 0
     * for absent keys, and the round-trip time goes into the buffer-time slot of nProvideInfo.
     */
    private void processModemMsg101(Message msg) {
        Bundle datas = null;
        datas = (Bundle) msg.obj;
        int upOtaBandwidth = datas.getInt(KEY_UPLINK_BW);
        int upOtaRtt = datas.getInt(KEY_UPLINK_OTARTT);
        int downOtaBandwidth = datas.getInt(KEY_DOWNLINK_BW);
        int upLinkPkgLossRate = datas.getInt(KEY_UPLINK_PKGLOSS);
        nProvideInfo(mNativeClassInstance, upOtaBandwidth, upOtaRtt, downOtaBandwidth, upLinkPkgLossRate);
    }

    /**
     * quitSafely lets messages already due finish, and join waits for the thread to end before the
     * fields are cleared; if the wait is interrupted, mMsgThread and mHandler are left set.
     */
    private void stopThread(HandlerThread theThread) {
        if (mMsgThread == null) {
            return;
        }
        try {
            mMsgThread.quitSafely();
            mMsgThread.join();

            mMsgThread = null;
            mHandler = null;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
    private void stopThread() {
        stopThread(mMsgThread);
    }

    /**
     * Unregisters first so no new reports are posted, then stops the thread; both steps return
     * early if init never got that far.
     */
    public void destroy(){
        deRegister();
        stopThread(mMsgThread);
    }
}
