/*
 * Checks VideoInfoActivity without any server: a detail answer is handed straight to a
 * VideoInfoCallback, an intent with no play URL must show the data-error page, and EpisodeAdapter
 * and VerticalVideoAdapter are each bound twice on one holder to check that a reused view shows
 * the VIP stamp. Each activity is built and the main looper idled before the test acts on it.
 */
package com.huawei.belnevex.launcher.activity;

import static org.junit.Assert.assertEquals;
import static videocall.VideoCallSignIn.idleUntil;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.detail.adapter.EpisodeAdapter;
import app.detail.adapter.VerticalVideoAdapter;
import app.home.model.ItemInfo;
import app.launcher.listeners.VideoInfoCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.List;

/** Video detail: the detail of the video a play URL names, or the code's error page. */
@RunWith(RobolectricTestRunner.class)
public class VideoInfoActivityTest {
    private static VideoInfoActivity open(Intent intent) {
        VideoInfoActivity activity = Robolectric.buildActivity(VideoInfoActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    // The video's detail answer names the video in the title row.
    @Test
    public void detailAnswerShowsTheVideo() {
        VideoInfoActivity activity = open(new Intent()
                .putExtra("playUrl", "himovietv://com.huawei.himovie.tv/showextvod?vodid=v1&spid=7")
                .putExtra("playName", "Mountain"));

        // The JSON has retCode 0 and one vodInfo entry; the callback is called directly instead of
        // through a request.
        new VideoInfoCallback(activity).onData("{\"retCode\":0,\"vodInfo\":[{\"vodName\":\"Mountain\",\"spId\":7,"
                + "\"categoryType\":\"1\",\"releaseDate\":\"2019-05-01\",\"productionCountry\":\"CN\"}]}");
        // The brief may not exist yet, hence the null check; the wait ends once it shows the
        // formatted year and country.
        idleUntil(() -> activity.findViewById(com.huawei.belderel.R.id.video_brief) != null
                && "2019 CN".contentEquals(((TextView) activity.findViewById(com.huawei.belderel.R.id.video_brief)).getText()));

        // releaseDate 2019-05-01 and productionCountry CN give "2019 CN".
        assertEquals("2019 CN", ((TextView) activity.findViewById(com.huawei.belderel.R.id.video_brief)).getText().toString());
        assertEquals("Mountain", activity.mVodTitle);
    }

    @Test
    public void noPlayUrlShowsTheDataErrorPage() {
        // An empty intent has no playUrl extra at all.
        VideoInfoActivity activity = open(new Intent());

        assertEquals(View.VISIBLE, activity.findViewById(com.huawei.belderel.R.id.network_error).getVisibility());
        assertEquals(activity.getString(com.huawei.belderel.R.string.data_error),
                ((TextView) activity.findViewById(com.huawei.belderel.R.id.network_error_msg)).getText().toString());
    }

    // An episode key and a part row that last showed a paid video show the VIP stamp for a VIP one.
    @Test
    public void aKeyReusedFromAPaidVideoShowsTheVipStamp() {
        VideoInfoActivity activity = open(new Intent());
        // The first item takes position 2 and the second position 1; binding the second into the
        // holder the first used must replace the first item's stamp.
        ItemInfo paid = new ItemInfo("1", null);
        paid.position = 2;
        ItemInfo vip = new ItemInfo("2", null);
        vip.position = 1;
        List<ItemInfo> items = Arrays.asList(paid, vip);
        String vipStamp = activity.getString(com.huawei.belderel.R.string.vip_stamp);

        EpisodeAdapter episodes = new EpisodeAdapter(activity, items);
        RecyclerView.ViewHolder episode = episodes.onCreateViewHolder(new FrameLayout(activity), 0);
        // Binding position 0 then 1 into the same holder reproduces a recycled view.
        episodes.onBindViewHolder(episode, 0);
        episodes.onBindViewHolder(episode, 1);
        assertEquals(vipStamp, ((TextView) episode.itemView.findViewById(com.huawei.belnevex.launcher.R.id.tag_end_top)).getText().toString());

        VerticalVideoAdapter parts = new VerticalVideoAdapter(activity, items);
        RecyclerView.ViewHolder part = parts.onCreateViewHolder(new FrameLayout(activity), 0);
        parts.onBindViewHolder(part, 0);
        parts.onBindViewHolder(part, 1);
        // The part row's stamp view has a different id, tag_top_end, from the episode key's
        // tag_end_top.
        assertEquals(vipStamp, ((TextView) part.itemView.findViewById(com.huawei.belnevex.launcher.R.id.tag_top_end)).getText().toString());
    }
}
