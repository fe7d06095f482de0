/*
 * Pairs an image file path with an image type in a plain bean with no checks. toString passes the
 * path through MoreStrings.toSafeString rather than appending it raw.
 */
package com.huawei.caas.messages.aidl.story.model;

import com.huawei.caas.messages.aidl.common.utils.MoreStrings;

public class GroupImageFileEntity {
    public String imageFilePath;

    public int imageType;

    public String getImageFilePath() {
        return this.imageFilePath;
    }

    public int getImageType() {
        return this.imageType;
    }

    public void setImageFilePath(String imageFilePath) {
        this.imageFilePath = imageFilePath;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("GroupImageFileEntity{").append("imageType = ");
        builder.append(this.imageType);
        builder.append(", imageFilePath = ");
        builder.append(MoreStrings.toSafeString(this.imageFilePath));
        builder.append('}');
        return builder.toString();
    }
}
