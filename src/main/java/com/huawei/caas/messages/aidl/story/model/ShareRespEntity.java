/*
 * A response-side copy of a share card that keeps only six text fields: title, content, shareUrl,
 * quickPlayUrl, appName and videoTime. It can be built empty, or from a ShareEntity or an
 * SdkShareEntity by reading those fields through their getters; image bytes and image ids in the
 * source are not carried over.
 */
package com.huawei.caas.messages.aidl.story.model;

public class ShareRespEntity {
    public String title;
    public String content;
    public String shareUrl;
    public String quickPlayUrl;
    public String appName;
    public String videoTime;

    /**
     * Leaves every field null.
     */
    public ShareRespEntity() {}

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

    public String getTitle() {
        return title;
    }

    public String getVideoTime() {
        return videoTime;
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

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    @Override
    public String toString() {
        return "ShareRespEntity {" +
                "title = " + title +
                ", content = " + content +
                ", shareUrl = " + shareUrl +
                ", quickPlayUrl = " + quickPlayUrl +
                ", appName = " + appName +
                ", videoTime = " + videoTime + " }";
    }

    /**
     * Accepts a null source and gives the same all-null object as the no-argument constructor
     * instead of throwing. The strings are shared references, which is harmless because String is
     * immutable.
     */
    public ShareRespEntity(ShareEntity shareEntity) {
        if (shareEntity != null) {
            this.title = shareEntity.getTitle();
            this.content = shareEntity.getContent();
            this.shareUrl = shareEntity.getShareUrl();
            this.quickPlayUrl = shareEntity.getQuickPlayUrl();
            this.appName = shareEntity.getAppName();
            this.videoTime = shareEntity.getVideoTime();
        }
    }

    /**
     * Performs the same six-field copy as the ShareEntity constructor, reading each value through
     * the matching SdkShareEntity getter; a null argument leaves all fields null.
     */
    public ShareRespEntity(SdkShareEntity sdkShareEntity) {
        if (sdkShareEntity != null) {
            this.title = sdkShareEntity.getTitle();
            this.content = sdkShareEntity.getContent();
            this.shareUrl = sdkShareEntity.getShareUrl();
            this.quickPlayUrl = sdkShareEntity.getQuickPlayUrl();
            this.appName = sdkShareEntity.getAppName();
            this.videoTime = sdkShareEntity.getVideoTime();
        }
    }
}
