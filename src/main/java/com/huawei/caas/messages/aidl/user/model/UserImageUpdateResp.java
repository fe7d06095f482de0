/*
 * Holds the reply to an image update: a single output file entity passed across a Parcel as a
 * nested Parcelable. CREATOR and the Parcel constructor read it back with the entity's class
 * loader.
 */
package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.caas.messages.aidl.urlhttp.model.OutputFileInfoEntity;

/**
* Image Update response
*/
public class UserImageUpdateResp implements Parcelable {
    public OutputFileInfoEntity outputFileInfo;

    public static final Creator<UserImageUpdateResp> CREATOR = new Creator<UserImageUpdateResp>() {
        @Override
        public UserImageUpdateResp createFromParcel(Parcel source) {
            return new UserImageUpdateResp(source);
        }

        @Override
        public UserImageUpdateResp[] newArray(int size) {
            return new UserImageUpdateResp[size];
        }
    };

    public OutputFileInfoEntity getOutputFileInfo() {
        return outputFileInfo;
    }

    public void setOutputFileInfo(OutputFileInfoEntity outputFileInfo) {
        this.outputFileInfo = outputFileInfo;
    }

    @Override
    public String toString() {
        // Prints only the class name and braces, so outputFileInfo does not appear in the string.
        return "UserImageUpdateResp{" + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.outputFileInfo, flags);
    }

    public UserImageUpdateResp() {
    }

    public UserImageUpdateResp(Parcel in) {
        // The class loader of OutputFileInfoEntity is passed so the nested Parcelable's class can
        // be resolved when unmarshalling.
        this.outputFileInfo = in.readParcelable(OutputFileInfoEntity.class.getClassLoader());
    }
}
