/*
 * Handles the operator-name reply for an input source switch. A non-empty reply is parsed as a
 * string map and passed to InputSourceLauncher.isMatchStageValid. If the map is accepted, its
 * operatorName becomes the current playing category and the owning ChannelAdapter switches to the
 * stored key. Empty replies and malformed JSON are logged, and nothing changes.
 */
package app.adapter;

import android.text.TextUtils;

import app.blur.InputSourceLauncher;
import app.blur.LogUtil;
import app.connection.StringCallback;
import app.device.PlayingInfoManager;
import app.json.JsonHelper;

import com.alibaba.fastjson.JSONException;

import java.util.HashMap;

public class OperatorNameCallback implements StringCallback {
    public final ChannelAdapter owner;
    public final String key;

    public OperatorNameCallback(ChannelAdapter owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public void onResult(String value) {
        if (TextUtils.isEmpty(value)) {
            LogUtil.logInfo(ChannelAdapter.TAG, "callback is null or empty.");
            return;
        }

        try {
            HashMap valueMap = JsonHelper.parseObject(value, new OperatorMapType(this));
            if (!InputSourceLauncher.isMatchStageValid(valueMap)) {
                return;
            }

            PlayingInfoManager.INSTANCE.currentCategory = (String) valueMap.get("operatorName");
            owner.switchInputSource(key, true);
        } catch (JSONException e) {
            LogUtil.logInfo(ChannelAdapter.TAG, "value transfer exception.");
        }
    }
}
