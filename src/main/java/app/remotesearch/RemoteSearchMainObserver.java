package app.remotesearch;

import c.a.a.b.m;
import c.a.a.c.b_2;

import com.huawei.belnevex.launcher.activity.remotesearch.RemoteSearchMainActivity;
import com.huawei.belnevex.launcher.data.remotesearch.RecomSubjectEntity;

/**
 * Feeds recommendation data into the main remote search screen.
 */
public class RemoteSearchMainObserver implements m {
    public final RemoteSearchMainActivity activity;

    public RemoteSearchMainObserver(RemoteSearchMainActivity rs) {
        this.activity = rs;
    }

    @Override
    public void onSubscribe(b_2 subscription) {
    }

    @Override
    public void onNext(Object o) {
        // Items are cast to RecomSubjectEntity; another type throws ClassCastException before
        // updateRecommend runs.
        RecomSubjectEntity data = (RecomSubjectEntity) o;
        RemoteSearchMainActivity.updateRecommend(activity, data);
    }

    @Override
    public void onError(Throwable throwable) {
        // Errors go to onRecommendError; subscribe and complete do nothing.
        RemoteSearchMainActivity.onRecommendError(activity);
    }

    @Override
    public void onComplete() {
    }
}
