package com.huawei.caas.messages.engine.common.medialab.video;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;

import com.huawei.caas.messages.engine.common.medialab.FileUtils;
import com.huawei.caas.messages.engine.common.medialab.MediaUtils;

import java.io.IOException;

/**
 * Owns one MediaExtractor and releases it at most once.
 */
public class ExtractorWrapper {
    public final MediaExtractor mExtractor;

    public boolean mIsClosed = false;

    public MediaFormat mSelectFormat = null;

    public ExtractorWrapper(MediaExtractor extractor) {
        mExtractor = extractor;
    }

    /**
     * Create extractor
     *
     * @param filePath source file
     * @return extractor wrapper
     * @throws IOException file error
     */
    public static ExtractorWrapper createExtractor(String filePath) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(filePath);
        } catch (IOException | RuntimeException e) {
            extractor.release();
            throw e;
        }
        return new ExtractorWrapper(extractor);
    }

    /**
     * Create extractor
     *
     * @param context  context
     * @param fileUri  source uri
     * @return extractor wrapper
     * @throws IOException file error
     */
    public static ExtractorWrapper createExtractor(Context context, Uri fileUri)
        throws IOException, IllegalArgumentException {
        // The content resolver may return null for the uri; that case is reported as
        // IllegalArgumentException.
        AssetFileDescriptor afd = context.getContentResolver().openAssetFileDescriptor(fileUri, "r");
        MediaExtractor mExtractor = new MediaExtractor();
        if (afd == null) {
            mExtractor.release();
            throw new IllegalArgumentException("invalid fileUri");
        }

        try {
            mExtractor.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        } catch (IOException | RuntimeException e) {
            mExtractor.release();
            throw e;
        } finally {
            // The descriptor is closed once setDataSource returns or throws.
            FileUtils.closeQuietly(afd);
        }
        return new ExtractorWrapper(mExtractor);
    }

    /**
     * Close extractor
     */
    public void close() {
        // mIsClosed makes repeated close calls no-ops.
        if (mExtractor != null && !mIsClosed) {
            mExtractor.release();
            mIsClosed = true;
        }
    }

    public MediaExtractor getExtractor() {
        return mExtractor;
    }

    public MediaFormat getSelectFormat() {
        return mSelectFormat;
    }

    /**
     * Get select mime type
     *
     * @return mime type e.g. video/avc or audio/mp4a-latm
     */
    public String getSelectMimeType() {
        // Returns an empty string when no track has been selected.
        if (mSelectFormat == null) {
            return "";
        }
        return mSelectFormat.getString(MediaFormat.KEY_MIME);
    }

    /**
     * Select the track by audio or video
     *
     * @param selectAudio true to select the first audio track, false for the first video track
     * @return extractor wrapper
     */
    public ExtractorWrapper selectTrackIndex(boolean selectAudio) {
        // Selects only the first matching track. If none matches, nothing is selected and
        // mSelectFormat keeps its old value, so callers check getSelectFormat for null.
        int trackCount = mExtractor.getTrackCount();
        for (int index = 0; index < trackCount; ++index) {
            MediaFormat format = mExtractor.getTrackFormat(index);
            boolean needSelect = (selectAudio ? MediaUtils.isAudioFormat(format)
                : MediaUtils.isVideoFormat(format));
            if (needSelect) {
                mExtractor.selectTrack(index);
                this.mSelectFormat = format;
                return this;
            }
        }
        return this;
    }
}
