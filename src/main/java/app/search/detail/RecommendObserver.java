/*
 * RxJava observer for the recommendation request issued by
 * RemoteSearchFragment.loadRecommendations. Each item goes to the fragment's
 * renderRecommendations. An error goes to onRecommendError. Subscription and completion are only
 * logged as warnings.
 */
package app.search.detail;

import app.blur.LogUtil;

import com.huawei.belnevex.launcher.data.remotesearch.RecomSubjectEntity;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Observer;

public class RecommendObserver implements Observer {
    public final RemoteSearchFragment owner;

    public RecommendObserver(RemoteSearchFragment remoteSearchFragment) {
        this.owner = remoteSearchFragment;
    }

    @Override
    public void onComplete() {
        LogUtil.logWarning(RemoteSearchFragment.TAG, "onComplete.");
    }

    @Override
    public void onError(Throwable th) {
        RemoteSearchFragment.handleRecommendError(this.owner);
    }

    @Override
    public void onNext(Object item) {
        // The raw Observer type delivers plain Objects, so an item that is not a
        // RecomSubjectEntity would throw ClassCastException here.
        RecomSubjectEntity recomSubjectEntity = (RecomSubjectEntity) item;
        RemoteSearchFragment.deliverRecommendations(this.owner, recomSubjectEntity);
    }

    @Override
    public void onSubscribe(Disposable subscription) {
        LogUtil.logWarning(RemoteSearchFragment.TAG, "onSubscribe.");
    }
}
