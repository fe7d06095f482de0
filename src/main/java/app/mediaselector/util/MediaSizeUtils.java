/*
 * Reads pixel sizes and formats durations for picker media. A video's size comes from the entity's
 * stored width and height when both are positive. Otherwise a MediaMetadataRetriever reads it from
 * the file path or a content Uri. readSize turns the metadata strings into a Size with rotation
 * applied, and each retriever is released in finally. Any failure ends in a 0x0 size, which
 * MediaUtils.isValidSize rejects.
 */
package app.mediaselector.util;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.format.DateUtils;
import android.util.Size;

import app.log2.Logger;

import com.huawei.mediaselector.bean.MediaEntity;

import java.io.IOException;

/**
 * 视频尺寸与时长工具类
 */
public final class MediaSizeUtils {
    public static final String TAG = "MediaSizeUtils";

    /**
     * Formats a duration in milliseconds as mm:ss, or h:mm:ss from one hour on.
     */
    public static String formatDuration(long duration) {
        // Negative values count as zero, and milliseconds are truncated to whole seconds. For
        // example, 65999 gives 65 s, formatted as 01:05.
        return DateUtils.formatElapsedTime(Math.max(duration, 0L) / 1000L);
    }

    /**
     * Size of a photo or video entity: videos from their stored size or the file, photos through
     * ImageSizes.
     */
    public static Size getMediaSize(MediaEntity media) {
        if (media == null) {
            // Null media yields 0x0 rather than null, so callers can always read width and height.
            return new Size(0, 0);
        }
        if (media.isVideo()) {
            return getVideoSize(media);
        }
        return ImageSizes.getEntityImageSize(media);
    }

    /**
     * The stored size when valid, otherwise the size read from the video file.
     */
    public static Size getVideoSize(MediaEntity media) {
        if (media == null) {
            return new Size(0, 0);
        }
        Size size = new Size(media.getWidth(), media.getHeight());
        // Both sides must be positive, so a stored 0x0 or 1920x0 falls back to reading the file.
        if (MediaUtils.isValidSize(size)) {
            return size;
        }
        return getVideoSize(media.getPath());
    }

    public static Size getVideoSize(String path) {
        // Web URLs and files of size zero are rejected before any retriever is created.
        if (!MediaUtils.isLocalFile(path)) {
            return new Size(0, 0);
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return readSize(retriever);
        } catch (RuntimeException e) {
            Logger.warn(true, TAG, "getVideoSize: invalid file.");
            return new Size(0, 0);
        } finally {
            release(retriever);
        }
    }

    public static Size getVideoSizeFromUri(Context context, Uri uri) {
        if (context == null || uri == null) {
            Logger.warn(true, TAG, "getVideoSizeFromUri null context or uri");
            return new Size(0, 0);
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Same flow as the path variant, but the source is resolved through the context's
            // content resolver.
            retriever.setDataSource(context, uri);
            return readSize(retriever);
        } catch (RuntimeException e) {
            Logger.warn(true, TAG, "getVideoSizeFromUri: invalid uri.");
            return new Size(0, 0);
        } finally {
            release(retriever);
        }
    }

    private static Size readSize(MediaMetadataRetriever retriever) {
        int width = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        int height = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        // Missing or non-numeric metadata reads as 0, so a stream without rotation keeps its
        // stored orientation.
        int rotation = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        // A video recorded at 90 or 270 degrees is shown with its sides swapped.
        if (rotation == 90 || rotation == 270) {
            // For example, a stored 1920x1080 with rotation 90 returns 1080x1920.
            return new Size(height, width);
        }
        return new Size(width, height);
    }

    private static int parseInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (IOException | RuntimeException e) {
            // A failing release is only logged, so it cannot replace the size already being
            // returned.
            Logger.warn(true, TAG, "release retriever failed");
        }
    }
}
