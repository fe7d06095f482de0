/*
 * Shows set-top-box channels as rows with a zero-padded number, a name, an optional HD suffix and
 * a logo, and turns a row click into a play command sent to the TV. A click passes through
 * ChannelClickListener to sendChannelRequest, which checks the long connection and a one-second
 * gap since the last accepted request, then sends a JSON command whose reply reaches
 * ControlResponseCallback. On success that callback calls openChannelInfo, which fetches the EPG,
 * stores the parsed schedule in PlayingInfoManager and opens ChannelInfoActivity. Logos load
 * through Glide, deferred through ChannelPlayRunnable while the style cache flag is set.
 */
package app.stb.channel;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.blur.BizItemViewUtils;
import app.blur.HttpApi;
import app.blur.LogUtil;
import app.blur.ToastHelper;
import app.blur.MessageSender;
import app.device.PlayingInfoManager;
import app.device.dialog.DialogManager;
import app.pagesync.PageSyncManager;

import app.common.util.GeneralUtils;
import app.common.ui.util.AppEnvironment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.activity.inputsource.ChannelInfoActivity;
import com.huawei.belnevex.launcher.data.entity.HDDeviceId;
import com.huawei.belnevex.launcher.data.stb.PlayingInfo;
import com.huawei.belnevex.launcher.data.stb.ScheduleResult;
import com.huawei.smarthome.homeservice.manager.network.NetworkUtil;

import app.log.Helpers;

import app.home.controller.link.ByteProtocolHandler;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * 播放列表适配器。
 * */
public class ChannelAdapter extends Adapter<ViewHolder> {

    public static final String logTag = "g";

    public static final String httpHead;
    public static final String httpsHead;

    static {
        // Both prefixes come from string resources. loadLogo swaps the first for the second in
        // logo URLs.
        httpHead = AppEnvironment.getString2(com.huawei.belderel.R.string.url_http_head);
        httpsHead = AppEnvironment.getString2(com.huawei.belderel.R.string.url_https_head);
    }

    public List<PlayingInfo> channels;

    // false 时加载数据后立即加载图片
    public boolean useDelayedBind = false;

    // 用于控制请求频率，防止快速点击
    public long lastClickTime = 0;

    public Context context;

    /**
     * 构造方法。
     *
     * @param context 上下文环境。
     * @param playingInfos 展示的播放信息列表。
     * @param sort 是否按照频道号排序。
     * */
    public ChannelAdapter(Context context, List<PlayingInfo> playingInfos, boolean sort) {
        if (context == null || playingInfos == null) {
            throw new IllegalArgumentException("params is null.");
        }
        // Sorting copies the entries into a new list ordered by channel number, so every entry
        // needs channel info. Without sorting, the caller's list is used as is, and its later
        // changes are visible here.
        if (sort) {
            channels = playingInfos.stream().sorted(Comparator.comparing(v -> v.getChannelInfo().getNum()))
                .collect(Collectors.toList());
        } else {
            channels = playingInfos;
        }
        this.context = context;
    }

    public final void bindLogoDelayed(PlayingInfo info, ChannelViewHolder holder) {
        // 标志为真时稍后重试，否则直接加载
        if (BizItemViewUtils.styleCacheReady) {
            // While BizItemViewUtils.styleCacheReady is true, the runnable calls this method again
            // on the logo view every 100 ms. The logo therefore loads on the first check after the
            // flag turns false.
            Runnable runnable = new ChannelPlayRunnable(this, info, holder);
            holder.logoView.postDelayed(runnable, 100);
        } else {
            loadLogo(info, holder);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (channels != null) {
            return channels.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an id does not follow an item that moves.
        return position;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // 边界检测
        if (position < 0 || position >= channels.size()) {
            LogUtil.logInfo(logTag, "position invalid");
            return;
        }

        if (!(holder instanceof ChannelViewHolder)) {
            LogUtil.logInfo(logTag, "holder is not instance of viewHolder");
            return;
        }

        ChannelViewHolder castHolder = (ChannelViewHolder)holder;
        PlayingInfo playingInfo = channels.get(position);
        if (playingInfo.getChannelInfo() == null) {
            LogUtil.logInfo(logTag, "channelInfo is null.");
        } else {
            // Example: number 7 named News becomes "007 News". When hd equals 1, the
            // channel_name_suffix string is appended.
            String channelText =
                String.format(Locale.ROOT, "%03d", playingInfo.getChannelInfo().getNum()) + " "
                    + playingInfo.getChannelInfo().getName();

            if (playingInfo.getChannelInfo().getHd() == 1) {
                channelText = Helpers.newBuilderOf(channelText)
                    .append(AppEnvironment.appContext.getString(com.huawei.belderel.R.string.channel_name_suffix))
                    .toString();
            }

            castHolder.titleView.setText(channelText);

            // 隐藏节目信息
            int visible = View.GONE;
            // Both program info rows are hidden on every bind.
            castHolder.infoView.setVisibility(visible);
            castHolder.nextInfoView.setVisibility(visible);

            if (useDelayedBind) {
                bindLogoDelayed(playingInfo, castHolder);
            } else {
                loadLogo(playingInfo, castHolder);
            }
        }

        // 点击事件
        ChannelClickListener listener = new ChannelClickListener(this, channels.get(position));
        // A new listener is attached even when channel info is missing. In that case
        // sendChannelRequest shows the data error toast.
        castHolder.rootLayout.setOnClickListener(listener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.stb_channel_view, parent, false);
        // The holder ignores the listener argument, because clicks are wired in onBindViewHolder
        // instead.
        return new ChannelAdapter.ChannelViewHolder(itemView, null);
    }

    /**
     * 发送播放请求。
     *
     * @param info 播放信息。
     * */
    public final void sendChannelRequest(PlayingInfo info) {
        if (info.getChannelInfo() == null) {
            LogUtil.logInfo(logTag, "channelInfo is null.");
            ToastHelper.showToastRes(com.huawei.belderel.R.string.stb_data_error);
            return;
        }
        // 未连接且网络可用时弹窗提示
        if (!ByteProtocolHandler.instance.longConnected && NetworkUtil.isNetworkAvailable(context)) {
            // With no long connection but a working network, the connect-fail dialog is shown
            // instead of sending the command.
            DialogManager.sInstance.showStbConnectFailDialog(context);
            return;
        }

        long currentTimeMillis = System.currentTimeMillis();
        // Example: with lastClickTime at 10000 and a call at 10800, the 800 ms gap is under 1000,
        // so a toast is shown and lastClickTime stays 10000. Only accepted requests move it
        // forward.
        long internal = System.currentTimeMillis() - lastClickTime;
        // 判断快速点击
        if (internal < 1000) {
            ToastHelper.showToastRes(com.huawei.belderel.R.string.click_so_fast);
            return;
        }
        lastClickTime = currentTimeMillis;
        Map<String, Object> arg = new HashMap<>(16);
        // 添加固定参数
        arg.put("channelNumber", String.valueOf(info.getChannelInfo().getNum()));

        // 构建json
        String commandJson = MessageSender.buildCommandJson("7", "11", arg);

        // The reply goes to ControlResponseCallback, which holds this adapter and the requested
        // channel.
        MessageSender.sendToTv(HDDeviceId.getDeviceId(), commandJson, new ControlResponseCallback(this, info));
    }

    public final void openChannelInfo(int channelId, String channelName) {
        // A null EPG body, a failed parse or an empty schedule ends the call without opening
        // anything.
        String epgData = HttpApi.getEpgData(channelId);
        if (epgData == null) {
            return;
        }
        List<ScheduleResult> scheduleResults = PageSyncManager.parseArray(epgData, ScheduleResult[].class);
        if (scheduleResults == null || scheduleResults.isEmpty()) {
            return;
        }
        // The schedule list travels through PlayingInfoManager.INSTANCE. The intent extras carry
        // only the id and name.
        PlayingInfoManager.INSTANCE.schedules = scheduleResults;
        Intent intent = new Intent(context, ChannelInfoActivity.class);
        // CLEAR_TOP together with SINGLE_TOP brings an existing ChannelInfoActivity in the task to
        // the front instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("channelId", channelId);
        intent.putExtra("channelName", channelName);
        GeneralUtils.startActivitySafe(logTag, context, intent);
    }

    public final String removeTrailingPeriod(String title) {
        // Removes one trailing full-width or ASCII period; for example, "Switched." becomes
        // "Switched". The title must be non-null.
        if (title.endsWith("。") || title.endsWith(".")) {
            return title.substring(0, title.length() - 1);
        }

        return title;
    }

    public final void loadLogo(PlayingInfo info, ChannelViewHolder holder) {
        RequestOptions options = new RequestOptions()
                .priority(Priority.HIGH) // 加载优先则
                .placeholder(R.drawable.ic_default_channel)
                .error(R.drawable.ic_default_channel)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        // An empty or null logo URL loads the default drawable directly. Otherwise every
        // occurrence of the http head in the URL is replaced with the https head before loading.
        if (TextUtils.isEmpty(info.getChannelInfo().getLogo())) {
            Glide.with(holder.logoView.getContext()).load(R.drawable.ic_default_channel).apply(options)
                .into(holder.logoView);
        } else {
            Glide.with(holder.logoView.getContext()).load(info.getChannelInfo().getLogo()
                .replace(httpHead, httpsHead)).apply(options).into(holder.logoView);
        }
    }

    /**
     * ViewHolder。
     * */
    public static class ChannelViewHolder extends ViewHolder {

        public TextView titleView;

        public TextView infoView;

        public TextView nextInfoView;

        public RelativeLayout rootLayout;

        public ImageView logoView;

        public ChannelViewHolder(View itemView, ChannelClickListener listener) {
            super(itemView);
            titleView = itemView.findViewById(R.id.channel_name);
            infoView = itemView.findViewById(R.id.current_playing_info);
            nextInfoView = itemView.findViewById(R.id.next_playing_info);
            rootLayout = itemView.findViewById(R.id.stb_channel_layout);
            logoView = itemView.findViewById(R.id.channel_logo);
        }
    }
}
