/*
 * A display item for search results that can travel between Android components as a Parcelable.
 * The public constructor requires a title, and every other field is filled through setters.
 * writeToParcel flattens the fields in a fixed order, and CREATOR rebuilds an item by reading them
 * back in that same order through the private Parcel constructor.
 */
package com.huawei.belnevex.launcher.data.remotesearch;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class BasicShowItem implements Parcelable {
    public String mTitle;

    public String mFilmType;

    public String mAuthor;

    public String mType;

    public String mVideoDescription;

    public String mVerticalPicAddress;

    public String mHorizontalPicAddress;

    public String mSubTitle;

    public String mViewDate;

    /**
     * Held as a String like most fields here, so the text is passed on as received and never
     * parsed.
     */
    public String mPlayCount;

    public String mTimes;

    public String mMusicName;

    public String mId;

    public String mPictures;

    public String mPlayUrl;

    /**
     * One of only two non-String fields; it is written and read with writeInt and readInt at the
     * fifth position in the parcel.
     */
    public int mCurProgress;

    /**
     * Written and read with writeFloat and readFloat at the ninth position, between the film type
     * and the video description.
     */
    public float mScore;

    /**
     * 构造器，创建BasicShowItem的新实例
     *
     * @param title the title, must set
     */
    public BasicShowItem(String title) {
        // TextUtils.isEmpty is true for both null and "", so either value makes this constructor
        // throw and no item is created.
        if (TextUtils.isEmpty(title)) {
            throw new IllegalArgumentException("title cannot be null");
        }
        mTitle = title;
    }

    /**
     * 从Parcel中读取并创建实例
     * 
     * @param in the input parcel
     */
    private BasicShowItem(Parcel in) {
        // Reads must match writeToParcel field for field and type for type. If a String and an int
        // swap places, every later field is read from the wrong offset.
        mVerticalPicAddress = in.readString();
        mHorizontalPicAddress = in.readString();
        mTitle = in.readString();
        mSubTitle = in.readString();
        mCurProgress = in.readInt();
        mViewDate = in.readString();
        mPlayCount = in.readString();
        mFilmType = in.readString();
        mScore = in.readFloat();
        mVideoDescription = in.readString();
        mAuthor = in.readString();
        mTimes = in.readString();
        mType = in.readString();
        mId = in.readString();
        mMusicName = in.readString();
        mPictures = in.readString();
        mPlayUrl = in.readString();
    }

    /**
     * Android uses this static field to rebuild items from a Parcel. newArray only allocates a
     * sized array of nulls.
     */
    public static final Parcelable.Creator<BasicShowItem> CREATOR = new Parcelable.Creator<BasicShowItem>() {
        @Override
        public BasicShowItem createFromParcel(Parcel in) {
            // Goes through the private Parcel constructor, which skips the title check, so a
            // parcel whose title was null yields an item with a null title.
            return new BasicShowItem(in);
        }

        @Override
        public BasicShowItem[] newArray(int size) {
            return new BasicShowItem[size];
        }
    };

    /**
     * 描述包含的特别对象的种类
     *
     * @return int, 0
     */
    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    /**
     * 将它扁平化成一个Parcel
     * 
     * @param dest the dest parcel
     * @param flags the flags
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Throws on a null destination instead of silently writing nothing.
        if (dest == null) {
            throw new IllegalArgumentException("dest cannot be null");
        }
        // Seventeen values are written in this order, and the Parcel constructor reads them back
        // in the same order, so a new field must be added at the same position in both methods.
        dest.writeString(mVerticalPicAddress);
        dest.writeString(mHorizontalPicAddress);
        dest.writeString(mTitle);
        dest.writeString(mSubTitle);
        dest.writeInt(mCurProgress);
        dest.writeString(mViewDate);
        dest.writeString(mPlayCount);
        dest.writeString(mFilmType);
        dest.writeFloat(mScore);
        dest.writeString(mVideoDescription);
        dest.writeString(mAuthor);
        dest.writeString(mTimes);
        dest.writeString(mType);
        dest.writeString(mId);
        dest.writeString(mMusicName);
        dest.writeString(mPictures);
        dest.writeString(mPlayUrl);
    }

    public String getAuthor() {
        return mAuthor;
    }

    public int getCurProgress() {
        return mCurProgress;
    }

    public String getFilmType() {
        return mFilmType;
    }

    public String getHorizontalPicAddress() {
        return mHorizontalPicAddress;
    }

    public String getId() {
        return mId;
    }

    public String getMusicName() {
        return mMusicName;
    }

    public String getPictures() {
        return mPictures;
    }

    public String getPlayCount() {
        return mPlayCount;
    }

    public String getPlayUrl() {
        return mPlayUrl;
    }

    public float getScore() {
        return mScore;
    }

    public String getSubTitle() {
        return mSubTitle;
    }

    public String getTimes() {
        return mTimes;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getType() {
        return mType;
    }

    public String getVerticalPicAddress() {
        return mVerticalPicAddress;
    }

    public String getVideoDescription() {
        return mVideoDescription;
    }

    public String getViewDate() {
        return mViewDate;
    }

    public void setAuthor(String author) {
        mAuthor = author;
    }

    public void setCurProgress(int curProgress) {
        mCurProgress = curProgress;
    }

    public void setFilmType(String filmType) {
        mFilmType = filmType;
    }

    public void setHorizontalPicAddress(String horizontalPicAddress) {
        mHorizontalPicAddress = horizontalPicAddress;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setMusicName(String musicName) {
        mMusicName = musicName;
    }

    public void setPictures(String pictures) {
        mPictures = pictures;
    }

    public void setPlayCount(String playCount) {
        mPlayCount = playCount;
    }

    public void setPlayUrl(String playUrl) {
        mPlayUrl = playUrl;
    }

    public void setScore(float score) {
        mScore = score;
    }

    public void setSubTitle(String subTitle) {
        mSubTitle = subTitle;
    }

    public void setTimes(String times) {
        mTimes = times;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setType(String type) {
        mType = type;
    }

    public void setVerticalPicAddress(String verticalPicAddress) {
        mVerticalPicAddress = verticalPicAddress;
    }

    public void setVideoDescription(String videoDescription) {
        mVideoDescription = videoDescription;
    }

    public void setViewDate(String viewDate) {
        mViewDate = viewDate;
    }
}
