/*
 * Receives the settings string for a channel holder. A non-empty result is parsed as a string map
 * and, when parsing yields a map, posted through owner.mainHandler as a SettingsPostTask, which
 * applies the input source with the stored holder and fullscreen flag. An empty result does
 * nothing, and a null map or malformed JSON is only logged.
 */
package app.adapter;

import android.text.TextUtils;

import app.blur.LogUtil;
import app.connection.StringCallback;
import app.json.JsonHelper;

import com.alibaba.fastjson.JSONException;

import java.util.Map;

public class SettingsCallback implements StringCallback {
    public final ChannelAdapter owner;
    public final ChannelAdapter.ChannelViewHolder holder;
    public final boolean fullscreen;

    public SettingsCallback(ChannelAdapter owner, ChannelAdapter.ChannelViewHolder holder, boolean fullscreen) {
        this.owner = owner;
        this.holder = holder;
        this.fullscreen = fullscreen;
    }

    @Override
    public void onResult(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                Map settings = JsonHelper.parseObject(result, new SettingsMapType(this));
                if (null == settings) {
                    LogUtil.logInfo(ChannelAdapter.TAG, "get settings is null.");
                    return;
                }

                owner.mainHandler.post(new SettingsPostTask(this, settings));
            } catch (JSONException e) {
                LogUtil.logInfo(ChannelAdapter.TAG, "json transfer exception.");
            }
        }
    }
}
