/*
 * RxJava observer tied to one RemoteSearchMainActivity: each emitted RecomSubjectEntity goes to
 * that activity's updateRecommend, and an error goes to the static onRecommendError with the same
 * activity; subscribe and complete events do nothing.
 */
package app.remotesearch;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import com.huawei.belnevex.launcher.activity.remotesearch.RemoteSearchMainActivity;
import com.huawei.belnevex.launcher.data.remotesearch.RecomSubjectEntity;

public class RemoteSearchMainObserver implements Observer {
    public final RemoteSearchMainActivity activity;

    public RemoteSearchMainObserver(RemoteSearchMainActivity rs) {
        this.activity = rs;
    }

    @Override
    public void onSubscribe(Disposable subscription) {
    }

    @Override
    public void onNext(Object o) {
        // Any emission that is not a RecomSubjectEntity fails this cast.
        RecomSubjectEntity data = (RecomSubjectEntity) o;
        activity.updateRecommend(data);
    }

    @Override
    public void onError(Throwable throwable) {
        RemoteSearchMainActivity.onRecommendError(activity);
    }

    @Override
    public void onComplete() {
    }
}
