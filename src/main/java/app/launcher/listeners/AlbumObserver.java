package app.launcher.listeners;

import app.blur.LogUtil2;

import c.a.a.b.m;
import c.a.a.c.b_2;

import com.huawei.belnevex.launcher.activity.InfoRecyclerActivity;
import com.huawei.belnevex.launcher.data.entity.video.album.AlbumResult;

public class AlbumObserver implements m {
    public final InfoRecyclerActivity activity;

    public AlbumObserver(InfoRecyclerActivity infoRecyclerActivity) {
        this.activity = infoRecyclerActivity;
    }

    /**
     * Errors are only logged, and the screen is left unchanged.
     */
    @Override
    public void onError(Throwable throwable) {
        LogUtil2.logInfo(InfoRecyclerActivity.TAG, "onError");
    }

    @Override
    public void onSubscribe(b_2 subscription) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onNext(Object obj) {
        // Any item that is not an AlbumResult throws ClassCastException here.
        AlbumResult albumResult = (AlbumResult) obj;
        InfoRecyclerActivity.applyAlbumResult(activity, albumResult);
    }
}
