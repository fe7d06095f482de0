/*
 * Observes video recommendation results for the video info screen. Each result is converted with
 * VodHelper.toRecommItems into a list of ItemInfo and shown through showRecommendList. On error
 * the failure is logged and the recommendation section is hidden, so no stale or empty list stays
 * on screen.
 */
package app.launcher.listeners;

import app.blur.VodHelper;
import app.log2.Logger;
import app.home.model.ItemInfo;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import com.huawei.belnevex.launcher.activity.VideoInfoActivity;
import com.huawei.belnevex.launcher.data.entity.video.VodRecommResults;

import java.util.List;

public class VideoRecommObserver implements Observer {
    public final VideoInfoActivity activity;

    public VideoRecommObserver(VideoInfoActivity videoInfoActivity) {
        this.activity = videoInfoActivity;
    }

    @Override
    public void onError(Throwable throwable) {
        Logger.logMessage(true, VideoInfoActivity.TAG, "error occur in getRecommData");
        // Hiding on error keeps the section out of view when no data arrived.
        VideoInfoActivity.hideRecommend(activity);
    }

    @Override
    public void onSubscribe(Disposable subscription) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onNext(Object item) {
        // Items that are not a VodRecommResults throw ClassCastException here.
        VodRecommResults vodRecommResults = (VodRecommResults) item;
        List<ItemInfo> itemInfoList = VodHelper.toRecommItems(vodRecommResults);
        activity.showRecommendList(itemInfoList);
    }
}
