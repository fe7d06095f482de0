/*
 * Passes a successful Map result to the settings page's Handler as a message with what = 100,
 * calling handleMessage directly so it runs at once on the callback's thread instead of being
 * queued; any other code or payload is ignored.
 */
package app.mine;

import android.os.Message;

import app.device.callback.ResultCallback;

import com.huawei.belderel.mine.SettingsActivity;

import java.util.Map;

/**
 * 结果回调，转交给页面的Handler处理
 */
public class MapResultHandler implements ResultCallback {
    public final SettingsActivity activity;

    public MapResultHandler(SettingsActivity activity1) {
        this.activity = activity1;
    }

    @Override
    public void onResult(int errCode, String message, Object obj) {
        if (errCode == 0 && obj instanceof Map) {
            Message imgMsg = SettingsActivity.getHandler(this.activity).obtainMessage();
            imgMsg.what = 100;
            imgMsg.obj = obj;
            SettingsActivity.getHandler(this.activity).handleMessage(imgMsg);
        }
    }
}
