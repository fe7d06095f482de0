package com.huawei.caas.messages.engine.common.medialab;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;
import android.view.WindowManager;

import com.huawei.caas.messages.engine.common.medialab.image.CommonEncoder;
import com.huawei.caas.messages.engine.common.medialab.image.ExifInfo;
import com.huawei.caas.messages.engine.common.medialab.image.ImageEncoder;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 多媒体工具类
 */
public class MediaUtils {
    /**
     * 原始尺寸
     */
    public static final int BMP_TYPE_ORIGIN = 0;
    /**
     * 普通图片
     */
    public static final int BMP_TYPE_NORMAL = 1;
    /**
     * 缩略图
     */
    public static final int BMP_TYPE_THUMBNAIL = 2;

    /**
     * icon 比如表情包 marketId
     */
    public static final int BMP_TYPE_ICON = 3;

    /**
     * 软编打分：仅支持最优H.264
     */
    public static final int SCORE_FOR_H264 = 1;

    /**
     * 软编打分：支持最优H.265
     */
    public static final int SCORE_FOR_H265 = 2;

    /**
     * 硬编打分
     */
    public static final int SCORE_FOR_HARDWARE = 4;

    /**
     * GIF_MIME_TYPE
     */
    public static final String MIME_TYPE_GIF = "image/gif";

    /**
     * PNG_MIME_TYPE
     */
    public static final String MIME_TYPE_PNG = "image/png";

    /**
     * JPEG suffix
     */
    public static final String SUFFIX_JPEG = ".jpg";

    /**
     * WebP suffix
     */
    public static final String SUFFIX_WEBP = ".webp";

    public static final String TAG = "MediaUtils";

    public static final SparseArray<SizeRestrict> SIZE_RESTRICT = new SparseArray<>();

    static {
        setRestrict(BMP_TYPE_ORIGIN, 0, 0);
        setRestrict(BMP_TYPE_NORMAL, SizeRestrict.PIC_SIZE_NORMAL, SizeRestrict.PIC_AREA_NORMAL);
        setRestrict(BMP_TYPE_THUMBNAIL, SizeRestrict.PIC_SIZE_THUMB, SizeRestrict.PIC_AREA_THUMB);
        setRestrict(BMP_TYPE_ICON, SizeRestrict.PIC_SIZE_ICON, SizeRestrict.PIC_AREA_ICON);
    }

    /**
     * decodeFile: decode bitmap from file
     *
     * @param context context
     * @param filePath filePath
     * @param bitmapType bitmapType {@link #BMP_TYPE_ORIGIN}, {@link #BMP_TYPE_NORMAL},
     * {@link #BMP_TYPE_THUMBNAIL}, {@link #BMP_TYPE_ICON}
     * @return Bitmap bitmap
     */
    public static Bitmap decodeFile(Context context, String filePath, int bitmapType) {
        return decodeFile(context, filePath, getRestrict(bitmapType));
    }

    /**
     * decodeFile: decode bitmap from file
     *
     * @param context context
     * @param filePath filePath
     * @param sizeRestrict sizeRestrict {@link SizeRestrict}
     * @return Bitmap bitmap
     */
    public static Bitmap decodeFile(Context context, String filePath, SizeRestrict sizeRestrict) {
        if (context == null || TextUtils.isEmpty(filePath)) {
            return null;
        }
        long start = SystemClock.uptimeMillis();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the header, so outWidth, outHeight and outMimeType are known
        // before any pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // This must be reset, or the second decode would again return no pixels.
        options.inJustDecodeBounds = false;
        // A null restrict, which getRestrict gives for an unknown type, means a full-size decode
        // with inSampleSize 1.
        options.inSampleSize = sizeRestrict == null ? 1 : sizeRestrict.calculateSample(options.outWidth, options.outHeight);
        Bitmap temp = BitmapFactory.decodeFile(filePath, options);
        // PNG results get their transparent pixels filled with white. Other types pass through
        // unchanged.
        temp = getFillTransparentAreaBitmap(temp, options);
        return temp;
    }

    /**
     * decodeFile: decode bitmap from file
     *
     * @param context context
     * @param uri input set
     * @param bitmapType bitmapType {@link #BMP_TYPE_ORIGIN}, {@link #BMP_TYPE_NORMAL},
     * {@link #BMP_TYPE_THUMBNAIL}, {@link #BMP_TYPE_ICON}
     * @return Bitmap bitmap
     */
    public static Bitmap decodeFile(Context context, Uri uri, int bitmapType) {
        return decodeFile(context, uri, getRestrict(bitmapType));
    }

    /**
     * decodeFile: decode bitmap from file
     *
     * @param context context
     * @param uri input set
     * @param sizeRestrict sizeRestrict {@link SizeRestrict}
     * @return Bitmap bitmap
     */
    public static Bitmap decodeFile(Context context, Uri uri, SizeRestrict sizeRestrict) {
        if (context == null || uri == null) {
            return null;
        }
        // Any uri that FileUtils.containInvalidPath rejects yields null, and no descriptor is
        // opened.
        if (FileUtils.containInvalidPath(uri)) {
            return null;
        }
        long start = SystemClock.uptimeMillis();
        BitmapFactory.Options options = new BitmapFactory.Options();
        ParcelFileDescriptor parcelFileDescriptor = null;
        Bitmap bitmap = null;
        try {
            parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
            if (parcelFileDescriptor == null) {
                return null;
            }
            // The same two-pass decode as the file-path overload: bounds first, then sampled
            // pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor(), null, options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = sizeRestrict == null ? 1 : sizeRestrict.calculateSample(options.outWidth, options.outHeight);
            bitmap = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor(), null, options);
            bitmap = getFillTransparentAreaBitmap(bitmap, options);
        } catch (FileNotFoundException exception) {
            // file not found: return null bitmap
        } finally {
            // This runs on every exit path after the open, including the early null return.
            FileUtils.closeQuietly(parcelFileDescriptor);
        }
        return bitmap;
    }

    /**
     * Returns the size of the bitmap.
     *
     * @param context [input] Application context.
     * @param uri [input] Bitmap URI
     * @return bitmap dimensions
     */
    public static Rect getBitmapSize(Context context, Uri uri) {
        // A zero-size Rect is the result for null input, a rejected uri, a missing file or a null
        // descriptor.
        Rect imageDimensionOccupied = new Rect(0, 0, 0, 0);
        if (context == null || uri == null) {
            return imageDimensionOccupied;
        }

        if (FileUtils.containInvalidPath(uri)) {
            return imageDimensionOccupied;
        }

        ParcelFileDescriptor paraFileDescriptor = null;
        try {
            paraFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
            if (paraFileDescriptor != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFileDescriptor(paraFileDescriptor.getFileDescriptor(), null, options);
                imageDimensionOccupied.set(0, 0, options.outWidth, options.outHeight);
            }
        } catch (FileNotFoundException ignored) {
            // file not found: return empty size
        } finally {
            FileUtils.closeQuietly(paraFileDescriptor);
        }
        return imageDimensionOccupied;
    }

    /**
     * Returns the size of the bitmap.
     *
     * @param context [input] Application context.
     * @param filePath [input] Bitmap filePath
     * @return bitmap dimensions
     */
    public static Point getBitmapSize(Context context, String filePath) {
        Rect imageDimensionOccupied = new Rect(0, 0, 0, 0);
        if (context == null || TextUtils.isEmpty(filePath)) {
            return new Point(0, 0);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // When the file cannot be read, outWidth and outHeight keep their defaults from
        // BitmapFactory.Options, which are not real dimensions.
        return new Point(options.outWidth, options.outHeight);
    }

    /**
     * 获取对应{@link MediaFormat}的MIME type
     *
     * @param mediaFormat [input] MediaFormat
     * @return MediaFormat's MIME type
     */
    public static String getMimeTypeFor(MediaFormat mediaFormat) {
        if (mediaFormat == null) {
            // An empty string makes isAudioFormat and isVideoFormat return false for a null
            // format.
            return "";
        }
        return mediaFormat.getString(MediaFormat.KEY_MIME);
    }

    /**
     * 是否为音频格式
     *
     * @param mediaFormat [input] MediaFormat
     * @return returns true if the MIME type is audio, otherwise false
     */
    public static boolean isAudioFormat(MediaFormat mediaFormat) {
        return getMimeTypeFor(mediaFormat).startsWith("audio/");
    }

    /**
     * 是否为视频格式
     *
     * @param mediaFormat [input] MediaFormat
     * @return returns true if the MIME type is video, otherwise false
     */
    public static boolean isVideoFormat(MediaFormat mediaFormat) {
        return getMimeTypeFor(mediaFormat).startsWith("video/");
    }

    /**
     * 解析头信息，获取文件类型
     */
    public static String getMimeType(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // When the header cannot be parsed, "image/jpeg" is returned, so callers never get an
        // empty type.
        return !TextUtils.isEmpty(options.outMimeType) ? options.outMimeType : "image/jpeg";
    }

    /**
     * Get video thumbnail.
     * 获取视频缩略图
     *
     * @param videoPath [input] Video path.
     * @return video thumbnail.
     */
    public static Bitmap getVideoThumbnail(String videoPath) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            try {
                mediaMetadataRetriever.setDataSource(videoPath);
                return mediaMetadataRetriever.getFrameAtTime();
            } catch (IllegalArgumentException exception) {
                // invalid video path: no thumbnail
            }

        } finally {
            // The retriever is released even when the frame is returned from inside the try.
            try {
                mediaMetadataRetriever.release();
            } catch (IOException exception) {
                // nothing is left to release
            }
        }
        return null;
    }

    /**
     * 获取设备支持的压缩视频的编码器名称 <br>
     * 优先目标为: 支持GPU-H.265硬编码 > 支持GPU-H.264硬编码 > 软编H.265 > 软编H.264
     *
     * @return 编码器名称[codecType, codecName]
     */
    public static Pair<String, String> getVideoEncoder() {
        // If no encoder supports HEVC or AVC, the result is ("", "").
        String encoderName = "";
        String codecType = "";
        int lastCodecScore = 0;
        MediaCodecList mediaCodecList = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
        int currentCodecScore;
        for (MediaCodecInfo codecInfo : mediaCodecList.getCodecInfos()) {
            if (codecInfo == null) {
                continue;
            }
            currentCodecScore = 0;
            String name = codecInfo.getName();
            if (!codecInfo.isEncoder() || TextUtils.isEmpty(name) || codecInfo.getSupportedTypes() == null) {
                continue;
            }
            String temp = "";
            for (String type : codecInfo.getSupportedTypes()) {
                // HEVC is the best software score, so scanning stops here. AVC does not stop the
                // scan, because HEVC may still appear later in the list.
                if ("video/hevc".equalsIgnoreCase(type)) {
                    currentCodecScore = SCORE_FOR_H265;
                    temp = "video/hevc";
                    break;
                } else if ("video/avc".equalsIgnoreCase(type)) {
                    currentCodecScore = SCORE_FOR_H264;
                    temp = "video/avc";
                }
            }
            // Any codec whose name lacks "google" counts as hardware. Scores then rank hw H.265
            // (6) > hw H.264 (5) > sw H.265 (2) > sw H.264 (1).
            if (currentCodecScore != 0 && !name.contains("google")) {
                currentCodecScore += SCORE_FOR_HARDWARE;
            }
            // Strictly greater, so on a tie the first codec in list order is kept.
            if (currentCodecScore > lastCodecScore) {
                encoderName = name;
                lastCodecScore = currentCodecScore;
                codecType = temp;
            }
        }
        return new Pair<>(codecType, encoderName);
    }

    /**
     * 获取图片的编码器
     *
     * @return bitmap encoder, not null
     */
    public static ImageEncoder getBitmapEncoder() {
        return new CommonEncoder(true);
    }

    /**
     * 获取JPEG编码器，用于剪切图编码<br>
     * 不支持带有透明的：PNG等<br>
     * 不支持动图：GIF等
     *
     * @return jpeg image encoder, not null
     */
    public static ImageEncoder getJpegEncoder() {
        return new CommonEncoder(false);
    }

    /*
     * judge if image type is gif
     */
    public static boolean isGifType(String type) {
        return MIME_TYPE_GIF.equalsIgnoreCase(type);
    }

    /*
     * judge if support transparent for image type
     */
    public static boolean isTranslucentType(String type) {
        return MIME_TYPE_PNG.equalsIgnoreCase(type);
    }

    /**
     * bitmap fill transparent
     *
     * @param bitmap bitmap
     * @return fill transparent bitmap
     */
    public static Bitmap fillTransparentArea(Bitmap bitmap) {
        return fillTransparentArea(bitmap, Color.WHITE);
    }

    /**
     * Fill the transparent area of the bitmap.
     *
     * @param bitmap [input] Source bitmap
     * @param transparentAreaColor Transparent area color
     * @return bitmap Target bitmap with transparent area filled
     */
    public static Bitmap fillTransparentArea(Bitmap bitmap, int transparentAreaColor) {
        if (bitmap == null) {
            return null;
        }
        Paint paint = new Paint();
        paint.setColor(transparentAreaColor);
        // The copy has the same size and config as the source.
        Bitmap targetBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(targetBitmap);
        // The fill is drawn first, so it shows through wherever the source bitmap is transparent.
        canvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), paint);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        // The source is not recycled here; the caller still owns it.
        return targetBitmap;
    }

    /**
     * saveBitmap: save bitmap to directory
     *
     * @param context context
     * @param bitmap bitmap
     * @param bitmapType bitmapType {
     *
     * @see #BMP_TYPE_ORIGIN
     * @see #BMP_TYPE_NORMAL
     * @see #BMP_TYPE_THUMBNAIL
     * @see #BMP_TYPE_ICON}
     * @param directory directory
     * @param rotation rotation
     * @return new file path
     */
    public static String saveBitmap(Context context, Bitmap bitmap, int bitmapType, String directory, int rotation) {
        if (context == null || bitmap == null || TextUtils.isEmpty(directory)) {
            return "";
        }
        SizeRestrict restrict = getRestrict(bitmapType);
        double scaleRation = restrict.calculateScale(bitmap.getWidth(), bitmap.getHeight());
        Bitmap scaleBmp = scaleRation < SizeRestrict.SCALE_THRESHOLD ? bitmap
                : Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scaleRation), (int) (bitmap.getHeight() * scaleRation), true);
        if (scaleBmp == null) {
            return "";
        }
        ImageEncoder encoder = getBitmapEncoder();
        // A fresh file name is taken, so an existing file is never overwritten.
        String filePath = FileUtils.getUnduplicateFile(directory, encoder.getFileSuffix());
        int result = encoder.setOutputFile(filePath).setSourceBitmap(scaleBmp).setImageType(bitmapType).setRotation(rotation).encode(context);
        // A non-zero result or an empty output file triggers a retry as JPEG under a new .jpg
        // name. The same quality and rotation are kept.
        if (result != 0 || !FileUtils.isFileHasContent(filePath)) {
            // encoder failed, fall back to jpeg
            filePath = FileUtils.getUnduplicateFile(directory, SUFFIX_JPEG);
            saveBitmapToJpeg(scaleBmp, encoder.getDefaultQuality(bitmapType), filePath, rotation);
        }
        // Only the scaled copy made here is recycled; the caller's bitmap stays valid.
        if (scaleBmp != bitmap) {
            scaleBmp.recycle();
        }
        return filePath;
    }

    /**
     * rotateBitmap
     *
     * @param bitmap bitmap
     * @param degree degree
     * @param needRecycle needRecycle
     * @return rotated bitmap
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree, boolean needRecycle) {
        // For degree 0 the same instance comes back and is never recycled, even when needRecycle
        // is true.
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Bitmap resultBitmap = null;
        Matrix matrix = new Matrix();
        matrix.setRotate(degree);
        try {
            resultBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (IllegalArgumentException exception) {
            // rotation failed: keep the source bitmap
        }

        // The source is recycled only if a distinct new bitmap exists. On failure, or if
        // createBitmap returned the source itself, the source is returned intact.
        if (needRecycle && resultBitmap != null && resultBitmap != bitmap) {
            bitmap.recycle();
        }
        return resultBitmap == null ? bitmap : resultBitmap;
    }

    /**
     * saveBitmapToJpeg: get jpeg bitmap to directory
     *
     * @param bitmap bitmap
     * @param quality quality
     * @param filePath filePath
     * @param degree degree
     */
    public static void saveBitmapToJpeg(Bitmap bitmap, int quality, String filePath, int degree) {
        FileOutputStream fileOutputStream = null;
        if (bitmap == null || TextUtils.isEmpty(filePath)) {
            return;
        }
        try {
            fileOutputStream = new FileOutputStream(filePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fileOutputStream);
            fileOutputStream.flush();
        } catch (IOException e) {
            // If writing fails, the method returns before the EXIF step.
            return;
        } finally {
            FileUtils.closeQuietly(fileOutputStream);
        }
        // Rotation is recorded only as EXIF orientation after the stream is closed; the pixels
        // themselves stay unrotated.
        if (degree != 0) {
            ExifInfo exif = new ExifInfo(filePath);
            exif.setDegree(degree);
            exif.close();
        }
    }

    /**
     * 根据类型获取对应的限制<br>
     * 若需要添加其他类型请调用{@code setRestrict}方法进行添加
     *
     * @param bitmapType one of {@link #BMP_TYPE_ORIGIN}, {@link #BMP_TYPE_NORMAL},
     * {@link #BMP_TYPE_THUMBNAIL}, {@link #BMP_TYPE_ICON}
     * @return bitmap restrict, null for an unknown type
     */
    public static SizeRestrict getRestrict(int bitmapType) {
        // Returns null for a type never registered through setRestrict.
        return SIZE_RESTRICT.get(bitmapType, null);
    }

    /**
     * Get screen size
     *
     * @param context context
     * @return screenSize
     */
    public static Point getScreenSize(Context context) {
        Point screenSize = new Point();
        // With a null context the result is (0, 0).
        if (context != null) {
            WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // getRealSize gives the full display size, including system decoration areas.
            mWindowManager.getDefaultDisplay().getRealSize(screenSize);
        }
        return screenSize;
    }

    /**
     * setRestrict: set restrict
     *
     * @param bitmapType bitmapType
     * @param length length
     * @param area area
     */
    public static void setRestrict(int bitmapType, int length, int area) {
        // Registering a type again replaces its previous restrict.
        SIZE_RESTRICT.put(bitmapType, new SizeRestrict(length, area));
    }

    /**
     * getFillTransparentAreaBitmap
     *
     * @param decodeBitmap decodeBitmap
     * @param options options
     * @return bitmap
     */
    public static Bitmap getFillTransparentAreaBitmap(Bitmap decodeBitmap, BitmapFactory.Options options) {
        // outMimeType comes from the bounds pass, so only PNG sources are filled.
        if (decodeBitmap == null || !MediaUtils.isTranslucentType(options.outMimeType)) {
            return decodeBitmap;
        }
        Bitmap temp = MediaUtils.fillTransparentArea(decodeBitmap);
        if (temp == null) {
            return decodeBitmap;
        }
        // The decoded bitmap is recycled because the filled copy replaces it; callers only ever
        // see the copy.
        decodeBitmap.recycle();
        return temp;
    }
}
