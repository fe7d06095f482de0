/*
 * Runs the deferred step of ChannelAdapter.bindLogoDelayed by calling it again with the same info
 * and holder. That call either reposts a new runnable after 100 ms or loads the logo once the
 * style cache flag is false.
 */
package app.stb.channel;

import com.huawei.belnevex.launcher.data.stb.PlayingInfo;

public class ChannelPlayRunnable implements Runnable {

    public final ChannelAdapter adapter;
    public final PlayingInfo playingInfo;
    public final ChannelAdapter.ChannelViewHolder holder;

    /**
     * 构造方法。
     * @param adapter 频道列表适配器。
     * @param info 播放信息。
     * @param holder 频道视图。
     * */
    public ChannelPlayRunnable(ChannelAdapter adapter, PlayingInfo info,
        ChannelAdapter.ChannelViewHolder holder) {
        this.adapter = adapter;
        playingInfo = info;
        this.holder = holder;
    }

    @Override
    public void run() {
        adapter.bindLogoDelayed(playingInfo, holder);
    }
}
