/*
 * Exposes the native IM sync module to Java as integer ids for notifications, message elements,
 * sync states and configuration keys. It also has static wrappers that load, start, stop and reset
 * the native side and register callbacks with UspSys. initial() loads the usphiimsync library and
 * then calls the native init, so it has to run before any other native method here. Callbacks are
 * stored in UspSys under the literal module id 155 with the caller's cbId, and unsetCallback
 * removes the same pair. Beyond loading and logging, each wrapper forwards to a single native or
 * UspSys call and keeps no state of its own.
 */
package com.huawei.usp;

public class UspHiImSync {
	public final static String TAG = "UspHiImSync";
	
	/* Message Id consts. */
	
	public static final int JEN_UHIIMSYNC_MSG_NTY_ERR			= 1;
	public static final int JEN_UHIIMSYNC_MSG_NTY_MSGRECV		= 2;
	/**
	 * INIT_MSGSYNC and STOP_ALL_MSGSYNC sit between the NTY_ ids. The prefix, not a number range,
	 * separates them from the notifications.
	 */
	public static final int JEN_UHIIMSYNC_MSG_INIT_MSGSYNC 		= 3;
	public static final int JEN_UHIIMSYNC_MSG_STOP_ALL_MSGSYNC 	= 4;
	public static final int JEN_UHIIMSYNC_MSG_NTY_SKIPMSG  		= 5;
	
	
	/* IE Id consts. */
	/* message ie consts */
	
	public static final int JEN_UHIIMSYNC_IE_ERRCODE 				= 1;
	public static final int JEN_UHIIMSYNC_IE_ERRDESC 				= 2;
	public static final int JEN_UHIIMSYNC_IE_FROMCOMID				= 3;
	public static final int JEN_UHIIMSYNC_IE_TOCOMID 				= 4;
	public static final int JEN_UHIIMSYNC_IE_CONTENTTYPE			= 5;
	public static final int JEN_UHIIMSYNC_IE_MSGCONTENT 			= 6;
	public static final int JEN_UHIIMSYNC_IE_GLOBALMSGID 			= 7;
	public static final int JEN_UHIIMSYNC_IE_MSGSEQ 				= 8;
	public static final int JEN_UHIIMSYNC_IE_MSGTIME				= 9;
	public static final int JEN_UHIIMSYNC_IE_CALLERPHONENUMBER 		= 10;
	public static final int JEN_UHIIMSYNC_IE_CALLEEPHONENUMBER 		= 11;
	public static final int JEN_UHIIMSYNC_IE_SYNCSTATE 				= 12;
	public static final int JEN_UHIIMSYNC_IE_MSGOPT 				= 13;
	public static final int JEN_UHIIMSYNC_IE_SERVICETYPE 			= 14;
	public static final int JEN_UHIIMSYNC_IE_MSGDELIVERYENABLE		= 15;
	public static final int JEN_UHIIMSYNC_IE_MSGDISPLAYENABLE 		= 16;
	public static final int JEN_UHIIMSYNC_IE_ATPARTIDLIST  		    = 17;
	public static final int JEN_UHIIMSYNC_IE_ATPARTNUMBERLIST   	= 18;
	public static final int JEN_UHIIMSYNC_IE_ATPARTINDEX 	        = 19;
	public static final int JEN_UHIIMSYNC_IE_GROUPID 			    = 20;
	public static final int JEN_UHIIMSYNC_IE_FWD_MSGBUNDLE 			= 21;
	public static final int JEN_UHIIMSYNC_IE_FWD_MSGBUNDLE_COUNT    = 22;
	public static final int JEN_UHIIMSYNC_IE_CALLERACCOUNTID 		= 23;
	/**
	 * Ids 24 and 28 are skipped, and so is 30 after REFGLOBALMSGID at 29. The element numbering
	 * here is not contiguous.
	 */
	public static final int JEN_UHIIMSYNC_IE_MEDIA_MSGBUNDLE 		= 25;
	public static final int JEN_UHIIMSYNC_IE_MEDIA_MSGBUNDLE_COUNT  = 26;
	public static final int JEN_UHIIMSYNC_IE_CALLEEACCOUNTID 	    = 27;
	public static final int JEN_UHIIMSYNC_IE_REFGLOBALMSGID 		= 29;

	public static final int JEN_UHIIMSYNC_IE_STORYTOPICID			= 31;
	public static final int JEN_UHIIMSYNC_IE_STORYCOMMENTID 		= 32;
	public static final int JEN_UHIIMSYNC_IE_SHARE_TITLE			= 33;
	public static final int JEN_UHIIMSYNC_IE_SHARE_URL				= 34;
	public static final int JEN_UHIIMSYNC_IE_QUICK_PLAY_URL		    = 35;

	/**
	 * These two carry the JEN_UHIIMSEND_ prefix but belong to this class. They hold 36 and 37, the
	 * same values as the like-named constants in UspHiImSend.
	 */
	public static final int JEN_UHIIMSEND_IE_USER_CHOICE 		 	= 36;
	public static final int JEN_UHIIMSEND_IE_P2P_FILEID 		 	= 37;
	public static final int JEN_UHIIMSYNC_IE_CONTROL 			 	= 38;
	public static final int JEN_UHIIMSYNC_IE_FRAGMENTFILESIZE 		= 39;
		
	public static final int JEN_UHIIMSYNC_IE_FRAGMENTOFFSET 	    = 40;
	public static final int JEN_UHIIMSYNC_IE_FRAGMENTSIZE 		 	= 41;
	public static final int JEN_UHIIMSYNC_IE_SOURCEMESSAGEID 		= 42;
	
		
	
	public static final int JEN_UHIIMSYNC_IE_EXTRA_MSG 			   	= 43;
	
	public static final int JEN_UHIIMSYNC_IE_MTSMSGFLAG 		   	= 44;
	
	public static final int JEN_UHIIMSYNC_IE_SPLIT_MEDIA_TAG       	= 45;
	
	/**
	 * Elements with the same name are not numbered alike across the two classes. FROM_DEVICE_TYPE
	 * is 46 here but 49 in UspHiImSend, and TO_DEVICE_TYPE is 47 here but 15 there. A number from
	 * one class therefore names a different element in the other; 46 in UspHiImSend is
	 * MSGPROCESSID.
	 */
	public static final int JEN_UHIIMSYNC_IE_FROM_DEVICE_TYPE  	    = 46;
	public static final int JEN_UHIIMSYNC_IE_TO_DEVICE_TYPE  	    = 47;
		
	/**
	 * This block is listed out of order (49, 50, 48, 52, 51). Together with 46, 47, 53 and 54, the
	 * values cover 46 to 54 exactly once each.
	 */
	public static final int JEN_UHIIMSYNC_IE_PUBLIC_KEY_SIGN	    = 49;
	public static final int JEN_UHIIMSYNC_IE_MSG_SIGNATURE			= 50;
	public static final int JEN_UHIIMSYNC_IE_MSG_STATUS			    = 48;

	public static final int JEN_UHIIMSYNC_IE_CHAT_TYPE			    = 52;
	public static final int JEN_UHIIMSYNC_IE_SIGN_INFO			    = 51;

	public static final int JEN_UHIIMSYNC_IE_NOTIFY_CONTROL			= 53;
	public static final int JEN_UHIIMSYNC_IE_EXT_PARAMS			= 54;
	
	public static final int JEN_UHIIMSYNC_IE_LATITUDE			    = 113;
	public static final int JEN_UHIIMSYNC_IE_LONGITUDE				= 112;
	
	public static final int JEN_UHIIMSYNC_IE_FILEAESKEY             = 114;
	public static final int JEN_UHIIMSYNC_IE_SUBFILEINDEX           = 115;
    public static final int JEN_UHIIMSYNC_IE_FILEDISPLAYINDEX           = 116;
    public static final int JEN_UHIIMSYNC_IE_FILEMEDIATYPE          = 117;
	public static final int JEN_UHIIMSYNC_IE_SHARE_FILE_TYPE        = 118;
	public static final int JEN_UHIIMSYNC_IE_FILE_SOURCE_TYPE       = 119;

	/**
	 * THUMBNAME and REAL_SENT_HASH are 120 and 121 here, one above UspHiImSend's THUMNAME (119)
	 * and REAL_SENT_HASH (120). In this class, 119 is FILE_SOURCE_TYPE.
	 */
	public static final int JEN_UHIIMSYNC_IE_THUMBNAME               = 120;
	public static final int JEN_UHIIMSYNC_IE_REAL_SENT_HASH         = 121;
	
	/*IE for file prop*/
	public static final int JEN_UHIIMSYNC_IE_FILEPATH			 	= 100;
	public static final int JEN_UHIIMSYNC_IE_FILEURL			 	= 101;
	public static final int JEN_UHIIMSYNC_IE_FILENAME			 	= 102;
	public static final int JEN_UHIIMSYNC_IE_FILESIZE			 	= 103;
	public static final int JEN_UHIIMSYNC_IE_FILEDURATION		 	= 104;
	public static final int JEN_UHIIMSYNC_IE_FILESOUNDWAVE		  	= 105;
	public static final int JEN_UHIIMSYNC_IE_FILENOTE 			 	= 106;
	public static final int JEN_UHIIMSYNC_IE_FILEWIDTH 			 	= 107;
	public static final int JEN_UHIIMSYNC_IE_FILEHEIGHT 		 	= 108;
	public static final int JEN_UHIIMSYNC_IE_THUMBURL 		 		= 109;
	public static final int JEN_UHIIMSYNC_IE_THUMBWIDTH 		 	= 110;
	public static final int JEN_UHIIMSYNC_IE_THUMBHEIGHT 		 	= 111;
	
	
	
	/* constant values. */
	public static final int JEN_UHIIMSYNC_SYNCSTATE_NORMAL 			= 0x00;
	public static final int JEN_UHIIMSYNC_SYNCSTATE_MISSED 			= 0x01;
	public static final int JEN_UHIIMSYNC_SYNCSTATE_DUPLICATED 		= 0x02;
	public static final int JEN_UHIIMSYNC_SYNCSTATE_DECODEERR 		= 0x03;
	
	/**
	 * Configuration keys restart at 0 and overlap the sync-state and element numbers. Keys 0 and 1
	 * have the same values as UspHiImSend's retry keys, while CLIENT_MSG_SEQ through
	 * SYNC_MESSAGE_MODE (2 to 5) differ from that class's keys 2 to 4.
	 */
	public static final int JEN_UHIIMSYNC_CFG_RETRY_MAX_COUNT		= 0;
	public static final int JEN_UHIIMSYNC_CFG_RETRY_INTERVAL		= 1;
	public static final int JEN_UHIIMSYNC_CFG_CLIENT_MSG_SEQ 		= 2;
	public static final int JEN_UHIIMSYNC_CFG_STORAGE_ROOT_DIR		= 3;
	public static final int JEN_UHIIMSYNC_CFG_SERVICE_TYPE		    = 4;
	public static final int JEN_UHIIMSYNC_CFG_SYNC_MESSAGE_MODE 	= 5;
	
	/**
	 * Loading has to come before init(), since init() is native and is resolved from the library
	 * this method asks UspSys to load.
	 */
	public static int initial() {
        UspLog.d(TAG, "initial UspHiImSync.");
		UspSys.loadLibrary("usphiimsync");
		return init();
	}
	
	/**
	 * Logs, then returns the native destroy result. Callbacks registered through setCallback are
	 * not unregistered here.
	 */
	public static int deactivate() {
        UspLog.d(TAG, "destroy UspHiImSync.");
		return destroy();
	}
	
	/**
	 * Logs, then returns the result of the native clearEnvData. Unlike deactivate, it does not
	 * call destroy.
	 */
	public static int clearEnv(){
        UspLog.d(TAG, "clearEnvData UspHiImSync.");
		return clearEnvData();
	}
		
	/**
	 * Registers under module 155 and cbId, and returns 0 whatever UspSys does, so the return value
	 * carries no status.
	 */
	public static int setCallback(int cbId, UspSysCb callback) {
		UspSys.registerCallBack(155, cbId, callback);
		return 0;
	}
	
	/**
	 * Removes only the registration for module 155 with this cbId, and always returns 0.
	 */
	public static int unsetCallback(int cbId) {
		UspSys.unregisterCallBack(155, cbId);
		return 0;
	}
	
	public static native int init();
    public static native int destroy();
    public static native int objAlloc(int type, int more);
    public static native void objFree(int id);
    public static native int clearEnvData();
	
}
