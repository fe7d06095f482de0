package com.huawei.usp;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Java bridge to the native HiFts p2p transfer module.
 */
public class UspHiFts {

	/**
	 * When true, sendData and onDataReceived log every fragment.
	 */
	public static final boolean DEBUG = true;
    public static final String TAG = "UspHiFts";
	
    /* Message Id consts. */

	public static final int JEN_UHIFTS_MSG_TRANS_REQ			= 1;
	public static final int JEN_UHIFTS_MSG_PAUSE_REQ			= 2;
	public static final int JEN_UHIFTS_MSG_STOP_REQ 			= 3;
	public static final int JEN_UHIFTS_MSG_RESUME_REQ			= 4;
	public static final int JEN_UHIFTS_MSG_TERMINATE			= 5;
	
	public static final int JEN_UHIFTS_MSG_STATUS_CHANGE		= 100;
	public static final int JEN_UHIFTS_MSG_ERR					= 101;
	public static final int JEN_UHIFTS_MSG_PROGRESS				= 102;
	
	/* IE Id consts. */
	/* message ie consts */
	
	public static final int JEN_UHIFTS_IE_SRC_COMID				= 0;
	public static final int JEN_UHIFTS_IE_DST_COMID				= 1;
	public static final int JEN_UHIFTS_IE_APPID 				= 2;
	public static final int JEN_UHIFTS_IE_SESSIONID 			= 3;
	public static final int JEN_UHIFTS_IE_RSP_RESULT 			= 4;
	public static final int JEN_UHIFTS_IE_TRACEID 				= 5;
	public static final int JEN_UHIFTS_IE_PARTY 				= 6;
	public static final int JEN_UHIFTS_IE_RECONNECT 			= 7;

	public static final int JEN_UHIFTS_IE_REASON_CODE 			= 10;
	public static final int JEN_UHIFTS_IE_REASON_DESC 			= 11;
	public static final int JEN_UHIFTS_IE_STAT_CODE 			= 12;
	public static final int JEN_UHIFTS_IE_STAT_DESC 			= 13;
	public static final int JEN_UHIFTS_IE_FRAG_ID 				= 14;
	public static final int JEN_UHIFTS_IE_LOC_NETWORK 			= 15;
	public static final int JEN_UHIFTS_IE_RMT_NETWORK 			= 16;
	public static final int JEN_UHIFTS_IE_LOC_NAT_TYPE 			= 17;
	public static final int JEN_UHIFTS_IE_RMT_NAT_TYPE 			= 18;
	public static final int JEN_UHIFTS_IE_TUNNEL_PRIO			= 19;
	public static final int JEN_UHIFTS_IE_SCENARIO              = 20;//场景ID
	
	/* constant values. */

	public static final int INVALID_TUNNEL_ID = -1;
	public static final int JPID_HIFTS 					= 172;
	/* data received callback */
	
	public static volatile Map<Integer, DataReceiver> sCallback;
	
	public interface DataReceiver {
		void onDataReceived(int objId, int appId, byte[] data, int len);
	}
	/**
	 * start Hifts module
	 * @return success or not
	 */
	public static int initial() {

		// The library must be loaded before init(), or the native call throws
		// UnsatisfiedLinkError.
		UspSys.loadLibrary("usphifts");
        // connect and close use this map without a null check, so they need
        // initial() to have run, and deactivate() not to have run since. The synchronized wrapper
        // makes each put, remove and get atomic across threads.
        sCallback = Collections.synchronizedMap(new HashMap<Integer, DataReceiver>());
		return init();
	}
	
	/**
	 * destroy Hifts module
	 * @return success or not
	 */
	public static int deactivate() {
		// After this, connect and close throw NullPointerException, and onDataReceived drops data,
		// until initial() runs again.
		sCallback = null;
		return destroy();
	}
	
	/**
	 * set the message callback
	 * @param cbId message id list
	 * @param callback call back
	 * @return success or not
	 */
	public static int setCallback(int cbId, UspSysCb callback) {

		UspSys.registerCallBack(JPID_HIFTS, cbId, callback);
		return 0;
	}
	
	/**
	 * clear all message callback
	 * @param cbId message id list
	 * @return success or not
	 */
	public static int unsetCallback(int cbId) {

		UspSys.unregisterCallBack(JPID_HIFTS, cbId);
		return 0;
	}

	/**
     * establish an p2p channel to send or recv data from peer.
     * @param type object type passed to the native allocator
     * @param src source device comid
     * @param dst destination device comid
     * @param asClient whether as p2p tunell client or server
     * @param scenario scenario id
     * @param cb received data callback
     * @return the channel object id, or -1 if src or dst is empty
     */
    public static int connect(int type, String src, String dst, boolean asClient, int scenario, DataReceiver cb) {
        
    	// TextUtils.isEmpty is also true for null. On failure nothing is allocated or sent.
    	if (TextUtils.isEmpty(src) || TextUtils.isEmpty(dst)) {
    		UspLog.e(TAG, "src or dst is empty");
    		return -1;
    	}
    	
        int objId = objAlloc(type, 0);
        // The receiver is stored before the request is sent, so data that arrives for objId right
        // after send finds it. A null cb is stored as is, and that channel's data is then dropped.
        sCallback.put(objId, cb);
        // Only the last two characters of dst are logged. For example, "a1b2" logs "b2".
        UspLog.i(TAG, "hitrans connect p2p-" + objId + " dst " + dst.substring(dst.length()-2, dst.length()) +
                    (asClient ? " as client" : " as server"));
		UspMessage msg = new UspMessage(UspSys.getInitialInstanceId(), JPID_HIFTS, 0, objId, JEN_UHIFTS_MSG_TRANS_REQ);
		msg.addString(JEN_UHIFTS_IE_SRC_COMID, src);
		msg.addString(JEN_UHIFTS_IE_DST_COMID, dst);
		// 1 marks the client side and 0 the server side.
		msg.addUint(JEN_UHIFTS_IE_PARTY, asClient ? 1 : 0);
        msg.addUint(JEN_UHIFTS_IE_SCENARIO, scenario);
		// The send result is ignored, so objId is returned even if the request fails.
		msg.send();
        return objId;
    }
    
    /**
     * release the p2p channel
     * @param objId dialog object id
     * @return success or not
     */
    public static int close(int objId) {

        // The receiver is removed before TERMINATE is sent, so no data reaches it once close
        // starts. Later data for this id is dropped.
        sCallback.remove(objId);
        UspLog.i(TAG, "hitrans close p2p-" + objId);
		UspMessage msg = new UspMessage(UspSys.getInitialInstanceId(), JPID_HIFTS, 0, objId, JEN_UHIFTS_MSG_TERMINATE);
        return msg.send();
    }
    
    /**
     *  send data over the p2p channel
     * @param objId dialog object id
     * @param appid appid for sub module
     * @param data send data
     * @param len length
     * @return result of the native send
     */
    public static int sendData(int objId, int appid, byte[] data, int len) {
        if (DEBUG) UspLog.d(TAG, "hitrans sendData objId="+objId+", appId="+appid+", fragment "+len);
    	return send(objId, appid, data, len);
    }
    
    /**
     *  reconnect the p2p channel
     * @param objId dialog object id
     * @return result of sending the request
     */
    public static int reconnect(int objId) {

        UspLog.i(TAG, "hitrans reconnect p2p-" + objId);
		// Reconnect reuses TRANS_REQ with RECONNECT=1 and no comid IEs. The map entry is kept, so
		// the same receiver still gets data.
		UspMessage msg = new UspMessage(UspSys.getInitialInstanceId(), JPID_HIFTS, 0, objId, JEN_UHIFTS_MSG_TRANS_REQ);
		msg.addUint(JEN_UHIFTS_IE_RECONNECT, 1);
		return msg.send();
    }

    /**
     * called when data is received.
     * @param objId dialog object id
     * @param appId appid for sub module
     * @param data received data
     * @param len length
     */
    public static void onDataReceived(int objId, int appId, byte[] data, int len) {
        if (DEBUG) UspLog.d(TAG, "hitrans onDataReceived objId="+objId+", appId="+appId+" Len="+len);
        // Ids with no entry, whether never connected or already closed, are ignored without any
        // log.
        Map<Integer, DataReceiver> callbacks = sCallback;
        DataReceiver cb = callbacks != null ? callbacks.get(objId) : null;
        if (cb != null) {
            cb.onDataReceived(objId, appId, data, len);
        }
    }

	/* native methods */
	public static native int init();
	public static native int destroy();  
    public static native int objAlloc(int type, int more);
    public static native void objFree(int objId);
    public static native int send(int objId, int appId, byte[] data, int len);
}
