/*
 * Describes one media item to be cast, with its URL and metadata such as title, type, duration and
 * subtitles, and sends it between processes as a Parcelable. writeToParcel writes nineteen values
 * in a fixed order, and CREATOR reads them back in that order into a fresh default instance
 * through the setters. Adding or moving a field therefore means changing both lists together. The
 * media type travels as its enum name and is restored with valueOf. toString gives a multi-line
 * dump that shows URLs only as null or not null and masks the custom data.
 */
package com.huawei.castpluskit.castrender;

import app.log.Helpers;

import android.os.Parcel;
import android.os.Parcelable;


public class CastMediaInfo implements Parcelable {
    public static final Parcelable.Creator<CastMediaInfo> CREATOR = new Parcelable.Creator<CastMediaInfo>() {
        @Override // android.os.Parcelable.Creator
        public CastMediaInfo[] newArray(int size) {
            return new CastMediaInfo[size];
        }

        @Override // android.os.Parcelable.Creator
        public CastMediaInfo createFromParcel(Parcel in) {
            // Starts from the private constructor's defaults and then applies each parcel value
            // through its setter. setDuration, setStartPosition and setMediaSize skip negative
            // values, so a parcelled duration of -1 just leaves the default -1 in place.
            CastMediaInfo mediaInfo = new CastMediaInfo();
            mediaInfo.setAppName(in.readString());
            mediaInfo.setAppIconUrl(in.readString());
            mediaInfo.setTitle(in.readString());
            // valueOf throws if the string is not the name of a CastMediaType constant, so the
            // writing and reading sides need the same set of constants.
            mediaInfo.setMediaType(CastMediaType.valueOf(in.readString()));
            mediaInfo.setUrl(in.readString());
            mediaInfo.setMimeType(in.readString());
            mediaInfo.setFileCreateDate(in.readString());
            mediaInfo.setAlbumName(in.readString());
            mediaInfo.setIconUrl(in.readString());
            mediaInfo.setDuration(in.readInt());
            mediaInfo.setStartPosition(in.readInt());
            mediaInfo.setArtist(in.readString());
            mediaInfo.setMediaSize(in.readLong());
            mediaInfo.setDefaultVideoWidth(in.readInt());
            mediaInfo.setDefaultVideoHeight(in.readInt());
            mediaInfo.setSubtitleUrl(in.readString());
            mediaInfo.setSubtitleType(in.readString());
            mediaInfo.setDefaultLanguage(in.readString());
            mediaInfo.setCustomData(in.readString());
            return mediaInfo;
        }
    };
    public static final String TAG = "Cast-R-CastMediaInfo";
    public String mAlbumName;
    public String mAppIconUrl;
    public String mAppName;
    public String mArtist;
    public String mCustomData;
    public String mDefaultLanguage;
    public int mDefaultVideoHeight;
    public int mDefaultVideoWidth;
    public int mDuration;
    public String mFileCreateDate;
    public String mIconUrl;
    public long mMediaSize;
    /**
     * Set only by the constructors and the parcel reader, since setMediaType is private.
     * writeToParcel and toString call name() on it, so it must not be null.
     */
    public CastMediaType mMediaType;
    public String mMimeType;
    public int mStartPosition;
    public String mSubtitleType;
    public String mSubtitleUrl;
    public String mTitle;
    public String mUrl;

    /**
     * Used by CREATOR. The duration default of -1 is a value setDuration itself refuses, so it
     * marks a duration that was never set. The media type starts as OTHERS.
     */
    private CastMediaInfo() {
        this.mAppName = null;
        this.mAppIconUrl = null;
        this.mTitle = null;
        this.mMediaType = CastMediaType.OTHERS;
        this.mUrl = null;
        this.mMimeType = null;
        this.mFileCreateDate = null;
        this.mAlbumName = null;
        this.mIconUrl = null;
        this.mDuration = -1;
        this.mStartPosition = 0;
        this.mArtist = null;
        this.mMediaSize = 0;
        this.mDefaultVideoWidth = -1;
        this.mDefaultVideoHeight = -1;
        this.mSubtitleUrl = null;
        this.mSubtitleType = null;
        this.mDefaultLanguage = null;
        this.mCustomData = null;
    }

    /**
     * Applies the same defaults as the private constructor, then overwrites the media type and URL
     * with the arguments. castMediaType must be non-null, because writeToParcel and toString call
     * name() on it.
     */
    public CastMediaInfo(CastMediaType castMediaType, String url) {
        this.mAppName = null;
        this.mAppIconUrl = null;
        this.mTitle = null;
        this.mMediaType = CastMediaType.OTHERS;
        this.mUrl = null;
        this.mMimeType = null;
        this.mFileCreateDate = null;
        this.mAlbumName = null;
        this.mIconUrl = null;
        this.mDuration = -1;
        this.mStartPosition = 0;
        this.mArtist = null;
        this.mMediaSize = 0;
        this.mDefaultVideoWidth = -1;
        this.mDefaultVideoHeight = -1;
        this.mSubtitleUrl = null;
        this.mSubtitleType = null;
        this.mDefaultLanguage = null;
        this.mCustomData = null;
        this.mMediaType = castMediaType;
        this.mUrl = url;
    }

    /**
     * Reports only whether a URL is present, so toString never prints the address itself.
     */
    private String getUrlDesc(String url) {
        if (url == null) {
            return "null";
        }
        return "not null";
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.mAppName);
        out.writeString(this.mAppIconUrl);
        out.writeString(this.mTitle);
        // Written as the constant's name, not its int value, so the reader's valueOf must find the
        // same name.
        out.writeString(this.mMediaType.name());
        out.writeString(this.mUrl);
        out.writeString(this.mMimeType);
        out.writeString(this.mFileCreateDate);
        out.writeString(this.mAlbumName);
        out.writeString(this.mIconUrl);
        // The ints and the long sit between strings here. Each must be read with the matching
        // typed call in CREATOR, or every later value shifts.
        out.writeInt(this.mDuration);
        out.writeInt(this.mStartPosition);
        out.writeString(this.mArtist);
        out.writeLong(this.mMediaSize);
        out.writeInt(this.mDefaultVideoWidth);
        out.writeInt(this.mDefaultVideoHeight);
        out.writeString(this.mSubtitleUrl);
        out.writeString(this.mSubtitleType);
        out.writeString(this.mDefaultLanguage);
        out.writeString(this.mCustomData);
    }

    private void setMediaType(CastMediaType mediaType) {
        this.mMediaType = mediaType;
    }

    public String getAppName() {
        return this.mAppName;
    }

    public void setAppName(String appName) {
        this.mAppName = appName;
    }

    public String getAppIconUrl() {
        return this.mAppIconUrl;
    }

    public void setAppIconUrl(String appIconUrl) {
        this.mAppIconUrl = appIconUrl;
    }

    public String getTitle() {
        return this.mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public CastMediaType getMediaType() {
        return this.mMediaType;
    }

    public String getUrl() {
        return this.mUrl;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public String getMimeType() {
        return this.mMimeType;
    }

    public void setMimeType(String mimeType) {
        this.mMimeType = mimeType;
    }

    public String getFileCreateDate() {
        return this.mFileCreateDate;
    }

    public void setFileCreateDate(String fileCreateDate) {
        this.mFileCreateDate = fileCreateDate;
    }

    public String getAlbumName() {
        return this.mAlbumName;
    }

    public void setAlbumName(String albumName) {
        this.mAlbumName = albumName;
    }

    public String getIconUrl() {
        return this.mIconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.mIconUrl = iconUrl;
    }

    public int getDuration() {
        return this.mDuration;
    }

    /**
     * A negative duration leaves the field unchanged. For example, setDuration(-5) on a fresh
     * object keeps -1, while 0 is accepted.
     */
    public void setDuration(int duration) {
        if (duration >= 0) {
            this.mDuration = duration;
            return;
        }
        Helpers.concat("ERROR : setDuration in, but duration is ", duration, ", illegal!");
    }

    public int getStartPosition() {
        return this.mStartPosition;
    }

    /**
     * Same rule as setDuration: a negative start position is ignored and the previous value, 0 by
     * default, stays.
     */
    public void setStartPosition(int startPosition) {
        if (startPosition >= 0) {
            this.mStartPosition = startPosition;
            return;
        }
        Helpers.concat("ERROR : setStartPosition in, but startPosition is ", startPosition, ", illegal!");
    }

    public String getArtist() {
        return this.mArtist;
    }

    public void setArtist(String artist) {
        this.mArtist = artist;
    }

    public long getMediaSize() {
        return this.mMediaSize;
    }

    /**
     * A negative size leaves the field unchanged, so it stays at 0 unless a non-negative size is
     * set.
     */
    public void setMediaSize(long mediaSize) {
        if (mediaSize >= 0) {
            this.mMediaSize = mediaSize;
            return;
        }
        String message = "ERROR : setFileCreateDate in, but MediaSize is " + mediaSize + ", illegal!";
    }

    public int getDefaultVideoWidth() {
        return this.mDefaultVideoWidth;
    }

    /**
     * Unlike duration, there is no range check here; any int, negative ones included, is stored.
     */
    public void setDefaultVideoWidth(int defaultVideoWidth) {
        this.mDefaultVideoWidth = defaultVideoWidth;
    }

    public int getDefaultVideoHeight() {
        return this.mDefaultVideoHeight;
    }

    public void setDefaultVideoHeight(int defaultVideoHeight) {
        this.mDefaultVideoHeight = defaultVideoHeight;
    }

    public String getSubtitleUrl() {
        return this.mSubtitleUrl;
    }

    public void setSubtitleUrl(String subtitleUrl) {
        this.mSubtitleUrl = subtitleUrl;
    }

    public String getSubtitleType() {
        return this.mSubtitleType;
    }

    public void setSubtitleType(String subtitleType) {
        this.mSubtitleType = subtitleType;
    }

    public String getDefaultLanguage() {
        return this.mDefaultLanguage;
    }

    public void setDefaultLanguage(String defaultLanguage) {
        this.mDefaultLanguage = defaultLanguage;
    }

    public String getCustomData() {
        return this.mCustomData;
    }

    public void setCustomData(String customData) {
        this.mCustomData = customData;
    }

    public String toString() {
        // CustomData is printed as *** and the four URL fields pass through getUrlDesc, so the
        // dump shows only whether each is set.
        return System.lineSeparator() + "CastMediaInfo is {" + System.lineSeparator() + "    AppName is " + this.mAppName + System.lineSeparator() + "    AppIconUrl is " + getUrlDesc(this.mAppIconUrl) + System.lineSeparator() + "    Title is " + this.mTitle + System.lineSeparator() + "    MediaType is " + this.mMediaType.name() + System.lineSeparator() + "    Url is " + getUrlDesc(this.mUrl) + System.lineSeparator() + "    MimeType is " + this.mMimeType + System.lineSeparator() + "    FileCreateDate is " + this.mFileCreateDate + System.lineSeparator() + "    AlbumName is " + this.mAlbumName + System.lineSeparator() + "    IconUrl is " + getUrlDesc(this.mIconUrl) + System.lineSeparator() + "    Duration is " + this.mDuration + System.lineSeparator() + "    StartPosition is " + this.mStartPosition + System.lineSeparator() + "    Artist is " + this.mArtist + System.lineSeparator() + "    MediaSize is " + this.mMediaSize + System.lineSeparator() + "    DefaultVideoWidth is " + this.mDefaultVideoWidth + System.lineSeparator() + "    DefaultVideoHeight is " + this.mDefaultVideoHeight + System.lineSeparator() + "    SubtitleUrl is " + getUrlDesc(this.mSubtitleUrl) + System.lineSeparator() + "    SubtitleType is " + this.mSubtitleType + System.lineSeparator() + "    DefaultLanguage is " + this.mDefaultLanguage + System.lineSeparator() + "    CustomData is ***" + System.lineSeparator() + "}." + System.lineSeparator();
    }
}
