/*
 * Compresses one image into an encoded file and, unless disabled, saves a thumbnail from the same
 * decoded bitmap. work runs through executeTask. It creates an encoder with a non-colliding output
 * file and decodes the bitmap once. It produces the thumbnail inline or on a separate executor
 * thread, then compresses, falling back to a JPEG encoder when the first encoding fails. Each
 * outcome is reported through setbackResult. The compressed file is kept only if it is at most 90%
 * of the original size.
 */
package com.huawei.caas.messages.engine.common.medialab;

import static com.huawei.caas.messages.engine.common.medialab.CompressCenter.COMPRESS_TAG;
import static com.huawei.caas.messages.engine.common.medialab.CompressCenter.RESULT_FAIL;
import static com.huawei.caas.messages.engine.common.medialab.CompressCenter.RESULT_INIT;
import static com.huawei.caas.messages.engine.common.medialab.CompressCenter.RESULT_SKIP;
import static com.huawei.caas.messages.engine.common.medialab.CompressCenter.RESULT_SUCC;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.common.task.CaasExecutors;
import com.huawei.caas.messages.engine.common.medialab.image.ExifInfo;
import com.huawei.caas.messages.engine.common.medialab.image.ImageEncoder;

import java.io.File;
import java.security.InvalidParameterException;

/**
 * 图片压缩任务
 */
public class ImageCompressTask extends CompressTask {
    public static final String TAG = COMPRESS_TAG + "ICompressTask";
    // 10M Size
    public static final long FILE_SIZE_10M = 10 * 1024 * 1024;
    public static final int MIN_WAIT_TIME = 10;
    public static final int MAX_WAIT_TIME = 30;

    public static final float DEFAULT_COMPRESS_RATIO = 0.9f;

    public ImageCompressTask(String originFile, String out, boolean isSync) {
        super(originFile, out, isSync);
    }

    private ImageEncoder createImageEncoder() {
        ImageEncoder encoder = MediaUtils.getBitmapEncoder();
        String outPutFile;
        try {
            // getUnduplicateFile throwing InvalidParameterException makes this return null, which
            // work turns into RESULT_FAIL for both parts.
            outPutFile = FileUtils.getUnduplicateFile(mOutPath, encoder.getFileSuffix());
        } catch (InvalidParameterException e) {
            return null;
        }
        encoder.setOutputFile(outPutFile).setSourceFile(mOriginFilePath).setImageType(1);
        return encoder;
    }

    private int checkCompressRatio(String outPutFile, long compressStartTime) {
        long originalFileSize = new File(mOriginFilePath).length();
        long compressedFileSize = new File(outPutFile).length();
        long endTime = SystemClock.uptimeMillis();
        Helpers.newBuilderOf("compress image use ")
                .append(endTime - compressStartTime)
                .append("ms. Total ")
                .append(endTime - mStartTime)
                .append("ms. size from ")
                .append(originalFileSize)
                .append(" to ")
                .append(compressedFileSize)
                .toString();
        // An empty output always fails. Otherwise a 1,000,000-byte original compressed to 950,000
        // bytes gives a ratio of 0.95, which is above 0.9, so the file is deleted and RESULT_FAIL
        // returned. An 800,000-byte output gives 0.8 and is kept. A zero-length original skips the
        // ratio test.
        if (compressedFileSize <= 0 || (originalFileSize > 0
                && (compressedFileSize / (float) originalFileSize) > DEFAULT_COMPRESS_RATIO)) {
            FileUtils.delete(outPutFile);
            return RESULT_FAIL;
        }
        mOutFileSize = compressedFileSize;
        mCompressedFile = outPutFile;
        return RESULT_SUCC;
    }

    private int compressImageFile(Context context, ImageEncoder encoder) {
        int result = checkBeforeMethod("compressImageFile", false);
        if (result != RESULT_INIT) {
            return result;
        }
        String mineType = MediaUtils.getMimeType(mOriginFilePath);
        // GIFs are not compressed and are reported as RESULT_SKIP.
        if (MediaUtils.isGifType(mineType)) {
            return RESULT_SKIP;
        }
        long compressStartTime = SystemClock.uptimeMillis();
        ExifInfo info = new ExifInfo(mOriginFilePath);
        result = encoder.setRotation(info.getDegree()).encode(context);
        String outPutFile = encoder.getOutputFile();

        // When the first encoder fails, its output is deleted and the bitmap is re-encoded as JPEG
        // with the same rotation. The new output path is derived from the failed one.
        if (result != RESULT_SUCC) {
            FileUtils.delete(outPutFile);
            String msg = "compressImageFile encode fail:" + result;
            ImageEncoder jpegEncoder = MediaUtils.getJpegEncoder();
            try {
                outPutFile = FileUtils.getUnduplicateFile(outPutFile, jpegEncoder.getFileSuffix());
            } catch (InvalidParameterException e) {
                return RESULT_FAIL;
            }
            result = jpegEncoder.setOutputFile(outPutFile)
                    .setSourceBitmap(encoder.checkBitmap(context))
                    .setImageType(1)
                    .setRotation(info.getDegree())
                    .encode(context);
        }

        // 编码失败，删除输出文件
        if (result != RESULT_SUCC) {
            FileUtils.delete(outPutFile);
            return RESULT_FAIL;
        }

        return checkCompressRatio(outPutFile, compressStartTime);
    }

    private void releaseBmp(Bitmap bitmap) {
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    private void work(Context context) {
        if (!checkBeforeStart()) {
            return;
        }
        long createCompressorStartTime = SystemClock.uptimeMillis();
        ImageEncoder encoder = createImageEncoder();
        if (encoder == null) {
            setbackResult(true, RESULT_FAIL);
            setbackResult(false, RESULT_FAIL);
            return;
        }
        Bitmap bmp = encoder.checkBitmap(context);
        Helpers.newBuilderOf("encoder use ").append((SystemClock.uptimeMillis() - createCompressorStartTime)).toString();

        boolean needRelease = true;
        // In the asynchronous case the thumbnail thread takes ownership of the bitmap. It waits
        // for the whole task through waitFinish before recycling it, so the bitmap is not recycled
        // while compression on this thread may still need it.
        if (mThumbResult == RESULT_INIT) {
            if (mIsSync) {
                setbackResult(true, saveThumbnail(context, bmp));
            } else {
                CaasExecutors.sDefaultExecutor.execute(() -> {
                    setbackResult(true, saveThumbnail(context, bmp));
                    waitFinish();
                    releaseBmp(bmp);
                });
                needRelease = false;
            }
        }

        // Compression runs here only if it was neither disabled nor already settled, and its
        // result is published through setbackResult so waiters wake up.
        if (mCompressResult == RESULT_INIT) {
            setbackResult(false, compressImageFile(context, encoder));
        }
        if (needRelease) {
            releaseBmp(bmp);
        }
    }

    @Override
    public void startInternal(Context context) {
        executeTask(() -> work(context));
    }

    @Override
    public int getSingleCheckSecond() {
        return 1;
    }

    @Override
    public int getMaxWaitTimeSecond() {
        // Computed once and cached. It is 10 seconds plus one per whole 10 MiB of the original,
        // capped at 30. A 25 MiB file gives 10 + 2 = 12, and a 300 MiB file gives 30. A missing
        // file gets 10.
        if (mMaxWaitTime != 0) {
            return mMaxWaitTime;
        }
        mMaxWaitTime = MIN_WAIT_TIME;
        File file = new File(mOriginFilePath);
        if (file.isFile()) {
            mMaxWaitTime += file.length() / FILE_SIZE_10M;
            mMaxWaitTime = Math.min(mMaxWaitTime, MAX_WAIT_TIME);
        }
        return mMaxWaitTime;
    }

    @Override
    public void forceStop() {
        // Sets the done flag under the lock and wakes waiters. waitFinish then sees the stop check
        // fire and marks unset parts RESULT_FORCE_STOP.
        mStateLock.lock();
        try {
            mIsDone = true;
            mWaitCond.signalAll();
        } finally {
            mStateLock.unlock();
        }
    }
}
