/*
 * Builds a board, posts one message with two photo files through its view model's data list, lays
 * out the message list and the message's inner grid, then taps the second photo and follows the
 * started intent into PhotoPreviewDragActivity. The other tests check that the preview closes when
 * its config or its photos are missing, and that a pan over a zoomed PhotoView moves the image
 * exactly as far as the finger. layout gives each view a 1080 by 1920 pass so RecyclerView binds
 * holders that can be found by position.
 */
package com.huawei.preview.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.adapter.item.MediaMessageViewHolder;

import com.huawei.belnevex.message.activity.HwMessageBoardActivity;
import com.huawei.belnevex.message.himsg.model.MessageFileItem;
import com.huawei.belnevex.message.himsg.model.MessageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import com.huawei.mediaselector.R;
import com.huawei.preview.widget.PhotoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A photo of a board message opens in the drag-to-dismiss preview. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPreviewDragActivityTest {
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * Writes 1024 zero bytes per name into dir and uses the same file as both the local and the
     * thumbnail path; the index i becomes the display index, so names keep their order in the
     * message.
     */
    private static MessageItem photoMessage(File dir, long id, String... names) throws IOException {
        MessageItem item = new MessageItem();
        item.setId(id);
        item.setThreadId(1L);
        item.setType(1);
        item.setContentType(4);
        item.setStatus(2);
        item.setDate(System.currentTimeMillis());
        List<MessageFileItem> files = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            File file = new File(dir, names[i]);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[1024]);
            }
            MessageFileItem fileItem = new MessageFileItem();
            fileItem.setMessageId(id);
            fileItem.setFileDisplayIndex(i);
            fileItem.setMediaKeyId("media-" + id + "-" + i);
            fileItem.setFileLocalPath(file.getPath());
            fileItem.setThumbLocalPath(file.getPath());
            fileItem.setThumbWidth(640);
            fileItem.setThumbHeight(480);
            files.add(fileItem);
        }
        item.setMessageFileItems(files);
        return item;
    }

    // Tapping the second photo of a message opens the preview on it, with both photos to page through.
    @Test
    public void tappedBoardPhotoOpensThePreview() throws IOException {
        HwMessageBoardActivity board = Robolectric.buildActivity(HwMessageBoardActivity.class,
            new Intent().putExtra("intent_arg_device_id", "tv-1")).setup().get();
        File dir = board.getFilesDir();
        // setValue must run on the main thread; the idle that follows lets the list's observers
        // and adapter act on the new list before it is laid out.
        board.mChatViewModel.getDataList().setValue(
            Collections.singletonList(photoMessage(dir, 11L, "garden.jpg", "cake.jpg")));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = board.messageList;
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        // The holder is printed on failure, so a wrong view type shows which holder the list
        // bound.
        assertTrue(String.valueOf(holder), holder instanceof MediaMessageViewHolder);
        RecyclerView grid = ((MediaMessageViewHolder) holder).recyclerView;
        // The inner grid needs its own layout pass; laying out the outer list does not by itself
        // make its item views findable here.
        layout(grid);
        assertEquals(2, grid.getAdapter().getItemCount());
        // two photos sit side by side, equal squares
        View first = grid.findViewHolderForAdapterPosition(0).itemView;
        View second = grid.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(first.getTop(), second.getTop());
        // The left edge is compared with >= so a gap between the cells is allowed.
        assertTrue(second.getLeft() >= first.getRight());
        assertEquals(second.getWidth(), second.getHeight());

        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowActivity.IntentForResult started = shadowOf(board).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(PhotoPreviewDragActivity.class.getName(), started.intent.getComponent().getClassName());
        // The preview is started for a result with request code 104.
        assertEquals(104, started.requestCode);

        PhotoPreviewDragActivity preview = Robolectric.buildActivity(PhotoPreviewDragActivity.class, started.intent)
            .setup().get();
        assertFalse(preview.isFinishing());
        assertEquals(2, preview.mediaList.size());
        // Tapping position 1 opens the preview on the second photo, cake.jpg.
        assertEquals(1, preview.currentPosition);
        assertTrue(preview.mediaList.get(1).getPath().endsWith("cake.jpg"));

        // Back runs the pager's exit animation, then closes.
        preview.findViewById(R.id.back).performClick();
        // Two seconds of looper time let the exit animation finish before the activity closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(preview.isFinishing());
    }

    @Test
    public void previewWithoutConfigOrPhotosCloses() {
        PhotoPreviewDragActivity noConfig = Robolectric.buildActivity(PhotoPreviewDragActivity.class, new Intent())
            .setup().get();
        assertTrue(noConfig.isFinishing());

        // A config that parses, together with an empty list under "drag media", leaves the missing
        // photos as the only reason to close.
        preview.cache.PreviewCache.getInstance().putEntries("drag media", new ArrayList<>());
        PhotoPreviewDragActivity noPhotos = Robolectric.buildActivity(PhotoPreviewDragActivity.class,
            new Intent().putExtra("config", "{\"dragEnabled\":true}")).setup().get();
        assertTrue(noPhotos.isFinishing());
    }

    // Pan: a finger moving 100 px over a zoomed photo moves the photo by 100 px, not twice that.
    @Test
    public void zoomedPhotoFollowsTheFinger() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoView photo = new PhotoView(activity);
        // The 540 by 960 bitmap sits in a 1080 by 1920 view, and it is scaled by 2 around the
        // view's centre with no animation, so the pan starts from a settled matrix.
        photo.setImageBitmap(Bitmap.createBitmap(540, 960, Bitmap.Config.ARGB_8888));
        layout(photo);
        photo.attacher.setScale(2.0f, 540.0f, 960.0f, false);
        float before = translateX(photo);

        long down = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 540.0f, 960.0f, 0));
        // The finger moves from x 540 to 440 within 20 ms, a delta of -100, and the matrix
        // translation must change by -100 within 0.5.
        photo.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, 440.0f, 960.0f, 0));

        assertEquals(-100.0f, translateX(photo) - before, 0.5f);
    }

    private static float translateX(PhotoView photo) {
        float[] values = new float[9];
        photo.getDrawMatrix().getValues(values);
        // MTRANS_X is the horizontal translation entry of the 3 by 3 draw matrix.
        return values[Matrix.MTRANS_X];
    }
}
