/*
 * Describes a voice emotion payload by version, resource type and thumbnail name. It implements
 * INewContentType, so NewPipelineMsgContent can validate it and serialize it to JSON. It
 * implements Parcelable, with the three values written and read in the same order.
 */
package com.huawei.caas.messages.aidl.im.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class VoiceEmotionContent implements INewContentType, Parcelable {
    public static final String TAG = "VoiceEmotionContent";
    public static final Creator<VoiceEmotionContent> CREATOR = new Creator<VoiceEmotionContent>() {
        @Override
        public VoiceEmotionContent createFromParcel(Parcel in) {
            return new VoiceEmotionContent(in);
        }

        @Override
        public VoiceEmotionContent[] newArray(int size) {
            return new VoiceEmotionContent[size];
        }
    };
    /**
     * Starts at 0, which isValid rejects, so a positive resource type must be set before the
     * object counts as valid.
     */
    public int resourceType = 0;
    public String thumbName = null;
    public String version = null;

    public VoiceEmotionContent(String version, int resourceType, String thumbName) {
        this.version = version;
        this.resourceType = resourceType;
        this.thumbName = thumbName;
    }

    public VoiceEmotionContent(Parcel in) {
        this.version = in.readString();
        this.resourceType = in.readInt();
        this.thumbName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getResourceType() {
        return this.resourceType;
    }

    public String getThumbName() {
        return this.thumbName;
    }

    public String getVersion() {
        return this.version;
    }

    /**
     * All three conditions must hold, and TextUtils.isEmpty treats null and "" alike. For example,
     * version "1", resourceType 2 and thumbName "a" pass, while resourceType 0 or a null thumbName
     * fails.
     */
    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(getVersion()) && getResourceType() > 0 && !TextUtils.isEmpty(getThumbName());
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public void setThumbName(String thumbName) {
        this.thumbName = thumbName;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order version, resourceType, thumbName mirrors the Parcel constructor.
        dest.writeString(this.version);
        dest.writeInt(this.resourceType);
        dest.writeString(this.thumbName);
    }
}
