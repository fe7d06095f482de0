/*
 * Handles the TV's reply to the source query from InputSourceLauncher.launchSource. It parses the
 * reply into string pairs and checks that the reported sourceId matches the requested one. On a
 * match it records the operator name and lets isMatchStageValid choose the activity. Any other
 * reply opens InputSourceActivity.
 */
package app.blur;

import android.content.Context;
import android.text.TextUtils;

import app.connection.StringCallback;
import app.device.PlayingInfoManager;
import app.json.JsonHelper;

import com.alibaba.fastjson.JSONException;

import java.util.Map;

public final class SourceMatchCallback implements StringCallback {
    public final String sourceName;
    public final Context context;
    public final int sourceId;

    public SourceMatchCallback(String sourceName, Context context, int sourceId) {
        this.sourceName = sourceName;
        this.context = context;
        this.sourceId = sourceId;
    }

    @Override
    public void onResult(String result) {
        // An empty reply opens no activity at all, unlike an unparseable one.
        if (TextUtils.isEmpty(result)) {
            LogUtil.logInfo(InputSourceLauncher.TAG, "result is null or empty.");
            return;
        }
        Map<String, String> callback = null;
        try {
            // A fastjson parse failure leaves callback null, which falls through to opening
            // InputSourceActivity below.
            callback = JsonHelper.parseObject(result, new StringMapTypeReference(this));
        } catch (JSONException e) {
            LogUtil.logInfo(InputSourceLauncher.TAG, "value transfer exception.");
        }

        if (callback != null && !callback.isEmpty()) {
            String idField = callback.get("sourceId");
            // A reply for a different source falls back to InputSourceActivity without touching
            // PlayingInfoManager or showing a match-stage toast.
            if (!TextUtils.isEmpty(idField) && NumberUtils.parseInt(idField) == this.sourceId) {
                // The operator name is stored before the stage check, so it is set even when the
                // stage is rejected.
                PlayingInfoManager.INSTANCE.currentCategory = callback.get("operatorName");
                boolean valid = InputSourceLauncher.isMatchStageValid(callback);
                InputSourceLauncher.openSourceActivity(valid, this.sourceName, this.context);
            } else {
                InputSourceLauncher.openSourceActivity(false, this.sourceName, this.context);
            }
        } else {
            LogUtil.logInfo(InputSourceLauncher.TAG, "callback is null or empty.");
            InputSourceLauncher.openSourceActivity(false, this.sourceName, this.context);
        }
    }
}
