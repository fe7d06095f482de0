/*
 * Carries two strings, csrf_param and csrf_token, that fastjson maps by those keys and that can
 * also travel as an Android Parcelable. writeToParcel and the Parcel constructor must handle the
 * two strings in the same order, param first and then token.
 */
package com.huawei.smarthome.common.entity.entity.model.home;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.smarthome.common.entity.entity.model.BaseEntityModel;

import java.io.Serializable;

public class CsrfModel extends BaseEntityModel implements Serializable, Parcelable {
    public static final long serialVersionUID = 848402729186141138L;

    /**
     * Android requires this static CREATOR on a Parcelable; it rebuilds an instance through the
     * Parcel constructor.
     */
    public static final Creator<CsrfModel> CREATOR = new Creator<CsrfModel>() {
        @Override
        public CsrfModel createFromParcel(Parcel in) {
            return new CsrfModel(in);
        }

        @Override
        public CsrfModel[] newArray(int size) {
            return new CsrfModel[size];
        }
    };

    @JSONField(name = "csrf_param")
    public String mCsrfParam;

    @JSONField(name = "csrf_token")
    public String mCsrfToken;

    @JSONField(name = "csrf_param")
    public String getCsrfParam() {
        return mCsrfParam;
    }

    @JSONField(name = "csrf_token")
    public String getCsrfToken() {
        return mCsrfToken;
    }

    @JSONField(name = "csrf_param")
    public void setCsrfParam(String csrfParam) {
        mCsrfParam = csrfParam;
    }

    @JSONField(name = "csrf_token")
    public void setCsrfToken(String csrfToken) {
        mCsrfToken = csrfToken;
    }

    @Override
    public String toString() {
        StringBuilder builderForValue = Helpers.startBuilder("CsrfModel{", "mCsrfParam='");
        Helpers.appendValueAndNext(builderForValue, mCsrfParam, '\'', ", mCsrfToken='");
        return Helpers.appendValueAndFinish(builderForValue, mCsrfToken, '\'', '}');
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (dest != null) {
            // This order must match the reads in the Parcel constructor; swapping only one side
            // would put the token into mCsrfParam.
            dest.writeString(this.mCsrfParam);
            dest.writeString(this.mCsrfToken);
        }
    }

    /**
     * Must be declared explicitly because adding the Parcel constructor removes Java's implicit
     * no-arg constructor, which fastjson and plain callers rely on.
     */
    public CsrfModel() {
    }

    public CsrfModel(Parcel in) {
        // With a null Parcel both fields stay null.
        if (in != null) {
            this.mCsrfParam = in.readString();
            this.mCsrfToken = in.readString();
        }
    }
}
