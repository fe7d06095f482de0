/*
 * Compresses a video into a uniquely named .mp4 in the output directory and, when asked, saves a
 * thumbnail frame. startInternal runs one background job that does the thumbnail first and then
 * the compression, skipping either whose result is already set. The converter reports
 * asynchronously through a callback that records the output and passes the result to
 * setbackResult. forceStop and converter creation share mStateLock and mIsDone, so a stop either
 * prevents the converter from starting or closes it.
 */
package com.huawei.caas.messages.engine.common.medialab;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;

import com.huawei.caas.messages.engine.common.medialab.video.MediaConverter;

import java.io.File;
import java.security.InvalidParameterException;

/**
 * 视频压缩任务
 *
 */
public class VideoCompressTask extends CompressTask {

    public static final String TAG = "Compress-VCompressTask";

    /**
     * 300 seconds in total, checked every 15 seconds.
     */
    public static final int MAX_WAIT_TIME_SECOND = 5 * 60;

    public static final int SINGLE_WAIT_TIME_SECOND_LONG = 15;

    public MediaConverter mMediaConverter;

    /**
     * 构造函数
     *
     * @param origin [input] Original file path
     * @param outPath [input] Output file directory
     * @param needThumbnail [input] is need thumbnail
     */
    public VideoCompressTask(String origin, String outPath, boolean needThumbnail) {
        super(origin, outPath, needThumbnail);
    }

    @Override
    public int getMaxWaitTimeSecond() {
        return MAX_WAIT_TIME_SECOND;
    }

    @Override
    public int getSingleCheckSecond() {
        return SINGLE_WAIT_TIME_SECOND_LONG;
    }

    @Override
    public void startInternal(Context context) {
        executeTask(() -> {
            // Integer.MIN_VALUE marks a result not yet produced, so a restarted task redoes only
            // unfinished steps.
            if (mThumbResult == Integer.MIN_VALUE) {
                setbackResult(true, saveVideoThumbnail(context));
            }
            if (mCompressResult == Integer.MIN_VALUE) {
                compressVideo(context);
            }
        });
    }

    /**
     * 压缩视频
     *
     * @param context [input] 上下文
     */
    private void compressVideo(Context context) {
        // Any value other than Integer.MIN_VALUE is reported at once as the final compression
        // result.
        int originRet = checkBeforeMethod("compressVideoFile", false);
        if (originRet != Integer.MIN_VALUE) {
            setbackResult(false, originRet);
            return;
        }
        long start = SystemClock.uptimeMillis();
        String compressedFile = "";
        try {
            compressedFile = FileUtils.getUnduplicateFile(mOutPath, ".mp4");
        } catch (InvalidParameterException exception) {
            // getUnduplicateFile rejected the directory, so the task fails with -1 before any
            // converter exists.
            setbackResult(false, -1);
            return;
        }
        getNoSyncConverterResult(context, compressedFile, start);
    }

    private void getNoSyncConverterResult(Context context, String compressedFile, long start) {
        mStateLock.lock();
        try {
            // Checked under the lock forceStop also takes: if the stop came first, no converter is
            // created.
            if (mIsDone) {
                return;
            }
            mMediaConverter = new MediaConverter(context).setInputFile(mOriginFilePath).setOutputFile(compressedFile).setAutoStopCheck(mAutoStopCheck);
            mMediaConverter.convert((mediaConverter, result) -> {
                // A result of 0 keeps the file and records its size; any other value deletes the
                // partial output.
                processCompressResult(result, compressedFile, start);
                this.mMediaConverter.close();
                setbackResult(false, result);
            });
        } finally {
            mStateLock.unlock();
        }
    }

    private void processCompressResult(int result, String compressedFile, long start) {
        if (result == 0) {
            mOutFileSize = new File(compressedFile).length();
            mCompressedFile = compressedFile;
        } else {
            // compression failed: remove the partial output
            FileUtils.delete(compressedFile);
        }
    }

    private int saveVideoThumbnail(Context context) {
        int originRet = checkBeforeMethod("saveVideoThumbnail", true);
        if (originRet != Integer.MIN_VALUE) {
            return originRet;
        }
        Bitmap thumbnail = MediaUtils.getVideoThumbnail(mOriginFilePath);
        // Stays -1 when no frame could be taken from the video.
        int ret = -1;
        if (thumbnail != null) {
            ret = saveThumbnail(context, thumbnail);
            thumbnail.recycle();
        }
        return ret;
    }

    @Override
    public void forceStop() {
        mStateLock.lock();
        try {
            // Also wakes every thread waiting on mWaitCond so it sees the task as done.
            mIsDone = true;
            if (mMediaConverter != null) {
                mMediaConverter.close();
            }
            mWaitCond.signalAll();
        } finally {
            mStateLock.unlock();
        }
    }
}
