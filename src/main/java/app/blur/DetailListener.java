/*
 * Forwards a non-empty response string to VodHelper.handleDetailUrl and logs and drops null or
 * empty ones. Result codes are ignored.
 */
package app.blur;

import android.text.TextUtils;

import app.voice.play.ResponseCallback;

/**
 * 点播
 */
public final class DetailListener implements ResponseCallback {
    @Override
    public void onData(String result) {
        if (TextUtils.isEmpty(result)) {
            LogUtil.logInfo(VodHelper.TAG, "result is empty");
            return;
        }
        VodHelper.handleDetailUrl(result);
    }

    @Override
    public void onSuccess(int resultCode) {
        // 状态码无需处理
    }

}
