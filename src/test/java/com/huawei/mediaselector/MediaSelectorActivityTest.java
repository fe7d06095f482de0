/*
 * Drives the media picker against a content provider registered under the authority "media",
 * backed by an in-memory SQLite "files" table that the picker queries as it would query the media
 * store. Before each test, storage permissions are granted, the provider is set up and four files
 * are written with matching rows. The tests then open the picker from the board's input bar or
 * from MediaSelectorBuilder and follow its result or its browser intent. waitForGrid, tap and pick
 * are static so VideoPreviewActivityTest can use them after calling fillTheMediaStore on its own
 * instance. pick depends on waitForGrid having laid out the grid first.
 */
package com.huawei.mediaselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import chat.media.util.MediaDataParser;

import com.huawei.belnevex.message.activity.HwMessageBoardActivity;
import com.huawei.mediaselector.bean.MediaEntity;
import com.huawei.mediaselector.bean.MediaFolder;
import com.huawei.mediaselector.browse.MediaBrowserActivity;
import com.huawei.mediaselector.widget.TextCheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The board's input bar opens the picker on the phone's media store; picks go back to the board. */
@RunWith(RobolectricTestRunner.class)
public class MediaSelectorActivityTest {
    /** The phone's media store: one "files" table, queried as the platform's provider runs a query. */
    public static class MediaStoreTable extends ContentProvider {
        /**
         * Package-visible so addMedia can insert rows directly, without going through insert and a
         * Uri.
         */
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database, so each provider set up for a test starts
            // empty.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, media_type INTEGER, mime_type TEXT,"
                + " width INTEGER, height INTEGER, duration INTEGER, _display_name TEXT, bucket_display_name TEXT,"
                + " _size INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The Uri is ignored: any path under the authority reads the same table, with no
            // grouping and no having clause.
            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
            builder.setTables("files");
            return builder.query(db, projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // SQLiteDatabase.insert returns -1 on failure, which then becomes the last path
            // segment of the returned Uri.
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("files", null, values)));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private MediaStoreTable store;

    @Before
    public void fillTheMediaStore() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE);
        // Must run before the addMedia calls, which write through store.db.
        store = Robolectric.setupContentProvider(MediaStoreTable.class, "media");
        // Ids 1 to 4, three in Camera and one in Screenshots; the rows typed 1 carry image MIME
        // types and the row typed 3 is the only video, whose 12000 duration
        // VideoPreviewActivityTest also registers with ShadowMediaPlayer.
        addMedia(1, "Camera", "beach.jpg", 1, "image/jpeg", 0);
        addMedia(2, "Camera", "dinner.jpg", 1, "image/jpeg", 0);
        addMedia(3, "Screenshots", "score.png", 1, "image/png", 0);
        addMedia(4, "Camera", "party.mp4", 3, "video/mp4", 12000);
    }

    private void addMedia(long id, String bucket, String name, int type, String mime, int duration) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/" + bucket);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 2048 zero bytes give each file a real size, so _size below is 2048 and the path in
            // _data points at an existing file.
            out.write(new byte[2048]);
        }
        ContentValues row = new ContentValues();
        row.put("_id", id);
        row.put("_data", file.getPath());
        row.put("media_type", type);
        row.put("mime_type", mime);
        row.put("width", 640);
        row.put("height", 480);
        row.put("duration", duration);
        row.put("_display_name", name);
        row.put("bucket_display_name", bucket);
        row.put("_size", file.length());
        store.db.insert("files", null, row);
    }

    /** Runs the main looper until the picker's pool-thread fetch has reached the grid. */
    public static void waitForGrid(MediaSelectorActivity picker, int count) throws InterruptedException {
        // Polls at most 600 times at 50 ms, about 30 seconds; idling the main looper delivers the
        // results the pool thread posts. Running out of tries does not fail here, only in the
        // caller's later assertions.
        for (int i = 0; i < 600 && picker.mediaAdapter.getItemCount() < count; i++) {
            Thread.sleep(50L);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView grid = picker.mediaRecyclerView;
        // Without a measure and layout pass the RecyclerView binds no holders and
        // findViewHolderForAdapterPosition returns null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
    }

    /** Taps a view; the picker's buttons take one tap per double-tap interval. */
    public static void tap(View view) {
        // Moving the clock a second before each click keeps taps in a row from being dropped as
        // repeats; the idle then runs whatever the click posted.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void pick(MediaSelectorActivity picker, int position) {
        // A position that was not laid out gives a null holder and a NullPointerException here.
        RecyclerView.ViewHolder holder = picker.mediaRecyclerView.findViewHolderForAdapterPosition(position);
        TextCheckBox box = holder.itemView.findViewById(R.id.select_checkbox);
        tap(box);
    }

    private static MediaSelectorActivity openFromTheBoard(HwMessageBoardActivity board) {
        board.inputBar.openMediaSelector();
        ShadowActivity.IntentForResult started = shadowOf(board).getNextStartedActivityForResult();
        assertEquals(100, started.requestCode);
        // Building the picker from the board's own intent carries over whatever configuration the
        // board put in it.
        return Robolectric.buildActivity(MediaSelectorActivity.class, started.intent).setup().get();
    }

    // Folders and grid come from the media store; two picks go back to the board as its media list.
    @Test
    public void boardPicksTwoMediaFromTheStore() throws InterruptedException {
        HwMessageBoardActivity board = Robolectric.buildActivity(HwMessageBoardActivity.class,
            new Intent().putExtra("intent_arg_device_id", "tv-1")).setup().get();
        MediaSelectorActivity picker = openFromTheBoard(board);
        waitForGrid(picker, 4);

        // The asserted ids below show the grid in descending id order: position 0 is id 4
        // (party.mp4), 1 is id 3, 2 is id 2 and 3 is id 1.
        assertEquals(4, picker.mediaAdapter.getItemCount());
        List<String> folders = new ArrayList<>();
        for (MediaFolder folder : picker.folders) {
            folders.add(folder.name + ":" + folder.totalCount);
        }
        // All photos counts the video as well, 3 images plus 1 video.
        assertTrue(folders.toString(), folders.contains("All photos:4"));
        assertTrue(folders.toString(), folders.contains("Videos:1"));
        assertTrue(folders.toString(), folders.contains("Camera:3"));
        assertTrue(folders.toString(), folders.contains("Screenshots:1"));
        assertFalse(picker.completeButton.isEnabled());

        pick(picker, 0);
        pick(picker, 2);
        assertEquals(2, picker.selectedMedia.getCount());
        assertTrue(picker.completeButton.isEnabled());
        tap(picker.completeButton);

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The result lists picks in the order they were made: position 0 (id 4), then position 2
        // (id 2).
        List<MediaEntity> sent = MediaDataParser.getInstance().parseMediaData(shadowOf(picker).getResultIntent());
        assertEquals(2, sent.size());
        assertEquals(4L, sent.get(0).getId());
        assertTrue(sent.get(0).getPath().endsWith("party.mp4"));
        assertEquals(2L, sent.get(1).getId());
    }

    // Limit: once the limit is reached the other cells can no longer be picked; unpicking frees a place.
    @Test
    public void limitStopsFurtherPicks() throws InterruptedException {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        app.media.picker.MediaSelectorBuilder builder = new app.media.picker.MediaSelectorBuilder(caller);
        builder.config.limitNumber = 2;
        // This config keeps a capture cell at position 0, so the grid has 5 items and position p
        // shows id 5 - p: 2 is id 3, 3 is id 2, 4 is id 1.
        builder.startPicker(5);
        MediaSelectorActivity picker = Robolectric.buildActivity(MediaSelectorActivity.class,
            shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
        // The default config keeps the capture cell at the head of the grid: media start at position 1.
        waitForGrid(picker, 5);

        pick(picker, 2);
        pick(picker, 3);
        // The third pick is refused at the limit of 2, so id 1 stays out.
        pick(picker, 4);
        assertEquals(2, picker.selectedMedia.getCount());
        assertTrue(picker.isSelected(3L));
        assertTrue(picker.isSelected(2L));
        assertFalse(picker.isSelected(1L));

        // Unpicking id 3 frees a place, so picking position 4 now selects id 1, leaving ids 2 and
        // 1.
        pick(picker, 2);
        pick(picker, 4);
        assertEquals(2, picker.selectedMedia.getCount());
        assertFalse(picker.isSelected(3L));
        assertTrue(picker.isSelected(1L));
    }

    // Preview of two picks opens the browser on the selection, which pages through both.
    @Test
    public void previewOpensTheBrowserOnTheSelection() throws InterruptedException {
        HwMessageBoardActivity board = Robolectric.buildActivity(HwMessageBoardActivity.class,
            new Intent().putExtra("intent_arg_device_id", "tv-1")).setup().get();
        MediaSelectorActivity picker = openFromTheBoard(board);
        waitForGrid(picker, 4);
        pick(picker, 1);
        pick(picker, 2);
        tap(picker.previewButton);

        ShadowActivity.IntentForResult browse = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(MediaBrowserActivity.class.getName(), browse.intent.getComponent().getClassName());
        assertEquals(0, browse.requestCode);
        MediaBrowserActivity browser = Robolectric.buildActivity(MediaBrowserActivity.class, browse.intent).setup().get();
        assertFalse(browser.isFinishing());
        assertEquals(2, browser.medias.size());
        // Position 1 holds id 3, so the browser opens on the first pick.
        assertEquals(3L, browser.medias.get(0).getId());

        browser.onBackPressed();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void browserWithoutModeOrSelectionCancels() {
        MediaBrowserActivity browser = Robolectric.buildActivity(MediaBrowserActivity.class,
            new Intent().putExtra("browse mode", 1)).setup().get();
        assertTrue(browser.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(browser).getResultCode());
    }
}
