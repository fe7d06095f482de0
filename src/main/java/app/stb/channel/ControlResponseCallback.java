/*
 * Handles the TV's reply to a channel play command by parsing the JSON string into a
 * ControlResponse. An error code of 0 with non-empty text shows that text as a short toast, minus
 * one trailing period, and then opens the channel's schedule through the adapter.
 */
package app.stb.channel;

import android.text.TextUtils;
import android.widget.Toast;

import app.blur.JsonUtils;
import app.blur.LogUtil;
import app.blur.ToastHelper;
import app.connection.StringCallback;

import com.huawei.belnevex.launcher.data.stb.ControlResponse;
import com.huawei.belnevex.launcher.data.stb.PlayingInfo;

public class ControlResponseCallback implements StringCallback {

    public final ChannelAdapter adapter;
    public final PlayingInfo playingInfo;

    /**
     * 构造方法。
     * @param adapter 频道列表适配器。
     * @param playingInfo 播放信息。
     * */
    public ControlResponseCallback(ChannelAdapter adapter, PlayingInfo playingInfo) {
        this.adapter = adapter;
        this.playingInfo = playingInfo;
    }

    @Override
    public void onResult(String callback) {
        // Empty replies and JSON that fails to parse are ignored without a toast.
        if (TextUtils.isEmpty(callback)) {
            LogUtil.logInfo(ChannelAdapter.logTag, "callback is empty or null.");
            return;
        }

        ControlResponse controlResponse = JsonUtils.parseObject(callback, ControlResponse.class);
        if (controlResponse == null) {
            return;
        }
        if (controlResponse.getErrorCode() == 0
            && !TextUtils.isEmpty(controlResponse.getResponseText())) {
            ToastHelper.showToast(adapter.removeTrailingPeriod(controlResponse.getResponseText()), Toast.LENGTH_SHORT);
            // A cid of 0 skips opening the schedule screen, though the toast has already been
            // shown.
            int cid = playingInfo.getChannelInfo().getCid();
            if (cid != 0) {
                adapter.openChannelInfo(cid, playingInfo.getChannelInfo().getName());
            }
        }
    }
}
