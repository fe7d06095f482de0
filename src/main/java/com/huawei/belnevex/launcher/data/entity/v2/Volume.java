package com.huawei.belnevex.launcher.data.entity.v2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson-mapped item of the volume, clipVolume, cutVolume and trailerVolume lists in VodInfo.
 */
public class Volume implements Serializable {

    /**
     * Changing this value makes instances serialized with the old value fail to deserialize with
     * InvalidClassException.
     */
    public static final long serialVersionUID = -4302338940550817342L;

    /**
     * This field has no "m" prefix. getMvId and setMvId read and write it under this exact name.
     */
    @SerializedName("mvId")
    @Expose
    public String mvId;

    @SerializedName("picture")
    @Expose
    public PictureVolume mPicture;

    @SerializedName("videoType")
    @Expose
    public int mVideoType;

    @SerializedName("volumeDes")
    @Expose
    public String mVolumeDes;

    @SerializedName("volumeId")
    @Expose
    public String mVolumeId;

    /**
     * This int and the ones around it stay 0 when their key is missing from the JSON.
     */
    @SerializedName("volumeIndex")
    @Expose
    public int mVolumeIndex;

    @SerializedName("volumeName")
    @Expose
    public String mVolumeName;

    @SerializedName("volumeOffset")
    @Expose
    public int mVolumeOffset;

    @SerializedName("volumePayType")
    @Expose
    public int mVolumePayType;

    /**
     * This list starts null, and getVolumeSourceInfos returns it without the empty-list fallback
     * VodInfo uses for its lists.
     */
    @SerializedName("volumeSourceInfos")
    @Expose
    public List<VolumeSourceInfo> mVolumeSourceInfos = null;

    /**
     * get mv id
     * @return mv id
     */
    public String getMvId() {
        return mvId;
    }

    /**
     * get picture
     * @return picture
     */
    public PictureVolume getPicture() {
        // When unset, this returns a new PictureVolume on every call without storing it. Changes
        // to that object are lost.
        return mPicture == null ? new PictureVolume() : mPicture;
    }

    /**
     * get video type
     * @return video type
     */
    public int getVideoType() {
        return mVideoType;
    }

    /**
     * get volume des
     * @return volume des
     */
    public String getVolumeDes() {
        return mVolumeDes;
    }

    /**
     * get volume id
     * @return volume id
     */
    public String getVolumeId() {
        return mVolumeId;
    }

    /**
     * get volume index
     * @return volume index
     */
    public int getVolumeIndex() {
        return mVolumeIndex;
    }

    /**
     * get volume name
     * @return volume name
     */
    public String getVolumeName() {
        return mVolumeName;
    }

    /**
     * get volume offset
     * @return volume offset
     */
    public int getVolumeOffset() {
        return mVolumeOffset;
    }

    /**
     * get volume pay type
     * @return volume pay type
     */
    public int getVolumePayType() {
        return mVolumePayType;
    }

    /**
     * get volume source infos
     * @return volume source infos
     */
    public List<VolumeSourceInfo> getVolumeSourceInfos() {
        // May return null. A non-null result is the stored list itself, not a copy.
        return mVolumeSourceInfos;
    }

    /**
     * set mv id
     * @param mvId mv id
     */
    public void setMvId(String mvId) {
        this.mvId = mvId;
    }

    /**
     *set picture
     * @param picture picture
     */
    public void setPicture(PictureVolume picture) {
        this.mPicture = picture;
    }

    /**
     * set video type
     * @param videoType video type
     */
    public void setVideoType(int videoType) {
        this.mVideoType = videoType;
    }

    /**
     *  set volume des
     * @param volumeDes volume des
     */
    public void setVolumeDes(String volumeDes) {
        this.mVolumeDes = volumeDes;
    }

    /**
     * set volume id
     * @param volumeId volume id
     */
    public void setVolumeId(String volumeId) {
        this.mVolumeId = volumeId;
    }

    /**
     * set vilume index
     * @param volumeIndex volume index
     */
    public void setVolumeIndex(int volumeIndex) {
        this.mVolumeIndex = volumeIndex;
    }

    /**
     * set volume name
     * @param volumeName volume name
     */
    public void setVolumeName(String volumeName) {
        this.mVolumeName = volumeName;
    }

    /**
     * set volume offset
     * @param volumeOffset volume offset
     */
    public void setVolumeOffset(int volumeOffset) {
        this.mVolumeOffset = volumeOffset;
    }

    /**
     * set volume pay type
     * @param volumePayType volume pay type
     */
    public void setVolumePayType(int volumePayType) {
        this.mVolumePayType = volumePayType;
    }

    /**
     * set volume source infos
     * @param volumeSourceInfos volume source infos
     */
    public void setVolumeSourceInfos(List<VolumeSourceInfo> volumeSourceInfos) {
        this.mVolumeSourceInfos = volumeSourceInfos;
    }

}
