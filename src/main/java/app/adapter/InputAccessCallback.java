/*
 * Stores a parsed JSON reply in the static ChannelAdapter.inputAccessMap, read through the
 * IntBoolMapType type token; an empty or null reply changes nothing.
 */
package app.adapter;

import android.text.TextUtils;

import app.blur.LogUtil;
import app.connection.StringCallback;
import app.json.JsonHelper;

import com.alibaba.fastjson.JSONException;

public class InputAccessCallback implements StringCallback {
    public InputAccessCallback(ChannelAdapter adapter) {
    }

    @Override
    public void onResult(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                // The map is replaced whole; on a JSONException the assignment never happens, so
                // the map already there is kept.
                ChannelAdapter.inputAccessMap = JsonHelper.parseObject(result, 
                        new IntBoolMapType(this));
            } catch (JSONException e) {
                LogUtil.logInfo(ChannelAdapter.TAG, "json transfer exception.");
            }
        }
    }
}
