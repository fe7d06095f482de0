/*
 * Each test builds InfoRecyclerActivity from an intent that carries a DisplayItem and, when given,
 * a "vodid" extra, then drives it by hand instead of over the network. The album test passes a
 * Gson-built AlbumResult to an AlbumObserver, the video test calls onNewIntent with a VodNew, and
 * the third opens with no vodid at all. The assertions read the spinner's and album view's
 * visibility, the row's adapter count and item text, and the activity's playUrl and displayItem
 * fields.
 */
package com.huawei.belnevex.launcher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.launcher.listeners.AlbumObserver;

import com.google.gson.Gson;
import com.huawei.belnevex.launcher.data.entity.DisplayItem;
import com.huawei.belnevex.launcher.data.entity.v2.VodNew;
import com.huawei.belnevex.launcher.data.entity.video.album.AlbumResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Episodes / album / live channel: an album's videos in a row once the content server answers. */
@RunWith(RobolectricTestRunner.class)
public class InfoRecyclerActivityTest {
    /**
     * Every page gets the title "Summer" and the given target URL; the "vodid" extra is added only
     * for a non-null id, which is how the last test gets a page with no video.
     */
    private static InfoRecyclerActivity open(String vodId, String url) {
        DisplayItem item = new DisplayItem();
        item.setTitle("Summer");
        DisplayItem.Target target = new DisplayItem.Target();
        target.setUrl(url);
        item.setTarget(target);
        Intent intent = new Intent().putExtra("displayItem", item);
        if (vodId != null) {
            intent.putExtra("vodid", vodId);
        }
        InfoRecyclerActivity activity = Robolectric.buildActivity(InfoRecyclerActivity.class, intent).setup().get();
        // Idling the main looper runs whatever the activity posted during setup before a test
        // reads its views.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    // An album item asks the content server for the album; its answer lists the album's videos in
    // the album row and hides the spinner.
    @Test
    public void albumAnswerFillsTheAlbumRow() {
        InfoRecyclerActivity activity = open("al1", "himovietv://com.huawei.himovie.tv/showextalbum?albumid=al1");
        // The spinner is still up before the answer, so the later GONE check shows that the album
        // answer hid it.
        assertEquals(View.VISIBLE, activity.findViewById(com.huawei.belderel.R.id.loading_view).getVisibility());

        // The JSON holds two vodList entries, "Beach" then "Forest", so the row must count 2 and
        // show "Beach" first.
        AlbumResult album = new Gson().fromJson("{\"retCode\":0,\"album\":{\"albumId\":\"al1\",\"albumName\":\"Summer\","
                + "\"vodList\":[{\"vodId\":\"v1\",\"vodName\":\"Beach\"},{\"vodId\":\"v2\",\"vodName\":\"Forest\"}]}}",
                AlbumResult.class);
        // Calling onNext directly stands in for the content server's reply, with no request made.
        new AlbumObserver(activity).onNext(album);

        assertEquals(View.GONE, activity.findViewById(com.huawei.belderel.R.id.loading_view).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(com.huawei.belderel.R.id.album_base_view).getVisibility());
        RecyclerView row = activity.findViewById(com.huawei.belderel.R.id.album_episode_recycler_view);
        assertEquals(2, row.getAdapter().getItemCount());
        // Exact 1920x1080 measure specs and a layout are needed before
        // findViewHolderForAdapterPosition can return a holder; an unlaid-out RecyclerView has
        // none to return.
        row.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 1920, 1080);
        assertEquals("Beach", ((TextView) row.findViewHolderForAdapterPosition(0).itemView
                .findViewById(com.huawei.belderel.R.id.episode_title)).getText().toString());
    }

    // A video handed over again (no "resume") whose info list starts with an empty entry plays the next entry.
    @Test
    public void aVideoWhoseInfoListStartsEmptyIsPlayed() {
        InfoRecyclerActivity activity = open("al1", "himovietv://com.huawei.himovie.tv/showextalbum?albumid=al1");
        // The first vodInfo entry is JSON null and the second carries a spVodId whose playUrl is
        // "play?id=v1", the value the test expects the page to take.
        VodNew vod = new Gson().fromJson("{\"vodInfo\":[null,{\"vodId\":\"v1\",\"spVodId\":[{\"playUrl\":\"play?id=v1\"}]}]}",
                VodNew.class);

        // The new intent carries only "vodnew", with no "resume" extra.
        activity.onNewIntent(new Intent().putExtra("vodnew", vod));

        assertEquals("play?id=v1", activity.playUrl);
        // The test expects this hand-over to leave displayItem null.
        assertNull(activity.displayItem);
    }

    @Test
    public void withoutAVideoOrChannelTheSpinnerStays() {
        // A null vodId means no "vodid" extra is put, although the album URL is still set.
        InfoRecyclerActivity activity = open(null, "himovietv://com.huawei.himovie.tv/showextalbum?albumid=al1");

        assertEquals(View.VISIBLE, activity.findViewById(com.huawei.belderel.R.id.loading_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(com.huawei.belderel.R.id.album_base_view).getVisibility());
    }
}
