/*
 * Measures image dimensions without decoding pixels: it reads only the bounds and then the EXIF
 * orientation, and swaps width and height when the image is stored rotated by 90 or 270 degrees.
 * Input can be a content Uri, a file path or a MediaEntity. For a MediaEntity, stored dimensions
 * are preferred over reading the thumbnail or the main file. Local-file checks come from
 * MediaUtils, which in turn uses these sizes to classify long images.
 */
package app.mediaselector.util;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Size;

import app.log2.Logger;

import com.huawei.mediaselector.bean.MediaEntity;

import java.io.IOException;
import java.io.InputStream;

/**
 * 图片尺寸工具类
 *
 */
public final class ImageSizes {
    public static final String TAG = "g";

    /**
     * 获取图片实际宽高
     *
     * @param context 应用上下文
     * @param uri 图片uri
     * @return 图片尺寸
     */
    public static Size getImageSizeFromUri(final Context context, final Uri uri) {
        // Every failure path returns 0x0, which MediaUtils.isValidSize rejects, so callers need
        // no separate error check.
        Size size = new Size(0, 0);
        if (context == null || uri == null) {
            Logger.warn(true, TAG, "getVideoSize null context or uri");
            return size;
        }
        ContentResolver contextResolver = context.getContentResolver();
        if (contextResolver == null) {
            Logger.warn(true, TAG, "getVideoSize null contextResolver");
            return size;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The Uri is opened twice because decoding the bounds reads through the first stream, so
        // EXIF needs a fresh one. Try-with-resources closes each stream.
        try (InputStream inputStream = contextResolver.openInputStream(uri)) {
            BitmapFactory.decodeStream(inputStream, null, options);
            int width = options.outWidth;
            int height = options.outHeight;
            int orient;
            try (InputStream exifStream = contextResolver.openInputStream(uri)) {
                orient = getStreamOrientation(exifStream);
            }
            // Example: a 4000x3000 image tagged ROTATE_90 is reported as 3000x4000, its upright
            // size.
            if (orient == ExifInterface.ORIENTATION_ROTATE_90 || orient == ExifInterface.ORIENTATION_ROTATE_270) {
                int temp = width;
                width = height;
                height = temp;
            }
            size = new Size(width, height);
        } catch (IOException e) {
            Logger.warn(true, TAG, "getImageSize: invalid file.");
        }
        return size;
    }

    /**
     * 返回图片宽和高
     *
     * @param path 图片路径
     * @return 图片的尺寸(width, height)
     */
    public static Size getImageSize(String path) {
        Logger.info(true, TAG, "getImageSize");
        // Web URLs and paths whose size from CommonUtils.getFileSize is 0 return 0x0 without
        // reaching the decoder.
        if (!MediaUtils.isLocalFile(path)) {
            return new Size(0, 0);
        }
        return getImageSizeFromFile(path);
    }

    /**
     * 获取媒体的尺寸
     *
     * @return 媒体尺寸
     */
    public static Size getEntityImageSize(final MediaEntity media) {
        if (media == null) {
            return new Size(0, 0);
        }
        // Lookup order is the entity's own width and height if both are positive, then the
        // thumbnail when it is a local file, and last the main path through getImageSize.
        Size size = new Size(media.getWidth(), media.getHeight());
        if (MediaUtils.isValidSize(size)) {
            return size;
        }
        if (!MediaUtils.isLocalFile(media.getThumbPath())) {
            return getImageSize(media.getPath());
        }
        return getImageSizeFromFile(media.getThumbPath());
    }

    public static Size getImageSizeFromFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only the bounds are filled and no bitmap is allocated. If
        // the file can't be decoded, outWidth and outHeight are -1, which isValidSize rejects.
        BitmapFactory.decodeFile(path, options);
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;
        int degree;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            degree = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            // An unreadable EXIF block counts as normal orientation, so the decoded size is kept
            // as is.
            degree = ExifInterface.ORIENTATION_NORMAL;
            Logger.info(true, TAG, "getImageOrientation: error.");
        }
        if (degree == ExifInterface.ORIENTATION_ROTATE_90 || degree == ExifInterface.ORIENTATION_ROTATE_270) {
            int temp = imageWidth;
            imageWidth = imageHeight;
            imageHeight = temp;
        }
        Logger.info(true, TAG, "getImageSize: the degree of orientation is " + degree + ", "
            + "width is " + imageWidth + ", height is " + imageHeight);
        return new Size(imageWidth, imageHeight);
    }

    /**
     * EXIF reader used by getImageSizeFromUri. Any IOException becomes ORIENTATION_NORMAL, so the
     * caller never sees the exception.
     */
    public static int getStreamOrientation(InputStream inputStream) {
        int degree;
        try {
            ExifInterface exifInterface = new ExifInterface(inputStream);
            degree = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            degree = ExifInterface.ORIENTATION_NORMAL;
            Logger.info(true, TAG, "getImageOrientation: error.");
        }
        return degree;
    }
}
