/*
 * Shows the channel grid for one channel id, read from
 * PlayingInfoManager.INSTANCE.channelPlayingMap. setChannelId must be called before the view is
 * created, since the lookup happens in onCreateView. With no cached list it shows a spinning
 * search layout and posts ChannelHideTask after five seconds on a main-looper handler. That task
 * re-reads the map and shows either the grid or a tips layout; tapping the tips restarts the wait.
 * Package-static accessors let these helper classes read and set the fragment's private fields.
 */
package app.stb.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import app.common.ui.util.AppEnvironment;
import app.device.PlayingInfoManager;
import app.blur.ScreenUtils;
import app.stb.channel.ChannelAdapter;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.data.stb.PlayingInfo;
import com.huawei.belnevex.launcher.view.stb.StbChannelGridView;

import java.util.List;

public class StbLiveFragment extends Fragment {
    private static final String TAG = StbLiveFragment.class.getSimpleName();
    private Context context;

    private StbChannelGridView channelGridView;

    private LinearLayout searchChannelLayout;

    private ImageView loadingIcon;

    private RelativeLayout tipsLayout;

    private String channelId;

    private List<PlayingInfo> channels;

    private ChannelAdapter channelAdapter;

    /**
     * Bound to the main looper, so delayed tasks that change view visibility run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * A single instance is posted both from onCreateView and from TipsClickListener, so
     * onDestroy's removal cancels either pending run.
     */
    private Runnable hideTipsTask = new ChannelHideTask(this);

    static LinearLayout getSearchChannelLayout(StbLiveFragment fragment) {
        return fragment.searchChannelLayout;
    }

    static List<PlayingInfo> getChannels(StbLiveFragment fragment) {
        return fragment.channels;
    }

    static String getChannelId(StbLiveFragment fragment) {
        return fragment.channelId;
    }

    static StbChannelGridView getChannelGridView(StbLiveFragment fragment) {
        return fragment.channelGridView;
    }

    static RelativeLayout getTipsLayout(StbLiveFragment fragment) {
        return fragment.tipsLayout;
    }

    /**
     * Lets ChannelHideTask build the grid once channels appear, since populateChannelGrid is
     * private.
     */
    static void showChannels(StbLiveFragment fragment) {
        fragment.populateChannelGrid();
    }

    static Runnable getHideTipsTask(StbLiveFragment fragment) {
        return fragment.hideTipsTask;
    }

    static Handler getHandler(StbLiveFragment fragment) {
        return fragment.handler;
    }

    static ChannelAdapter getChannelAdapter(StbLiveFragment fragment) {
        return fragment.channelAdapter;
    }

    static void setChannels(StbLiveFragment fragment, List<PlayingInfo> channels) {
        fragment.channels = channels;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            throw new IllegalArgumentException("inflater is null.");
        }

        View rootView = inflater.inflate(R.layout.fragment_stb_live, container, false);
        // Kept for the loading animation and for each ChannelAdapter built later.
        context = inflater.getContext();

        channelGridView = rootView.findViewById(R.id.stb_grid_view);
        searchChannelLayout = rootView.findViewById(R.id.search_channel);
        loadingIcon = rootView.findViewById(R.id.loading_icon);
        tipsLayout = rootView.findViewById(R.id.stb_channel_tips);

        // The spinner starts only if the animation resource loads.
        Animation rotate = AnimationUtils.loadAnimation(context, R.anim.progress_rotate);
        if (rotate != null) {
            loadingIcon.startAnimation(rotate);
        }

        PlayingInfoManager playingInfoManager = PlayingInfoManager.INSTANCE;
        // A null result means no channels are known yet for this id, which selects the search
        // branch below.
        channels = playingInfoManager.channelPlayingMap.get(channelId);

        tipsLayout.setOnClickListener(new TipsClickListener(this));

        if (channels != null) {
            populateChannelGrid();
            channelGridView.setVisibility(View.VISIBLE);
            tipsLayout.setVisibility(View.GONE);
            searchChannelLayout.setVisibility(View.GONE);
        } else {
            channelGridView.setVisibility(View.GONE);
            tipsLayout.setVisibility(View.GONE);
            searchChannelLayout.setVisibility(View.VISIBLE);
            // After five seconds ChannelHideTask decides between the grid and the tips layout.
            handler.postDelayed(hideTipsTask, 5_000L);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops every pending callback on this handler, including a queued hide task, so none
        // touches views after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Only stores the id; it takes effect at the next onCreateView or the next hide task run.
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Applies the correction padding as left and right margins only when the grid has LinearLayout
     * params. Each call then builds a new adapter over the current channels list and a two-column
     * grid layout.
     */
    private void populateChannelGrid() {
        int padding = ScreenUtils.getW100CorrectionPadding(AppEnvironment.appContext);
        if (channelGridView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) channelGridView.getLayoutParams();
            layoutParams.leftMargin = padding;
            layoutParams.rightMargin = padding;
            channelGridView.setLayoutParams(layoutParams);
        }
        channelAdapter = new ChannelAdapter(context, channels, true);
        channelGridView.setAdapter(channelAdapter);
        channelGridView.addOnScrollListener(new ChannelScrollListener(this));
        channelGridView.setLayoutManager(new GridLayoutManager(context, 2));
        channelAdapter.notifyDataSetChanged();
    }
}
