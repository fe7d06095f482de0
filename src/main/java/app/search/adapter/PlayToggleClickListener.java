/*
 * Each click sends one of two commands to the device whose id HDDeviceId returns, then flips the
 * owner's pending flag. The flag lives on the EpisodeAdapter, so anything else that changes it
 * also changes which command the next click sends.
 */
package app.search.adapter;

import android.view.View;

import app.blur.LogUtil;
import app.blur.MessageSender;

import com.huawei.belnevex.launcher.data.entity.HDDeviceId;

import java.util.Map;

public class PlayToggleClickListener implements View.OnClickListener {

    public final EpisodeAdapter owner;

    public PlayToggleClickListener(EpisodeAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // When pending is false, code "16" is sent and the flag set to true; when it is true, code
        // "17" is sent and the flag cleared. Clicks therefore alternate between the two commands.
        if (!owner.pending) {
            String playCommand = MessageSender.buildCommandJson("15", "16", (Map) null);
            LogUtil.logTrace(EpisodeAdapter.TAG, "sendPlayMessage " + playCommand);
            MessageSender.sendToTv(HDDeviceId.getDeviceId(), playCommand);
            owner.pending = true;
        } else {
            String pauseCommand = MessageSender.buildCommandJson("15", "17", (Map) null);
            LogUtil.logTrace(EpisodeAdapter.TAG, "sendPlayMessage " + pauseCommand);
            MessageSender.sendToTv(HDDeviceId.getDeviceId(), pauseCommand);
            owner.pending = false;
        }
    }
}
