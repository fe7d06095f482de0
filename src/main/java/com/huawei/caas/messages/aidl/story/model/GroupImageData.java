/*
 * Holds one group image's local path, type and version as a plain bean, with no validation and no
 * parcelling. toString passes the path through MoreStrings.toSafeString rather than appending it
 * directly.
 */
package com.huawei.caas.messages.aidl.story.model;

import com.huawei.caas.messages.aidl.common.utils.MoreStrings;

public class GroupImageData {
    public String imagePath;

    public int imageType;

    public int imageVersion;

    public String getImagePath() {
        return this.imagePath;
    }

    public int getImageType() {
        return this.imageType;
    }

    public int getImageVersion() {
        return this.imageVersion;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public void setImageVersion(int imageVersion) {
        this.imageVersion = imageVersion;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("GroupImageData{").append("imageType = ");
        builder.append(this.imageType);
        builder.append(", imageVersion = ");
        builder.append(this.imageVersion);
        builder.append(", imagePath = ");
        // Unlike the two int fields, the path goes through MoreStrings.toSafeString instead of
        // being appended raw.
        builder.append(MoreStrings.toSafeString(this.imagePath));
        builder.append('}');
        return builder.toString();
    }
}
