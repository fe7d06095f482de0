/*
 * Tests MusicInfoActivity without any server: each test opens the page for album "a1" from the
 * launcher, then answer() gives the page's mMusicInfoHandler a Message whose Bundle holds, under
 * "extraData", a MusicAlbumDetail parsed by Gson. album() and song() build that JSON, and TV is
 * the contentExInfo that lists a song for the TV. The tests read the page's views, its mSongInfo
 * list and the next started activity. One test builds MusicPlayActivity directly with a type-2
 * reply, and one checks the blurred background built from a solid-colour cover.
 */
package com.huawei.belnevex.launcher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.blur.TimeUtils;
import app.launcher.listeners.SongClickListener;
import app.remote.model.CloudCommand;

import com.google.gson.Gson;
import com.huawei.belnevex.launcher.data.entity.DisplayItem;
import com.huawei.belnevex.launcher.data.entity.HDDeviceId;
import com.huawei.belnevex.launcher.data.entity.music.musicalbum.MusicAlbumDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Music detail: an album's songs that the TV can play, a tapped song going to the music remote. */
@RunWith(RobolectricTestRunner.class)
public class MusicInfoActivityTest {
    /**
     * A deviceTypes list of PHONE and TV, escaped twice: once for the Java literal and once so it
     * nests as the JSON string value of contentExInfo.
     */
    private static final String TV = "{\\\"deviceTypes\\\":[\\\"PHONE\\\",\\\"TV\\\"]}";

    /**
     * Joins the song objects with commas and no leading comma, so two songs give "[{...},{...}]";
     * with none the list is "[]".
     */
    private static String album(String... songs) {
        StringBuilder list = new StringBuilder();
        for (String song : songs) {
            list.append(list.length() == 0 ? "" : ",").append(song);
        }
        // The album is always "a1" named "Blue" with the description the tests assert on, and
        // result code "000000".
        return "{\"result\":{\"resultCode\":\"000000\"},\"albumInfoEx\":{\"albumInfo\":{\"contentID\":\"a1\","
                + "\"contentName\":\"Blue\",\"description\":\"Ten songs of the sea\"},\"songSimpleInfos\":[" + list + "]}}";
    }

    /**
     * ext goes into contentExInfo verbatim, so it must already be escaped for a JSON string, as TV
     * and "{}" are.
     */
    private static String song(String id, String name, String ext) {
        return "{\"contentID\":\"" + id + "\",\"contentName\":\"" + name + "\",\"contentType\":\"1\",\"albumID\":\"a1\","
                + "\"contentExInfo\":\"" + ext + "\"}";
    }

    private static MusicInfoActivity open() {
        // A device always has an Android id; the host leaves it unset.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c0d1e2b4a67");
        DisplayItem item = new DisplayItem();
        item.setTitle("Blue");
        DisplayItem.Target target = new DisplayItem.Target();
        target.setUrl("2");
        target.setVodid("a1");
        item.setTarget(target);
        // Besides the display item the page is told it came from "launcher".
        Intent intent = new Intent().putExtra("displayItem", item).putExtra("from", "launcher");
        MusicInfoActivity activity = Robolectric.buildActivity(MusicInfoActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * handleMessage runs on the test thread at once, and the idle that follows runs anything it
     * posted to the main looper.
     */
    private static void answer(MusicInfoActivity activity, String json) {
        Message message = Message.obtain();
        Bundle data = new Bundle();
        // putSerializable only accepts a Serializable, so MusicAlbumDetail is one.
        data.putSerializable("extraData", new Gson().fromJson(json, MusicAlbumDetail.class));
        message.setData(data);
        activity.mMusicInfoHandler.handleMessage(message);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    // The album answer lists its TV songs under the album's title; a tapped song opens the music
    // remote with the play URL of that song followed by the rest of the list.
    @Test
    public void albumListsSongsAndATapOpensTheMusicRemote() {
        MusicInfoActivity activity = open();

        answer(activity, album(song("s1", "Wave", TV), song("s2", "Tide", TV)));

        assertEquals("Blue", ((TextView) activity.findViewById(com.huawei.belderel.R.id.music_info_title)).getText().toString());
        assertEquals("Ten songs of the sea",
                ((TextView) activity.findViewById(com.huawei.belderel.R.id.music_info_short_desc)).getText().toString());
        RecyclerView songs = activity.findViewById(com.huawei.belderel.R.id.music_info_list);
        assertEquals(2, songs.getAdapter().getItemCount());

        // lastClickTime is a shared static; zeroing it clears any value earlier clicks in this JVM
        // left before the song click.
        TimeUtils.lastClickTime = 0;
        // Position 1 is "Tide" (s2), so the expected contentInfo starts with s2 and then lists the
        // rest, s1: "[s2,s1]".
        new SongClickListener(activity).onSongClick(songs, 1, activity.mSongInfo.get(1));

        Intent remote = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MusicPlayActivity.class.getName(), remote.getComponent().getClassName());
        assertEquals("hwmediacenter://com.android.mediacenter/playMusicEx?pver=121103000&portal=ut&needback=0"
                + "&contentType=1&contentInfo=[s2,s1]&showPlayer=1", remote.getStringExtra("startUrl"));
        // The remote is built from the very intent the page started, to show that intent alone
        // keeps it open.
        MusicPlayActivity play = Robolectric.buildActivity(MusicPlayActivity.class, remote).setup().get();
        assertFalse(play.isFinishing());
    }

    // The page background is the album art blurred; it keeps the art's colour and stays opaque.
    @Test
    public void theBlurredBackgroundKeepsTheCoverColour() {
        MusicInfoActivity activity = open();
        // A 320x320 cover filled with rgb(200, 40, 40).
        Bitmap cover = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        cover.eraseColor(Color.rgb(200, 40, 40));

        activity.setBlurredBackground(cover);

        // Pixel (10, 10) of the background must be fully opaque (alpha 255) and have red more than
        // 20 above green, so the blur kept the cover's red.
        int pixel = ((BitmapDrawable) activity.mFrameMainLayout.getBackground()).getBitmap().getPixel(10, 10);
        assertEquals(255, Color.alpha(pixel));
        assertTrue(Color.red(pixel) > Color.green(pixel) + 20);
    }

    // A song without device types is left out; the TV songs after it are still listed.
    @Test
    public void aSongWithoutDeviceTypesKeepsTheTvSongsAfterIt() {
        MusicInfoActivity activity = open();

        // The first song's contentExInfo "{}" has no deviceTypes; the second is a TV song.
        answer(activity, album(song("s1", "Wave", "{}"), song("s2", "Tide", TV)));

        assertEquals(1, activity.mSongInfo.size());
        assertEquals("s2", activity.mSongInfo.get(0).getContentID());
    }

    // The TV's error reply (type 2) without a value leaves the music remote open.
    @Test
    public void anErrorReplyWithoutAValueKeepsTheRemoteOpen() {
        MusicPlayActivity play = Robolectric.buildActivity(MusicPlayActivity.class, new Intent()).setup().get();
        // sDeviceId is a static; it is saved and restored in finally so "tv1" does not leak into
        // later tests even if the call throws.
        String before = HDDeviceId.sDeviceId;
        HDDeviceId.sDeviceId = "tv1";
        try {
            // The reply comes from "tv1", the current device set above, with type "2" and no value
            // field.
            play.playBackStateSync(new CloudCommand(0, "tv1", null, "{\"type\":\"2\"}"));
        } finally {
            HDDeviceId.sDeviceId = before;
        }

        assertFalse(play.isFinishing());
    }

    @Test
    public void anAlbumWithNoTvSongShowsNotAvailable() {
        MusicInfoActivity activity = open();

        // Only PHONE in deviceTypes, so the album has no TV song.
        answer(activity, album(song("s1", "Wave", "{\\\"deviceTypes\\\":[\\\"PHONE\\\"]}")));

        assertEquals(activity.getString(com.huawei.belderel.R.string.value_not_available),
                ((TextView) activity.findViewById(com.huawei.belderel.R.id.error_text)).getText().toString());
        assertTrue(activity.mSongInfo.isEmpty());
    }
}
