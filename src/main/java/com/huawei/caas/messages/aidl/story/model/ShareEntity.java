/*
 * Holds the content of a share card: text fields, links, and two optional images with their ids.
 * The two image setters pass each byte array to RegexUtils.isValidShareFile and keep their own
 * copy only when it passes, otherwise storing null; every other setter stores its argument
 * directly. toString prints the text fields and ids but none of the image bytes. ShareRespEntity
 * copies the six text fields out of it.
 */
package com.huawei.caas.messages.aidl.story.model;

import com.huawei.caas.messages.aidl.common.utils.MoreStrings;
import com.huawei.caas.messages.aidl.common.utils.RegexUtils;

import java.util.Arrays;

public class ShareEntity {
    public String title;

    public String content;

    public String shareUrl;

    public String quickPlayUrl;

    public String appName;

    public String videoTime;

    public String appIconId;

    public byte[] appIcon;

    public String thumbId;

    public byte[] thumb;

    /**
     * Returns the held array itself, not a copy, so a caller that edits it changes this object's
     * icon.
     */
    public byte[] getAppIcon() {
        return appIcon;
    }

    public String getAppIconId() {
        return appIconId;
    }

    public String getAppName() {
        return appName;
    }

    public String getContent() {
        return content;
    }

    public String getQuickPlayUrl() {
        return quickPlayUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public byte[] getThumb() {
        return thumb;
    }

    public String getThumbId() {
        return thumbId;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public void setAppIcon(byte[] appIcon) {
        // A rejected array is not kept, and it also replaces any earlier icon: after a failed set,
        // getAppIcon returns null even if a previous call had been accepted.
        if (RegexUtils.isValidShareFile(appIcon)) {
            // Copying the full length detaches the stored bytes from the caller's array, so later
            // edits by the caller do not reach this object.
            this.appIcon = Arrays.copyOf(appIcon, appIcon.length);
        } else {
            this.appIcon = null;
        }
    }

    public void setAppIconId(String appIconId) {
        this.appIconId = appIconId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setQuickPlayUrl(String quickPlayUrl) {
        this.quickPlayUrl = quickPlayUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setThumb(byte[] thumb) {
        // Follows the same rule as setAppIcon: accepted input is copied, and anything else
        // replaces the previous thumbnail with null.
        if (RegexUtils.isValidShareFile(thumb)) {
            this.thumb = Arrays.copyOf(thumb, thumb.length);
        } else {
            this.thumb = null;
        }
    }

    public void setThumbId(String thumbId) {
        this.thumbId = thumbId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    @Override
    public String toString() {
        return "ShareEntity {" +
                "title = " + title +
                ", content = " + content +
                ", shareUrl = " + shareUrl +
                ", quickPlayUrl = " + quickPlayUrl +
                ", appName = " + appName +
                ", videoTime = " + videoTime +
                ", appIconUrl = " + appIconId +
                ", thumbUrl = " + MoreStrings.toSafeString(thumbId) + " }";
    }
}
