/*
 * Result callback that counts replies on the about activity and signals its handler when the count
 * equals the expected number.
 */
package app.about.listener;

import app.device.callback.ResultCallback;

import com.huawei.smarthome.about.AboutActivity;

/**
 * 结果返回计数达到预期值时通知处理器
 */

public class SyncResultListener implements ResultCallback {
    public final AboutActivity activity;
    public final int requestCode;

    public SyncResultListener(AboutActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onResult(int errorCode, String errorMessage, Object data) {
        // Counting and comparing under the activity's lock lets exactly one result hit the target,
        // for example the third for requestCode 3; any pending message 2 is removed first, so only
        // one stays queued.
        synchronized (AboutActivity.getLock(activity)) {
            AboutActivity.incrementClickCount(activity);
            if (AboutActivity.getClickCount(activity) == requestCode && AboutActivity.getHandler(activity) != null) {
                AboutActivity.getHandler(activity).removeMessages(2);
                AboutActivity.getHandler(activity).sendEmptyMessage(2);
            }
        }
    }
}
