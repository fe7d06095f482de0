/*
 * Helpers for the live and sport detail pages. They pick a channel image URL from an
 * ArtistPicture, build the fixed three-section detail list, and choose the title width for the
 * sport page.
 */
package app.blur;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.belderel.R;
import com.huawei.belnevex.launcher.data.EpisodeDetailContent;
import com.huawei.belnevex.launcher.data.entity.LiveDetail;
import com.huawei.belnevex.launcher.data.entity.v2.ArtistPicture;
import com.huawei.belnevex.launcher.data.entity.v2.HeadImg;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class PageContentHelper {
    public static final String TAG = "fb";

    /**
     * Makes two passes over the head images. The first pass returns the first non-empty URL of the
     * first image whose size is "M". If that finds nothing, the second returns the first non-empty
     * URL of any image in list order. Otherwise it returns "". For example, [S:[a], M:["", b]]
     * gives b, and [S:[a], L:[c]] gives a.
     */
    public static String getLiveChannelImage(ArtistPicture artistPicture) {
        if (artistPicture == null) {
            LogUtil.logInfo(TAG, "getLiveChannelImage picture is null");
            return "";
        }
        List<HeadImg> headImg = artistPicture.getHeadImg();
        // A null entry, or an entry of a size other than "M", yields "", so the first loop moves
        // on to the next image.
        Function<HeadImg, String> sizeFilter = hi -> {
            if (hi == null) {
                return "";
            }
            if ("M".equals(hi.getSize())) {
                for (String s : hi.getUrl()) {
                    if (!TextUtils.isEmpty(s)) {
                        return s;
                    }
                }
            }
            return "";
        };
        String imageUrl = "";
        if (headImg != null) {
            for (HeadImg i : headImg) {
                String result = sizeFilter.apply(i);
                if (!TextUtils.isEmpty(result)) {
                    imageUrl = result;
                    break;
                }
            }
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            return imageUrl;
        }
        // A null entry contributes an empty list, so the fallback loop skips it.
        Function<HeadImg, List<String>> urlGetter = hi -> hi == null ? new ArrayList<>() : hi.getUrl();
        if (headImg != null) {
            for (HeadImg i : headImg) {
                List<String> notNull = urlGetter.apply(i);
                for (String s : notNull) {
                    if (!TextUtils.isEmpty(s)) {
                        return s;
                    }
                }
            }
        }
        return "";
    }

    /**
     * Returns an empty list for null input. Otherwise it always returns exactly three items, of
     * types 0, 3 and 5 in that order, and each is given the same input list. An empty input list
     * still yields all three items.
     */
    public static List<EpisodeDetailContent> buildEpisodeDetails(List<LiveDetail> liveDetailList) {
        List<EpisodeDetailContent> liveEpisodeDetailList = new ArrayList<>();
        if (liveDetailList == null) {
            LogUtil.logInfo(TAG, "live detail is null");
            return liveEpisodeDetailList;
        }
        EpisodeDetailContent fristItem = new EpisodeDetailContent();
        fristItem.setType(0);
        fristItem.setLiveChannel(liveDetailList);
        liveEpisodeDetailList.add(fristItem);

        EpisodeDetailContent secondItem = new EpisodeDetailContent();
        secondItem.setType(3);
        secondItem.setLiveChannel(liveDetailList);
        liveEpisodeDetailList.add(secondItem);

        EpisodeDetailContent thirdItem = new EpisodeDetailContent();
        thirdItem.setType(5);
        thirdItem.setLiveChannel(liveDetailList);
        liveEpisodeDetailList.add(thirdItem);
        return liveEpisodeDetailList;
    }

    /**
     * Returns the maximum width of the title area on the sport episode detail page.
     *
     * @param context context
     * @param status  0 when no corner mark is shown
     * @return title area view max width
     */
    public static int getSportTitleMaxWidth(Context context, int status) {
        if (context == null) {
            return 0;
        }
        // Status 0 selects the width without a corner mark and any other status selects the width
        // with one. A null context gives 0.
        return status == 0 ? context.getResources()
                .getDimensionPixelOffset(
                        R.dimen.sport_title_max_width_without_corner)
                : context.getResources()
                        .getDimensionPixelOffset(R.dimen.sport_title_max_width_with_corner);
    }
}
