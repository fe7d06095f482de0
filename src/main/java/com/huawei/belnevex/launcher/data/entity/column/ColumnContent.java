/*
 * Holds the reply to a column content request: a return code and message, last-modify and expiry
 * values, the column name, its Content list and a next-page flag, filled by Gson from the keys in
 * @SerializedName. It also travels between Android components as a Parcelable. writeToParcel
 * writes fields in a fixed order, and the private Parcel constructor, reached through CREATOR,
 * reads them back in that same order, so both sides must change together. The only constructor
 * takes a Parcel, so instances come from CREATOR or from a reflective builder such as Gson.
 */
package com.huawei.belnevex.launcher.data.entity.column;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ColumnContent implements Parcelable {
    @SerializedName("retCode")
    @Expose
    public int mRetCode;

    @SerializedName("retMsg")
    @Expose
    public String mRetMsg;

    @SerializedName("lastModify")
    @Expose
    public String mLastModify;

    @SerializedName("expires")
    @Expose
    public int mExpires;

    @SerializedName("columnName")
    @Expose
    public String mColumnName;

    @SerializedName("content")
    @Expose
    public List<Content> mContent;

    @SerializedName("hasNextPage")
    @Expose
    public int mHasNextPage;

    /**
     * createFromParcel rejects a null Parcel with IllegalArgumentException before the constructor
     * would dereference it. newArray returns an array of nulls of the given size.
     */
    public static final Parcelable.Creator<ColumnContent> CREATOR = new Creator<ColumnContent>() {
        @Override
        public ColumnContent createFromParcel(Parcel source) {
            if (source == null) {
                throw new IllegalArgumentException("parcel can not be null");
            }
            return new ColumnContent(source);
        }

        @Override
        public ColumnContent[] newArray(int size) {
            return new ColumnContent[size];
        }
    };

    /**
     * 获得retCode
     *
     * @return 对该次请求的返回码
     */
    public int getRetCode() {
        return mRetCode;
    }

    /**
     * 获得retMsg
     *
     * @return 对该次请求的返回码的描述
     */
    public String getRetMsg() {
        return mRetMsg;
    }

    /**
     * 获得lastModify
     *
     * @return 获得该栏目的最后更新时间
     */
    public String getLastModify() {
        return mLastModify;
    }

    /**
     * 获得expires
     *
     * @return 给出该接口返回结果的过期时间
     */
    public int getExpires() {
        return mExpires;
    }

    /**
     * 获得columnName
     *
     * @return 栏目名称
     */
    public String getColumnName() {
        return mColumnName;
    }

    /**
     * 获得album内容
     *
     * @return album　ｌｉｓｔ
     */
    public List<Content> getAlbum() {
        // Returns mContent as stored, so unlike Column.getContent this can be null, for example
        // when the JSON lacks a content key.
        return mContent;
    }

    public int getHasNextPage() {
        return mHasNextPage;
    }

    public void setRetCode(int retCode) {
        this.mRetCode = retCode;
    }

    public void setRetMsg(String retMsg) {
        this.mRetMsg = retMsg;
    }

    public void setLastModify(String lastModify) {
        this.mLastModify = lastModify;
    }

    public void setExpires(int expires) {
        this.mExpires = expires;
    }

    public void setColumnName(String columnName) {
        this.mColumnName = columnName;
    }

    public void setAlbum(List<Content> album) {
        this.mContent = album;
    }

    public void setHasNextPage(int hasNextPage) {
        this.mHasNextPage = hasNextPage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null dest writes nothing and throws nothing.
        if (dest != null) {
            dest.writeInt(mRetCode);
            dest.writeString(mRetMsg);
            dest.writeString(mLastModify);
            dest.writeInt(mExpires);
            dest.writeString(mColumnName);
            dest.writeInt(mHasNextPage);
        }
    }

    /**
     * Reads int, String, String, int, String, int, matching writeToParcel. Moving one read shifts
     * every later value; for example, swapping the first two reads would read the return message
     * as an int.
     */
    private ColumnContent(Parcel in) {
        this.mRetCode = in.readInt();
        this.mRetMsg = in.readString();
        this.mLastModify = in.readString();
        this.mExpires = in.readInt();
        this.mColumnName = in.readString();
        this.mHasNextPage = in.readInt();
    }
}
