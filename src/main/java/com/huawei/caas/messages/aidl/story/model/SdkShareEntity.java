/*
 * Holds eight string fields describing shared content so they can be parceled for a Binder call,
 * and SdkPublishStoryEntity nests it through writeParcelable. An instance can be built empty,
 * copied from a ShareEntity or rebuilt from a Parcel. The parcel order is title, content,
 * sharedUrl, quickPlayUrl, appName, videoTime, appIcon, thumb. That order differs from the
 * declaration order, so a new field has to go into both writeToParcel and the Parcel constructor
 * at matching positions.
 */
package com.huawei.caas.messages.aidl.story.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SdkShareEntity implements Parcelable {
    public static final Parcelable.Creator<SdkShareEntity> CREATOR = new Parcelable.Creator<SdkShareEntity>() {
        @Override
        public SdkShareEntity createFromParcel(Parcel parcel) {
            return new SdkShareEntity(parcel);
        }

        @Override
        public SdkShareEntity[] newArray(int size) {
            return new SdkShareEntity[size];
        }
    };
    public String appIcon;
    public String appName;
    public String content;
    public String quickPlayUrl;
    /**
     * This field is read and written through getShareUrl and setShareUrl.
     */
    public String sharedUrl;
    public String thumb;
    public String title;
    public String videoTime;

    @Override
    public int describeContents() {
        // Zero: no file descriptors are written.
        return 0;
    }

    public String getAppIcon() {
        return this.appIcon;
    }

    public String getAppName() {
        return this.appName;
    }

    public String getContent() {
        return this.content;
    }

    public String getQuickPlayUrl() {
        return this.quickPlayUrl;
    }

    public String getShareUrl() {
        return this.sharedUrl;
    }

    public String getThumb() {
        return this.thumb;
    }

    public String getTitle() {
        return this.title;
    }

    public String getVideoTime() {
        return this.videoTime;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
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

    public void setShareUrl(String sharedUrl) {
        this.sharedUrl = sharedUrl;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Every field is a string, so an out-of-order pair would not fail on read but would swap
        // values silently, for example putting appName into sharedUrl.
        parcel.writeString(this.title);
        parcel.writeString(this.content);
        parcel.writeString(this.sharedUrl);
        parcel.writeString(this.quickPlayUrl);
        parcel.writeString(this.appName);
        parcel.writeString(this.videoTime);
        parcel.writeString(this.appIcon);
        parcel.writeString(this.thumb);
    }

    /**
     * Leaves all eight fields null.
     */
    public SdkShareEntity() {
    }

    /**
     * A null argument yields an object with every field null rather than throwing. appIcon and
     * thumb take the values of getAppIconId and getThumbId.
     */
    public SdkShareEntity(ShareEntity shareEntity) {
        if (shareEntity != null) {
            this.title = shareEntity.getTitle();
            this.content = shareEntity.getContent();
            this.appName = shareEntity.getAppName();
            this.sharedUrl = shareEntity.getShareUrl();
            this.quickPlayUrl = shareEntity.getQuickPlayUrl();
            this.videoTime = shareEntity.getVideoTime();
            this.appIcon = shareEntity.getAppIconId();
            this.thumb = shareEntity.getThumbId();
        }
    }

    /**
     * This constructor must read in writeToParcel's order. Any value may be null, since readString
     * returns null for a null written by writeString.
     */
    public SdkShareEntity(Parcel parcel) {
        this.title = parcel.readString();
        this.content = parcel.readString();
        this.sharedUrl = parcel.readString();
        this.quickPlayUrl = parcel.readString();
        this.appName = parcel.readString();
        this.videoTime = parcel.readString();
        this.appIcon = parcel.readString();
        this.thumb = parcel.readString();
    }
}
