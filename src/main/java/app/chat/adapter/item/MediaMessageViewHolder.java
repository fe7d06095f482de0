/*
 * Binds a chat message that carries media files into a nested grid and opens a full-screen preview
 * when a grid cell is tapped. On bind it retries missing thumbnails for recent messages, builds
 * the grid's layout manager and adapter once per holder, recomputes the usable width from screen
 * and layout dimensions, and turns each MessageFileItem into a MediaEntity for the grid. Displayed
 * paths are cached per file key in the binding adapter's path map, so a rebind keeps the first
 * path shown unless the new one is a GIF. Grid clicks go through GridClickCallback to
 * showMediaPreview, which opens the image preview or, for video, an optional mobile-data prompt
 * before previewVideo.
 */
package app.chat.adapter.item;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.log2.Logger;
import app.chat.adapter.MediaGridAdapter;
import app.chat.adapter.MediaMessageAdapter;
import app.chat.adapter.MessageListAdapter;
import app.core.util.JsonUtils;
import app.core.util.NetworkMonitor;
import app.core.util.PreferenceStore;
import app.core.util.TvLogger;
import app.locale.CountryUtils;
import app.mediaselector.util.MediaUtils;
import app.mediaselector.util.WindowUtils;
import app.message.alert.AlertCheckboxDialog;
import app.media.picker.GridSpacingDecoration;
import app.message.grid.SpanSizeLookup;
import app.preview.activity.PhotoDragHelper;
import app.preview.config.PreviewConfig;
import chat.media.util.FileDownloadRetry;
import chat.media.util.ImageSizeCalculator;
import chat.media.util.MediaTypeMapper;
import preview.action.PreviewAction;
import preview.cache.PreviewCache;

import com.huawei.belderel.R;
import com.huawei.belnevex.message.himsg.model.MessageFileItem;
import com.huawei.belnevex.message.himsg.model.MessageItem;
import com.huawei.belnevex.message.himsg.pictureselector.SpannedGridLayoutManager;
import com.huawei.belnevex.message.himsg.pictureselector.adapter.GridImageAdapter;
import com.huawei.mediaselector.bean.MediaEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Chat media message view holder
 */
public class MediaMessageViewHolder extends ChatMessageViewHolder {
    public static final String TAG = "p";

    public SpannedGridLayoutManager spanLayoutManager;

    public MediaGridAdapter gridAdapter;

    public int mPosition;

    public Context context;

    /**
     * Corner radius in pixels, read once from resources and handed to the preview as
     * config.position in both imagePreview and previewVideo.
     */
    public int imageRadius;

    /**
     * Nested grid inside the message bubble; its layout manager, adapter and spacing decoration
     * are attached only on the first bind.
     */
    public RecyclerView recyclerView;

    /**
     * Raw content type of the last bound message; getImagePath and showMediaPreview map it through
     * MediaTypeMapper, where mapped 3 takes the video branch and mapped 1 the image branch.
     */
    public int mediaType;

    /**
     * File items of the last bound message; GridClickCallback indexes into this list by grid
     * position and the preview methods pass it on to get transition rects.
     */
    public List<MessageFileItem> fileItems;

    /**
     * Binding adapter cached on the first bind; the path cache and previews need it to be a
     * MediaMessageAdapter, and showMediaPreview also requires a MessageListAdapter.
     */
    public RecyclerView.Adapter adapter;

    /**
     * Grid width in pixels, recomputed on every bind and clamped to widthLimit.
     */
    public int contentWidth;

    /**
     * Guards the one-time grid setup so repeated binds of a recycled holder do not stack item
     * decorations or replace the grid adapter.
     */
    public boolean gridInitialized = false;

    public long previewTime = 0L;

    /**
     * Width cap taken from getLayoutType; -1 means no cap is applied.
     */
    public int widthLimit = -1;

    /**
     * MediaMessageViewHolder constructor
     *
     * @param itemView itemView
     */
    public MediaMessageViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        recyclerView = itemView.findViewById(com.huawei.belderel.R.id.chat_message_item_video_images);
        itemView.findViewById(com.huawei.belderel.R.id.chat_message_item_body);
        Resources resources = context.getResources();
        imageRadius = resources.getDimensionPixelSize(com.huawei.belderel.R.dimen.msg_message_chat_image_radius);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, MessageItem item, int position) {
        Logger.info(true, TAG, "bindViewHolder");
        // Only a message with file items gets the thumbnail retry; each item whose display path is
        // empty gets a download request.
        if (item != null && item.getMessageFileItems() != null) {
            long messageTime = item.getDate();
            // Retry thumb downloads only for messages of the last 7 days (7 * 24 * 60 * 60 * 1000 = 604800000)
            if (System.currentTimeMillis() - messageTime <= 604800000L) {
                for (MessageFileItem messageFileItem : item.getMessageFileItems()) {
                    if (TextUtils.isEmpty(messageFileItem.getOrigOrThumbFilePath())) {
                        Logger.info(true, TAG, "retry download thumb file when show");
                        FileDownloadRetry.downloadFileWithRetry(messageFileItem.getMessageId(),
                            messageFileItem.getThumbUrl());
                    }
                }
            }
        }

        mPosition = position;
        if (adapter == null) {
            adapter = getBindingAdapter();
        }

        // Refreshed on each bind before the width calculation below uses it.
        widthLimit = getLayoutType();
        // The grid uses 6 spans with a 1.0 ratio; SpanSizeLookup decides how many spans each cell
        // takes, and the adapter shows at most 9 media.
        if (!gridInitialized) {
            // With nested scrolling off, the inner grid does not take part in the outer list's
            // nested scrolling.
            recyclerView.setNestedScrollingEnabled(false);
            spanLayoutManager = new SpannedGridLayoutManager(6, 1.0F);
            SpanSizeLookup spanSizeLookup = new SpanSizeLookup(6, spanLayoutManager, false);
            spanLayoutManager.setSpanSizeLookup(spanSizeLookup);
            recyclerView.setLayoutManager(spanLayoutManager);
            // On the first bind contentWidth is still 0 here; the computed width is pushed to
            // gridWidth further down.
            gridAdapter = new MediaGridAdapter(recyclerView.getContext(), contentWidth, 6,
                GridImageAdapter.GridType.MESSAGE);
            recyclerView.addItemDecoration(
                new GridSpacingDecoration(6, context.getResources().getDimensionPixelOffset(com.huawei.belderel.R.dimen.mt_story_pic_padding)));
            gridAdapter.maxCount = 9;
            recyclerView.setAdapter(gridAdapter);
            gridInitialized = true;
        }
        // Usable width is the screen width minus the dialog start margin, avatar width, an 8dp
        // margin and the grid padding, e.g. 1080 - 48 - 120 - 24 - 24 = 864 pixels.
        contentWidth = WindowUtils.getScreenWidth2(recyclerView.getContext()) - context.getResources()
                .getDimensionPixelOffset(com.huawei.belderel.R.dimen.emui_dimens_dialog_start) - context.getResources()
                .getDimensionPixelOffset(com.huawei.belderel.R.dimen.im_message_chat_avatar_width) - context.getResources()
                .getDimensionPixelOffset(com.huawei.belderel.R.dimen.im_chat_margin_8dp) - context.getResources()
                .getDimensionPixelOffset(com.huawei.belderel.R.dimen.im_message_media_recycle_padding);
        // Clamp only when a cap exists: 864 with widthLimit 720 becomes 720, while widthLimit -1
        // leaves 864.
        if (widthLimit != -1 && contentWidth > widthLimit) {
            Logger.info(true, TAG, "update view width old Size : " + contentWidth + ", " + "new size:"
                + widthLimit);
            contentWidth = widthLimit;
        }
        // Adapter and layout manager get the same width so cell sizes agree with the span layout.
        gridAdapter.gridWidth = contentWidth;
        spanLayoutManager.setSpanWidth(contentWidth);
        // Media entities and the path cache require a MediaMessageAdapter; any other adapter only
        // logs and the grid keeps its old content.
        if (adapter instanceof MediaMessageAdapter) {
            fileItems = item.getMessageFileItems();
            if (fileItems != null && !fileItems.isEmpty()) {
                mediaType = item.getContentType();
                List<MediaEntity> list = new ArrayList<>();
                int size = fileItems.size();
                Logger.info(true, TAG,
                    "showMedias message id is " + item.getId() + ", " + "mediaType:" + mediaType + ", FileItemCount:"
                        + size + ", " + "isNormalMessage:" + true);
                for (int i = 0; i < size; i++) {
                    MessageFileItem messageFileItem = fileItems.get(i);
                    if (messageFileItem == null) {
                        continue;
                    }
                    // Videos prefer the thumbnail path and other media the original file; a
                    // missing path becomes an empty string.
                    String imagePath = getImagePath(messageFileItem).orElse("");
                    if (!TextUtils.isEmpty(imagePath)) {
                        Logger.info(true, TAG, "showMedias : the image path is not null");
                        MediaMessageAdapter mediaMessageAdapter = (MediaMessageAdapter) adapter;
                        String fileKey = buildFileKey(messageFileItem);
                        String oldPath = mediaMessageAdapter.getMessagePathMap().get(fileKey);
                        String newPath = getImagePath(messageFileItem).orElse("");
                        // The map keeps the first path cached for a file key such as "42_0"; a
                        // different later path is only logged, while a GIF path always replaces
                        // the entry.
                        if (!mediaMessageAdapter.getMessagePathMap().containsKey(fileKey) || MediaUtils.isGifFile(
                            newPath)) {
                            mediaMessageAdapter.getMessagePathMap().put(fileKey, newPath);
                        } else if (!TextUtils.equals(oldPath, newPath)) {
                            Logger.info(true, TAG, "cacheMessageFilePath : path is not equal ");
                        }
                        // The displayed path is read back from the cache, so it can differ from
                        // the path computed above.
                        imagePath = ((MediaMessageAdapter) adapter).getMessagePathMap().get(buildFileKey(messageFileItem));
                    }
                    // The entity's thumbnail is the cached display path and its path is the local
                    // file, so the grid and the preview can use different files.
                    MediaEntity entity = new MediaEntity.Builder().build();
                    entity.setThumbPath(imagePath);
                    entity.setPath(messageFileItem.getFileLocalPath());
                    entity.setMediaType(MediaTypeMapper.getMediaType(mediaType));
                    // The same JSON form of the media key is what imagePreview and previewVideo
                    // pass to getMediaIndexByKey.
                    entity.setMediaId(JsonUtils.toJson(messageFileItem.getMediaKey()));
                    entity.setNotes(null);
                    // Negative thumbnail sizes are stored as 0.
                    entity.setWidth(Math.max(messageFileItem.getThumbWidth(), 0));
                    entity.setHeight(Math.max(messageFileItem.getThumbHeight(), 0));
                    entity.setDuration(messageFileItem.getFileDuration());
                    list.add(entity);
                }
                gridAdapter.mediaType = 1;
                gridAdapter.setMediaList(list);
                // New callbacks per bind; as inner classes they read this holder's current
                // fileItems when clicked.
                gridAdapter.itemCallback = new GridItemCallback();
                gridAdapter.clickCallback = new GridClickCallback();
                gridAdapter.message = item;
                gridAdapter.notifyDataSetChanged();
                // Type 5 locks the grid and every other type unlocks it, so a recycled holder does
                // not keep a previous lock state.
                if (item.getType() == 5) {
                    gridAdapter.setLocked(true);
                } else {
                    gridAdapter.setLocked(false);
                }
            } else {
                Logger.info(true, TAG, "showMedias : messageFileItem is null.");
            }
        } else {
            Logger.info(true, TAG, "showMedias mAdapter is not MessageBaseAdapter");
        }
    }

    /**
     * With file item to get show image path.
     *
     * @param fileItem file item
     * @return image path (for video thumb file first, else orig file first)
     */
    public Optional<String> getImagePath(MessageFileItem fileItem) {
        // Null item gives empty; otherwise videos (mapped type 3) use the thumbnail-first path and
        // all other media the original-first path, empty when that path is null.
        if (fileItem == null) {
            return Optional.empty();
        }
        boolean isVideo = MediaTypeMapper.getMediaType(mediaType) == 3;
        return isVideo ? Optional.ofNullable(fileItem.getThumbOrOrigFilePath())
            : Optional.ofNullable(fileItem.getOrigOrThumbFilePath());
    }

    /**
     * Build file key.
     *
     * @param fileItem file item
     * @return file key
     */
    public final String buildFileKey(MessageFileItem fileItem) {
        // Message id and display index joined by an underscore, e.g. message 42 at index 0 gives
        // "42_0".
        return fileItem.getMessageId() + "_" + fileItem.getFileDisplayIndex();
    }

    /**
     * Show media preview
     *
     * @param messageFileItem messageFileItem
     */
    public void showMediaPreview(MessageFileItem messageFileItem) {
        Logger.info(true, TAG, "showMediaPreviewPage");
        // Preview needs a MessageListAdapter; both branches below also cast the same adapter to
        // MediaMessageAdapter.
        if (!(adapter instanceof MessageListAdapter)) {
            return;
        }
        ((MessageListAdapter) adapter).playingPaused = true;
        // Mapped type 1 opens the image preview, 3 goes through the video path, and any other type
        // does nothing beyond setting playingPaused.
        int mappedType = MediaTypeMapper.getMediaType(mediaType);
        Logger.info(true, TAG, "showMediaPreviewPage mediaType:" + mappedType);
        switch (mappedType) {
            case 1:
                imagePreview((MediaMessageAdapter) adapter, messageFileItem);
                break;
            case 3:
                MediaMessageAdapter mediaAdapter = (MediaMessageAdapter) adapter;

                // whether shows connection prompt dialog
                boolean shouldShowConnectionPrompt = false;

                // The prompt is considered only while a network is connected; offline, the video
                // preview opens directly.
                if (NetworkMonitor.isNetworkConnected(context)) {
                    boolean isShowMobileConnectWarningVideo = false;

                    if (context == null) {
                        TvLogger.logWarning(PreferenceStore.CLASS_TAG, "Context is null.");
                    } else {
                        // Stored video warning flag; false when the key is absent.
                        isShowMobileConnectWarningVideo = PreferenceStore.
                                getSharedPreferences2(context, PreferenceStore.packageName, Context.MODE_PRIVATE).
                                getBoolean("isShowMobileConnectWarningVideo", false);
                    }

                    // prompt unless "show no more" was chosen or the file has transfer status 0
                    shouldShowConnectionPrompt = !isShowMobileConnectWarningVideo
                        && (messageFileItem == null || messageFileItem.getTransferStatus() != 0);
                }
                // When the prompt is shown, previewVideo is not called here; MessageFileCallback
                // receives the holder, adapter and item for what happens after the dialog closes.
                if (shouldShowConnectionPrompt) {
                    // Outside China the prompt uses the mobile-connecting text, in China the WLAN
                    // variant.
                    String alertAlertPrompt = CountryUtils.isNotChina()
                        ? context.getString(com.huawei.belderel.R.string.hi_mobile_connecting)
                        : context.getString(com.huawei.belderel.R.string.hi_mobile_connecting_wlan);

                    // Label order is fixed: a null first entry, the prompt text, resume, cancel
                    // and the show-no-more checkbox text.
                    String[] labelTexts = {null, alertAlertPrompt, context.getString(com.huawei.belderel.R.string.hi_resume_playing),
                        context.getString(com.huawei.belderel.R.string.msg_chat_location_alert_cancel),
                        context.getString(com.huawei.belderel.R.string.hi_show_no_more)};

                    // set callback when closing the prompt dialog
                    MessageFileCallback messageFileCallback =
                        new MessageFileCallback(this, mediaAdapter, messageFileItem);

                    FragmentManager manager = fragmentManager;
                    // Without a fragment manager no dialog is shown and the video is not opened.
                    if (manager == null) {
                        Logger.info(true, AlertCheckboxDialog.tag, "params is invalid");
                    } else {
                        AlertCheckboxDialog alertDialog = new AlertCheckboxDialog();
                        alertDialog.labels = labelTexts;
                        alertDialog.callback = messageFileCallback;
                        alertDialog.show(manager, AlertCheckboxDialog.tag);
                    }
                } else {
                    previewVideo(mediaAdapter, messageFileItem);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Static entry point that runs previewVideo on the given holder with the given adapter and
     * item.
     */
    public static void callVideoPreview(MediaMessageViewHolder holder, MediaMessageAdapter adapter,
        MessageFileItem messageFileItem) {
        holder.previewVideo(adapter, messageFileItem);
    }

    private void imagePreview(MediaMessageAdapter messageAdapter, MessageFileItem messageFileItem) {
        // The item and its media key must be non-null, and context must be an Activity because of
        // the cast below.
        Logger.info(true, TAG, "imagePreview : the message id is" + messageFileItem.getMediaKey()
            .formatLogInfo());
        List<MediaEntity> entityList = messageAdapter.getMediaEntityList();
        String messageKey = JsonUtils.toJson(messageFileItem.getMediaKey());
        // Index of the tapped media, looked up by the JSON form of the media key that bind also
        // stores as each entity's media id.
        int mediaIndex = ((MediaMessageAdapter) adapter).getMediaIndexByKey(messageKey);
        Map<String, Rect> transitionRectList = ImageSizeCalculator.getInstance(context)
            .getVisibleVideoRects(fileItems, recyclerView, messageAdapter);
        PhotoDragHelper dragHelper = new PhotoDragHelper(((Activity) context));
        Map<String, PreviewAction> previewActionMap = ImageSizeCalculator.getInstance(context).buildPreviewActions(context);
        // The preview reads its list from the shared cache under "drag media"; storing a new
        // ArrayList means later changes to the adapter's list leave the cached list unchanged.
        PreviewCache.getInstance().putEntries("drag media", new ArrayList<>(entityList));
        PreviewConfig config = dragHelper.config;
        config.position = imageRadius;
        config.cropRects = transitionRectList;
        config.previewIndex = mediaIndex;
        config.listener = ImageSizeCalculator.getInstance(context)
            .buildPreviewIntent((MessageListAdapter) messageAdapter);
        config.applyListeners(previewActionMap);
        config.dragEnabled = true;
        dragHelper.startPicker(104);
        // Passing 0 for both animations turns off the default activity transition.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    /**
     * Show video preview
     *
     * @param messageAdapter message adapter
     * @param messageFileItem messageFileItem
     */
    public final void previewVideo(MediaMessageAdapter messageAdapter, MessageFileItem messageFileItem) {
        // Same steps as imagePreview, except the intent listener is set only when the adapter is a
        // MessageListAdapter, and the preview actions are built after the index and rects are set.
        Logger.info(true, TAG, "videoPreview : file media key info" + messageFileItem.getMediaKey()
            .formatLogInfo());
        List<MediaEntity> entityList = messageAdapter.getMediaEntityList();
        String messageKey = JsonUtils.toJson(messageFileItem.getMediaKey());
        int mediaIndex = ((MediaMessageAdapter) adapter).getMediaIndexByKey(messageKey);
        Map<String, Rect> transitionRectList = ImageSizeCalculator.getInstance(context).getVisibleVideoRects(fileItems,
            recyclerView, messageAdapter);
        PhotoDragHelper dragHelper = new PhotoDragHelper(((Activity) context));
        if (messageAdapter instanceof MessageListAdapter) {
            dragHelper.config.listener = ImageSizeCalculator.getInstance(context)
                .buildPreviewIntent((MessageListAdapter) messageAdapter);
        }
        PreviewCache.getInstance().putEntries("drag media", new ArrayList<>(entityList));
        PreviewConfig config = dragHelper.config;
        config.cropRects = transitionRectList;
        config.position = imageRadius;
        config.previewIndex = mediaIndex;
        Map<String, PreviewAction> previewActionMap = ImageSizeCalculator.getInstance(context)
            .buildPreviewActions(context);
        dragHelper.config.applyListeners(previewActionMap);
        dragHelper.config.dragEnabled = true;
        dragHelper.startPicker(104);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    /**
     * Grid image item callback
     */
    public class GridItemCallback implements GridImageAdapter.ItemCallback {
    }

    /**
     * Grid image click
     */
    public class GridClickCallback implements GridImageAdapter.ClickCallback {
        @Override
        public void onClick(int position) {
            // Out-of-range positions and an unbound list are ignored instead of throwing.
            if (fileItems != null && position >= 0 && position < fileItems.size()) {
                showMediaPreview(fileItems.get(position));
            }
        }
    }
}
