package app.launcher.listeners;

import android.text.TextUtils;

import app.blur.LogUtil2;
import app.voice.play.ResponseCallback;

import com.huawei.belnevex.launcher.activity.InfoRecyclerActivity;

public class InfoCategoryCallback implements ResponseCallback {
    public final InfoRecyclerActivity activity;
    public final String category;

    public InfoCategoryCallback(InfoRecyclerActivity infoRecyclerActivity, String str) {
        this.activity = infoRecyclerActivity;
        this.category = str;
    }

    /**
     * Null or empty data is logged and dropped. Anything else is forwarded with the category fixed
     * at construction.
     */
    @Override
    public void onData(String str) {
        if (TextUtils.isEmpty(str)) {
            LogUtil2.logInfo(InfoRecyclerActivity.TAG, "result is empty");
        } else {
            InfoRecyclerActivity.sendBackIfNeeded(activity, str, category);
        }
    }

    /**
     * The status code is ignored.
     */
    @Override
    public void onSuccess(int i) {
    }
}
