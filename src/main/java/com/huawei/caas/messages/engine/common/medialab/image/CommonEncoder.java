package com.huawei.caas.messages.engine.common.medialab.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;

import app.log.Helpers;

import com.huawei.caas.messages.engine.common.medialab.FileUtils;
import com.huawei.caas.messages.engine.common.medialab.MediaUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Re-encodes the source bitmap as WEBP or JPEG, scaling it to the output size and applying
 * rotation.
 */
public class CommonEncoder extends BaseImageEncoder {
    public static final String TAG = "Compress-CommonEncoder";

    public Bitmap.CompressFormat mFormat;

    public boolean mIsWebp;

    public CommonEncoder() {
        this(true);
    }

    /**
     * use webp to compress bitmap, else jpeg
     *
     * @param isWebp choose to use webp
     */
    public CommonEncoder(boolean isWebp) {
        super();
        mIsWebp = isWebp;
        mFormat = mIsWebp ? Bitmap.CompressFormat.WEBP : Bitmap.CompressFormat.JPEG;
        // custom use setFileSuffix(String suffix) to override
        setFileSuffix(isWebp ? ".webp" : ".jpg");
    }

    /**
     * Encode image
     *
     * @param context context
     * @return 0 on success, a negative value on failure
     */
    @Override
    public int encode(Context context) {
        long tick = SystemClock.uptimeMillis();
        int ret = 0;
        Bitmap bitmap = null;
        Bitmap scaledBitmap = null;
        // The stream is opened before decoding, so the target file is created even when decoding
        // fails; it is removed again in that case.
        try (FileOutputStream outs = new FileOutputStream(new File(mTargetFilePath))) {
            bitmap = getOriginBitmap(context);
            if (bitmap == null) {
                // nothing could be decoded, copy the source file instead
                new File(mTargetFilePath).delete();
                mTargetFilePath = FileUtils.getUnduplicateFile(mTargetFilePath,
                    FileUtils.getFileSuffix(mSourceFile));
                return super.encode(context);
            }

            // Scales only when an output size is set and differs from the bitmap's size.
            if (mOutWidth > 0 && mOutHeight > 0
                && (mOutWidth != bitmap.getWidth() || mOutHeight != bitmap.getHeight())) {
                scaledBitmap = Bitmap.createScaledBitmap(bitmap, mOutWidth, mOutHeight, true);
                // mBitmap is never recycled here; it stays owned by the encoder.
                if (bitmap != mBitmap) {
                    bitmap.recycle();
                }
            } else {
                scaledBitmap = bitmap;
            }

            // for webp the pixels are rotated here, so no exif rotation is written afterwards
            if (mIsWebp && mRotation != 0) {
                // Tells rotateBitmap whether its input is an intermediate copy rather than
                // mBitmap.
                boolean ownsBitmap = (scaledBitmap != mBitmap);
                scaledBitmap = MediaUtils.rotateBitmap(scaledBitmap, mRotation, ownsBitmap);
                mRotation = 0;
            }
            scaledBitmap.compress(mFormat, mQuality, outs);
        } catch (IOException e) {
            ret = -1;
        }
        // Recycles only intermediate copies, never mBitmap.
        if (scaledBitmap != null && scaledBitmap != mBitmap) {
            scaledBitmap.recycle();
        }

        // For JPEG the rotation goes into EXIF orientation after the stream is closed. This also
        // runs when ret is -1.
        if (mRotation != 0) {
            ExifInfo info = new ExifInfo(mTargetFilePath);
            info.setDegree(mRotation);
            info.close();
        }
        Helpers.builderOf("encode ").append(mFormat).append(" Q:")
            .append(mQuality).append(" Size<")
            .append(mOutWidth).append(" x ")
            .append(mOutHeight).append("> use : ")
            .append(SystemClock.uptimeMillis() - tick).toString();
        return ret;
    }

    @Override
    public int getDefaultQuality(int imageType) {
        // Type 0 gets 90 for WEBP and 100 for JPEG.
        switch (imageType) {
            case 0:
                return mIsWebp ? 90 : 100;
            case 1:
                return 80;
            default:
                return 70;
        }
    }
}
