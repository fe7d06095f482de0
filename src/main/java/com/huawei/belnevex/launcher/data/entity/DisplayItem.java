/*
 * Models one displayable content entry that Gson decodes from JSON, with each @SerializedName key
 * mapped onto an m-prefixed public field. Besides flat strings and numbers, an entry nests a
 * Target, a UiType (layout position, size, grid rows and columns, ratio), a LiveChannel and a
 * CornerTag. Every field has a plain getter and setter with no checks. equals and hashCode read
 * only mId, so two entries with the same id count as the same item whatever else differs. The
 * outer class and its two nested types are Serializable, so an entry can go through Java
 * serialization.
 */
package com.huawei.belnevex.launcher.data.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class DisplayItem implements Serializable {
    /**
     * Java serialization compares this value with the one stored in the stream, so changing it
     * makes previously written entries fail to read back with InvalidClassException.
     */
    public static final long serialVersionUID = 400L;

    /**
     * mId is the only field that equals and hashCode read, so it acts as the entry's key in sets
     * and maps.
     */
    @SerializedName("id")
    public String mId;

    @SerializedName("title")
    public String mTitle;

    @SerializedName("sub_title")
    public String mSubTitle;

    @SerializedName("desc")
    public String mDesc;

    /**
     * Score is stored as a string as received, and nothing here parses it as a number.
     */
    @SerializedName("score")
    public String mScore;

    // Live media item
    @SerializedName("liveChannel")
    public LiveChannel mLiveChannel;

    @SerializedName("attr_icon")
    public String mAttrIcon;

    @SerializedName("poster_url")
    public String mPosterUrl;

    @SerializedName("sec_poster_url")
    public String mSecPosterUrl;

    /**
     * Decoded from the ui_type JSON object and has no default, so it stays null when the key is
     * absent; check it before reading layout numbers.
     */
    @SerializedName("ui_type")
    public UiType mUiType;

    /**
     * Like ui_type, this stays null unless the payload carries a target object.
     */
    @SerializedName("target")
    public Target mTarget;

    /**
     * An absent isMore key leaves this false.
     */
    @SerializedName("isMore")
    public boolean mIsMore;

    /**
     * Declared int, so an absent key leaves 0 and a non-numeric JSON value makes Gson fail the
     * parse; the nested UiType keeps its own type as a String.
     */
    @SerializedName("type")
    public int mType;

    @SerializedName("channelType")
    public String mChannelType;

    /**
     * Unlike the other object fields, this starts as a fresh CornerTag, so a new entry or one
     * decoded without a cornerTag key returns non-null from getCornerTag.
     */
    @SerializedName("cornerTag")
    public CornerTag mCornerTag = new CornerTag();

    @SerializedName("packageId")
    public String mPackageId;

    @SerializedName("columnId")
    public String mColumnId;

    @SerializedName("livePosterUrl")
    public String mLivePosterUrl;

    /**
     * Int field that is 0 when the key is absent.
     */
    @SerializedName("posterResId")
    public int mPosterResId;

    @SerializedName("adType")
    public String mAdType;

    @SerializedName("record_progress")
    public String mRecordProgress;

    public String getAdType() {
        return mAdType;
    }

    public String getAttrIcon() {
        return mAttrIcon;
    }

    public String getChannelType() {
        return mChannelType;
    }

    public String getColumnId() {
        return mColumnId;
    }

    public CornerTag getCornerTag() {
        // Returns the stored instance itself, so changes made through it show in this entry.
        return mCornerTag;
    }

    public String getDesc() {
        return mDesc;
    }

    public String getId() {
        return mId;
    }

    public LiveChannel getLiveChannel() {
        return mLiveChannel;
    }

    public String getLivePosterUrl() {
        return mLivePosterUrl;
    }

    public String getPackageId() {
        return mPackageId;
    }

    public int getPosterResId() {
        return mPosterResId;
    }

    public String getPosterUrl() {
        return mPosterUrl;
    }

    public String getRecordProgress() {
        return mRecordProgress;
    }

    public String getScore() {
        return mScore;
    }

    public String getSecPosterUrl() {
        return mSecPosterUrl;
    }

    public String getSubTitle() {
        return mSubTitle;
    }

    public Target getTarget() {
        return mTarget;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getType() {
        return mType;
    }

    public UiType getUiType() {
        return mUiType;
    }

    /**
     * Hash of mId alone, matching equals. No other field changes it.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(mId);
    }

    public boolean isMore() {
        return mIsMore;
    }

    public void setAdType(String adType) {
        mAdType = adType;
    }

    public void setAttrIcon(String attrIcon) {
        mAttrIcon = attrIcon;
    }

    public void setChannelType(String channelType) {
        mChannelType = channelType;
    }

    public void setColumnId(String columnId) {
        mColumnId = columnId;
    }

    public void setCornerTag(CornerTag cornerTag) {
        // Accepts null, which replaces the non-null default held in mCornerTag.
        mCornerTag = cornerTag;
    }

    public void setDesc(String desc) {
        mDesc = desc;
    }

    /**
     * Changing the id changes equals and hashCode, so an entry already held in a HashSet or used
     * as a HashMap key is not found under its new hash; remove it before the change and add it
     * again afterwards.
     */
    public void setId(String id) {
        mId = id;
    }

    public void setMore(boolean more) {
        mIsMore = more;
    }

    public void setLiveChannel(LiveChannel liveChannel) {
        mLiveChannel = liveChannel;
    }

    public void setLivePosterUrl(String livePosterUrl) {
        mLivePosterUrl = livePosterUrl;
    }

    public void setPackageId(String packageId) {
        mPackageId = packageId;
    }

    public void setPosterResId(int posterResId) {
        mPosterResId = posterResId;
    }

    public void setPosterUrl(String posterUrl) {
        mPosterUrl = posterUrl;
    }

    public void setRecordProgress(String recordProgress) {
        mRecordProgress = recordProgress;
    }

    public void setScore(String score) {
        mScore = score;
    }

    public void setSecPosterUrl(String secPosterUrl) {
        mSecPosterUrl = secPosterUrl;
    }

    public void setSubTitle(String subTitle) {
        mSubTitle = subTitle;
    }

    public void setTarget(Target target) {
        mTarget = target;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setType(int type) {
        mType = type;
    }

    public void setUiType(UiType uiType) {
        mUiType = uiType;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Only a DisplayItem, or a subclass instance, passes this test, and then only the ids are
        // compared. For example, two entries whose ids are both a1 and whose titles are X and Y
        // compare equal.
        if (obj instanceof DisplayItem) {
            String id = ((DisplayItem) obj).mId;
            if (id != null) {
                return id.equals(mId);
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Static nested Serializable holder for the pkg_name, action, actionType, url and vodid
     * strings and the int spId. Because it is static it holds no reference to an outer
     * DisplayItem, and Java serialization versions it separately from the outer class.
     */
    public static class Target implements Serializable {
        public static final long serialVersionUID = 1L;

        @SerializedName("pkg_name")
        public String mPkgName;

        @SerializedName("action")
        public String mAction;

        @SerializedName("actionType")
        public String mActionType;

        @SerializedName("url")
        public String mUrl;

        @SerializedName("vodid")
        public String mVodid;

        /**
         * An absent spId key leaves this 0.
         */
        @SerializedName("spId")
        public int mSpId;

        public String getAction() {
            return mAction;
        }

        public String getActionType() {
            return mActionType;
        }

        public String getPkgName() {
            return mPkgName;
        }

        public int getSpId() {
            return mSpId;
        }

        public String getUrl() {
            return mUrl;
        }

        public String getVodid() {
            return mVodid;
        }

        public void setAction(String action) {
            mAction = action;
        }

        public void setActionType(String actionType) {
            mActionType = actionType;
        }

        public void setPkgName(String pkgName) {
            mPkgName = pkgName;
        }

        public void setSpId(int spId) {
            mSpId = spId;
        }

        public void setUrl(String url) {
            mUrl = url;
        }

        public void setVodid(String vodid) {
            mVodid = vodid;
        }
    }

    /**
     * Layout data nested under ui_type. The short JSON keys x, y, w and h fill mHorizontal,
     * mVertical, mWidth and mHeight, so {"x":2,"y":0,"w":4,"h":3} gives getHorizontal 2,
     * getVertical 0, getWidth 4 and getHeight 3.
     */
    public static class UiType implements Serializable {
        public static final long serialVersionUID = 401L;

        @SerializedName("id")
        public String mId;

        @SerializedName("name")
        public String mName;

        @SerializedName("type")
        public String mType;

        @SerializedName("x")
        public int mHorizontal;

        @SerializedName("y")
        public int mVertical;

        @SerializedName("w")
        public int mWidth;

        @SerializedName("h")
        public int mHeight;

        /**
         * Rows and columns are both 0 when their keys are absent.
         */
        @SerializedName("rows")
        public int mRows;

        @SerializedName("columns")
        public int mColumns;

        /**
         * Float that is 0.0 when absent, with no range enforced.
         */
        @SerializedName("ratio")
        public float mRatio;

        public int getColumns() {
            return mColumns;
        }

        public int getHeight() {
            return mHeight;
        }

        public int getHorizontal() {
            return mHorizontal;
        }

        public String getId() {
            return mId;
        }

        public String getName() {
            return mName;
        }

        public float getRatio() {
            return mRatio;
        }

        public int getRows() {
            return mRows;
        }

        public String getType() {
            return mType;
        }

        public int getVertical() {
            return mVertical;
        }

        public int getWidth() {
            return mWidth;
        }

        public void setColumns(int columns) {
            mColumns = columns;
        }

        public void setHeight(int height) {
            mHeight = height;
        }

        public void setHorizontal(int horizontal) {
            mHorizontal = horizontal;
        }

        public void setId(String id) {
            mId = id;
        }

        public void setName(String name) {
            mName = name;
        }

        public void setRatio(float ratio) {
            mRatio = ratio;
        }

        public void setRows(int rows) {
            mRows = rows;
        }

        public void setType(String type) {
            mType = type;
        }

        public void setVertical(int vertical) {
            mVertical = vertical;
        }

        public void setWidth(int width) {
            mWidth = width;
        }
    }
}
