/*
 * Opens VideoInfoActivity on a play URL and lets it fetch the detail from a ContentStandIn holding
 * one video, reached through the "url_video_detail" key; setUp starts the server before pointing
 * the key at it, and tearDown unpoints the key before stopping it.
 */
package com.huawei.belnevex.launcher.activity;

import static org.junit.Assert.assertEquals;
import static videocall.VideoCallSignIn.idleUntil;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.config.AbstractUrlProvider;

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

/** Video detail on the content stand-in: the detail of the video a play URL names. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailContentTest {
    private ContentStandIn content;

    private Observer<AbstractUrlProvider> urlKeeper;

    @Before
    public void setUp() throws Exception {
        content = new ContentStandIn(0);
        content.addVideo("v1", "Mountain", 7, "2019-05-01", "CN");
        content.start();
        urlKeeper = StandIns.pointUrls(Collections.singletonMap("url_video_detail", content.url()));
    }

    @After
    public void tearDown() {
        StandIns.unpointUrls(urlKeeper);
        content.stop();
    }

    /**
     * The info loading view leaving VISIBLE marks the end of the fetch, found or not, so both
     * tests read the screen only after it.
     */
    private static VideoInfoActivity open(String playUrl) throws InterruptedException {
        VideoInfoActivity activity = Robolectric.buildActivity(VideoInfoActivity.class,
                new Intent().putExtra("playUrl", playUrl).putExtra("playName", "Mountain")).setup().get();
        View loading = activity.findViewById(com.huawei.belderel.R.id.info_loading_view);
        idleUntil(() -> loading.getVisibility() != View.VISIBLE);
        return activity;
    }

    // The detail of the video comes from the video detail service (url_video_detail).
    @Test
    public void detailFromTheContentServer() throws Exception {
        // vodid=v1 and spid=7 match the video added in setUp (id "v1" and the 7 passed to
        // addVideo).
        VideoInfoActivity activity = open("himovietv://com.huawei.himovie.tv/showextvod?vodid=v1&spid=7");

        assertEquals("Mountain", activity.mVodTitle);
        // Worked example: release date 2019-05-01 and country CN become "2019 CN", the year then
        // the country.
        assertEquals("2019 CN", ((TextView) activity.findViewById(com.huawei.belderel.R.id.video_brief)).getText().toString());
    }

    @Test
    public void anUnknownVideoShowsTheDataErrorPage() throws Exception {
        // No video "nope" exists on the server, so the network_error view is expected to show.
        VideoInfoActivity activity = open("himovietv://com.huawei.himovie.tv/showextvod?vodid=nope&spid=7");

        assertEquals(View.VISIBLE, activity.findViewById(com.huawei.belderel.R.id.network_error).getVisibility());
    }
}
