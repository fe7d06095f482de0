/*
 * Reaches VideoPreviewActivity in two ways: through the board, the picker and the browser, reusing
 * MediaSelectorActivityTest's media store and helpers; or directly, with a "config" JSON extra and
 * a "medias" list built with MediaEntity.Builder. Each playing test registers the file with
 * ShadowMediaPlayer before the screen is built, so the player has a 12000 ms duration and no
 * preparation delay for that source. Since Robolectric draws nothing, the tests call the
 * TextureView's listener themselves to hand over a surface, idle the main looper, then read the
 * player's state through its shadow.
 */
package com.huawei.preview.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import app.preview.fragment.NoEditPreviewFragment;
import app.preview.player.VideoPlayer;

import com.huawei.belnevex.message.activity.HwMessageBoardActivity;
import com.huawei.mediaselector.MediaSelectorActivity;
import com.huawei.mediaselector.MediaSelectorActivityTest;
import com.huawei.mediaselector.R;
import com.huawei.mediaselector.bean.MediaEntity;
import com.huawei.mediaselector.browse.MediaBrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

/** A video in the picked selection plays in the preview screen. */
@RunWith(RobolectricTestRunner.class)
public class VideoPreviewActivityTest {
    /**
     * Depth-first search that skips any view that is not VISIBLE along with all its children;
     * findViewById would return the first match whatever its visibility.
     */
    private static View findShown(View view, int id) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findShown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // The browser's play button on the picked video opens the preview, which plays the file.
    @Test
    public void pickedVideoPlaysInThePreview() throws IOException, InterruptedException {
        // @Before runs only for MediaSelectorActivityTest's own tests, so the store is filled by
        // calling it on a new instance.
        MediaSelectorActivityTest store = new MediaSelectorActivityTest();
        store.fillTheMediaStore();
        HwMessageBoardActivity board = Robolectric.buildActivity(HwMessageBoardActivity.class,
            new Intent().putExtra("intent_arg_device_id", "tv-1")).setup().get();
        board.inputBar.openMediaSelector();
        MediaSelectorActivity picker = Robolectric.buildActivity(MediaSelectorActivity.class,
            shadowOf(board).getNextStartedActivityForResult().intent).setup().get();
        MediaSelectorActivityTest.waitForGrid(picker, 4);
        // Positions 0 and 2 are ids 4 and 2, so party.mp4 is the first pick and the browser opens
        // on it.
        MediaSelectorActivityTest.pick(picker, 0);
        MediaSelectorActivityTest.pick(picker, 2);
        MediaSelectorActivityTest.tap(picker.previewButton);
        MediaBrowserActivity browser = Robolectric.buildActivity(MediaBrowserActivity.class,
            shadowOf(picker).getNextStartedActivityForResult().intent).setup().get();
        View root = browser.getWindow().getDecorView();
        // Laying out the whole decor view gives the browser's views real sizes, so the play icon
        // can be found among the shown views and clicked.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);

        View play = findShown(root, R.id.video_play_icon);
        assertNotNull(play);
        play.performClick();
        // The browser starts the preview with a plain startActivity, not for a result.
        Intent preview = shadowOf(browser).getNextStartedActivity();
        assertEquals(VideoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        String path = browser.medias.get(0).getPath();
        assertTrue(path.endsWith("party.mp4"));
        // Registered after the intent is known but before the preview is built, so the source is
        // known when the player sets it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(12000, 0));

        VideoPreviewActivity activity = Robolectric.buildActivity(VideoPreviewActivity.class, preview).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.currentFragment instanceof NoEditPreviewFragment);
        VideoPlayer player = activity.currentFragment.player;
        TextureView texture = player.textureView;
        // The system hands the view its surface once it is drawn.
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(1), 640, 480);
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(player.mediaPlayer);
        assertTrue(player.mediaPlayer.isPlaying());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player.mediaPlayer).getState());
        // The player must have opened exactly the file of the picked media.
        assertEquals(DataSource.toDataSource(path), shadowOf(player.mediaPlayer).getDataSource());
    }

    // A video that the screen paused on going to the background plays again once the screen is back.
    @Test
    public void theVideoPlaysAgainWhenThePreviewComesBack() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File video = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip.mp4");
        // The four bytes only make the file exist; what the player does with it comes from the
        // registered MediaInfo.
        Files.write(video.toPath(), new byte[] {0, 0, 0, 24});
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(12000, 0));
        MediaEntity.Builder clip = new MediaEntity.Builder();
        clip.path = video.getPath();
        clip.isVideo = true;
        Intent intent = new Intent().putExtra("config", "{\"previewType\":\"NO_EDIT\"}")
            .putParcelableArrayListExtra("medias", new ArrayList<>(Collections.singletonList(clip.build())));
        ActivityController<VideoPreviewActivity> screen = Robolectric.buildActivity(VideoPreviewActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        VideoPlayer player = screen.get().currentFragment.player;
        TextureView.SurfaceTextureListener view = player.textureView.getSurfaceTextureListener();
        view.onSurfaceTextureAvailable(new SurfaceTexture(1), 640, 480);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.mediaPlayer.isPlaying());

        // Home and back: the view loses its surface while the screen is stopped and gets a new one once it shows
        screen.pause().stop();
        view.onSurfaceTextureDestroyed(new SurfaceTexture(1));
        screen.restart().start().resume();
        view.onSurfaceTextureAvailable(new SurfaceTexture(2), 640, 480);
        shadowOf(Looper.getMainLooper()).idle();
        // The same player object must be playing again on the new surface.
        assertTrue(player.mediaPlayer.isPlaying());
    }

    // A tap on the video of the select-and-confirm preview hides its toolbar.
    @Test
    public void tappingTheVideoHidesTheSelectPreviewToolbar() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File video = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip.mp4");
        Files.write(video.toPath(), new byte[] {0, 0, 0, 24});
        MediaEntity.Builder clip = new MediaEntity.Builder();
        clip.path = video.getPath();
        clip.isVideo = true;
        // completeEnabled is set together with the SELECT_AND_CONFIRM type; the tap must hide the
        // toolbar completely, GONE rather than INVISIBLE.
        Intent intent = new Intent().putExtra("config", "{\"previewType\":\"SELECT_AND_CONFIRM\",\"completeEnabled\":true}")
            .putParcelableArrayListExtra("medias", new ArrayList<>(Collections.singletonList(clip.build())));
        VideoPreviewActivity activity = Robolectric.buildActivity(VideoPreviewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        activity.findViewById(R.id.video_view).performClick();
        assertEquals(View.GONE, toolbar.getVisibility());
    }

    @Test
    public void previewWithoutConfigOrMediaCancels() {
        // With no config at all the screen finishes at once with RESULT_CANCELED.
        VideoPreviewActivity noConfig = Robolectric.buildActivity(VideoPreviewActivity.class, new Intent()).setup().get();
        assertTrue(noConfig.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(noConfig).getResultCode());

        VideoPreviewActivity noMedia = Robolectric.buildActivity(VideoPreviewActivity.class,
            new Intent().putExtra("config", "{\"previewType\":\"NO_EDIT\"}")).setup().get();
        assertTrue(noMedia.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(noMedia).getResultCode());
    }
}
