/*
 * Pages a list of media entities as draggable full-screen items, each page inflated from one
 * layout that holds a photo view, a video view, a play icon and a progress bar. The inner adapter
 * creates or reuses page views, caches them weakly by position, and on each primary-item change
 * records the position and lays the photo view out against a starting rect. initView, initPhoto,
 * loadImage and initVideo fill a page: images are measured and loaded through Glide, remote items
 * get a download request posted on EventBus, and local videos are handed to the video view.
 * downloadingMap, positionMap and viewCache are shared state, each guarded by synchronizing on
 * itself. applyConfig and setParentView both set the tool view's visibility from the keep and
 * controlled flags, so whichever runs last decides what is shown.
 */
package com.huawei.preview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;

import app.core.util.ActivityUtils;
import app.core.util.ListUtils;
import app.log2.Logger;
import app.mediaselector.util.ImageSizes;
import app.mediaselector.util.MediaSizeUtils;
import app.mediaselector.util.MediaUtils;
import app.mediaselector.util.WindowUtils;
import app.preview.config.PreviewConfig;
import app.drag.gesture.HideViewRunnable;
import app.drag.gesture.MediaDragListener;
import app.drag.gesture.PhotoDragListener;
import preview.model.NamedHolder;
import app.preview.player.MediaController;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.mediaselector.R;
import com.huawei.mediaselector.bean.MediaEntity;
import com.huawei.support.widget.HwProgressBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.greenrobot.eventbus.EventBus;

/**
 * photo drag viewpager
 */
public class PhotoDragViewPager extends DragViewPager {
    public static final String TAG = "PhotoDragViewPager";

    /**
     * Backing list for the adapter, whose count reads its size directly; setMedias swaps it and
     * rebuilds positionMap.
     */
    public List<MediaEntity> medias = new ArrayList<>();

    /**
     * Starting rects keyed by media id, taken from the config's cropRects; getRect falls back to a
     * screen-centre rect when this is null or empty.
     */
    public Map<String, Rect> initialRects;

    /**
     * Page view built by initView with isPrimary true; instantiateItem hands it back for the
     * current index instead of inflating a new page.
     */
    public WeakReference<View> currentViewRef;

    /**
     * Becomes true once a page other than the initial one is primary; after that, layout-by-size
     * is skipped and the primary video is not started automatically.
     */
    public boolean browsing = false;

    /**
     * current index
     */
    public int currentIndex;

    /**
     * Set when checkIndexBounds clamps currentIndex; once true, isCurrent is false for every
     * position and getRect stops falling back to the initial item's rect.
     */
    public boolean initialChanged = false;

    /**
     * Passed unchanged to the video view's playVideo; set from the config's editMode.
     */
    public int displayMode;

    /**
     * When true the tool view is kept visible and toggleToolView posts no delayed hide.
     */
    public boolean keepToolView = false;

    /**
     * Tool view whose visibility this pager toggles; every method that uses it does nothing to it
     * while it is null.
     */
    public View parentView;

    /**
     * Handed to both the photo view and the video view of every page in initView; set from the
     * config's position field.
     */
    public int exitRadius;

    /**
     * When true, initVideo attaches a MediaController and single taps toggle the tool view instead
     * of going to the action listener.
     */
    public boolean controlled;

    /**
     * Media ids whose download has been requested; entries are only ever put as true and never
     * removed here.
     */
    public final Map<String, Boolean> downloadingMap = new HashMap<>();

    /**
     * Media id to list index, rebuilt from medias and also updated whenever a download is
     * requested for a position.
     */
    public final Map<String, Integer> positionMap = new HashMap<>();

    /**
     * Page views by position, held weakly; filled in instantiateItem, removed in destroyItem and
     * emptied by checkIndexBounds.
     */
    public final Map<Integer, WeakReference<View>> viewCache = new HashMap<>();

    /**
     * adapter
     */
    public MediaPagerAdapter adapter = new MediaPagerAdapter();

    /**
     * constructor
     *
     * @param context context
     */
    public PhotoDragViewPager(Context context) {
        // Delegates with null attributes, so no XML attributes are applied.
        super(context, null);
    }

    public PhotoDragViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Hides the tool view; toggleToolView posts it 5000 ms after showing the view and
     * handleSingleTap cancels it.
     */
    public Runnable hideToolRunnable = new HideViewRunnable(this);

    /**
     * Bound to the main looper so the posted hide runs on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Uses each page's root view as its page object, which is why isViewFromObject is a plain
     * identity check.
     */
    public class MediaPagerAdapter extends PagerAdapter {
        /**
         * Last view made primary; null until the first setPrimaryItem, and the video and exit
         * methods return early while it is null.
         */
        public View primaryView;

        @Override
        public int getCount() {
            return medias.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View rootView;
            // The primary page may already exist from initView; reusing it keeps its loaded image
            // and video state instead of rebuilding them.
            if (isCurrent(position) && currentViewRef != null && currentViewRef.get() != null) {
                rootView = currentViewRef.get();
            } else {
                rootView = LayoutInflater.from(getContext()).inflate(R.layout.ms_media_browser_drag_item,
                        container, false);
                // Pages built here are never primary, so they only show the image and, for videos,
                // the play icon.
                initView(rootView, position, false);
            }
            synchronized (viewCache) {
                viewCache.put(position, new WeakReference<>(rootView));
            }
            container.addView(rootView);
            return rootView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // position none: every page is recreated on data changes
            return -2;
        }

        /**
         * ViewPager calls this repeatedly for the same page, so the early return keeps the
         * position update and layout from running again.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            View view = null;
            if (object instanceof View) {
                view = ((View) object);
            }

            if (Objects.equals(primaryView, view)) {
                return;
            }

            if (view == null) {
                Logger.error(true, TAG, "setPrimaryItem: primary invalid");
                return;
            }

            setCurrentPosition(position);

            primaryView = view;

            // stays true once a page other than the initial one has become primary
            browsing = !(!browsing && isCurrent(position));

            // While browsing, each new primary photo view is laid out to its position's rect,
            // which may be the initial item's rect.
            if (browsing) {
                PhotoView photoView = getPhotoView(primaryView);
                updateView(getRect(position), photoView);
            }
        }

        /**
         * Releases the page's video view before detaching it; null or non-View objects are
         * ignored.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (container == null || object == null || !(object instanceof View)) {
                return;
            }
            View view = (View) object;
            findVideoView(view).release();
            synchronized (viewCache) {
                viewCache.remove(position);
            }
            container.removeView(view);
        }
    }

    /**
     * rect of pos
     *
     * @param pos pos
     * @return rect
     */
    public Rect getRect(int pos) {
        int width = WindowUtils.getScreenWidth(getContext());
        int height = WindowUtils.getScreenHeight(getContext(), true);
        // On a 1080 by 2340 screen this gives left 540, top 1170, right 541, bottom 1171.
        Rect temp = new Rect(width / 2, height / 2, width / 2 + 1, height / 2 + 1);
        boolean valid = medias == null || medias.size() == 0 || pos < 0 || pos >= medias.size();
        if (valid) {
            Logger.warn(true, TAG, "getRect: invalid data");
            return temp;
        }

        boolean rectValid = initialRects == null || initialRects.size() == 0;
        if (rectValid) {
            Logger.warn(true, TAG, "getRect: isInitialChanged or invalid mInitialRects");
            return temp;
        }

        String mediaId = medias.get(pos).getMediaId();
        if (initialRects.get(mediaId) != null) {
            temp = initialRects.get(mediaId);
        } else if (!initialChanged) {
            Optional<MediaEntity> mediaEntity = ListUtils.getItemAt(medias, currentIndex);
            if (!mediaEntity.isPresent()) {
                Logger.warn(true, TAG, "getInitialRect: medium invalid ");
            } else {
                String mediaId1 = mediaEntity.get().getMediaId();
                temp = initialRects.get(mediaId1);
            }
        }
        Logger.info(true, TAG, "getRect: pos: " + pos + "rect: " + temp);
        return temp;
    }

    /**
     * Returns an empty string when the current position has no item in medias.
     */
    public String getCurrentMediaId() {
        Optional<MediaEntity> mediaEntity = ListUtils.getItemAt(medias, getCurrentPos());
        if (!mediaEntity.isPresent()) {
            Logger.warn(true, TAG, "getCurrentMediaId: medium invalid ");
            return "";
        }
        String mediaId = mediaEntity.get().getMediaId();
        Logger.info(true, TAG, "getCurrentMediaId: pos: " + getCurrentPos() + ". mediaId: " + mediaId);
        return mediaId;
    }

    /**
     * Returns -1 when there is no primary page or it has no video view, otherwise the video view's
     * position value.
     */
    public int getVideoCurrentPos() {
        if (adapter.primaryView == null) {
            return -1;
        }
        DragVideoView videoView = findVideoView(adapter.primaryView);
        if (videoView != null) {
            return videoView.getPosition();
        } else {
            return -1;
        }
    }

    /**
     * True only for the initial index, and only until checkIndexBounds clamps it.
     */
    public final boolean isCurrent(int position) {
        return position == currentIndex && !initialChanged;
    }

    @Override
    public void prepareLayout() {
        setAdapter(adapter);
    }

    /**
     * videoView pause
     */
    public void pauseVideo() {
        if (adapter.primaryView == null) {
            return;
        }
        DragVideoView videoView = findVideoView(adapter.primaryView);
        if (videoView != null) {
            if (videoView.hasPlayer()) {
                videoView.start();
            }
        }
        // Clears the view cache, clamps currentIndex and rebuilds positionMap after the video
        // step.
        checkIndexBounds();
    }

    /**
     * Play video
     */
    public void toggleVideoPlayback() {
        if (adapter.primaryView == null) {
            return;
        }
        DragVideoView videoView = findVideoView(adapter.primaryView);
        if (videoView != null) {
            if (videoView.hasPlayer()) {
                if (videoView.isPlaying()) {
                    videoView.start();
                } else if (videoView.isPrepared()) {
                    videoView.stopPlayback();
                    videoView.setVisibility(View.GONE);
                    getPhotoView(adapter.primaryView).setVisibility(View.VISIBLE);
                    getVideoPlayIcon(adapter.primaryView).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * check current position not greater than size
     */
    public void checkIndexBounds() {
        // Empties the view cache, clamps an index past the end to the last item and rebuilds
        // positionMap; with 5 items and currentIndex 5 the index becomes 4 and initialChanged
        // turns true, while an empty list gives -1.
        synchronized (viewCache) {
            viewCache.clear();
        }
        if (currentIndex >= medias.size()) {
            initialChanged = true;
            currentIndex = medias.size() - 1;
        }
        rebuildPositionMap();
    }

    /**
     * set medias
     *
     * @param medias medias
     */
    public void setMedias(List<MediaEntity> medias) {
        // Keeps the caller's list object itself, so later changes to that list show up here
        // without rebuilding positionMap.
        this.medias = medias;
        rebuildPositionMap();
    }

    public void playVideo() {
        if (adapter.primaryView == null) {
            return;
        }
        DragVideoView videoView = findVideoView(adapter.primaryView);
        if (videoView != null) {
            if (videoView.hasPlayer()) {
                // resume is called only when a player exists and isPrepared reports false.
                if (!videoView.isPrepared()) {
                    videoView.resume();
                }
            }
        }
    }

    /**
     * 设置 toolview
     *
     * @param toolView toolview
     */
    public void setParentView(View toolView) {
        // Applies keepToolView right away, so the tool view starts visible only when it is to be
        // kept.
        Logger.info(true, TAG, "setParentView: ");
        parentView = toolView;
        if (parentView != null) {
            if (keepToolView) {
                parentView.setVisibility(View.VISIBLE);
            } else {
                parentView.setVisibility(View.GONE);
            }
        }
    }

    public final void toggleToolView() {
        if (parentView == null) {
            return;
        }
        if (parentView.getVisibility() == View.GONE) {
            parentView.setVisibility(View.VISIBLE);
            if (!keepToolView) {
                // Showing the tool view schedules its hide 5000 ms later unless it is to stay
                // visible.
                handler.postDelayed(hideToolRunnable, 5000);
            }
        } else {
            parentView.setVisibility(View.GONE);
        }
    }

    /**
     * Maps each media id to its index; with duplicate ids the later index wins, so ids A, B, A map
     * A to 2.
     */
    public final void rebuildPositionMap() {
        synchronized (positionMap) {
            positionMap.clear();

            for (int i = 0; i < medias.size(); i++) {
                positionMap.put(medias.get(i).getMediaId(), i);
            }
        }
    }

    /**
     * 配置
     *
     * @param parameter config
     */
    public void applyConfig(PreviewConfig parameter) {
        if (parameter != null) {
            this.displayMode = parameter.editMode;
            this.initialRects = parameter.cropRects;
            this.exitRadius = parameter.position;
            setControlled(parameter.dragEnabled);
            setKeepShowToolView(parameter.editable);
        }
    }

    private void setKeepShowToolView(boolean keep) {
        this.keepToolView = keep;
        if (parentView != null && keepToolView) {
            parentView.setVisibility(View.VISIBLE);
        }
    }

    private void setControlled(boolean controlled) {
        this.controlled = controlled;
        if (parentView != null && this.controlled) {
            parentView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides the views of the primary item.
     *
     * @param isDragOut true hides the views
     */
    @Override
    public void onExit(boolean isDragOut) {
        int position = getCurrentPos();
        boolean valid = medias == null || medias.size() == 0 || position < 0 || position >= medias.size();
        if (valid) {
            Logger.warn(true, TAG, "disappearOtherView: invalid data");
            return;
        }

        if (adapter.primaryView == null) {
            return;
        }
        DragVideoView videoView = findVideoView(adapter.primaryView);

        // At most one of these flags holds; with isDragOut false, a player present and not
        // playing, only simpleControl is true and the photo is shown again.
        boolean simpleControl = !isDragOut && videoView.hasPlayer() && !videoView.isPlaying();
        boolean videoPlaying = !isDragOut && videoView.hasPlayer() && videoView.isPlaying();
        boolean showVideoIcon = !isDragOut && !videoView.hasPlayer();
        int progressBarVisibility = isDragOut ? View.GONE : View.VISIBLE;
        MediaEntity mediaEntity = medias.get(position);

        ImageView videoPlayIcon = getVideoPlayIcon(adapter.primaryView);
        PhotoView photoView = getPhotoView(adapter.primaryView);
        ProgressBar progressBar = getProgressBar(adapter.primaryView);

        if (simpleControl) {
            photoView.setVisibility(View.VISIBLE);
            videoPlayIcon.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            updateView(getRect(position), photoView);
        } else if (videoPlaying || showVideoIcon) {
            Logger.info(true, TAG, "disappearOtherView: video is playing");
        } else {
            videoPlayIcon.setVisibility(progressBarVisibility);
        }
        synchronized (downloadingMap) {
            // The progress bar shows only when not dragging out and a download was requested for
            // this item's id.
            if (!isDragOut && downloadingMap.containsKey(mediaEntity.getMediaId())) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }
        videoView.resume();

        dispatchDragState(isDragOut);
    }

    /**
     * Restores the photo view of the primary item for the given position.
     *
     * @param position pos
     */
    @Override
    public void onPositionChanged(int position) {
        if (adapter.primaryView == null) {
            return;
        }

        Optional<MediaEntity> mediaEntity = ListUtils.getItemAt(medias, position);
        if (!mediaEntity.isPresent()) {
            return;
        }

        if (mediaEntity.get().isVideo()) {
            DragVideoView videoView = findVideoView(adapter.primaryView);
            if (videoView.isPlaying()) {
                videoView.start();
                videoView.setVisibility(View.GONE);
            } else if (videoView.isPrepared()) {
                videoView.stopPlayback();
                videoView.setVisibility(View.GONE);
            } else {
                ProgressBar progressBar = getProgressBar(adapter.primaryView);
                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            PhotoView photoView = getPhotoView(adapter.primaryView);
            photoView.setVisibility(View.VISIBLE);
            getVideoPlayIcon(adapter.primaryView).setVisibility(View.VISIBLE);
        }

        PhotoView photoView = getPhotoView(adapter.primaryView);
        // The photo view's matrix is refreshed after 300 ms for every item, video or not.
        photoView.postDelayed(photoView::refreshMatrix, 300);
    }

    /**
     * These finders look up a page child by id; findViewById returns null when the view holds no
     * child with that id.
     */
    public final PhotoView getPhotoView(View view) {
        return view.findViewById(R.id.browser_item_image);
    }

    public final HwProgressBar getProgressBar(View view) {
        return view.findViewById(R.id.progress);
    }

    public final ImageView getVideoPlayIcon(View view) {
        return view.findViewById(R.id.video_play_icon);
    }

    public final DragVideoView findVideoView(View view) {
        return view.findViewById(R.id.video_view);
    }

    /**
     * 初始化 view
     *
     * @param rootView rootview
     * @param pos pos
     * @param isPrimary whether the view is the primary item
     */
    public void initView(View rootView, int pos, boolean isPrimary) {
        if (rootView == null) {
            return;
        }

        PhotoView photoView = getPhotoView(rootView);
        photoView.setExitRadius(exitRadius);

        DragVideoView videoView = findVideoView(rootView);
        videoView.setExitRadius(exitRadius);
        HwProgressBar progressBar = getProgressBar(rootView);
        Optional<MediaEntity> mediaEntity = ListUtils.getItemAt(medias, pos);
        if (!mediaEntity.isPresent()) {
            Logger.warn(true, TAG, "initView: medium invalid ");
            return;
        }
        MediaEntity medium = mediaEntity.get();
        Logger.info(true, TAG, "initView: medium: " + medium);
        ImageView videoPlayIcon = getVideoPlayIcon(rootView);
        videoPlayIcon.setOnClickListener(view -> {
            handleVideoDownload(pos, photoView, videoPlayIcon, videoView, progressBar);
        });

        if (medium.isVideo()) {
            photoView.setSupportScale(false);
        }

        if (isPrimary) {
            // A primary page also moves currentIndex to pos before the rect is computed.
            currentIndex = pos;
            updateView(getRect(pos), photoView);
            initPhoto(pos, photoView, medium, progressBar, videoView);
            if (medium.isVideo()) {
                // After browsing has started the video waits for a tap; on the initial page it is
                // started or its download requested at once.
                if (browsing) {
                    videoView.setVisibility(View.GONE);
                    videoPlayIcon.setVisibility(View.VISIBLE);
                } else {
                    handleVideoDownload(pos, photoView, videoPlayIcon, videoView, progressBar);
                }
            } else {
                videoView.setVisibility(View.GONE);
            }
            // Held so instantiateItem can reuse this page rather than inflating another.
            currentViewRef = new WeakReference<>(rootView);
        } else {
            initPhoto(pos, photoView, medium, progressBar, videoView);
            if (medium.isVideo()) {
                videoView.setVisibility(View.GONE);
                videoPlayIcon.setVisibility(View.VISIBLE);
            } else {
                videoView.setVisibility(View.GONE);
                videoPlayIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A local file is played at once through initVideo; otherwise the progress bar is shown and a
     * download is requested, unless one is already pending for that id.
     */
    public final void handleVideoDownload(int pos, ImageView photoView, ImageView videoPlayIcon,
                                          DragVideoView videoView, ProgressBar progressBar) {
        videoPlayIcon.setVisibility(View.GONE);
        Optional<MediaEntity> entity2 = ListUtils.getItemAt(medias, pos);
        entity2.ifPresent(entity -> {
            if (MediaUtils.isLocalFile(entity.getPath())) {
                progressBar.setVisibility(View.GONE);
                initVideo(pos, photoView, videoPlayIcon, videoView, false);
            } else {
                Optional<MediaEntity> mediaEntity3 = ListUtils.getItemAt(medias, pos);
                mediaEntity3.ifPresent(entity3 -> {
                    boolean downloading = isDownloading(entity3.getMediaId());
                    // A pending download only shows the progress bar again, so each id is
                    // requested once.
                    if (downloading) {
                        progressBar.setVisibility(View.VISIBLE);
                    } else {
                        Optional<MediaEntity> mediaEntity4 = ListUtils.getItemAt(medias, pos);
                        mediaEntity4.ifPresent(entity4 -> {
                            String mediaId1 = entity4.getMediaId();
                            synchronized (downloadingMap) {
                                downloadingMap.put(mediaId1, true);
                            }
                            synchronized (positionMap) {
                                positionMap.put(mediaId1, pos);
                            }
                            progressBar.setVisibility(View.VISIBLE);
                            Logger.info(true, TAG, "download: begin: " + mediaId1);
                            // Posts a NamedHolder carrying the media id on the default EventBus;
                            // the download itself is not carried out here.
                            EventBus.getDefault().post(new NamedHolder(mediaId1));
                        });
                    }
                });
                videoView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Videos show a thumbnail and pass their size to the video view; for images whose path fails
     * isWebUrlPath, the thumbnail is shown when it passes and a download is requested, else the
     * path itself is loaded.
     */
    public final void initPhoto(int pos, PhotoView photoView, MediaEntity mediaEntity,
                                HwProgressBar progressBar, DragVideoView videoView) {
        photoView.setDraggingExit(true);
        photoView.setActionListener(new MediaDragListener(this, mediaEntity));
        if (mediaEntity.isVideo()) {
            if (MediaUtils.isWebUrlPath(mediaEntity.getThumbPath())) {
                // Only the initial current item whose path is empty is laid out by the thumbnail's
                // size.
                loadImage(mediaEntity.getThumbPath(), photoView, isCurrent(pos)
                        && TextUtils.isEmpty(mediaEntity.getPath()));
            } else {
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.ic_ms_temp_image_placeholder);
                MediaUtils.loadPicture(getContext(), mediaEntity.getPath(), options, photoView);
            }
            videoView.setOriginalSize(MediaSizeUtils.getMediaSize(mediaEntity));
        } else {
            String mediaPath = mediaEntity.getPath();
            boolean isLocalUrl = MediaUtils.isWebUrlPath(mediaPath);
            if (!isLocalUrl) {
                if (MediaUtils.isWebUrlPath(mediaEntity.getThumbPath())) {
                    loadImage(mediaEntity.getThumbPath(), photoView, isCurrent(pos));
                }
                startDownload(pos, progressBar);
            } else {
                loadImage(mediaPath, photoView, isCurrent(pos));
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Web URLs go straight to Glide with full disk caching; other paths are measured, laid out by
     * size only for an initial, unclamped, not-yet-browsed item, then loaded, or replaced by the
     * placeholder when the size is invalid.
     */
    public final void loadImage(String mediaPath, PhotoView photoView, boolean layout) {
        if (MediaUtils.isWebUrl(mediaPath)) {
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_ms_temp_image_placeholder);
            MediaUtils.loadPicture(getContext(), mediaPath, options, photoView);
        } else {
            Size originSize = ImageSizes.getImageSize(mediaPath);
            if (layout && !browsing && !initialChanged) {
                layoutViewBySize(originSize, photoView);
            }
            boolean loadSuccess = MediaUtils.isValidSize(originSize);
            if (loadSuccess) {
                MediaUtils.loadPicture(getContext(), mediaPath, null, photoView);
                photoView.setOriginalSize(ImageSizes.getImageSize(mediaPath));
            } else {
                Context context = getContext();
                // Glide.with rejects a destroyed activity, so the placeholder is loaded only while
                // the context is alive.
                if (ActivityUtils.isContextAlive(context)) {
                    Glide.with(context).load(Integer.valueOf(R.drawable.ic_ms_temp_image_placeholder)).into(photoView);
                }
                int screenWidth = WindowUtils.getScreenWidth(context);
                // Falls back to a square of the screen width, for example 1080 by 1080 on a
                // 1080-wide screen.
                photoView.setOriginalSize(new Size(screenWidth, screenWidth));
            }
        }
    }

    /**
     * Requests a download for pos unless one is already pending for its id, showing the progress
     * bar in both cases.
     */
    public final void startDownload(int pos, ProgressBar progressBar) {
        Optional<MediaEntity> entity1 = ListUtils.getItemAt(medias, pos);
        entity1.ifPresent(entity -> {
            boolean downloading = isDownloading(entity.getMediaId());
            if (downloading) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                Optional<MediaEntity> entity2 = ListUtils.getItemAt(medias, pos);
                entity2.ifPresent(entity3 -> {
                    String mediaId = entity3.getMediaId();
                    synchronized (downloadingMap) {
                        downloadingMap.put(mediaId, true);
                    }
                    synchronized (positionMap) {
                        positionMap.put(mediaId, pos);
                    }
                    progressBar.setVisibility(View.VISIBLE);
                    Logger.info(true, TAG, "download: begin: " + mediaId);
                    EventBus.getDefault().post(new NamedHolder(mediaId));
                });
            }
        });
    }

    /**
     * An id never requested reads as false.
     */
    public boolean isDownloading(String mediaId) {
        synchronized (downloadingMap) {
            return downloadingMap.getOrDefault(mediaId, false);
        }
    }

    /**
     * Returns early unless the item's path is a local file; an existing player is paused with the
     * photo hidden, otherwise a new playback is set up.
     */
    public final void initVideo(int pos, ImageView photoView, ImageView videoPlayIcon,
                                DragVideoView videoView, boolean isPrimary) {
        MediaEntity mediaEntity = medias.get(pos);
        if (mediaEntity == null || !MediaUtils.isLocalFile(mediaEntity.getPath())) {
            Logger.warn(true, TAG, "initVideo: invalid video path");
            return;
        }
        videoView.setVisibility(View.VISIBLE);
        if (videoView.hasPlayer()) {
            photoView.setVisibility(View.GONE);
            videoView.pause();
        } else {
            // Only the initial, unclamped page on its first show is sized to the video before the
            // photo is hidden.
            if (pos == currentIndex && !isPrimary && !browsing && !initialChanged) {
                Size videoSize = MediaSizeUtils.getMediaSize(mediaEntity);
                layoutViewBySize(videoSize, videoView);
                photoView.setVisibility(View.GONE);
            }
            videoView.setActionListener(new PhotoDragListener(this));
            // With controlled set, the controller's callback hides the photo and play icon and
            // shows the video view.
            MediaController controller = controlled ? new MediaController(getContext(), parentView,
                    state -> {
                        photoView.setVisibility(View.GONE);
                        videoPlayIcon.setVisibility(View.GONE);
                        videoView.setVisibility(View.VISIBLE);
                    }) : null;
            // The final callback brings the photo and play icon back unless a drag is in progress,
            // and re-lays the photo out only if pos is still current.
            videoView.playVideo(displayMode, mediaEntity.getPath(), controller, photoView, () -> {
                if (!videoView.isDragging()) {
                    photoView.setVisibility(View.VISIBLE);
                    videoPlayIcon.setVisibility(View.VISIBLE);
                    videoView.setVisibility(View.GONE);
                    if (pos == getCurrentPos()) {
                        Rect releaseRect = getRect(pos);
                        updateView(releaseRect, photoView);
                    }
                }
            });
        }
        // The video view is laid out to the position's rect on every path past the path check.
        updateView(getRect(pos), videoView);
    }

    /**
     * 处理单击
     *
     * @param photoDragViewPager pagerView
     * @param view view
     */
    public static void handleSingleTap(PhotoDragViewPager photoDragViewPager, View view) {
        photoDragViewPager.handler.removeCallbacks(photoDragViewPager.hideToolRunnable);
        if (photoDragViewPager.controlled) {
            DragVideoView videoView;
            if (view instanceof DragVideoView && (videoView = (DragVideoView) view).hasPlayer()) {
                videoView.setMuted(photoDragViewPager.keepToolView);
            } else {
                photoDragViewPager.toggleToolView();
            }
        } else {
            photoDragViewPager.getActionListener().onViewSelected(view);
        }
    }

    /**
     * Static accessors that read the tool view and the keep flag from a given pager.
     */
    public static View getParentView(PhotoDragViewPager pager) {
        return pager.parentView;
    }

    public static boolean isKeepToolView(PhotoDragViewPager pager) {
        return pager.keepToolView;
    }
}
