/*
 * Defines string constants for call events: three event names sharing one package-style prefix,
 * plus a key naming the remote projection state value.
 */
package com.huawei.caas.calladapter;

public class CallEventConstants {
    /**
     * 通知本端应答呼叫
     */
    public static final String EVENT_ON_ANSWER = "com.huawei.caas.event.EVENT_ON_ANSWER";

    /**
     * 通知远端投屏状态发生变化
     */
    public static final String EVENT_REMOTE_PROJECTION_STATE_CHANGED =
        "com.huawei.caas.event.EVENT_REMOTE_PROJECTION_STATE_CHANGED";

    /**
     * 有用户加入通话
     */
    public static final String EVENT_ON_USER_JOINED = "com.huawei.caas.event.EVENT_ON_USER_JOINED";

    /**
     * 远端Projection状态
     */
    public static final String KEY_REMOTE_PROJECTION_STATE = "remote_projection_state";
}
