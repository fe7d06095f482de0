/*
 * RxJava observer that routes the recommendation stream into RemoteSearchActivity's static hooks:
 * each RecomSubjectEntity goes to onRecomLoaded and an error to onRecomFailed, both with the
 * activity given at construction.
 */
package app.remotesearch;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import com.huawei.belnevex.launcher.activity.remotesearch.RemoteSearchActivity;
import com.huawei.belnevex.launcher.data.remotesearch.RecomSubjectEntity;

public class RemoteSearchRecomObserver implements Observer {
    public final RemoteSearchActivity activity;

    public RemoteSearchRecomObserver(RemoteSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable subscription) {
    }

    @Override
    public void onNext(Object o) {
        RecomSubjectEntity recomSubjectEntity = (RecomSubjectEntity) o;
        RemoteSearchActivity.onRecomLoaded(activity, recomSubjectEntity);
    }

    @Override
    public void onError(Throwable throwable) {
        // The Throwable is not passed on, so onRecomFailed cannot tell one failure from another.
        RemoteSearchActivity.onRecomFailed(activity);
    }

    @Override
    public void onComplete() {
    }
}
