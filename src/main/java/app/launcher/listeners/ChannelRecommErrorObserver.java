package app.launcher.listeners;

import app.blur.LogUtil2;
import app.device.dialog.HdControlCommands;
import app.blur.ToastHelper;

import c.a.a.b.m;
import c.a.a.c.b_2;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.activity.InfoRecyclerActivity;
import com.huawei.belnevex.launcher.data.entity.video.ChannelRecommResults;

public class ChannelRecommErrorObserver implements m {
    public final InfoRecyclerActivity activity;

    public ChannelRecommErrorObserver(InfoRecyclerActivity infoRecyclerActivity) {
        this.activity = infoRecyclerActivity;
    }

    /**
     * On failure, this shows a toast, requests home data, then finishes the activity. The toast
     * text is read from resources before finish is called.
     */
    @Override
    public void onError(Throwable throwable) {
        LogUtil2.logInfo(InfoRecyclerActivity.TAG, "error occur");
        ToastHelper.showToast(activity.getResources().getString(R.string.get_info_failed), 0);
        HdControlCommands.requestHomeData();
        activity.finish();
    }

    @Override
    public void onSubscribe(b_2 subscription) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onNext(Object obj) {
        // Items must be ChannelRecommResults, or the cast throws.
        ChannelRecommResults channelRecommResults = (ChannelRecommResults) obj;
        InfoRecyclerActivity.handleChannelResults(activity, channelRecommResults);
    }
}
