/*
 * RxJava observer for the hot-word JSON request: each emitted value is cast to a fastjson
 * JSONObject and handed, with the stored activity, to onHotWordsLoaded, while any error calls
 * hideHotWords instead.
 */
package app.remotesearch;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import com.alibaba.fastjson.JSONObject;
import com.huawei.belnevex.launcher.activity.remotesearch.RemoteSearchActivity;

public class RemoteSearchJsonObserver implements Observer {
    public final RemoteSearchActivity activity;

    public RemoteSearchJsonObserver(RemoteSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable subscription) {
    }

    @Override
    public void onNext(Object o) {
        // A value of any other type throws ClassCastException here.
        JSONObject jsonObject = (JSONObject) o;
        RemoteSearchActivity.onHotWordsLoaded(activity, jsonObject);
    }

    @Override
    public void onError(Throwable throwable) {
        RemoteSearchActivity.hideHotWords(activity);
    }

    @Override
    public void onComplete() {
    }
}
