package app.stb.live;

import android.text.Editable;
import android.text.TextWatcher;

import app.device.PlayingInfoManager;

import com.huawei.belnevex.launcher.activity.inputsource.StbLiveActivity;

/**
 * Shows the channels that match the typed keywords (PlayingInfoManager.searchChannels) in the
 * search grid; an empty input gives an empty grid.
 */
public class ChannelSearchWatcher implements TextWatcher {
    public final StbLiveActivity activity;

    public ChannelSearchWatcher(StbLiveActivity stbLiveActivity) {
        this.activity = stbLiveActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String keywords = editable == null ? "" : editable.toString();
        StbLiveActivity.showChannelGrid(activity, PlayingInfoManager.INSTANCE.searchChannels(keywords));
    }
}
