/*
 * When run, builds a command with codes "15" and "6" and no parameter map, logs it, and sends it
 * to the device whose id HDDeviceId returns.
 */
package app.search.adapter;

import app.blur.LogUtil;
import app.blur.MessageSender;

import com.huawei.belnevex.launcher.data.entity.HDDeviceId;

import java.util.Map;

public class PlayMessageTask implements Runnable {

    public PlayMessageTask(EpisodeAdapter outer) {}

    @Override
    public void run() {
        String command = MessageSender.buildCommandJson("15", "6", (Map) null);
        LogUtil.logTrace(EpisodeAdapter.TAG, "sendPlayMessage " + command);
        MessageSender.sendToTv(HDDeviceId.getDeviceId(), command);
    }
}
