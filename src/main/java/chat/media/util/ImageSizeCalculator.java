/*
 * Works out how large a chat image or video preview should be drawn and gathers on-screen
 * rectangles of visible media cells. calculateMessageImageSize loads pixel bounds for a layout
 * type through initViewSize, sets the minimum to half the default, then converts the thumbnail's
 * stored size or measures the file through calculateImageSize, which also converts.
 * convertImageSize clamps a size to those bounds and records it in finalImageWidth and
 * finalImageHeight. Because bounds live in fields of a shared singleton, calculateImageSize and
 * convertImageSize use whatever the latest calculateMessageImageSize call loaded. Other methods
 * build the preview's action map and launch action.
 */
package chat.media.util;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Size;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.util.JsonUtils;
import app.core.util.ListUtils;
import app.log2.Logger;
import app.mediaselector.util.ImageSizes;
import app.mediaselector.util.MediaSizeUtils;
import app.mediaselector.util.MediaUtils;
import app.chat.adapter.MediaMessageAdapter;
import app.chat.adapter.MessageListAdapter;
import preview.action.ActivityAction;
import preview.action.CloseAction;
import preview.action.PreviewAction;
import preview.action.ReportAction;
import preview.action.ShareAction;
import app.preview.config.PreviewSettingsLoader;
import app.log.Helpers;

import com.huawei.belnevex.message.R;
import com.huawei.belnevex.message.himsg.model.MessageFileItem;
import com.huawei.belnevex.message.himsg.model.MessageItem;
import com.huawei.preview.photo.PhotoPreviewDragActivity;
import com.huawei.utils.BaseConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Note: Image size calculator.
 */
public class ImageSizeCalculator {
    public static final Object instanceLock = new Object();

    public static final String logTag = "f";

    public static ImageSizeCalculator instance;

    public Context context;

    /**
     * Last result of convertImageSize; a size that fails MediaUtils.isValidSize inside that method
     * leaves these unchanged, so the previous result is returned again.
     */
    public int finalImageWidth;

    public int finalImageHeight;

    /**
     * Set by calculateMessageImageSize to half of the default size; zero until that method has run
     * once.
     */
    public int minImageWidth;

    public int minImageHeight;

    /**
     * Max and default bounds, in pixels, are written only by initViewSize; an unknown type leaves
     * the earlier values in place.
     */
    public int imageMaxWidth;

    public int imageMaxHeight;

    public int imageDefaultWidth;

    public int imageDefaultHeight;

    public ImageSizeCalculator(Context context) {
        this.context = context;
    }

    /**
     * The Context from the first call is kept for resources and size queries; Context arguments on
     * later calls are ignored.
     */
    public static ImageSizeCalculator getInstance(Context context) {
        synchronized (instanceLock) {
            if (instance == null) {
                instance = new ImageSizeCalculator(context);
            }

            return instance;
        }
    }

    /**
     * Get visible viedo rects.
     */
    public Map<String, Rect> getVisibleVideoRects(List<MessageFileItem> files, RecyclerView listView,
        MediaMessageAdapter adapter) {
        Map<String, Rect> rects = new HashMap<>();
        // With no adapter, listView itself is treated as the media grid and files are matched to
        // its children by index.
        if (adapter == null) {
            fillVideoRects(listView, files, rects);
            return rects;
        }

        // A missing layout manager yields -1 for both ends, which skips the loop and returns an
        // empty map.
        int firstVisibleItem = adapter.layoutManager == null ? -1
            : adapter.layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = adapter.layoutManager == null ? -1
            : adapter.layoutManager.findLastVisibleItemPosition();
        if (firstVisibleItem != -1 && lastVisibleItem != -1 && firstVisibleItem <= lastVisibleItem) {
            for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                MessageItem messageItem = (MessageItem) ListUtils.getItemAt(adapter.messageItems, i).orElse(null);
                boolean hasVideo = messageItem != null && (messageItem.getContentType() == 21
                    || messageItem.getContentType() == 6
                    || messageItem.getContentType() == 3);

                // only image and video messages are needed.
                if (hasVideo) {
                    Logger.info(true, logTag, Helpers.newBuilderOf("message id:").append(messageItem.getId())
                        .append(", type:").append(messageItem.getContentType()).toString());
                    Optional<View> childView = adapter.layoutManager == null ? Optional.<View>empty()
                        : Optional.ofNullable(adapter.layoutManager.findViewByPosition(i));
                    // The view with this id must be a RecyclerView or the cast throws; a missing
                    // child view or id gives null, which fillVideoRects ignores.
                    RecyclerView mediaLayout = (RecyclerView) childView
                        .flatMap((v) -> Optional.ofNullable(v.findViewById(R.id.chat_message_item_video_images)))
                        .orElse(null);
                    fillVideoRects(mediaLayout, messageItem.getMessageFileItems(), rects);
                }
            }
        }

        return rects;
    }

    public final void fillVideoRects(RecyclerView mediaLayout, List<MessageFileItem> messageFileItems,
        Map<String, Rect> rects) {
        // Adds nothing when either argument is null. File i is paired with child view i, so the
        // grid's child order must match the order of the file list.
        if (mediaLayout != null && messageFileItems != null) {
            int count = messageFileItems.size();
            for (int i = 0; i < count; i++) {
                MessageFileItem messageFileItem = messageFileItems.get(i);
                if (messageFileItem != null) {
                    String keyString = JsonUtils.toJson(messageFileItem.getMediaKey());
                    // getChildAt returns null for an index past the child count, which leads to
                    // the placeholder branch below.
                    View item = mediaLayout.getChildAt(i);
                    Rect rect;
                    // A file without a matching view still gets an entry, a 1x1 rectangle at the
                    // window origin, so every non-null file has a key in the map.
                    if (item == null) {
                        rect = new Rect(0, 0, 1, 1);
                    } else {
                        int[] outPoint = new int[2];
                        item.getLocationInWindow(outPoint);
                        // Window coordinates: a child at (40, 300) sized 200x150 gives Rect(40,
                        // 300, 240, 450).
                        rect = new Rect(outPoint[0], outPoint[1], outPoint[0] + item.getWidth(),
                            outPoint[1] + item.getHeight());
                    }

                    // Keys are the JSON form of the media key; an equal key from a later file or
                    // message overwrites the earlier rectangle, since all messages fill one map.
                    rects.put(keyString, rect);
                }
            }
        }
    }

    /**
     * Build preview actions.
     */
    public Map<String, PreviewAction> buildPreviewActions(Context context) {
        // The null case returns an immutable empty map, so callers must not add to it.
        if (context == null) {
            return Collections.emptyMap();
        }

        // LinkedHashMap keeps insertion order, so the actions come out as report, share, close; a
        // repeated key would replace the earlier action.
        Map<String, PreviewAction> actionMap = new LinkedHashMap<>();
        actionMap.put(context.getResources().getString(com.huawei.belderel.R.string.im_preview_send_to_others),
            new ReportAction(PhotoPreviewDragActivity.class.getName(), "msg", ""));
        actionMap.put("", new ShareAction());
        actionMap.put(context.getResources().getString(com.huawei.belderel.R.string.im_preview_locate), new CloseAction());

        return actionMap;
    }

    /**
     * Build preview intent.
     */
    public ActivityAction buildPreviewIntent(MessageListAdapter adapter) {
        PreviewSettingsLoader.PreviewSettings previewSettings = new PreviewSettingsLoader.PreviewSettings();
        previewSettings.startTime = 0L;
        previewSettings.enabled = false;
        previewSettings.endTime = 0L;
        previewSettings.repeat = true;
        PreviewSettingsLoader previewSettingsLoader = new PreviewSettingsLoader(previewSettings, null);
        // The settings, with start and end at 0, disabled and repeating, reach the preview
        // activity serialized as JSON inside the action.
        return new ActivityAction(PhotoPreviewDragActivity.class.getName(), BaseConfig.InvokeMode.AIM,
            JsonUtils.toJson(previewSettingsLoader));
    }

    /**
     * Calulate image size.
     */
    public Size calculateMessageImageSize(MessageItem messageItem, int type) {
        Logger.info(true, logTag, "calculateImageSizeByMsg");
        Size resultSize = new Size(0, 0);
        // Returns 0x0 without touching any size field when there is no message or no first file.
        if (messageItem == null || messageItem.getFirstMessageFileItem() == null) {
            return resultSize;
        }

        initViewSize(type);
        // Integer halves: a 401x300 default gives a 200x150 minimum.
        minImageWidth = imageDefaultWidth / 2;
        minImageHeight = imageDefaultHeight / 2;

        // try to get image size from thumbnails
        int imageWidth = Math.max(messageItem.getFirstMessageFileItem().getThumbWidth(), 0);
        int imageHeight = Math.max(messageItem.getFirstMessageFileItem().getThumbHeight(), 0);
        // Stored thumbnail dimensions win when both are positive and skip all file access;
        // negatives were clamped to 0 above, so they fall through to measuring.
        if (imageWidth > 0 && imageHeight > 0) {
            resultSize = convertImageSize(new Size(imageWidth, imageHeight));
            return resultSize;
        }

        Size unConvertedSize = resultSize;
        int contentType = messageItem.getContentType();
        if (contentType == 3 || contentType == 26) {
            // messages of type 1 are measured from the thumbnail
            if (messageItem.getType() == 1) {
                unConvertedSize = calculateImageSize(messageItem.getFirstMessageFileItem().getThumbLocalPath(), 1);
            } else {
                // Other message types are measured as video, mediaType 3, from the local file, or
                // from the thumbnail path when no local file path is set.
                String filePath = messageItem.getFirstMessageFileItem().getFileLocalPath();
                unConvertedSize = calculateImageSize(TextUtils.isEmpty(filePath)
                    ? messageItem.getFirstMessageFileItem().getThumbLocalPath() : filePath, 3);
            }
        } else if (contentType == 4 || contentType == 21 || contentType == 6) {
            // These content types are measured as an image, mediaType 1.
            unConvertedSize = calculateImageSize(messageItem.getFirstMessageFileItem().getOrigOrThumbFilePath(), 1);
        } else {
            // Any other content type returns 0x0.
            Logger.info(true, logTag, "calculateImageSizeByMsg: other condition.");
            return resultSize;
        }

        // set final image size
        if (unConvertedSize.getWidth() == 0 || unConvertedSize.getHeight() == 0) {
            // A measured zero width or height falls back to the default size; this fallback skips
            // convertImageSize and leaves the final size fields untouched.
            resultSize = new Size(imageDefaultWidth, imageDefaultHeight);
        } else {
            resultSize = unConvertedSize;
        }

        return resultSize;
    }

    /**
     * Get image size from a path.
     */
    public Size calculateImageSize(String path, int mediaType) {
        Logger.info(true, logTag, "calculateImageSize");
        Logger.info(true, logTag, Helpers.concatStringInt("getImageSize: mediaType is ", mediaType));
        // Only non-empty paths that MediaUtils does not treat as local files become a Uri read
        // through the Context; everything else, including an empty path, goes to the path-based
        // readers.
        Uri uri = null;
        if (!TextUtils.isEmpty(path) && !MediaUtils.isLocalFile(path)) {
            uri = Uri.parse(path);
        }

        // This default survives only when mediaType is neither 1 nor 3, and is then converted like
        // a measured size.
        Size size = new Size(imageDefaultWidth, imageDefaultHeight);
        if (mediaType == 1) {
            size = uri == null ? ImageSizes.getImageSize(path) : ImageSizes.getImageSizeFromUri(context, uri);
        } else if (mediaType == 3) {
            size = uri == null ? MediaSizeUtils.getVideoSize(path) : MediaSizeUtils.getVideoSizeFromUri(context, uri);
        } else {
            Logger.info(true, logTag, "getImageSize: other condition.");
        }

        // A size that fails the validity check is returned as measured, without clamping.
        if (!MediaUtils.isValidSize(size)) {
            Logger.info(true, logTag, "calculateImageSize: the size is invalid.");
            return size;
        }

        return convertImageSize(size);
    }

    /**
     * When we get image size, convert it if necessary.
     */
    public final Size convertImageSize(Size size) {
        int imageWidth = size.getWidth();
        int imageHeight = size.getHeight();
        Logger.info(true, logTag,
            Helpers.concatStringIntStringInt("getConvertImageSize: imageWidth is ", imageWidth, ", imageHeight is ",
                imageHeight));
        // Square sizes, with a 400x300 default, 200x150 minimum and max width 600: 100x100 becomes
        // 200x150, 500x500 stays (above minImageHeight and below imageMaxWidth), 700x700 becomes
        // 400x300.
        if (imageWidth == imageHeight) {
            if (MediaUtils.isValidSize(size)) {
                imageWidth = size.getWidth();
                imageHeight = size.getHeight();
                if (size.getWidth() < minImageWidth) {
                    // use miniValue
                    finalImageWidth = minImageWidth;
                    finalImageHeight = minImageHeight;
                } else if (imageWidth > minImageHeight && imageWidth < imageMaxWidth) {
                    // when image display view size in (min, max), use origin size
                    finalImageWidth = imageWidth;
                    finalImageHeight = imageHeight;
                } else {
                    // otherwise, use default size
                    finalImageWidth = imageDefaultWidth;
                    finalImageHeight = imageDefaultHeight;
                }
            }
        } else if (imageWidth < imageHeight) {
            if (MediaUtils.isValidSize(size)) {
                imageWidth = size.getWidth();
                imageHeight = size.getHeight();
                // Portrait: a height over 3.5 times the width counts as long, so 100x500 (ratio 5)
                // becomes minimum width by maximum height.
                float scaleValue = size.getHeight() * 1.0f / size.getWidth();
                boolean isLongImage = MediaUtils.isValidSize(size) && scaleValue > 3.5f;
                if (isLongImage) {
                    finalImageWidth = minImageWidth;
                    finalImageHeight = imageMaxHeight;
                } else {
                    // Otherwise height is clamped to [minImageHeight, imageMaxHeight] and width
                    // follows by integer division: 300x900 with max height 800 gives 800 high and
                    // 800 * 300 / 900 = 266 wide.
                    if (imageHeight > imageMaxHeight) {
                        finalImageHeight = imageMaxHeight;
                    } else if (imageHeight < minImageHeight) {
                        finalImageHeight = minImageHeight;
                    } else {
                        finalImageHeight = imageHeight;
                    }

                    finalImageWidth = finalImageHeight * imageWidth / imageHeight;
                }
            }
        } else {
            if (MediaUtils.isValidSize(size)) {
                imageWidth = size.getWidth();
                imageHeight = size.getHeight();
                // Landscape: a width over 3.1 times the height counts as long and takes
                // imageMaxHeight as its width with the minimum height.
                float scaleValue = size.getWidth() * 1.0f / size.getHeight();
                boolean isLongImage = MediaUtils.isValidSize(size) && scaleValue > 3.1f;
                if (isLongImage) {
                    finalImageWidth = imageMaxHeight;
                    finalImageHeight = minImageHeight;
                } else {
                    // Otherwise width is clamped to [minImageWidth, imageMaxWidth] and height
                    // scales to match: 1000x500 with max width 600 gives 600x300.
                    if (imageWidth > imageMaxWidth) {
                        finalImageWidth = imageMaxWidth;
                    } else if (imageWidth < minImageWidth) {
                        finalImageWidth = minImageWidth;
                    } else {
                        finalImageWidth = imageWidth;
                    }

                    finalImageHeight = finalImageWidth * imageHeight / imageWidth;
                }
            }
        }

        Logger.info(true, logTag, Helpers.newBuilderOf("getConvertImageSize: mImageFinalWidth is ")
            .append(finalImageWidth).append(", mImageFinalHeight is ").append(finalImageHeight).toString());

        // A new Size is returned each call, while the same values stay in the final fields for the
        // next one.
        return new Size(finalImageWidth, finalImageHeight);
    }

    /**
     * Types 1 and 3 read separate sets of dimension resources in pixels, and type 2 scales type
     * 1's set.
     */
    private void initViewSize(int type) {
        switch (type) {
            case 1:
                imageMaxWidth = context.getResources().getDimensionPixelSize(com.huawei.belderel.R.dimen.im_message_chat_image_width_max);
                imageMaxHeight = context.getResources().getDimensionPixelSize(com.huawei.belderel.R.dimen.im_message_chat_image_height_max);
                imageDefaultWidth = context.getResources()
                    .getDimensionPixelSize(com.huawei.belderel.R.dimen.im_message_chat_image_width_default);
                imageDefaultHeight = context.getResources()
                    .getDimensionPixelSize(com.huawei.belderel.R.dimen.im_message_chat_image_height_default);
                break;
            case 2:
                // four fifths of the chat image sizes
                imageMaxWidth = context.getResources()
                    .getDimensionPixelSize(com.huawei.belderel.R.dimen.im_message_chat_image_width_max) / 5 * 4;
                // Division runs before multiplication, so each value is truncated first: 603 px
                // gives 603 / 5 * 4 = 480.
                imageMaxHeight = context.getResources()
                    .getDimensionPixelSize(com.huawei.belderel.R.dimen.im_message_chat_image_height_max) / 5 * 4;
                imageDefaultWidth = context.getResources()
                    .getDimensionPixelSize(com.huawei.belderel.R.dimen.im_message_chat_image_width_default) / 5 * 4;
                imageDefaultHeight = context.getResources()
                    .getDimensionPixelSize(com.huawei.belderel.R.dimen.im_message_chat_image_height_default) / 5 * 4;
                break;
            case 3:
                imageMaxWidth = context.getResources()
                    .getDimensionPixelSize(com.huawei.belderel.R.dimen.im_message_chat_bottom_reply_image_width_max);
                imageMaxHeight = context.getResources()
                    .getDimensionPixelSize(com.huawei.belderel.R.dimen.im_message_chat_bottom_reply_image_height_max);
                imageDefaultWidth = context.getResources()
                    .getDimensionPixelSize(com.huawei.belderel.R.dimen.im_message_chat_bottom_reply_image_width_default);
                imageDefaultHeight = context.getResources()
                    .getDimensionPixelSize(com.huawei.belderel.R.dimen.im_message_chat_bottom_reply_image_height_default);
                break;
            // Any other type keeps the previous bounds, which then feed convertImageSize.
            default:
                Logger.info(true, logTag, "initViewSize: default condition.");
                break;
        }
    }
}
