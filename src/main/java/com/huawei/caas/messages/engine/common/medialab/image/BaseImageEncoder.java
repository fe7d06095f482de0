package com.huawei.caas.messages.engine.common.medialab.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.caas.messages.engine.common.medialab.FileUtils;
import com.huawei.caas.messages.engine.common.medialab.MediaUtils;

/**
 * Base encoder that copies the source file to the target unchanged; subclasses re-encode. Setters
 * return this so settings can be chained.
 */
public class BaseImageEncoder implements ImageEncoder {
    public Bitmap mBitmap;

    public int mImageType;

    public int mOutHeight;

    public int mOutWidth;

    public int mQuality;

    public int mRotation;

    public String mSourceFile;

    public Uri mSourceUri;

    public String mSuffix;

    public String mTargetFilePath;

    public BaseImageEncoder() {
        // A quality of 0 means unset: setImageType fills in a default only while it is still 0.
        mQuality = 0;
        mImageType = 0;
        mSuffix = ".jpg";
        mOutWidth = 0;
        mOutHeight = 0;
    }

    /**
     * Get the source bitmap, decoding it from the source file or uri
     * when it is missing or recycled
     *
     * @param context context
     * @return source bitmap, or null if none could be decoded
     */
    @Override
    public Bitmap checkBitmap(Context context) {
        // Decodes only when there is no bitmap or it was recycled. A file path wins over a uri;
        // with neither set, mBitmap is returned as it stands.
        if (mBitmap == null || mBitmap.isRecycled()) {
            if (!TextUtils.isEmpty(mSourceFile)) {
                mBitmap = MediaUtils.decodeFile(context, mSourceFile, mImageType);
            } else if (mSourceUri != null) {
                mBitmap = MediaUtils.decodeFile(context, mSourceUri, mImageType);
            }
        }
        return mBitmap;
    }

    /**
     * Copy the source file to the target file
     *
     * @param context context
     * @return 0 on success, -1 on failure, -2 if the target file exists
     */
    @Override
    public int encode(Context context) {
        // Checked first, so encode never overwrites an existing target. setOutputFile already
        // deleted any earlier file at that path.
        if (FileUtils.isFileExists(mTargetFilePath)) {
            return -2;
        }
        // the origin image is gone, return fail
        if (mSourceFile != null && !FileUtils.isFileExists(mSourceFile)) {
            return -1;
        }
        // The path is tried first; the uri is used only if there is no path or copying from the
        // path failed.
        if (mSourceFile != null && FileUtils.copyFile(mSourceFile, mTargetFilePath)) {
            return 0;
        }
        if (mSourceUri != null && FileUtils.copyFile(context, mSourceUri, mTargetFilePath)) {
            return 0;
        }
        return -1;
    }

    /**
     * get default quality
     *
     * @param imageType image type
     * @return quality
     */
    @Override
    public int getDefaultQuality(int imageType) {
        // Types 0 and 1 get 100 and 90; any other type gets 70.
        switch (imageType) {
            case 0:
                return 100;
            case 1:
                return 90;
            default:
                return 70;
        }
    }

    @Override
    public String getFileSuffix() {
        return mSuffix;
    }

    public Bitmap getOriginBitmap(Context context) {
        Bitmap bitmap = checkBitmap(context);
        // if user not setOutputSize for encoder,
        // need to check the image in restrict
        if (bitmap != null && (mOutWidth <= 0 || mOutHeight <= 0)) {
            // Size comes from the restrict for mImageType. It is computed only when either
            // dimension is unset or non-positive, so an explicit setOutputSize wins. Later calls
            // keep the stored size.
            Point size = MediaUtils.getRestrict(mImageType).calculateScaleRect(bitmap.getWidth(), bitmap.getHeight());
            setOutputSize(size.x, size.y);
        }
        return bitmap;
    }

    @Override
    public String getOutputFile() {
        return mTargetFilePath;
    }

    /**
     * set custom suffix
     *
     * @param suffix suffix
     * @return BaseImageEncoder
     */
    public BaseImageEncoder setFileSuffix(String suffix) {
        mSuffix = suffix;
        return this;
    }

    @Override
    public ImageEncoder setImageType(int type) {
        mImageType = type;
        // Order matters: setQuality with a nonzero value before this keeps that value, and
        // setQuality afterwards always overrides the default.
        if (mQuality == 0) {
            mQuality = getDefaultQuality(type);
        }
        return this;
    }

    @Override
    public final ImageEncoder setOutputFile(String fileName) {
        mTargetFilePath = fileName;
        // Any existing file at the target path is deleted as soon as the path is set.
        if (FileUtils.isFileExists(mTargetFilePath)) {
            FileUtils.delete(mTargetFilePath);
        }
        return this;
    }

    @Override
    public final ImageEncoder setOutputSize(int width, int height) {
        mOutWidth = width;
        mOutHeight = height;
        return this;
    }

    @Override
    public ImageEncoder setQuality(int quality) {
        mQuality = quality;
        return this;
    }

    /**
     * set image rotation when encode
     *
     * @param degree [0, 90, 180, 270]
     * @return encode itself
     */
    @Override
    public final ImageEncoder setRotation(int degree) {
        mRotation = degree;
        return this;
    }

    /**
     * set source bitmap when encode
     * if have bitmap, will use it, else decode sourcePath or sourceUri
     *
     * @param bitmap source bitmap
     * @return encode itself
     */
    @Override
    public final ImageEncoder setSourceBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        return this;
    }

    @Override
    public final ImageEncoder setSourceFile(Uri fileUri) {
        mSourceUri = fileUri;
        return this;
    }

    @Override
    public final ImageEncoder setSourceFile(String fileName) {
        mSourceFile = fileName;
        return this;
    }
}
