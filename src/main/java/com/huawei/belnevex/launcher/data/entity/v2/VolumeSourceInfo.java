/*
 * Holds one media source entry parsed from JSON. Each public field is tied to its JSON key by
 * @SerializedName and marked @Expose, and each has a plain getter and setter. Nothing here checks
 * values or derives them, so a key missing from the JSON leaves its field at 0 or null.
 * Implementing Serializable lets Java serialization write and read an instance, together with the
 * objects it references.
 */
package com.huawei.belnevex.launcher.data.entity.v2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Media volume source info
 */
public class VolumeSourceInfo implements Serializable {
    /**
     * Fixing the UID keeps earlier serialized forms readable after compatible field changes;
     * changing it makes reading them fail with InvalidClassException.
     */
    public static final long serialVersionUID = -2329220388858047068L;
    @SerializedName("contentCode")
    @Expose
    public String mContentCode;
    @SerializedName("definition")
    @Expose
    public int mDefinition;
    /**
     * Java serialization writes this nested object too, so DefinitionPackage must be Serializable
     * whenever this field is non-null, or writeObject throws NotSerializableException.
     */
    @SerializedName("definitionPackage")
    @Expose
    public DefinitionPackage mDefinitionPackage;
    @SerializedName("downloadParam")
    @Expose
    public String mDownloadParam;
    @SerializedName("duration")
    @Expose
    public int mDuration;
    /**
     * The size is stored as an int, so a JSON number above 2147483647 makes parsing fail instead
     * of wrapping.
     */
    @SerializedName("fileSize")
    @Expose
    public int mFileSize;
    @SerializedName("format")
    @Expose
    public String mFormat;
    /**
     * The field name mMmediaId differs from its accessors getMediaId and setMediaId, but JSON
     * still maps to it through the key "mediaId".
     */
    @SerializedName("mediaId")
    @Expose
    public String mMmediaId;
    @SerializedName("playParam")
    @Expose
    public String mPlayParam;
    @SerializedName("preview")
    @Expose
    public int mPreview;
    @SerializedName("spId")
    @Expose
    public int mSpId;
    @SerializedName("spVolumeId")
    @Expose
    public String mSpVolumeId;
    @SerializedName("url")
    @Expose
    public String mUrl;
    @SerializedName("videoFormat")
    @Expose
    public String mVideoFormat;

    public String getContentCode() {
        return mContentCode;
    }

    public int getDefinition() {
        return mDefinition;
    }

    public DefinitionPackage getDefinitionPackage() {
        return mDefinitionPackage;
    }

    public String getDownloadParam() {
        return mDownloadParam;
    }

    public int getDuration() {
        return mDuration;
    }

    public int getFileSize() {
        return mFileSize;
    }

    public String getFormat() {
        return mFormat;
    }

    public String getMediaId() {
        return mMmediaId;
    }

    public String getPlayParam() {
        return mPlayParam;
    }

    public int getPreview() {
        return mPreview;
    }

    public int getSpId() {
        return mSpId;
    }

    public String getSpVolumeId() {
        return mSpVolumeId;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getVideoFormat() {
        return mVideoFormat;
    }

    public void setContentCode(String mContentCode) {
        this.mContentCode = mContentCode;
    }

    public void setDefinition(int mDefinition) {
        this.mDefinition = mDefinition;
    }

    public void setDefinitionPackage(DefinitionPackage mDefinitionPackage) {
        this.mDefinitionPackage = mDefinitionPackage;
    }

    public void setDownloadParam(String mDownloadParam) {
        this.mDownloadParam = mDownloadParam;
    }

    public void setDuration(int mDuration) {
        this.mDuration = mDuration;
    }

    public void setFileSize(int mFileSize) {
        this.mFileSize = mFileSize;
    }

    public void setFormat(String mFormat) {
        this.mFormat = mFormat;
    }

    public void setMediaId(String mediaId) {
        this.mMmediaId = mediaId;
    }

    public void setPlayParam(String mPlayParam) {
        this.mPlayParam = mPlayParam;
    }

    public void setPreview(int mPreview) {
        this.mPreview = mPreview;
    }

    public void setSpId(int mSpId) {
        this.mSpId = mSpId;
    }

    public void setSpVolumeId(String mSpVolumeId) {
        this.mSpVolumeId = mSpVolumeId;
    }

    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public void setVideoFormat(String mVideoFormat) {
        this.mVideoFormat = mVideoFormat;
    }
}
