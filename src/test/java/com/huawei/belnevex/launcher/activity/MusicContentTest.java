/*
 * Starts a ContentStandIn holding one album of three songs, points the "url_music" setting at it,
 * and clears RetrofitHelper's client before and after the test. The single test opens
 * MusicInfoActivity for album "a1" and waits until the song list gets an adapter, then checks the
 * count and the album description. Each setUp step has its reverse in tearDown, so no URL, server
 * or client outlives the test.
 */
package com.huawei.belnevex.launcher.activity;

import static org.junit.Assert.assertEquals;
import static videocall.VideoCallSignIn.idleUntil;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.Observer;

import app.config.AbstractUrlProvider;
import app.domain.grs.DomainManager;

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

/** Music detail on the content stand-in: the album the music service holds, its TV songs listed. */
@RunWith(RobolectricTestRunner.class)
public class MusicContentTest {
    /**
     * Shared by setUp, the test and tearDown.
     */
    private ContentStandIn content;

    /**
     * The observer returned by pointUrls, kept so tearDown can hand the same one back to
     * unpointUrls.
     */
    private Observer<AbstractUrlProvider> urlKeeper;

    @Before
    public void setUp() throws Exception {
        content = new ContentStandIn(0);
        // Three songs; the test expects only two listed, so the one flagged false is left out.
        content.addMusicAlbum("a1", "Blue", "Ten songs of the sea",
                new Object[] {"s1", "Wave", true}, new Object[] {"s2", "Tide", true}, new Object[] {"s3", "Shell", false});
        content.start();
        // The GRS setting of the music service points at the stand-in.
        urlKeeper = StandIns.pointUrls(Collections.singletonMap("url_music", content.url()));
        // Called in both setUp and tearDown, so client state from other tests does not reach this
        // one and this one's does not reach them.
        RetrofitHelper.clearClient();
    }

    @After
    public void tearDown() {
        StandIns.unpointUrls(urlKeeper);
        content.stop();
        RetrofitHelper.clearClient();
    }

    /**
     * The target's URL "2" and its vodid of the album code are the same values
     * MusicInfoActivityTest uses for a music album item.
     */
    private static MusicInfoActivity open(String albumCode) {
        DisplayItem item = new DisplayItem();
        item.setTitle("Blue");
        DisplayItem.Target target = new DisplayItem.Target();
        target.setUrl("2");
        target.setVodid(albumCode);
        item.setTarget(target);
        return Robolectric.buildActivity(MusicInfoActivity.class, new Intent().putExtra("displayItem", item)).setup().get();
    }

    private static RecyclerView awaitSongs(MusicInfoActivity activity) throws InterruptedException {
        RecyclerView songs = activity.findViewById(com.huawei.belderel.R.id.music_info_list);
        idleUntil(() -> songs.getAdapter() != null);
        return songs;
    }

    // The music detail asks the music service (url_music) for the album and lists its songs the TV
    // can play.
    @Test
    public void albumFromTheMusicServiceListsItsTvSongs() throws Exception {
        // Checks the URL pointing took effect before any page opens, so a failure here points at
        // setUp rather than the page.
        assertEquals(content.url(), DomainManager.getInstance().getUrl("url_music"));

        MusicInfoActivity activity = open("a1");
        RecyclerView songs = awaitSongs(activity);

        // Two of the album's three songs.
        assertEquals(2, songs.getAdapter().getItemCount());
        assertEquals("Ten songs of the sea",
                ((TextView) activity.findViewById(com.huawei.belderel.R.id.music_info_short_desc)).getText().toString());
    }
}
