/*
 * Exposes the native IM send module to Java as integer ids for messages, message elements, send
 * statuses and configuration keys. It also has static wrappers that load and start the native
 * library, register callbacks with UspSys and cancel a send in progress. initial() has to run
 * before any other native method, since it asks UspSys to load the usphiimsend library from which
 * those methods are resolved. Callbacks are stored in UspSys under the literal module id 156
 * paired with the caller's cbId, and unsetCallback removes the same pair. The class keeps no state
 * of its own.
 */
package com.huawei.usp;

/**
 * Every member is static, so an instance of this class would carry no state.
 */
public class UspHiImSend {
	
	public final static String TAG = "UspHiImSend";
	
	/* Message Id consts. */
	
	public static final int JEN_UHIIMSNED_MSG_MSGSEND 				= 0;
	public static final int JEN_UHIIMSNED_MSG_MSGSENDACK 		= 1;
	public static final int JEN_UHIIMSNED_MSG_MSGSTATUSSEND 		= 8;
	public static final int JEN_UHIIMSNED_MSG_MSGSTAUSSENDACK 		= 9;
	public static final int JEN_UHIIMSNED_MSG_MSGREADSEND 		= 11;
	public static final int JEN_UHIIMSNED_MSG_MSGREADSENDACK 		= 12;

	/**
	 * STATUS and ERR follow the request and acknowledgement pairs at 13 and 14. Unlike those
	 * pairs, they have no ACK partner in this list.
	 */
	public static final int JEN_UHIIMSNED_MSG_STATUS 				= 13;
	public static final int JEN_UHIIMSNED_MSG_ERR 					= 14;
	
	/**
	 * INVALID is -1, which lies outside both listed outcomes: 0x00 for sent and 0x40 (64) for send
	 * failed. A comparison with either of those never matches it.
	 */
	public static final int JEN_UHIIMSNED_STATUS_INVALID 			= -1;
	public static final int JEN_UHIIMSNED_STATUS_SENT 				= 0x00;
	public static final int JEN_UHIIMSNED_STATUS_SENDFAILED 		= 0x40;


	/* IE Id consts. */
	/* message ie consts */
	
	public static final int JEN_UHIIMSEND_IE_MSG_ID 				= 1;
	public static final int JEN_UHIIMSEND_IE_DBMSGID 				= 2;
	public static final int JEN_UHIIMSEND_IE_FROMCOMID 				= 3;
	public static final int JEN_UHIIMSEND_IE_TOCOMID 				= 4;
	public static final int JEN_UHIIMSEND_IE_GROUPID 				= 5;
	public static final int JEN_UHIIMSEND_IE_REFERID 				= 6;
	public static final int JEN_UHIIMSEND_IE_CONTENTTYPE 			= 7;
	public static final int JEN_UHIIMSEND_IE_MSGCONTENT 			= 8;
	public static final int JEN_UHIIMSEND_IE_RESPONSECODE 			= 9;
	public static final int JEN_UHIIMSEND_IE_GLOBALMSGID 			= 10;
	public static final int JEN_UHIIMSEND_IE_STATUS 				= 11;
	public static final int JEN_UHIIMSEND_IE_MSGSEQ 				= 12;
	public static final int JEN_UHIIMSEND_IE_CALLERPHONENUMBER 		= 13;
	public static final int JEN_UHIIMSEND_IE_CALLEEPHONENUMBER 		= 14;
	public static final int JEN_UHIIMSEND_IE_TO_DEVICE_TYPE			= 15;
	public static final int JEN_UHIIMSEND_IE_MSG_OPT_TYPE 			= 16;
	public static final int JEN_UHIIMSEND_IE_MSG_SERVICE_TYPE 		= 17;
	public static final int JEN_UHIIMSEND_IE_ATPARTIDLIST 			= 18;
	public static final int JEN_UHIIMSEND_IE_ATPARTNUMBERLIST 		= 19;
	public static final int JEN_UHIIMSEND_IE_FWD_MSGTIME 			= 20;
	public static final int JEN_UHIIMSEND_IE_FWD_MSGBUNDLE 			= 21;
	public static final int JEN_UHIIMSEND_IE_CALLERACCOUNTID 		= 22;
	public static final int JEN_UHIIMSEND_IE_CALLERACCOUNTNUM 		= 23;
	public static final int JEN_UHIIMSEND_IE_BATCHCALLEELISTID 		= 24;
	public static final int JEN_UHIIMSEND_IE_MEDIA_MSGBUNDLE 		= 25;
	public static final int JEN_UHIIMSEND_IE_MSGTIME 				= 26;
	public static final int JEN_UHIIMSEND_IE_BATCHCALLEELISTNUM 	= 27;
	public static final int JEN_UHIIMSEND_IE_CALLEEACCOUNTID 	    = 28;
	public static final int JEN_UHIIMSEND_IE_CALLEEACCOUNTNUM 	    = 29;
	

	public static final int JEN_UHIIMSEND_IE_REFGLOBALMSGID			= 30;
	public static final int JEN_UHIIMSEND_IE_STORYTOPICID			= 31;
	public static final int JEN_UHIIMSEND_IE_STORYCOMMENTID 		= 32;
	public static final int JEN_UHIIMSEND_IE_SHARE_TITLE			= 33;
	public static final int JEN_UHIIMSEND_IE_SHARE_URL				= 34;
	public static final int JEN_UHIIMSEND_IE_QUICK_PLAY_URL			= 35;
	
	public static final int JEN_UHIIMSEND_IE_USER_CHOICE 			= 36;
	public static final int JEN_UHIIMSEND_IE_P2P_FILEID 			= 37;
	public static final int JEN_UHIIMSEND_IE_CONTROL 				= 38;
	public static final int JEN_UHIIMSEND_IE_FRAGMENTFILESIZE 		= 39;
		
	public static final int JEN_UHIIMSEND_IE_FRAGMENTOFFSET 		= 40;
	public static final int JEN_UHIIMSEND_IE_FRAGMENTSIZE 			= 41;
	
	public static final int JEN_UHIIMSEND_IE_SOURCEMESSAGEID		= 42;
	
	
	public static final int JEN_UHIIMSEND_IE_EXTRA_MSG				= 43;
	
	public static final int JEN_UHIIMSEND_IE_MTSMSGFLAG				= 44;
	
	public static final int JEN_UHIIMSEND_IE_SPLIT_MEDIA_TAG		= 45;
	
	/**
	 * FROM_DEVICE_TYPE is listed here but numbered 49, after MSGPROCESSID through DISPLAY_ENABLE
	 * (46 to 48) below. The value, not the line order, identifies the element, and the run from 45
	 * to 52 has each number exactly once.
	 */
	public static final int JEN_UHIIMSEND_IE_FROM_DEVICE_TYPE   	= 49;
	
	public static final int JEN_UHIIMSEND_IE_MSGPROCESSID			= 46;
	public static final int JEN_UHIIMSEND_IE_DELIVERY_ENABLE		= 47;
	public static final int JEN_UHIIMSEND_IE_DISPLAY_ENABLE		    = 48;
	
	public static final int JEN_UHIIMSEND_IE_PUBLIC_KEY_SIGN		= 50;
	public static final int JEN_UHIIMSEND_IE_MSG_SIGNATURE			= 51;
	
	public static final int JEN_UHIIMSEND_IE_CHAT_TYPE				= 52;

	/**
	 * LATITUDE is 113 and LONGITUDE is 112, the reverse of their line order. Together with 114 to
	 * 120 they sit above the 100 to 111 block of file properties and share none of its numbers.
	 */
	public static final int JEN_UHIIMSEND_IE_LATITUDE				= 113;
	public static final int JEN_UHIIMSEND_IE_LONGITUDE				= 112;
			
	public static final int JEN_UHIIMSEND_IE_FILEAESKEY             = 114;
	public static final int JEN_UHIIMSEND_IE_SUBFILEINDEX           = 115;
    public static final int JEN_UHIIMSEND_IE_DISPLAYINDEX           = 116;
    public static final int JEN_UHIIMSEND_IE_FILEMEDIATYPE          = 117;

    public static final int JEN_UHIIMSEND_IE_SHARE_FILE_TYPE        = 118;

	public static final int JEN_UHIIMSEND_IE_THUMNAME               = 119;
	public static final int JEN_UHIIMSEND_IE_REAL_SENT_HASH         = 120;

	
	/*IE for file prop*/
	public static final int JEN_UHIIMSEND_IE_FILEPATH				= 100;
	public static final int JEN_UHIIMSEND_IE_FILEURL				= 101;
	public static final int JEN_UHIIMSEND_IE_FILENAME				= 102;
	public static final int JEN_UHIIMSEND_IE_FILESIZE				= 103;
	public static final int JEN_UHIIMSEND_IE_FILEDURATION			= 104;
	public static final int JEN_UHIIMSEND_IE_FILESOUNDWAVE			= 105;
	public static final int JEN_UHIIMSEND_IE_FILENOTE				= 106;
	public static final int JEN_UHIIMSEND_IE_FILEWIDTH				= 107;
	public static final int JEN_UHIIMSEND_IE_FILEHEIGHT				= 108;
	public static final int JEN_UHIIMSEND_IE_THUMBURL				= 109;
	public static final int JEN_UHIIMSEND_IE_THUMBWIDTH				= 110;
	public static final int JEN_UHIIMSEND_IE_THUMBHEIGHT			= 111;
	
	/**
	 * Configuration keys restart at 0, so numerically they overlap the message and element ids.
	 * Which table a number belongs to depends only on where it is used.
	 */
	public static final int JEN_UHIIMSEND_CFG_RETRY_MAX_COUNT			= 0;
	public static final int JEN_UHIIMSEND_CFG_RETRY_INTERVAL			= 1;
	public static final int JEN_UHIIMSEND_CFG_FILE_FRAGMENT_SIZE 		= 2;
	public static final int JEN_UHIIMSEND_CFG_MSG_DELIVERY_ENABLE 		= 3;
	public static final int JEN_UHIIMSEND_CFG_MSG_DISPLAY_ENABLE 		= 4;
	
	/**
	 * Loading comes before init(), since init() is native and is resolved from the library this
	 * method asks UspSys to load. The native result is returned as is.
	 */
	public static int initial() {
	    UspLog.d(TAG, "initial UspHiImSend.");
		UspSys.loadLibrary("usphiimsend");
		return init();
	}
	
	/**
	 * Only the native destroy is called. Callbacks registered through setCallback are not
	 * unregistered here.
	 */
	public static int deactivate() {
		return destroy();
	}
		
	/**
	 * Registers under module 156 and cbId, and returns 0 whatever UspSys does, so the return value
	 * carries no status.
	 */
	public static int setCallback(int cbId, UspSysCb callback) {
		UspSys.registerCallBack(156, cbId, callback);
		return 0;
	}
	
	public static int unsetCallback(int cbId) {
		UspSys.unregisterCallBack(156, cbId);
		return 0;
	}
	
	/**
	 * Logs the message id, then passes it unchanged to the native stopSending and returns that
	 * call's result.
	 */
	public static int stopSendingTargetMsg(String sStopMsgGUID){
	    UspLog.d(TAG, "stopSendingTargetMsg globalMsgId " + sStopMsgGUID);		
		return stopSending(sStopMsgGUID);
	}
	
	public static native int init();
    public static native int destroy();
    public static native int objAlloc(int type, int more);
    public static native void objFree(int id);
    public static native int stopSending(String sMsgId);
	
}
