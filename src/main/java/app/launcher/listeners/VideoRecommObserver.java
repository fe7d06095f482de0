package app.launcher.listeners;

import app.blur.VodHelper;
import app.log2.Logger2;
import app.home.model.ItemInfo;

import c.a.a.b.m;
import c.a.a.c.b_2;

import com.huawei.belnevex.launcher.activity.VideoInfoActivity;
import com.huawei.belnevex.launcher.data.entity.video.VodRecommResults;

import java.util.List;

public class VideoRecommObserver implements m {
    public final VideoInfoActivity activity;

    public VideoRecommObserver(VideoInfoActivity videoInfoActivity) {
        this.activity = videoInfoActivity;
    }

    /**
     * On error, the recommendation section is hidden rather than left empty.
     */
    @Override
    public void onError(Throwable throwable) {
        Logger2.logMessage(true, VideoInfoActivity.TAG, "error occur in getRecommData");
        VideoInfoActivity.hideRecommend(activity);
    }

    @Override
    public void onSubscribe(b_2 subscription) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onNext(Object obj) {
        // Results are converted to item info before display. Items that are not VodRecommResults
        // throw ClassCastException.
        VodRecommResults vodRecommResults = (VodRecommResults) obj;
        List<ItemInfo> itemInfoList = VodHelper.toRecommItems(vodRecommResults);
        VideoInfoActivity.showRecommendList(activity, itemInfoList);
    }
}
