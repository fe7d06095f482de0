package app.search.adapter;

import app.reactive.core.DataObserver;
import app.reactive.disposable.Subscription;

import app.blur.LogUtil2;

import com.huawei.belnevex.launcher.data.entity.video.VodRecommResults;

/**
 * Passes each recommendation result to EpisodeAdapter.loadRecomm for one RecommHolder. Errors are
 * only logged, so the holder keeps what it showed before.
 */
public class RecommDataSubscriber implements DataObserver {

    public final EpisodeAdapter outer;
    public final EpisodeAdapter.RecommHolder callback;

    public RecommDataSubscriber(EpisodeAdapter outer, EpisodeAdapter.RecommHolder callback) {
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Subscription disposable) {
    }

    @Override
    public void onError(Throwable e) {
        LogUtil2.logInfo(EpisodeAdapter.TAG, "error occur in getRecommData");
    }

    @Override
    public void onNext(Object obj) {
        // Assumes every emission is a VodRecommResults; any other type throws ClassCastException.
        VodRecommResults recommResults = (VodRecommResults) obj;
        outer.loadRecomm(recommResults, callback);
    }

    @Override
    public void onComplete() {
    }
}
