package app.adapter;

import android.text.TextUtils;

import app.blur.LogUtil2;
import app.connection.StringCallback;
import app.json.JsonHelper;

import com.alibaba.fastjson.JSONException;

public class ValueCallback2 implements StringCallback {
    public ValueCallback2(ChannelAdapter settings) {
    }

    @Override
    public void onResult(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                ChannelAdapter.inputAccessMap = JsonHelper.parseObject(result, 
                        new IntBoolMapType(this));
            } catch (JSONException e) {
                LogUtil2.logInfo(ChannelAdapter.TAG, "json transfer exception.");
            }
        }
    }
}
