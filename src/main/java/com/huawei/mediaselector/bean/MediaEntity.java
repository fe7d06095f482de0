/*
 * Holds one media item's metadata (ids, type, paths, dimensions, duration, size, and selection and
 * download flags) and moves it between components through a Parcel. Instances come from the
 * Builder or from a Parcel via MediaEntityCreator. Both constructors send every value through the
 * setters, so setMediaType's rule that type 3 means video runs first, and the explicit isVideo
 * value then overwrites it. previewSize is neither parcelled nor copied; getPreviewSize computes
 * and caches it on demand. equals and hashCode cover every field except rotation and previewSize.
 */
package com.huawei.mediaselector.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Size;

import app.media.selector.model.MediaEntityCreator;
import app.mediaselector.util.ImageSizes;
import app.mediaselector.util.MediaSizeUtils;
import app.mediaselector.util.MediaUtils;

import java.util.Objects;

/**
 * 类说明：MediaEntity
 *
 */
public final class MediaEntity implements Parcelable {
    /**
     * Parcelable.Creator
     */
    public static final Parcelable.Creator<MediaEntity> CREATOR = new MediaEntityCreator();

    public long id;

    /**
     * Media type code; setMediaType and getPreviewSize both treat 3 as video.
     */
    public int mediaType;

    public String mimeType;

    public String path;

    public int width;

    public int height;

    public long duration;

    public long size;

    public boolean isChecked;

    /**
     * Derived from mediaType in setMediaType, but setVideo or a direct assignment can overwrite
     * it, so it may disagree with mediaType.
     */
    public boolean isVideo;

    public String thumbPath;

    public String mediaId;

    public String notes;

    public boolean isManualDownload;

    public int privatePolicy;

    /**
     * Left out of equals, hashCode and toString; the Builder defaults it to -1, while the field
     * itself starts at 0.
     */
    public int rotation;

    /**
     * Filled lazily by getPreviewSize and not set by either constructor, so an unparcelled entity
     * computes it again.
     */
    public Size previewSize;

    /**
     * Reads fields in exactly the order writeToParcel writes them; a change to one must be
     * mirrored in the other, or every later field shifts. The creator argument is not read.
     */
    public MediaEntity(Parcel in, MediaEntityCreator creator) {
        setId(in.readLong());
        setMediaType(in.readInt());
        setMimeType(in.readString());
        setPath(in.readString());
        setWidth(in.readInt());
        setHeight(in.readInt());
        setDuration(in.readLong());
        setSize(in.readLong());
        // Booleans travel as one byte, and any nonzero value means true.
        setChecked(in.readByte() != 0);
        // Read after setMediaType, so the parcelled flag replaces the value derived from the type.
        setVideo(in.readByte() != 0);
        setThumbPath(in.readString());
        setMediaId(in.readString());
        setNotes(in.readString());
        setManualDownload(in.readByte() != 0);
        setPrivatePolicy(in.readInt());
        setRotation(in.readInt());
    }

    /**
     * Copies the builder field by field through the setters with the same ordering, so
     * builder.isVideo wins over the type-derived flag; the creator argument is not read.
     */
    public MediaEntity(Builder builder, MediaEntityCreator creator) {
        setId(builder.id);
        setMediaType(builder.mediaType);
        setMimeType(builder.mimeType);
        setPath(builder.path);
        setWidth(builder.width);
        setHeight(builder.height);
        setDuration(builder.duration);
        setSize(builder.size);
        setChecked(builder.isChecked);
        setVideo(builder.isVideo);
        setThumbPath(builder.thumbPath);
        setMediaId(builder.mediaId);
        setNotes(builder.notes);
        setManualDownload(builder.isManualDownload);
        setPrivatePolicy(builder.privatePolicy);
        setRotation(builder.rotation);
    }

    /**
     * 获取时长
     *
     * @return 视频时长
     */
    public long getDuration() {
        return duration;
    }

    /**
     * 获取图片旋转角度
     *
     * @return 图片旋转角度
     */
    public int getRotation() {
        return rotation;
    }

    /**
     * 获取照片高度
     *
     * @return 照片高度
     */
    public int getHeight() {
        return height;
    }

    /**
     * 获取Id
     *
     * @return Id
     */
    public long getId() {
        return id;
    }

    /**
     * 获取mediaId
     *
     * @return mediaId
     */
    public String getMediaId() {
        return mediaId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || MediaEntity.class != obj.getClass() || !(obj instanceof MediaEntity)) {
            return false;
        }
        MediaEntity mediaEntity = (MediaEntity) obj;
        // Primitives are compared with == and strings with Objects.equals, so two null strings
        // match; rotation and previewSize are not compared.
        return id == mediaEntity.id && mediaType == mediaEntity.mediaType && width == mediaEntity.width
                && height == mediaEntity.height && duration == mediaEntity.duration && size == mediaEntity.size
                && isChecked == mediaEntity.isChecked && isVideo == mediaEntity.isVideo
                && isManualDownload == mediaEntity.isManualDownload && privatePolicy == mediaEntity.privatePolicy
                && Objects.equals(mimeType, mediaEntity.mimeType) && Objects.equals(path, mediaEntity.path)
                && Objects.equals(thumbPath, mediaEntity.thumbPath)
                && Objects.equals(mediaId, mediaEntity.mediaId) && Objects.equals(notes, mediaEntity.notes);
    }

    /**
     * 获取媒体文件类型(3:视频)
     *
     * @return 媒体类型
     */
    public int getMediaType() {
        return mediaType;
    }

    /**
     * 获取文件类型
     *
     * @return 文件类型
     */
    public String getMimeType() {
        return mimeType;
    }

    /**
     * 获取备注信息
     *
     * @return 备注信息
     */
    public String getNotes() {
        return notes;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal entities get equal hashes.
        return Objects.hash(id, mediaType, mimeType, path, width, height, duration, size, isChecked, isVideo,
            thumbPath, mediaId, notes, isManualDownload, privatePolicy);
    }

    /**
     * get preview size
     *
     * @return preview size
     */
    public Size getPreviewSize() {
        // Returns the cached size while MediaUtils.isValidSize accepts it. Otherwise it computes a
        // video size for type 3 and an image size for any other type, then stores and returns it
        // even if the result is invalid; an invalid result is computed again on the next call.
        if (MediaUtils.isValidSize(previewSize)) {
            return previewSize;
        }
        if (getMediaType() == 3) {
            previewSize = MediaSizeUtils.getVideoSize(this);
        } else {
            previewSize = ImageSizes.getEntityImageSize(this);
        }
        return previewSize;
    }

    /**
     * 获取文件路径
     *
     * @return 文件路径
     */
    public String getPath() {
        return path;
    }

    /**
     * 获取隐私策略
     *
     * @return 隐私策略
     */
    public int getPrivatePolicy() {
        return privatePolicy;
    }

    /**
     * 获取文件大小
     *
     * @return 文件大小
     */
    public long getSize() {
        return size;
    }

    /**
     * 获取缩略图路径
     *
     * @return 缩略图路径
     */
    public String getThumbPath() {
        return thumbPath;
    }

    /**
     * 获取图片宽度
     *
     * @return 图片宽度
     */
    public int getWidth() {
        return width;
    }

    /**
     * is video
     *
     * @return is video or not
     */
    public boolean isVideo() {
        return isVideo;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("MediaEntity{");
        stringBuilder.append("id=").append(id);
        stringBuilder.append(", mediaType=").append(mediaType);
        stringBuilder.append(", mimeType='").append(mimeType).append('\'');
        // Path, thumbnail path and notes go through maskPath, so their text never reaches the
        // output; null or empty values print as they are.
        stringBuilder.append(", path='").append(maskPath(path)).append('\'');
        stringBuilder.append(", width=").append(width);
        stringBuilder.append(", height=").append(height);
        stringBuilder.append(", duration=").append(duration);
        stringBuilder.append(", size=").append(size);
        stringBuilder.append(", isChecked=").append(isChecked);
        stringBuilder.append(", isVideo=").append(isVideo);
        stringBuilder.append(", thumbPath='").append(maskPath(thumbPath)).append('\'');
        stringBuilder.append(", mediaId='").append(mediaId).append('\'');
        stringBuilder.append(", notes='").append(maskPath(notes)).append('\'');
        stringBuilder.append(", isManualDownload=").append(isManualDownload);
        stringBuilder.append(", privatePolicy = ").append(privatePolicy).append('}');
        return stringBuilder.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A null parcel gets nothing written.
        if (parcel == null) {
            return;
        }
        // This write order is the contract read by the Parcel constructor; previewSize is not
        // written.
        parcel.writeLong(id);
        parcel.writeInt(mediaType);
        parcel.writeString(mimeType);
        parcel.writeString(path);
        parcel.writeInt(width);
        parcel.writeInt(height);

        parcel.writeLong(duration);
        parcel.writeLong(size);
        parcel.writeByte((byte) (isChecked ? 1 : 0));
        parcel.writeByte((byte) (isVideo ? 1 : 0));
        parcel.writeString(thumbPath);

        parcel.writeString(mediaId);
        parcel.writeString(notes);
        parcel.writeByte((byte) (isManualDownload ? 1 : 0));
        parcel.writeInt(privatePolicy);
        parcel.writeInt(rotation);
    }

    /**
     * Returns null or empty input unchanged and replaces any other string with a fixed mask, so
     * "/sdcard/a.jpg" becomes "******".
     */
    public static String maskPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        return "******";
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Also sets isVideo to mediaType == 3, so a later setVideo call can make the two disagree.
     */
    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
        isVideo = mediaType == 3;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setPrivatePolicy(int privatePolicy) {
        this.privatePolicy = privatePolicy;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setManualDownload(boolean isManualDownload) {
        this.isManualDownload = isManualDownload;
    }

    public void setVideo(boolean isVideo) {
        this.isVideo = isVideo;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * Mutable holder whose public fields are assigned directly and then copied by build into a new
     * entity; changing the builder afterwards does not change entities already built.
     */
    public static final class Builder {
        public long id;

        public int mediaType;

        public String mimeType;

        public String path;

        public int width;

        public int height;

        public long duration;

        public long size;

        public boolean isChecked;

        public boolean isVideo;

        public String thumbPath;

        public String mediaId;

        public String notes;

        public boolean isManualDownload;

        public int privatePolicy;

        /**
         * Built entities get -1 here rather than the field default of 0.
         */
        public int rotation = -1;

        public MediaEntity build() {
            return new MediaEntity(this, null);
        }
    }
}
