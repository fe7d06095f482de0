/*
 * Observes the channel recommendation stream and treats failure as fatal for the screen. A result
 * goes to handleChannelRecommResults. An error shows a failure toast, requests the home data, then
 * closes the activity.
 */
package app.launcher.listeners;

import app.blur.LogUtil;
import app.device.dialog.HdControlCommands;
import app.blur.ToastHelper;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.activity.InfoRecyclerActivity;
import com.huawei.belnevex.launcher.data.entity.video.ChannelRecommResults;

public class ChannelRecommErrorObserver implements Observer {
    public final InfoRecyclerActivity activity;

    public ChannelRecommErrorObserver(InfoRecyclerActivity infoRecyclerActivity) {
        this.activity = infoRecyclerActivity;
    }

    @Override
    public void onError(Throwable throwable) {
        // The three steps run in this order: the toast is shown from the activity's resources
        // before finish() is called, and the home data request is issued before the screen closes.
        LogUtil.logInfo(InfoRecyclerActivity.TAG, "error occur");
        ToastHelper.showToast(activity.getResources().getString(com.huawei.belderel.R.string.get_info_failed), 0);
        HdControlCommands.requestHomeData();
        activity.finish();
    }

    @Override
    public void onSubscribe(Disposable subscription) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onNext(Object item) {
        // The cast fails with ClassCastException if the item is not a ChannelRecommResults.
        ChannelRecommResults channelRecommResults = (ChannelRecommResults) item;
        activity.handleChannelRecommResults(channelRecommResults);
    }
}
