/*
 * Runs InfoRecyclerActivity against a ContentStandIn serving three videos and one album, reached
 * through the "channel_video" URL key. setUp fills and starts the server before pointing the key
 * at content.url(), and the returned observer is kept so tearDown can undo the pointing before
 * stopping the server. Each test opens the activity with an album deep link, waits until the
 * loading spinner is no longer visible, then reads the album views.
 */
package com.huawei.belnevex.launcher.activity;

import static org.junit.Assert.assertEquals;
import static videocall.VideoCallSignIn.idleUntil;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.Observer;

import app.config.AbstractUrlProvider;

import com.huawei.belnevex.launcher.data.entity.DisplayItem;
import com.huawei.belnevex.launcher.http.core.RetrofitHelper;

import launcher.content.ContentStandIn;

import start.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Collections;

/** Episode screen on the content stand-in: an album item fetched from the video content server. */
@RunWith(RobolectricTestRunner.class)
public class VideoAlbumContentTest {
    private ContentStandIn content;

    private Observer<AbstractUrlProvider> urlKeeper;

    @Before
    public void setUp() throws Exception {
        content = new ContentStandIn(0);
        content.addVideo("v1", "Beach", 7, "2019-05-01", "CN");
        content.addVideo("v2", "Forest", 7, "2020-06-01", "CN");
        content.addVideo("v3", "Lake", 7, "2021-07-01", "CN");
        // Album "al1" lists exactly v1, v2 and v3, the three entries the row is expected to hold.
        content.addVideoAlbum("al1", "Summer", "v1", "v2", "v3");
        content.start();
        urlKeeper = StandIns.pointUrls(Collections.singletonMap("channel_video", content.url()));
        // The Retrofit client is cleared here and in tearDown, so no test begins with a client
        // left over from another.
        RetrofitHelper.clearClient();
    }

    @After
    public void tearDown() {
        StandIns.unpointUrls(urlKeeper);
        content.stop();
        RetrofitHelper.clearClient();
    }

    /**
     * The album id goes into both the target URL's albumid query and the "vodid" extra.
     */
    private static InfoRecyclerActivity open(String albumId) {
        DisplayItem item = new DisplayItem();
        DisplayItem.Target target = new DisplayItem.Target();
        target.setUrl("himovietv://com.huawei.himovie.tv/showextalbum?albumid=" + albumId);
        item.setTarget(target);
        return Robolectric.buildActivity(InfoRecyclerActivity.class,
                new Intent().putExtra("displayItem", item).putExtra("vodid", albumId)).setup().get();
    }

    /**
     * Waits on the spinner rather than on the row because the unknown-album test uses the same
     * wait and gets no row at all.
     */
    private static void await(InfoRecyclerActivity activity) throws InterruptedException {
        View spinner = activity.findViewById(com.huawei.belderel.R.id.loading_view);
        idleUntil(() -> spinner.getVisibility() != View.VISIBLE);
    }

    // An album item asks the content server (channel_video) for the album; its videos fill the row.
    @Test
    public void albumFromTheContentServerFillsTheRow() throws Exception {
        InfoRecyclerActivity activity = open("al1");
        await(activity);

        assertEquals(View.VISIBLE, activity.findViewById(com.huawei.belderel.R.id.album_base_view).getVisibility());
        RecyclerView row = activity.findViewById(com.huawei.belderel.R.id.album_episode_recycler_view);
        assertEquals(3, row.getAdapter().getItemCount());
    }

    @Test
    public void anUnknownAlbumLeavesNoRow() throws Exception {
        // No album "nope" was added to the server, and the album view is expected to be GONE.
        InfoRecyclerActivity activity = open("nope");
        await(activity);

        assertEquals(View.GONE, activity.findViewById(com.huawei.belderel.R.id.album_base_view).getVisibility());
    }
}
