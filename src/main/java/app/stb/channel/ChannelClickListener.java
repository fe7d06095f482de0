/*
 * Forwards a channel row click to ChannelAdapter.sendChannelRequest with the row's PlayingInfo,
 * gated by TimeUtils.isClickAllowed.
 */
package app.stb.channel;

import android.view.View;

import app.blur.TimeUtils;

import com.huawei.belnevex.launcher.data.stb.PlayingInfo;

public class ChannelClickListener implements View.OnClickListener {

    public final ChannelAdapter adapter;
    public final PlayingInfo playingInfo;

    /**
     * 构造方法。
     * @param adapter 频道列表适配器。
     * @param info 播放信息。
     * */
    public ChannelClickListener(ChannelAdapter adapter, PlayingInfo info) {
        this.adapter = adapter;
        this.playingInfo = info;
    }

    @Override
    public void onClick(View v) {
        // A refused click is dropped without feedback, and the adapter then applies its own
        // one-second check.
        if (TimeUtils.isClickAllowed()) {
            adapter.sendChannelRequest(playingInfo);
        }
    }
}
