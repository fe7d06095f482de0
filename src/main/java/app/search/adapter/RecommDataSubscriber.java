/*
 * Receives recommendation results from an RxJava stream and hands each one, together with the
 * holder it was created for, to EpisodeAdapter.bindRecomm. Errors are only logged, so the holder
 * is left as it was. Subscription and completion do nothing, and the Disposable is not kept.
 */
package app.search.adapter;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import app.blur.LogUtil;

import com.huawei.belnevex.launcher.data.entity.video.VodRecommResults;

public class RecommDataSubscriber implements Observer {

    public final EpisodeAdapter outer;
    public final EpisodeAdapter.RecommHolder callback;

    public RecommDataSubscriber(EpisodeAdapter outer, EpisodeAdapter.RecommHolder callback) {
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.logInfo(EpisodeAdapter.TAG, "error occur in getRecommData");
    }

    @Override
    public void onNext(Object item) {
        // The raw Observer type means every item arrives as Object, so the stream must emit
        // VodRecommResults or this cast throws.
        VodRecommResults recommResults = (VodRecommResults) item;
        outer.bindRecomm(recommResults, callback);
    }

    @Override
    public void onComplete() {
    }
}
