/*
 * Static checks on whether a media item may join the current selection, plus helpers for toast and
 * label text. canAddMore enforces count caps and the MIOV rule that a video must be the only
 * selected item. canSelect enforces per-item duration and size limits and, when asked, toasts the
 * limit that was broken. isOnlySelectable reports the one video MIOV allows. All three read the
 * same SelectionStore and SelectionConfig and return false when a required argument is null.
 * Config sizes are megabytes and are turned into bytes by multiplying by 1048576.
 */
package media.select;

import android.content.Context;

import app.core.util.AppContextHolder;
import app.core.util.ListUtils;
import app.log.Helpers;
import app.media.selector.model.SelectionStore;
import app.mediaselector.util.MediaUtils;

import com.huawei.mediaselector.R;
import com.huawei.mediaselector.bean.MediaEntity;
import com.huawei.mediaselector.bean.SelectionConfig;
import com.huawei.smarthome.common.lib.utils.ToastUtil;

import java.util.List;
import java.util.Locale;

public final class MediaSelectUtils {

    private static final String TAG = MediaSelectUtils.class.getSimpleName();

    /**
     * 是否可以继续选择更多媒体文件
     *
     * @param media 媒体文件
     * @param store 选择结果存储
     * @param config 媒体选择配置
     * @return 是否可以继续选
     */
    public static boolean canAddMore(MediaEntity media, SelectionStore store, SelectionConfig config) {
        if (media == null || config == null || store == null) {
            return false;
        }
        // The total cap applies to every item type; for example, limitNumber 9 with 9 already
        // selected rejects anything.
        if (store.getCount() >= config.limitNumber) {
            return false;
        }
        // The image cap applies only to non-video candidates, so a video can still be added when
        // images are at their cap.
        if (store.imageCount >= config.maxSelectable && !media.isVideo()) {
            return false;
        }
        if (config.limitType == SelectionConfig.LimitType.MIOV) {
            // Under MIOV, a lone selected video blocks every further addition.
            if (store.getCount() == 1) {
                MediaEntity entity = store.selectedEntities.get(0);
                if (entity.isVideo()) {
                    return false;
                }
            }
            // Under MIOV, a video can only be the first item.
            if (media.isVideo() && store.getCount() > 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * 是否可以选择该媒体文件
     *
     * @param context 上下文环境
     * @param media 媒体
     * @param config 配置
     * @param showToast 是否显示rtoast
     * @param store 选择结果存储
     * @return 是否可以选择
     */
    public static boolean canSelect(Context context, MediaEntity media,
        SelectionConfig config, boolean showToast, SelectionStore store) {
        if (media == null || config == null || context == null) {
            return false;
        }
        // 视频时长是否超过指定值
        if (media.isVideo() && config.limitDuration > 0L) {
            long duration = media.getDuration();
            long configVideoDuration = config.limitDuration;
            // Durations are in milliseconds, which matches the 1000 and 60000 divisors used for
            // the toast text.
            if (duration > configVideoDuration) {
                if (showToast) {
                    int msToastVideoCannotExceedTime = R.string.ms_toast_video_cannot_exceed_time;
                    Context appContext = AppContextHolder.INSTANCE.appContext;
                    String durationText;
                    // Without an app context no plural resources can be read, so the toast gets an
                    // empty duration text.
                    if (appContext != null && configVideoDuration > 0L) {
                        // 不足一分钟按秒显示，否则按分钟显示
                        if (configVideoDuration < 60000L) {
                            // Integer division truncates: 30000 gives 30 seconds, and 90000 in the
                            // branch below gives 1 minute.
                            int second = (int) (configVideoDuration / 1000L);
                            durationText = appContext.getResources()
                                .getQuantityString(R.plurals.basic_duration_second, second, second);
                        } else {
                            int minute = (int) (configVideoDuration / 60000L);
                            durationText = appContext.getResources()
                                .getQuantityString(R.plurals.basic_duration_minute, minute, minute);
                        }
                    } else {
                        durationText = "";
                    }
                    showToast(context, msToastVideoCannotExceedTime, durationText);
                }
                return false;
            }
        }
        // 文件大小是否超过限制大小
        if (config.limitSize > 0L) {
            long size = media.getSize();
            long configLimitSize = config.limitSize;
            // limitSize is in megabytes and the media size in bytes; for example, limitSize 5
            // rejects anything over 5242880 bytes.
            if (size > configLimitSize * 1048576L) {
                if (showToast) {
                    int msToastAllCannotExceedSize = R.string.ms_toast_all_cannot_exceed_size;
                    // formatSize turns the same megabyte limit into toast text; for example, 2048
                    // becomes 2 GB.
                    showToast(context, msToastAllCannotExceedSize, formatSize(configLimitSize));
                }
                return false;
            }
        }
        // 是否是Gif并且大小超过限制大小
        if (config.gifLimitSize > 0L && MediaUtils.isGifMedia(media)) {
            long size = media.getSize();
            long gifLimitSize = config.gifLimitSize;
            if (size > gifLimitSize * 1048576L) {
                if (showToast) {
                    int msToastGifCannotExceedSize = R.string.ms_toast_gif_cannot_exceed_size;
                    showToast(context, msToastGifCannotExceedSize, formatSize(gifLimitSize));
                }
                return false;
            }
        }
        // 单体文件大小限制
        long singleLimitSize = config.singleLimitSize * 1048576L;
        if (!media.isVideo() && singleLimitSize > 0L) {
            // 已选有图片时，当前文件或已选图片中超过限制大小则不可再选
            boolean cannotMore = false;
            // With no image selected yet, an oversized image still passes; the limit only applies
            // once an image is in the store.
            if (store != null && store.imageCount > 0) {
                if (media.getSize() > singleLimitSize) {
                    cannotMore = true;
                } else {
                    List<MediaEntity> selectedEntities = store.selectedEntities;
                    boolean containsMore = false;
                    if (!ListUtils.isListEmpty(selectedEntities)) {
                        // Any selected non-video over the limit blocks further images, even when
                        // the candidate itself is small.
                        for (MediaEntity item : selectedEntities) {
                            if (item != null && !item.isVideo()
                                && item.getSize() > singleLimitSize
                            ) {
                                containsMore = true;
                                break;
                            }
                        }
                    }
                    if (containsMore) {
                        cannotMore = true;
                    }
                }
            }
            if (cannotMore) {
                if (showToast) {
                    // The toast shows the raw megabyte figure rather than going through
                    // formatSize.
                    String msg = config.singleLimitSize + " MB";
                    showToast(context, R.string.ms_toast_single_size_cannot_exceed, msg);
                }
                return false;
            }
        }
        return true;
    }

    /**
     * 判断是否在此媒体中选择
     *
     * @param media 待选媒体
     * @param store 选择结果存储
     * @param config 媒体选择配置
     * @return 是否在此媒体中选择
     */
    public static boolean isOnlySelectable(MediaEntity media,
        SelectionStore store, SelectionConfig config) {
        // Returns false whenever limitType is not MIOV, so no item is exclusive outside that mode.
        if (media == null || config == null || store == null ||
            config.limitType != SelectionConfig.LimitType.MIOV
        ) {
            return false;
        }
        if (store.getCount() == 1) {
            MediaEntity selectedEntity = store.selectedEntities.get(0);
            // True when the candidate is the single selected video, matched with equals.
            if (selectedEntity.isVideo() && media.equals(selectedEntity)) {
                return true;
            }
        }
        // Otherwise true only for a video while nothing is selected.
        return store.getCount() == 0 && media.isVideo();
    }

    /**
     * 显示Toast文案信息
     *
     * @param context 上下文环境
     * @param resId 文案Id
     * @param msg 配置信息
     */
    public static void showToast(Context context, int resId, String msg) {
        // The resource string is used as a format pattern with msg as its only argument, formatted
        // under Locale.ENGLISH.
        ToastUtil.showShortToast(context, String.format(Locale.ENGLISH,
            context.getResources().getString(resId), msg));
    }

    /**
     * 格式化容量信息
     *
     * @param capacity 容量，单位MB
     * @return 容量信息
     */
    public static String formatSize(long capacity) {
        // A non-positive capacity gives an empty string; below 1024 the value stays in MB, and
        // above that integer division truncates, so 1500 gives 1 GB.
        if (capacity <= 0L) {
            return "";
        }
        if (capacity < 1024L) {
            return capacity + " MB";
        } else {
            return capacity / 1024L + " GB";
        }
    }

    /**
     * 标准化选择个数信息
     * @param size 选择个数
     * @return 选择个数信息
     */
    public static String formatCount(int size) {
        return Helpers.concatStringIntString(" (", size, ")");
    }

    /**
     * 判断宽高是否近似于正方形
     * @param width 宽
     * @param height 高
     * @return 是否近似于正方形
     */
    public static boolean isNearSquare(int width, int height) {
        // Only width over height is tested: 95x100 gives 0.95 and passes, 100x200 gives 0.5 and
        // fails, and 200x100 gives 2.0 and passes.
        return width > 0 && height > 0 && (1.0f * width / height) > 0.9f;
    }
}
