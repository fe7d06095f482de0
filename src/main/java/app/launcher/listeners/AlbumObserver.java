/*
 * Forwards the album result from an RxJava stream to the activity so it can build its album view.
 * Each item is cast to AlbumResult and handed to initAlbumView. Errors are only logged, so a
 * failed load leaves the view as it was.
 */
package app.launcher.listeners;

import app.blur.LogUtil;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import com.huawei.belnevex.launcher.activity.InfoRecyclerActivity;
import com.huawei.belnevex.launcher.data.entity.video.album.AlbumResult;

public class AlbumObserver implements Observer {
    /**
     * Activity that receives the result. It is held for the observer's whole lifetime.
     */
    public final InfoRecyclerActivity activity;

    public AlbumObserver(InfoRecyclerActivity infoRecyclerActivity) {
        this.activity = infoRecyclerActivity;
    }

    @Override
    public void onError(Throwable throwable) {
        LogUtil.logInfo(InfoRecyclerActivity.TAG, "onError");
    }

    @Override
    public void onSubscribe(Disposable subscription) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onNext(Object item) {
        // An item of any other type throws ClassCastException here.
        AlbumResult albumResult = (AlbumResult) item;
        activity.initAlbumView(albumResult);
    }
}
