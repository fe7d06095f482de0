/*
 * Carries a cast status snapshot read from JSON through Gson's @SerializedName keys: the package
 * and activity names, the current source id and the castable and full-screen flags. Each value is
 * a public field and is also reachable through a getter and a setter.
 */
package com.huawei.belnevex.launcher.data.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Cast info with necessary data
 *
 */
public class CastStatusInfo implements Serializable {
    public static final long serialVersionUID = 5569269741947435047L;

    // Activity name
    @SerializedName(value = "activityName")
    public String mActivityName;

    // Current source id
    @SerializedName(value = "curSourceId")
    public int mCurSourceId;

    // Is castable
    @SerializedName(value = "castable")
    public boolean mIsCastable;

    // Is Full Screen
    @SerializedName(value = "fullScreen")
    public boolean mIsFullScreen;

    // Cast package name
    @SerializedName(value = "packageName")
    public String mPackageName;

    public String getActivityName() {
        return mActivityName;
    }

    /**
     * Gson leaves this at 0, and the two flags at false, when the JSON lacks their keys, as for
     * any Java field without an initializer.
     */
    public int getCurSourceId() {
        return mCurSourceId;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public boolean isCastable() {
        return mIsCastable;
    }

    public boolean isFullScreen() {
        return mIsFullScreen;
    }

    public void setActivityName(final String activityName) {
        mActivityName = activityName;
    }

    public void setCurSourceId(final int curSourceId) {
        mCurSourceId = curSourceId;
    }

    /**
     * Setter names keep the field's Is prefix, while the matching getters are isCastable and
     * isFullScreen.
     */
    public void setIsCastable(final boolean isCastable) {
        mIsCastable = isCastable;
    }

    public void setIsFullScreen(final boolean aIsFullScreen) {
        mIsFullScreen = aIsFullScreen;
    }

    public void setPackageName(final String packageName) {
        mPackageName = packageName;
    }

    /**
     * Prints the activity, package, full-screen and castable values with their field names;
     * mCurSourceId is not printed. Example: CastStatusInfo{mActivityName='A', mPackageName='p',
     * mIsFullScreen=true, mIsCastable=false}.
     */
    @Override
    public String toString() {
        StringBuilder infoBuilder = new StringBuilder();
        infoBuilder.append("CastStatusInfo{");
        infoBuilder.append("mActivityName='").append(mActivityName).append('\'');
        infoBuilder.append(", mPackageName='").append(mPackageName).append('\'');
        infoBuilder.append(", mIsFullScreen=").append(mIsFullScreen);
        infoBuilder.append(", mIsCastable=").append(mIsCastable);
        infoBuilder.append('}');
        return infoBuilder.toString();
    }
}
