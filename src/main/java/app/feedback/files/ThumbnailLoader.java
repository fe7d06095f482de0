/*
 * Loads media thumbnails into ImageViews off the main thread and frees thumbnails that have
 * scrolled out of range. loadImage puts an AsyncDrawable into the view that holds the placeholder
 * and a weak reference to a new LoadTask. A later call for the same view finds that task through
 * getLoadTask and either keeps it for the same image id or cancels it. LoadTask fetches a
 * MediaStore thumbnail, caches it on the list item and fades it in only if the view still points
 * to that task. The public index fields steer RecycleTask, and released stops both tasks once it
 * is set.
 */
package app.feedback.files;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;

import com.huawei.smarthome.local.feedback.ui.filechoose.common.LocalImageHelper;
import com.huawei.smarthome.local.feedback.ui.filechoose.common.LocalImageHelper.LocalImageItem;

import app.log2.Logger;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

public class ThumbnailLoader {
    public static final String TAG = "e";
    /**
     * 缩略图类型（MICRO_KIND）
     */
    private static final int THUMBNAIL_SIZE = 3;
    /**
     * Used with RGB_BASE as an opaque MULTIPLY filter colour, so each channel of a loaded
     * thumbnail is scaled by 238/255, about 93%, and images show slightly dimmed.
     */
    private static final int ALPHA = 255;
    private static final int RGB_BASE = 238;

    /**
     * When null, loadImage returns at once and LoadTask returns no drawable, even after fetching a
     * bitmap.
     */
    public Context context;
    /**
     * This index pair and the visible pair below are only read by RecycleTask to pick a scroll
     * direction and range; nothing in this class writes them.
     */
    public int lastIndex;
    public int firstIndex;
    public int firstVisibleIndex;
    public int lastVisibleIndex;
    /**
     * Only read for the log line in releaseBitmaps.
     */
    public int visibleCount;
    /**
     * Once true, LoadTask and RecycleTask work that has not started returns without doing
     * anything, and finished loads are not shown; nothing in this class sets it.
     */
    public boolean released = false;
    /**
     * 图片加载前的默认图片
     */
    public Bitmap placeholder;

    public ThumbnailLoader(Context context, Bitmap placeHolderBitmap) {
        this.context = context;
        this.placeholder = placeHolderBitmap;
    }

    /**
     * 加载图片
     *
     * @param images    本地图片集合
     * @param position  图片在图片集合中索引
     * @param imageView 图片对应的控件
     */
    public void loadImage(List<LocalImageItem> images, int position, final ImageView imageView) {
        // Checked before the arguments, so a missing context ends the call even for valid input.
        if (context == null) {
            Logger.error(true, TAG, "mContext is null");
            return;
        }
        // An out-of-range position or a null entry is ignored silently, and the view keeps
        // whatever drawable it had.
        if (images == null
                || position < 0
                || position >= images.size()
                || images.get(position) == null
                || imageView == null) {
            return;
        }

        int imageId = images.get(position).id;

        boolean cancelPotentialWork = true;
        LoadTask loadTask = getLoadTask(imageView);
        if (loadTask != null) {
            // token is assigned from params[0] inside LoadTask.doInBackground, so it holds the
            // image id only once the task has started running.
            int taskImageId = loadTask.token;
            if (imageId != taskImageId) {
                // 取消原来任务
                loadTask.cancel(true);
            } else {
                // 如果当前图片链接相同，直接复用原来任务
                cancelPotentialWork = false;
            }
        }
        if (cancelPotentialWork) {
            loadTask = new LoadTask(images, position, imageView);
            AsyncDrawable asyncDrawable =
                    new AsyncDrawable(context.getResources(), placeholder, loadTask);
            // The placeholder is set before the path check. A missing file therefore still leaves
            // the view showing the placeholder and detached from any older task.
            imageView.setImageDrawable(asyncDrawable);
            // For a missing file the new task is never executed, so the placeholder stays in
            // place.
            if (!new File(images.get(position).path).exists()) {
                Logger.warn(true, TAG, "load image failed, invalid path");
                return;
            }
            // THREAD_POOL_EXECUTOR lets several thumbnails load in parallel. The id passed here
            // becomes params[0] and so the task's token.
            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, images.get(position).id);
        }
    }

    /**
     * Returns a task only while the view's drawable is an AsyncDrawable from loadImage and the
     * task has not been collected. After onPostExecute swaps in a TransitionDrawable, this returns
     * null.
     */
    public final LoadTask getLoadTask(ImageView imageView) {
        if (imageView == null) {
            return null;
        }
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof AsyncDrawable) {
            AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
            return asyncDrawable.loadTaskRef.get();
        }
        return null;
    }

    /**
     * getVideoThumbnail
     *
     * @param videoId 视频id
     * @param path 视频路径
     * @param context Context
     * @return Bitmap
     */
    public static Bitmap getVideoThumbnail(int videoId, String path, Context context) {
        if (context == null) {
            return null;
        }
        // Asks MediaStore for a thumbnail by id first. When that yields null and a path is given,
        // the frame is decoded from the file instead.
        Bitmap thumbnail =
                MediaStore.Video.Thumbnails.getThumbnail(
                        context.getContentResolver(), videoId, THUMBNAIL_SIZE, null);
        if (thumbnail == null && !TextUtils.isEmpty(path)) {
            File file = new File(path);
            // getCanonicalPath can throw IOException; the result then stays null, which LoadTask
            // treats as no thumbnail.
            try {
                thumbnail =
                        ThumbnailUtils.createVideoThumbnail(
                                file.getCanonicalPath(), THUMBNAIL_SIZE);
            } catch (IOException e) {
                Logger.error(true, TAG, "get video thumbnail got an IOException");
            }
        }
        return thumbnail;
    }

    /**
     * view item将要不可见时，移除回收对应的Bitmap，释放内存
     *
     * @param images 所有数据
     */
    public void releaseBitmaps(List<LocalImageItem> images) {
        if (images == null) {
            return;
        }
        Logger.info(true, TAG, new Object[] {"release bitmap, visible item count : ", visibleCount});
        RecycleTask recycleTask = new RecycleTask(images);
        // SERIAL_EXECUTOR runs recycle passes one at a time in submission order. The 0 argument is
        // not read by doInBackground.
        recycleTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, 0);
    }

    /**
     * 回收task，主要用来移除回收已加载的图片，控制内存占用
     */
    private class RecycleTask extends AsyncTask<Integer, Void, BitmapDrawable> {

        public List<LocalImageItem> images;

        /**
         * 构造方法
         *
         * @param images ImageItem集合
         */
        public RecycleTask(List<LocalImageItem> images) {
            this.images = images;
        }

        @Override
        public BitmapDrawable doInBackground(Integer... params) {
            if (isCancelled() || released) {
                return null;
            }

            // Reverse example: firstIndex 30, lastIndex 10, firstVisibleIndex 40, lastVisibleIndex
            // 20 gives minPos max(30,20)=30, so items 40 down to 31 are freed. Forward example: 0,
            // 20, 8, 28 gives maxPos min(8,20)=8, so items 0 to 7 are freed. Pairs that run in
            // opposite directions free nothing.
            if (firstIndex > lastIndex && firstVisibleIndex > lastVisibleIndex) {
                // 说明逆向滑动
                int minPos = Math.max(firstIndex, lastVisibleIndex);
                recycleRange(firstVisibleIndex, minPos, false);
            } else if (firstIndex < lastIndex && firstVisibleIndex < lastVisibleIndex) {
                // 说明顺向滑动
                int maxPos = Math.min(firstVisibleIndex, lastIndex);
                recycleRange(firstIndex, maxPos, true);
            }
            return null;
        }

        /**
         * 指定所选范围，从start到end，是否是递增方式，控制回收这个范围的图片
         *
         * @param start start
         * @param end end
         * @param increase increase
         * @return 始终为null
         */
        public final BitmapDrawable recycleRange(int start, int end, boolean increase) {
            // Stops once i reaches end in the given direction; a start at or beyond end in that
            // direction frees nothing.
            for (int i = start; increase ? i < end : i > end; ) {
                // Every index walked must lie inside the list, or get throws
                // IndexOutOfBoundsException on this background thread.
                LocalImageItem item = images.get(i);
                Bitmap bitmap = item != null ? item.getBitmap() : null;
                if (bitmap != null) {
                    // The item's reference is cleared before recycling. A later LoadTask then sees
                    // a null bitmap and fetches a new one instead of drawing a recycled bitmap.
                    item.setBitmap(null);
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
                if (increase) {
                    i++;
                } else {
                    i--;
                }
            }
            return null;
        }
    }

    /**
     * 加载图片Task
     */
    private class LoadTask extends AsyncTask<Integer, Void, BitmapDrawable> {

        public WeakReference<ImageView> viewRef;
        public List<LocalImageItem> images;
        public LocalImageItem image;
        public int token;
        public int index;

        /**
         * 构造方法
         *
         * @param images ImageItem集合
         * @param position 第几个image
         * @param imageView imageView
         */
        public LoadTask(List<LocalImageItem> images, int position, ImageView imageView) {
            this.images = images;
            // An out-of-range position or a null entry becomes a blank LocalImageItem, so
            // doInBackground never works on a null image.
            if (images != null && position >= 0 && position < images.size()) {
                image = images.get(position);
            }
            if (image == null) {
                image = new LocalImageItem();
            }
            index = position;
            // The view is held weakly so that a pending task does not keep a detached view alive;
            // doInBackground and onPostExecute stop once it is gone.
            viewRef = new WeakReference<ImageView>(imageView);
        }

        @Override
        public BitmapDrawable doInBackground(Integer... params) {
            if (isCancelled()) {
                return null;
            }
            token = params[0];
            if (viewRef.get() == null) {
                return null;
            }
            if (released) {
                return null;
            }
            // Writes the item back at index, which puts a blank replacement into the shared list;
            // loadImage only starts tasks whose index is in range.
            images.set(index, image);
            // A bitmap already cached on the item is reused, and MediaStore is queried only when
            // RecycleTask or nothing has set one.
            Bitmap bitmap = image.getBitmap();
            if (bitmap == null) {
                // Any file type other than the image type goes through getVideoThumbnail.
                if (LocalImageHelper.FileType.FILE_TYPE_IMAGE.equals(image.fileType)) {
                    if (context == null) {
                        Logger.error(true, TAG, "getThumbnail mContext is null");
                    } else {
                        bitmap = MediaStore.Images.Thumbnails.getThumbnail(
                                context.getContentResolver(), image.id, THUMBNAIL_SIZE, null);
                    }
                } else {
                    bitmap = getVideoThumbnail(image.id, image.path, context);
                }
                if (bitmap != null) {
                    image.setBitmap(bitmap);
                }
            }

            // When the bitmap is still null at this point, a BitmapDrawable without a bitmap is
            // returned and shown.
            if (context == null) {
                Logger.error(true, TAG, "mContext is null");
                return null;
            }
            BitmapDrawable bitmapDrawable =
                    new BitmapDrawable(context.getResources(), bitmap);

            bitmapDrawable.setColorFilter(
                    Color.argb(ALPHA, RGB_BASE, RGB_BASE, RGB_BASE), PorterDuff.Mode.MULTIPLY);
            return bitmapDrawable;
        }

        @Override
        public void onCancelled(BitmapDrawable bitmapDrawable) {
            super.onCancelled();
        }

        @Override
        public void onPostExecute(BitmapDrawable bitmapDrawable) {
            if (released) {
                return;
            }
            if (isCancelled() || bitmapDrawable == null) {
                return;
            }
            ImageView imageView = viewRef.get();
            if (imageView == null) {
                return;
            }
            ImageView view = viewRef.get();
            LoadTask loadTask = view != null ? getLoadTask(view) : null;
            // Equality with the view's current task confirms that the view was not rebound to
            // another image meanwhile; a stale result is dropped.
            if (view != null && this.equals(loadTask)) {
                ImageView finalView = view;
                // An empty ColorDrawable as the first layer makes the thumbnail fade in from
                // transparent over 200 ms.
                ColorDrawable colorDrawable = new ColorDrawable();
                Drawable[] array = new Drawable[] {colorDrawable, bitmapDrawable};
                TransitionDrawable transitionDrawable = new TransitionDrawable(array);
                finalView.setImageDrawable(transitionDrawable);
                transitionDrawable.startTransition(200);
            }
        }
    }

    /**
     * The placeholder drawable also carries the task bound to its view, which is how getLoadTask
     * finds it. The weak reference lets a finished or cancelled task be collected.
     */
    private static class AsyncDrawable extends BitmapDrawable {
        public WeakReference<LoadTask> loadTaskRef;

        /**
         * 构造方法
         *
         * @param res res
         * @param bitmap bitmap
         * @param loadTask loadTask
         */
        public AsyncDrawable(Resources res, Bitmap bitmap, LoadTask loadTask) {
            super(res, bitmap);
            loadTaskRef = new WeakReference<LoadTask>(loadTask);
        }
    }
}
