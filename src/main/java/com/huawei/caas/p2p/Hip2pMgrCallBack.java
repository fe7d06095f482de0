/*
 * Turns messages from the USP layer into P2P manager calls and statistics events. onRecvMsg
 * branches on the message id. Connection-state messages (4, 5, 31, 300) go to static Hip2pManager
 * methods, keyed by the object id at tag 117 and the peer id at tag 101. Error and statistics
 * messages (65280 to 65282) are flattened into Bundles by the private builders and passed to the
 * injected IHiP2pMgrEventHandler. The handler field is the only state, and it is checked on every
 * message, so a callback built with a null handler drops every message.
 */
package com.huawei.caas.p2p;

import android.os.Bundle;

import com.huawei.caas.common.utils.HwLogUtil;
import com.huawei.usp.UspMessage;
import com.huawei.usp.UspSysCb;

public class Hip2pMgrCallBack implements UspSysCb {
    public static final String LOG_TAG = "Hip2pMgrCallBack";
    /**
     * Same value that the tag 117 reads below use as their default, so -1 means the message
     * carried no object id.
     */
    public static final int P2P_INVALID_OBJID = -1;
    /**
     * Matches the flag value that reportTransferResult compares tag 548 against.
     */
    public static final int P2P_REPORT_RESULT = 1;
    /**
     * Equals the default used for the rtt read at tag 300 in onRecvMsg.
     */
    public static final int QOS_RTT_ERROR = -1;
    public static final int RSP_CODE_ERROR = -1;
    /**
     * Public and not final, so it can be replaced after construction; onRecvMsg reads it again for
     * each message.
     */
    public IHiP2pMgrEventHandler hiP2pMgrEventHandler;

    public Hip2pMgrCallBack(IHiP2pMgrEventHandler hiP2pMgrEventHandler) {
        this.hiP2pMgrEventHandler = hiP2pMgrEventHandler;
    }

    /**
     * Parses an MCC/MNC string as a decimal int, so "12345" gives 12345. A non-numeric or null
     * string makes Integer.parseInt throw NumberFormatException, which is logged and mapped to 0,
     * so the statistics bundle always gets a number.
     */
    private int convertMccMnc(String mccMnc) {
        try {
            return Integer.parseInt(mccMnc);
        } catch (NumberFormatException e) {
            HwLogUtil.e(LOG_TAG, "Numberformat exception.", true);
            return 0;
        }
    }

    /**
     * Every field is read by numeric tag with a default of 0, so tags absent from the message
     * appear as 0 instead of being left out. reasonCode comes from the same tag 256 that onRecvMsg
     * passes as errCode.
     */
    private Bundle getErrBundleFromUspMsg(UspMessage uspMessage) {
        Bundle bundle = new Bundle();
        bundle.putLong("traceId", uspMessage.getUllong(263, 0L));
        bundle.putInt("reasonCode", uspMessage.getUint(256, 0));
        bundle.putLong("transferDate", uspMessage.getUllong(264, 0L));
        bundle.putInt("timeCost", uspMessage.getUint(258, 0));
        bundle.putInt("algorithm", uspMessage.getUint(260, 0));
        bundle.putInt("localNATType", uspMessage.getUint(261, 0));
        bundle.putInt("networkConsume", uspMessage.getUint(259, 0));
        bundle.putInt("remoteNATType", uspMessage.getUint(262, 0));
        return bundle;
    }

    /**
     * Reads a JSON payload from tag 768, deserializes it with Hip2pNtppStatisticsBean and copies
     * its fields into a bundle. Returns null, which onRecvMsg treats as "report nothing", when the
     * JSON yields no bean or when traceId or transferDate is not a decimal long.
     */
    private Bundle getNtppBigDataBundleFromUspMsg(UspMessage uspMessage) {
        Bundle bundle = new Bundle();
        String json = uspMessage.getString(768);
        Hip2pNtppStatisticsBean statisticsBean = Hip2pNtppStatisticsBean.objectFromData(json);
        // Gson returns null for a null input string, so a message without tag 768 ends here.
        if (statisticsBean == null) {
            HwLogUtil.e(LOG_TAG, "Invalid json : " + json, true);
            return null;
        }
        try {
            // Both ids arrive as strings in the JSON but are stored as longs. Long.parseLong also
            // throws NumberFormatException for null, so a missing or non-numeric id such as "abc"
            // discards the whole bundle.
            bundle.putLong("transferDate", Long.parseLong(statisticsBean.getTransferDate()));
            bundle.putLong("traceId", Long.parseLong(statisticsBean.getTraceId()));
        } catch (NumberFormatException e) {
            HwLogUtil.e(LOG_TAG, "Numberformat exception.", true);
            return null;
        }
        // These int fields cannot fail here, because Gson leaves absent ones at the Java default
        // of 0.
        bundle.putInt("getParamResult", statisticsBean.getGetParamResult());
        bundle.putInt("getParamRetry", statisticsBean.getGetParamRetry());
        bundle.putInt("networkConsistent", statisticsBean.getNetworkConsistent());
        bundle.putInt("assistSurvey", statisticsBean.getAssistSurvey());
        bundle.putInt("packageLoss", statisticsBean.getPackageLoss());
        bundle.putInt("paramCalculate", statisticsBean.getParamCalculate());
        bundle.putInt("errCode", statisticsBean.getErrCode());
        bundle.putInt("mappingExist", statisticsBean.getMappingExist());
        bundle.putInt("percentage", statisticsBean.getPercentage());
        bundle.putInt("packageNum", statisticsBean.getPackageNum());
        return bundle;
    }

    /**
     * Carries only the result integer, under key "result", for statistics event 103.
     */
    private Bundle getTransferResultBundleFromUspMsg(int result) {
        Bundle bundle = new Bundle();
        bundle.putInt("result", result);
        return bundle;
    }

    /**
     * Flattens the traversal report into one statistics bundle. Int fields default to 0 when their
     * tag is absent, and srcNetworkOperation is the one value read as a string and converted
     * through convertMccMnc. The "result" entry uses tag 512, the same tag that
     * reportTransferResult reads.
     */
    private Bundle getTraversalRstBundleFromUspMsg(UspMessage uspMessage) {
        Bundle bundle = new Bundle();
        bundle.putLong("traceId", uspMessage.getUllong(546, 0L));
        bundle.putLong("transferDate", uspMessage.getUllong(543, 0L));
        bundle.putInt("algorithm", uspMessage.getUint(542, 0));
        bundle.putInt("localNATType", uspMessage.getUint(541, 0));
        bundle.putInt("remoteNATType", uspMessage.getUint(544, 0));
        bundle.putInt("result", uspMessage.getUint(512, 0));
        bundle.putInt("srcNetworkType", uspMessage.getUint(540, 0));
        bundle.putInt("srcNetworkOperation", convertMccMnc(uspMessage.getString(513)));
        bundle.putInt("srcWLANType", uspMessage.getUint(514, 0));
        bundle.putInt("srcDataType", uspMessage.getUint(515, 0));
        bundle.putInt("srcSupportUPnP", uspMessage.getUint(516, 0));
        bundle.putInt("srcSupportIPv6", uspMessage.getUint(517, 0));
        bundle.putInt("srcInWhitelist", uspMessage.getUint(537, 0));
        bundle.putInt("desNetworkType", uspMessage.getUint(518, 0));
        bundle.putInt("desNetworkOperation", uspMessage.getUint(519, 0));
        bundle.putInt("desWLANType", uspMessage.getUint(520, 0));
        bundle.putInt("desDataType", uspMessage.getUint(521, 0));
        bundle.putInt("desSupportIPv6", uspMessage.getUint(523, 0));
        bundle.putInt("flowControl", uspMessage.getUint(524, 0));
        bundle.putInt("transferRoute", uspMessage.getUint(525, 0));
        bundle.putInt("TTL", uspMessage.getUint(526, 0));
        bundle.putInt("delayTime", uspMessage.getUint(527, 0));
        bundle.putInt("trsTimeCost", uspMessage.getUint(528, 0));
        bundle.putInt("natTimeCost", uspMessage.getUint(529, 0));
        bundle.putInt("handshakeTimeCost", uspMessage.getUint(530, 0));
        bundle.putInt("bindTimeCost", uspMessage.getUint(531, 0));
        bundle.putInt("p2pTimeCost", uspMessage.getUint(532, 0));
        bundle.putInt("allTimeCost", uspMessage.getUint(533, 0));
        bundle.putInt("NATIP", uspMessage.getUint(534, 0));
        bundle.putInt("tunnelPrio", uspMessage.getUint(535, 0));
        bundle.putInt("networkSpeed", uspMessage.getUint(536, 0));
        bundle.putInt("srcTTLModified", uspMessage.getUint(538, 0));
        bundle.putInt("natIpChanged", uspMessage.getUint(539, 0));
        // Uses the two-argument getString, like detectNatPorts below, while packetStatics is read
        // with the one-argument form and passed through as raw text.
        bundle.putString("roomId", uspMessage.getString(549, 0));
        bundle.putInt("localIpv6Segment", uspMessage.getUint(550, 0));
        bundle.putInt("remoteIpv6Segment", uspMessage.getUint(551, 0));
        bundle.putString("detectNatPorts", uspMessage.getString(552, 0));
        bundle.putString("packetStatics", uspMessage.getString(547));
        return bundle;
    }

    /**
     * Emits statistics event 103 only when tag 548 equals 1. Any other flag, including the default
     * 0 when the tag is absent, is only logged. For example, result 0 with flag 1 sends the bundle
     * {result=0}.
     */
    private void reportTransferResult(UspMessage uspMessage) {
        int result = uspMessage.getUint(512, 0);
        int reportFlag = uspMessage.getUint(548, 0);
        HwLogUtil.i(LOG_TAG, "result: " + result + " reportFlag: " + reportFlag, true);
        if (reportFlag == 1) {
            this.hiP2pMgrEventHandler.onStaticsEvent(103, getTransferResultBundleFromUspMsg(result));
        }
    }

    /**
     * Returns 1 without dispatching when the message or the handler is null. Returns 0 for
     * everything else, including unknown message ids and unrecognized traversal results, which are
     * only logged.
     */
    @Override
    public int onRecvMsg(UspMessage uspMessage) {
        if (uspMessage == null) {
            HwLogUtil.e(LOG_TAG, "Received message is null.", true);
            return 1;
        } else if (this.hiP2pMgrEventHandler == null) {
            HwLogUtil.e(LOG_TAG, "HiP2pMgrEventHandler is null! no need to notify!", true);
            return 1;
        } else {
            int msg = uspMessage.getMsg();
            if (msg == 4) {
                // Traversal result: 1 failed, 0 succeeded
                String peerId = uspMessage.getString(101);
                // A missing id falls back to -1, and this branch forwards it to Hip2pManager
                // without the check that messages 31 and 300 apply.
                int objId = uspMessage.getUint(117, -1);
                int result = uspMessage.getUint(7, -1);
                // Any value other than 0 or 1, including the -1 default when tag 7 is absent,
                // falls through to the error log.
                if (result == 1) {
                    Hip2pManager.onTraversalFailed(objId, peerId, "traversal failed.");
                } else if (result == 0) {
                    Hip2pManager.initDataTransfer(objId);
                } else {
                    HwLogUtil.e(LOG_TAG, "P2P traversal unknown result : " + result, true);
                }
            } else if (msg == 5) {
                // Passes the object id and peer id straight through, with -1 when tag 117 is
                // absent.
                Hip2pManager.onDisconnected(uspMessage.getUint(117, -1), uspMessage.getString(101));
            } else if (msg == 31) {
                int objId = uspMessage.getUint(117, -1);
                String peerId = uspMessage.getString(101);
                // Only objId is validated; a missing rtt is forwarded as -1.
                int rtt = uspMessage.getUint(300, -1);
                if (objId != -1) {
                    Hip2pManager.onQueryRtt(peerId, objId, rtt);
                } else {
                    HwLogUtil.e(LOG_TAG, "P2P query rtt fail, invalid p2p id.", true);
                }
            } else {
                // The remaining ids share this switch, because 4, 5 and 31 are already handled by
                // the if chain above.
                switch (msg) {
                    case 300: {
                        int objId = uspMessage.getUint(117, -1);
                        String peerId = uspMessage.getString(101);
                        if (objId != -1) {
                            Hip2pManager.onP2pReady(peerId, objId);
                        } else {
                            HwLogUtil.e(LOG_TAG, "P2P set data receiver fail, invalid p2p id.", true);
                        }
                        break;
                    }
                    case 65280: {
                        int reasonCode = uspMessage.getUint(256, 0);
                        String description = uspMessage.getString(257);
                        this.hiP2pMgrEventHandler.onError(reasonCode, description, getErrBundleFromUspMsg(uspMessage));
                        break;
                    }
                    case 65281:
                        // The full traversal bundle (event 102) is sent before
                        // reportTransferResult runs, so a consumer sees 102 before the optional
                        // 103 for the same message.
                        this.hiP2pMgrEventHandler.onStaticsEvent(102, getTraversalRstBundleFromUspMsg(uspMessage));
                        reportTransferResult(uspMessage);
                        break;
                    case 65282: {
                        // Null means the JSON was missing or did not parse, and in that case no
                        // 105 event is sent.
                        Bundle ntppBigDataBundleFromUspMsg = getNtppBigDataBundleFromUspMsg(uspMessage);
                        if (ntppBigDataBundleFromUspMsg != null) {
                            this.hiP2pMgrEventHandler.onStaticsEvent(105, ntppBigDataBundleFromUspMsg);
                        }
                        break;
                    }
                    default:
                        HwLogUtil.e(LOG_TAG, "Unknown message : " + uspMessage.getMsg(), true);
                        break;
                }
            }
            return 0;
        }
    }
}
