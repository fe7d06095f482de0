/*
 * A ViewPager for browsing local images and videos, whose adapter reuses a ring of four page views
 * and fills each one off the main thread. instantiateItem tags a page's image view with its
 * position, frees the old bitmap, shows the loading view and starts a LoadImageTask. The task
 * decodes a downsampled image or a video thumbnail and wraps it in a TaggedBitmapDrawable carrying
 * the position. onPostExecute shows it only if the view's tag still matches. The adapter's pager
 * field must be set before any page is created, because instantiateItem reads the context through
 * it.
 */
package com.huawei.smarthome.local.feedback.ui.filechoose.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.log2.Logger;
import app.common.util.FileUtils;
import app.common.util.ValueUtil;
import app.filechoose.viewer.OpenVideoClickListener;
import app.log.Helpers;

import com.huawei.smarthome.feedback.R;
import com.huawei.smarthome.local.feedback.ui.filechoose.common.LocalImageHelper;
import com.huawei.smarthome.local.feedback.utils.ReflectUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 图片显示Pager
 */
public class AlbumViewPager extends ViewPager implements MatrixImageView.TouchInterceptCallback {
    /**
     * TAG
     */
    public static final String TAG = "AlbumViewPager";

    /**
     * 单机回调对象
     */
    public MatrixImageView.ImageTouchCallback onSingleTapListener;

    public Context mContext;

    /**
     * Set by disableIntercept and enableIntercept, which the image views call. While true, the
     * pager never steals touch events, so the child gets every gesture and no swipe starts.
     */
    public boolean interceptDisabled = false;

    /**
     * 构造方法
     *
     * @param context
     * @param attrs
     */
    public AlbumViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (interceptDisabled) {
            return false;
        }

        return super.onInterceptTouchEvent(event);
    }

    @Override
    public void disableIntercept() {
        interceptDisabled = true;
    }

    @Override
    public void enableIntercept() {
        interceptDisabled = false;
    }

    /**
     * Read in onPostExecute and handed to each image view once its bitmap is shown.
     */
    public MatrixImageView.ImageTouchCallback getOnSingleTapListener() {
        return onSingleTapListener;
    }

    /**
     * 加载图片的异步任务
     */
    public static class LoadImageTask extends AsyncTask<Integer, Void, Object> {
        /**
         * 待显示的图片对象
         */
        public LocalImageHelper.LocalImageItem item;

        /**
         * References to views, adapter and context are weak, so a pending task does not keep them
         * alive; onPostExecute stops if any of them has been cleared.
         */
        public WeakReference<View> loadingView;

        public WeakReference<MatrixImageView> imageView;

        public WeakReference<ImageView> playIconView;

        public WeakReference<AlbumPagerAdapter> pagerAdapterRef;

        /**
         * Filled from the first execute argument and used as the drawable's tag.
         */
        public Integer position;

        public WeakReference<Context> contextRef;

        public LoadImageTask(Context context) {
            contextRef = new WeakReference<Context>(context);
        }

        /**
         * 获取任务所加载的图片对象
         *
         * @param task 加载任务
         * @return 图片对象
         */
        public static LocalImageHelper.LocalImageItem getItem(LoadImageTask task) {
            return task.item;
        }

        @Override
        public Object doInBackground(Integer... params) {
            // params[0] must be the page position that instantiateItem also stored as the image
            // view's tag.
            position = params[0];
            Context context = contextRef.get();
            if (context == null) {
                return null;
            }

            // item must be assigned before execute; it is dereferenced here without a check.
            String filePath = item.path;
            if (!Helpers.fileExists(filePath)) {
                Logger.logDebug(true, TAG, "file is not exist");
                return null;
            }

            // Videos skip the size check; the thumbnail is wrapped with the position even if
            // thumbnail creation returned null.
            if (item.fileType == LocalImageHelper.FileType.FILE_TYPE_VIDEO) {
                String safeVideoCachePath = FileUtils.getSafePath(item.path);
                File videoFile = new File(safeVideoCachePath);
                Bitmap bm = null;
                try {
                    bm = ThumbnailUtils.createVideoThumbnail(videoFile.getCanonicalPath(), 2);
                } catch (IOException e) {
                    Logger.logError(true, TAG, "create video thumbnail: IOException");
                    return null;
                }
                TaggedBitmapDrawable tagBDInfo = new TaggedBitmapDrawable(context.getResources(), bm, position);
                return tagBDInfo;
            }

            // With inJustDecodeBounds only outWidth and outHeight are filled, so the first decode
            // costs no pixel memory.
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;
            Bitmap bm = BitmapFactory.decodeFile(filePath, opt);
            int bmWidth = opt.outWidth;
            int bmHeight = opt.outHeight;
            // Assumes four bytes per pixel and multiplies as long, so huge dimensions cannot
            // overflow int.
            long bmSize = (long) bmWidth * bmHeight * 4L;
            // 图片占内存小于等于4M,不用压缩
            final int maxSize = 4 * 1024 * 1024;
            if (bmSize > maxSize) {
                float ratio = (bmSize * 1.0f) / maxSize;
                // Takes the square root of the ratio, because inSampleSize shrinks both sides and
                // memory falls by its square, then rounds it up to a power of two. Example: a
                // 4000x3000 image needs 48,000,000 bytes, so ratio ≈ 11.44, root ≈ 3.38, ceil 4.
                // That decodes to 1000x750. The result is never below 2 once the limit is exceeded.
                int power = (int) Math.ceil(Math.sqrt(ratio));
                // Rounds up to the next power of two by copying the top bit downward: 5 becomes 4,
                // then 4|2=6, then 6|1=7, and the final increment gives 8; an exact 4 stays 4.
                power--;
                power |= power >> 1;
                power |= power >> 2;
                power |= power >> 4;
                power |= power >> 8;
                power |= power >> 16;
                power++;
                power = Math.max(2, power);
                opt.inSampleSize = power;
            }
            // The second decode produces real pixels at the chosen inSampleSize; a file that
            // cannot be decoded still gives a tagged drawable wrapping a null bitmap.
            opt.inJustDecodeBounds = false;
            bm = BitmapFactory.decodeFile(filePath, opt);
            TaggedBitmapDrawable taggedBM = new TaggedBitmapDrawable(context.getResources(), bm, position);
            return taggedBM;
        }

        @SuppressWarnings("checkstyle:CyclomaticComplexity")
        @Override
        public void onPostExecute(Object result) {
            // result is null whenever doInBackground stopped early, and the instanceof checks
            // below then treat it as a failed load.
            BitmapDrawable taggedBM = (BitmapDrawable) result;
            Context context = contextRef.get();
            if (context == null) {
                return;
            }
            // A finishing or destroyed activity gets no view updates.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
            }

            MatrixImageView iv = imageView.get();
            View loadView = loadingView.get();
            ImageView playIcon = playIconView.get();
            AlbumPagerAdapter adapter = pagerAdapterRef.get();
            if (iv == null || loadView == null || playIcon == null || adapter == null) {
                return;
            }

            // The old bitmap is recycled only when the result belongs to the position this view
            // now shows.
            BitmapDrawable bm = (BitmapDrawable) iv.getDrawable();
            if (bm != null && taggedBM instanceof TaggedBitmapDrawable
                && ((TaggedBitmapDrawable) taggedBM).tag != null
                && ((TaggedBitmapDrawable) taggedBM).tag.equals(iv.getTag())) {
                Bitmap bitmap = (bm).getBitmap();
                if ((bitmap != null) && (!bitmap.isRecycled())) {
                    bitmap.recycle();
                }
                iv.setImageDrawable(null);
            }

            // A null result (missing file, thumbnail IOException, context gone) only hides the
            // spinner and leaves the page empty.
            if (!(taggedBM instanceof TaggedBitmapDrawable)) {
                loadView.setVisibility(View.GONE);
                return;
            }

            // 确保加载完成之后，该控件需要显示的图片跟异步加载完成的图片一致
            if (iv.getTag() == null || !(iv.getTag() instanceof Integer)) {
                return;
            }

            Integer tag = ((TaggedBitmapDrawable) taggedBM).tag;
            // A different tag means the view was reused for another position while decoding; the
            // result is not shown.
            if (tag != null && tag.equals(iv.getTag())) {
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                iv.setImageDrawable(taggedBM);
                loadView.setVisibility(View.GONE);
                // Passing the pager lets the image view switch page swiping off and on while it
                // handles its own moves.
                iv.setOnMovingListener(adapter.getPager());
                iv.setOnSingleTapListener(adapter.getPager().getOnSingleTapListener());
                iv.setVisibility(View.VISIBLE);
                iv.getParent().bringChildToFront(iv);
                if (item.fileType == LocalImageHelper.FileType.FILE_TYPE_VIDEO) {
                    // Only video items get a clickable play icon; the listener receives this task
                    // and so its item.
                    playIcon.setOnClickListener(new OpenVideoClickListener(this, context));
                    playIcon.setVisibility(View.VISIBLE);
                    playIcon.bringToFront();
                } else {
                    playIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 图片Pager的适配器
     *
     */
    public static class AlbumPagerAdapter extends PagerAdapter {
        /**
         * 可回收的View
         */
        public View[] recycledViews = new View[4];

        /**
         * AlbumPager
         */
        public AlbumViewPager pager;

        /**
         * 所显示的图片集合
         */
        public List<LocalImageHelper.LocalImageItem> items;

        /**
         * 构造方法
         *
         * @param dataList
         */
        public AlbumPagerAdapter(List<LocalImageHelper.LocalImageItem> dataList) {
            super();
            items = dataList;
        }

        @Override
        public int getCount() {
            // The adapter keeps the list passed in, not a copy, so changes to it show up here.
            return items.size();
        }

        /**
         * 获得所依赖的AlbumViewPager
         *
         * @return AlbumViewPager
         */
        public AlbumViewPager getPager() {
            return pager;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Works because instantiateItem returns the page view itself as the key object.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            //因为使用的回收机制, 所以这里不需要作任何操作
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A null container yields a null key and no page.
            if (container == null) {
                return null;
            }

            // pager must already be assigned, or this line throws.
            Context context = pager.getmContext();
            final int maxRecycle = 4;
            // Pages share views by position modulo four: positions 2 and 6 both use slot 2, so
            // building page 6 takes that view away from page 2.
            int rvIndex = position % maxRecycle;
            View recycleView = recycledViews[rvIndex];
            if (recycleView == null) {
                recycleView = View.inflate(pager.getContext(), ReflectUtils.getLayoutId(context,
                    "item_album_pager_local"), null);
                recycledViews[rvIndex] = recycleView;
            }

            // 每次都重新添加到container中
            container.removeView(recycleView);
            container.addView((recycleView));
            MatrixImageView iv = (MatrixImageView) recycleView.findViewById(
                ReflectUtils.getIdResId(context, "image"));
            // Tagging before the load starts lets a late task for the view's previous position see
            // a mismatch and drop its result.
            iv.setTag(ValueUtil.toIntObject(position));
            BitmapDrawable bm = null;
            if (!(iv.getDrawable() instanceof BitmapDrawable)) {
                bm = null;
            } else {
                bm = (BitmapDrawable) iv.getDrawable();
            }

            // The previous page's bitmap is recycled here, because destroyItem does nothing and
            // this view is about to show another item.
            if (bm != null) {
                Bitmap bitmap = bm.getBitmap();
                if ((bitmap != null) && (!bitmap.isRecycled())) {
                    bitmap.recycle();
                }
                iv.setImageDrawable(null);
            }

            ImageView playIcon = (ImageView) recycleView.findViewById(R.id.item_iv_video_play_icon);
            // Hidden until a video's task finishes and shows it again.
            playIcon.setVisibility(View.GONE);

            // A null list, an out-of-range position or a null item leaves the page blank with no
            // task started.
            if (items == null) {
                return recycleView;
            }
            if (position < 0 || position >= items.size()) {
                return recycleView;
            }
            LocalImageHelper.LocalImageItem pi = items.get(position);
            if (pi == null) {
                return recycleView;
            }
            View loadingView = recycleView.findViewById(
                ReflectUtils.getIdResId(context, "loading_view"));
            loadingView.setVisibility(View.VISIBLE);
            loadingView.bringToFront();
            AlbumViewPager.LoadImageTask lit = new AlbumViewPager.LoadImageTask(pager.getmContext());
            lit.item = pi;
            lit.imageView = new WeakReference<MatrixImageView>(iv);
            lit.loadingView = new WeakReference<View>(loadingView);
            lit.playIconView = new WeakReference<ImageView>(playIcon);
            lit.pagerAdapterRef = new WeakReference<AlbumPagerAdapter>(this);
            // The thread pool lets adjacent pages decode in parallel rather than one after
            // another.
            lit.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ValueUtil.toIntObject(position));
            return recycleView;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged rebuild every page; the views come back
            // from recycledViews.
            return POSITION_NONE;
        }
    }

    /**
     * 设置单机回调对象
     *
     * @param stl 单机回调对象
     */
    public void setOnSingleTapListener(MatrixImageView.ImageTouchCallback stl) {
        // Applied to an image view only when its load completes, so pages already shown keep the
        // listener they received then.
        onSingleTapListener = stl;
    }

    /**
     * 绑定了view对应的tag的bitmap drawble
     */
    private static class TaggedBitmapDrawable extends BitmapDrawable {
        /**
         * The page position the bitmap was decoded for, compared against the image view's tag.
         */
        public Integer tag;

        public TaggedBitmapDrawable(Resources res, Bitmap bm, Integer t) {
            super(res, bm);
            tag = t;
        }
    }

    /**
     * Returns the context given to the constructor; the adapter uses it for resource lookups and
     * for each load task.
     */
    public Context getmContext() {
        return mContext;
    }
}
