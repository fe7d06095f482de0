/*
 * Describes one file in a story publish request: its index, path, notes, thumbnail width, height,
 * direction and path, and a flag to skip compression. It is a plain holder with getters and
 * setters and no validation, so every value is kept exactly as set.
 */
package com.huawei.caas.messages.aidl.story.model;

public class PublishFileInfoEntity {

    /**
     * 文件索引
     */
    public int contentIndex;

    /**
     * 文件路径
     */
    public String filePath;

    /**
     * 文件的notes
     */
    public String notes;

    /**
     * 对应文件的压缩图宽度
     */
    public int thumbWidth;

    /**
     * 对应文件的压缩图高度
     */
    public int thumbHeight;

    /**
     * 对应文件的压缩图展示方向
     */
    public int thumbDirection;

    /**
     * 文件的缩略图
     */
    public String thumbPath;

    /**
     * 不需要后台进行图片压缩
     */
    public boolean isDisableCompress;

    /**
     * Assigns 0 to the three thumbnail ints, the value Java already gives them, so a new instance
     * reports width, height and direction 0 until setters run. filePath, notes and thumbPath start
     * null, and isDisableCompress starts false.
     */
    public PublishFileInfoEntity() {
        thumbWidth = 0;
        thumbHeight = 0;
        thumbDirection = 0;
    }

    public int getContentIndex() {
        return contentIndex;
    }

    /**
     * Returns isDisableCompress; this getter and setDisableCompress drop the is prefix from the
     * field name.
     */
    public boolean getDisableCompress() {
        return isDisableCompress;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getNotes() {
        return notes;
    }

    public int getThumbDirection() {
        return thumbDirection;
    }

    public int getThumbHeight() {
        return thumbHeight;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public int getThumbWidth() {
        return thumbWidth;
    }

    public void setContentIndex(int contentIndex) {
        this.contentIndex = contentIndex;
    }

    public void setDisableCompress(boolean disableCompress) {
        isDisableCompress = disableCompress;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setThumbDirection(int thumbDirection) {
        this.thumbDirection = thumbDirection;
    }

    public void setThumbHeight(int thumbHeight) {
        this.thumbHeight = thumbHeight;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public void setThumbWidth(int thumbWidth) {
        this.thumbWidth = thumbWidth;
    }

    /**
     * Labels the output StoryFileEntity and prints every field except thumbPath.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("StoryFileEntity{");
        sb.append("contentIndex = ").append(contentIndex);
        sb.append(", filePath = ").append(filePath);
        sb.append(", notes = ").append(notes);
        sb.append(", thumbWidth = ").append(thumbWidth);
        sb.append(", thumbHeight = ").append(thumbHeight);
        sb.append(", thumbDirection = ").append(thumbDirection);
        sb.append(", isDisableCompress = ").append(isDisableCompress);
        sb.append('}');
        return sb.toString();
    }
}
