package com.huawei.belnevex.videocallshare.call;

/**
 * Bundle keys and intent values for the call activity. Sender and receiver must use the same text,
 * so renaming a value breaks the lookup. The reasons are strings such as "1.0", so a plain "1"
 * will not equal REJECT_CALL_REASON.
 */
public class CallActivityConstants {
    /* Constants about CallActivity */

    /**
     * Call activity bundle name.
     **/
    public static final String CALL_ACTIVITY_BUNDLE = "CallActivityBundle";
    /**
     * intent type
     **/
    public static final String CALL_ACTIVITY_INTENT_TYPE = "CallActivityIntentType";
    /**
     * answer intent type
     **/
    public static final String CALL_ACTIVITY_INTENT_TYPE_ANSWER = "Answer";
    /**
     * call intent type
     **/
    public static final String CALL_ACTIVITY_INTENT_TYPE_CALL = "Call";
    /**
     * remote contact
     **/
    public static final String CALL_ACTIVITY_INTENT_REMOTE_CONTACT = "RemoteContact";
    /**
     * call session id
     **/
    public static final String CALL_ACTIVITY_INTENT_SESSION_ID = "SessionId";
    /**
     * is call activity at foreground
     **/
    public static final String CALL_ACTIVITY_IS_FOREGROUND = "IsForeground";
    /**
     * is live view
     **/
    public static final String CALL_ACTIVITY_IS_LIVE_VIEW = "isLiveView";
    /**
     * call type
     **/
    public static final String CALL_ACTIVITY_CALL_TYPE = "callType";
    /**
     * default call reason
     **/
    public static final String DEFAULT_CALL_REASON = "0.0";
    /**
     * reject call reason
     **/
    public static final String REJECT_CALL_REASON = "1.0";
}
