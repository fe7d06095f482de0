/*
 * Observes channel recommendation results and uses each one to refresh the activity's score
 * information through refreshScoreInfo. Unlike the error-handling variant, an error here is only
 * logged: the screen stays open and keeps its current scores.
 */
package app.launcher.listeners;

import app.blur.LogUtil;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import com.huawei.belnevex.launcher.activity.InfoRecyclerActivity;
import com.huawei.belnevex.launcher.data.entity.video.ChannelRecommResults;

public class ChannelRecommObserver implements Observer {
    public final InfoRecyclerActivity activity;

    public ChannelRecommObserver(InfoRecyclerActivity infoRecyclerActivity) {
        this.activity = infoRecyclerActivity;
    }

    @Override
    public void onError(Throwable throwable) {
        LogUtil.logInfo(InfoRecyclerActivity.TAG, "error occur");
    }

    @Override
    public void onSubscribe(Disposable subscription) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onNext(Object item) {
        // Every emitted item is taken as a ChannelRecommResults; any other type throws
        // ClassCastException.
        ChannelRecommResults channelRecommResults = (ChannelRecommResults) item;
        activity.refreshScoreInfo(channelRecommResults);
    }
}
