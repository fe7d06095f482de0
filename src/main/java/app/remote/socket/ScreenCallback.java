/*
 * Singleton string callback passed with screenshot requests; it ignores the reply text and only
 * logs that one arrived.
 */
package app.remote.socket;

import app.common.CommonUtils;

import app.connection.StringCallback;

/**
 * 截屏请求的回调，只记录日志
 */
public final class ScreenCallback implements StringCallback {
    public static final ScreenCallback INSTANCE = new ScreenCallback();

    private ScreenCallback() {
    }

    @Override
    public final void onResult(String command) {
        CommonUtils.logRemoteControlInfo("receive screen callback");
    }
}
