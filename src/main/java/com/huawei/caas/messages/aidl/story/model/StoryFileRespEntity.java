/*
 * Holds the description of one stored story file as public fields, each also reachable through a
 * plain getter and setter that read or assign it without checks. StoryInfoRespEntity keeps a list
 * of these in its storyFileList. An entry can point to a second instance of this same type as its
 * thumbnail, so a file and its preview form a two-level chain. The class does not implement
 * Parcelable, so unlike StoryIdEntity or StoryInfoEntity it cannot be written to a Parcel
 * directly.
 */
package com.huawei.caas.messages.aidl.story.model;

/**
 * StoryInfoRespEntity filelist
 *
 */
public class StoryFileRespEntity {
    public String mediaId;
    public String filePath;
    public int contentIndex;
    public String notes;
    public String groupId;
    /**
     * Points to another instance of this class for the thumbnail and is null when there is none;
     * nothing here stops that instance from carrying its own thumbFile.
     */
    public StoryFileRespEntity thumbFile;
    public String contentSuffix;
    public int shareFileType;
    public int imageType;
    /**
     * The three thumbnail measures start at 0 until a setter assigns them, so a reader cannot tell
     * an unset size from a real zero.
     */
    public int thumbWidth = 0;
    public int thumbHeight = 0;
    public int thumbDirection = 0;

    public int getContentIndex() {
        return contentIndex;
    }

    public String getContentSuffix() {
        return contentSuffix;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getImageType() {
        return imageType;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getNotes() {
        return notes;
    }

    public int getShareFileType() {
        return shareFileType;
    }

    public StoryFileRespEntity getThumbFile() {
        return thumbFile;
    }

    public void setContentIndex(int contentIndex) {
        this.contentIndex = contentIndex;
    }

    public void setContentSuffix(String contentSuffix) {
        this.contentSuffix = contentSuffix;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setShareFileType(int shareFileType) {
        this.shareFileType = shareFileType;
    }

    public void setThumbFile(StoryFileRespEntity thumbFile) {
        this.thumbFile = thumbFile;
    }

    public int getThumbWidth() {
        return this.thumbWidth;
    }

    public int getThumbHeight() {
        return this.thumbHeight;
    }

    public int getThumbDirection() {
        return this.thumbDirection;
    }

    public void setThumbWidth(int thumbWidth) {
        this.thumbWidth = thumbWidth;
    }

    public void setThumbHeight(int thumbHeight) {
        this.thumbHeight = thumbHeight;
    }

    public void setThumbDirection(int thumbDirection) {
        this.thumbDirection = thumbDirection;
    }

    @Override
    public String toString() {
        // Builds one line listing every field. A null thumbFile prints as the word null; otherwise
        // the nested instance's own toString is inlined, so a file with a thumbnail shows its
        // fields followed by a nested StoryFileRespEntity{...} block.
        return "StoryFileRespEntity{" +
                "mediaId = " + this.mediaId +
                ", filePath = " + this.filePath +
                ", contentIndex = " + this.contentIndex +
                ", groupId = " + this.groupId +
                ", notes = " + this.notes +
                ", thumbFile = " + (this.thumbFile == null ? null : this.thumbFile.toString()) +
                ", contentSuffix = " + this.contentSuffix +
                ", shareFileType = " + this.shareFileType +
                ", imageType = " + this.imageType +
                ", thumbWidth = " + this.thumbWidth +
                ", thumbHeight = " + this.thumbHeight +
                ", thumbDirection = " + this.thumbDirection + "}";
    }
}
