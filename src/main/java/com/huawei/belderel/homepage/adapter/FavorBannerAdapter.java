/*
 * Supplies the pages of a banner carousel of video items and handles taps on them. Each page is
 * built in createItemView from an inflated layout holding a poster image and a title. The
 * constructor registers the adapter as its own item click listener, so a tap reaches onItemClick,
 * which works out a play URL and opens VideoInfoActivity with it.
 */
package com.huawei.belderel.homepage.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.log2.Logger;
import app.common.util.ClickThrottle;
import app.common.util.GeneralUtils;
import com.bumptech.glide.request.RequestOptions;
import app.image.loader.ImageLoader;
import app.log.Helpers;
import android.app.Activity;

import com.huawei.belderel.R;
import com.huawei.belnevex.launcher.activity.VideoInfoActivity;
import com.huawei.belnevex.launcher.data.usercenter.VideoItemBean;
import com.huawei.belnevex.launcher.view.BackGroundDrawable;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.common.ui.view.BannerViewPager;

import java.util.Optional;

/**
 * 自定义ViewPagerAdapter，用于处理自定义的广告轮播
 */
public class FavorBannerAdapter extends BannerViewPager.BannerPagerAdapter<VideoItemBean> implements BannerViewPager.ItemClickListener<VideoItemBean> {
    public static final String TAG = "FavorBannerAdapter";

    public Context context;

    /**
     * Both view fields are reassigned on every createItemView call, so they always refer to the
     * views of the most recently built page, not to any particular position.
     */
    public ImageView imageView; // 显示图片的控件

    public TextView titleView; // 显示标题的控件

    public FavorBannerAdapter(Context context) {
        this.context = context;
        // Registering itself here is what routes page taps to onItemClick below.
        setItemClickListener(this);
    }

    @Override
    public Optional<View> createItemView(VideoItemBean bannerBean) {
        if (bannerBean == null) {
            Logger.error(true, TAG, "bannerBean is null");
            return Optional.empty();
        }
        View view = View.inflate(context, R.layout.viewpager_item_image, null);
        imageView = (ImageView) view.findViewById(R.id.image_favor);
        titleView = (TextView) view.findViewById(R.id.text_title);
        String posterUrl = bannerBean.getPosterUrl();
        RequestOptions options = new RequestOptions();
        // One drawable serves as placeholder, error and fallback image, so the page shows the same
        // background while loading, after a failed load and when the poster URL is null.
        BackGroundDrawable drawable = new BackGroundDrawable(context, null);
        options.placeholder(drawable).error(drawable).fallback(drawable);
        Context imageContext = imageView.getContext();
        // When the image context is a finishing or destroyed activity, no poster is loaded, but
        // the title is still set and the page is still returned.
        if (!(imageContext instanceof Activity) || !(((Activity) imageContext).isFinishing()
                || ((Activity) imageContext).isDestroyed())) {
            Helpers.loadImage(imageContext, posterUrl, options, imageView);
        }
        titleView.setText(bannerBean.getVodName());
        return Optional.of(view);
    }

    @Override
    public void onItemClick(View view, int position, VideoItemBean bannerBean) {
        if (bannerBean == null) {
            return;
        }

        // 防止快速点击
        if (ClickThrottle.isRapidClick()) {
            ToastUtil.showShortToast(R.string.belnevex_click_too_fast);
            return;
        }

        // Optional.map turns a null field into an empty string, so the checks below only need to
        // test for empty text.
        String vodId = Optional.of(bannerBean).map(VideoItemBean::getVodId).orElse("");
        String playUrl = Optional.of(bannerBean).map(VideoItemBean::getPlayUrl).orElse("");
        String vodName = Optional.of(bannerBean).map(VideoItemBean::getVodName).orElse("");
        // With no play URL but a known vod id, a link is built from the vod id and sp id. For
        // example, vodId "123" with a null spId gives the query vodid=123&spid= with an empty
        // spid. When both the play URL and the vod id are empty, an empty playUrl is passed on.
        if (TextUtils.isEmpty(playUrl) && !TextUtils.isEmpty(vodId)) {
            String spId = Optional.of(bannerBean).map(VideoItemBean::getSpId).orElse("");
            playUrl = "himovietv://com.huawei.himovie.tv/showextvod?vodid=" + vodId + "&spid=" + spId;
        }
        Intent intent = new Intent();
        intent.setClass(context, VideoInfoActivity.class);
        intent.putExtra("playUrl", playUrl);
        intent.putExtra("playName", vodName);
        // The intent carries the resolved URL and the video name under the keys playUrl and
        // playName. The tag is handed to startActivitySafe with it.
        GeneralUtils.startActivitySafe(TAG, context, intent);
    }
}
