/*
 * Callback for a category info request that passes non-empty response data back to the activity
 * through sendBackIfNeeded, together with the category given at construction. An empty or null
 * response is only logged. The status code callback is ignored.
 */
package app.launcher.listeners;

import android.text.TextUtils;

import app.blur.LogUtil;
import app.voice.play.ResponseCallback;

import com.huawei.belnevex.launcher.activity.InfoRecyclerActivity;

public class InfoCategoryCallback implements ResponseCallback {
    public final InfoRecyclerActivity activity;
    /**
     * Category tag sent along with the data so the activity can tell which request the response
     * belongs to.
     */
    public final String category;

    public InfoCategoryCallback(InfoRecyclerActivity infoRecyclerActivity, String category) {
        this.activity = infoRecyclerActivity;
        this.category = category;
    }

    @Override
    public void onData(String data) {
        // TextUtils.isEmpty treats both null and "" as empty, so neither reaches sendBackIfNeeded.
        if (TextUtils.isEmpty(data)) {
            LogUtil.logInfo(InfoRecyclerActivity.TAG, "result is empty");
        } else {
            InfoRecyclerActivity.sendBackIfNeeded(activity, data, category);
        }
    }

    @Override
    public void onSuccess(int code) {
    }
}
