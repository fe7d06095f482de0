/*
 * Holds a profile photo version, a background image version and output file info, and carries them
 * between processes as an Android Parcelable. The parcel constructor reads fields in the same
 * order that writeToParcel writes them, so both must change together. Each nullable Integer
 * travels as a presence flag: 0 for null, or 1 followed by the int. The file info travels as a
 * nested Parcelable.
 */
package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.caas.messages.aidl.urlhttp.model.OutputFileInfoEntity;

/**
 * Top-level configuration information.
 */
public class ProfileData implements Parcelable {
    /**
     * Profile photo version
     */
    public Integer profilePhotoVersion;

    /**
     * Background image version
     */
    public Integer backgroundImageVersion;

    /**
     * Output file information
     */
    public OutputFileInfoEntity outputFileInfo;

    /**
     * Default constructor
     */
    public ProfileData() {
    }

    /**
     * Example: a parcel holding 1, 3, 0 and then the file info gives profilePhotoVersion 3 and a
     * null backgroundImageVersion.
     */
    public ProfileData(Parcel parcel) {
        if (parcel.readByte() == 0) {
            profilePhotoVersion = null;
        } else {
            profilePhotoVersion = parcel.readInt();
        }
        if (parcel.readByte() == 0) {
            backgroundImageVersion = null;
        } else {
            backgroundImageVersion = parcel.readInt();
        }
        // The class loader of OutputFileInfoEntity is used to resolve the nested object's class. A
        // null outputFileInfo that was written comes back as null.
        outputFileInfo = parcel.readParcelable(OutputFileInfoEntity.class.getClassLoader());
    }

    /**
     * Used by the framework to rebuild single instances, and arrays of them, from a Parcel.
     */
    public static final Creator<ProfileData> CREATOR = new Creator<ProfileData>() {
        @Override
        public ProfileData createFromParcel(Parcel parcel) {
            return new ProfileData(parcel);
        }

        @Override
        public ProfileData[] newArray(int size) {
            return new ProfileData[size];
        }
    };

    /**
     * Get background image version
     *
     * @return background image version
     */
    public Integer getBackgroundImageVersion() {
        return backgroundImageVersion;
    }

    /**
     * Get output file info
     *
     * @return return output file info
     */
    public OutputFileInfoEntity getOutputFileInfo() {
        return outputFileInfo;
    }

    /**
     * user photo profile
     *
     * @return user photo profile
     */
    public Integer getProfilePhotoVersion() {
        return profilePhotoVersion;
    }

    /**
     * user background image
     *
     * @param backgroundImageVersion backgroundImageVersion
     */
    public void setBackgroundImageVersion(Integer backgroundImageVersion) {
        this.backgroundImageVersion = backgroundImageVersion;
    }

    /**
     * Set output file info
     *
     * @param outputFileInfo outputFileInfo
     */
    public void setOutputFileInfo(OutputFileInfoEntity outputFileInfo) {
        this.outputFileInfo = outputFileInfo;
    }

    /**
     * user profile photo
     *
     * @param profilePhotoVersion profilePhotoVersion
     */
    public void setProfilePhotoVersion(Integer profilePhotoVersion) {
        this.profilePhotoVersion = profilePhotoVersion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // writeInt takes a primitive int, so null is signalled by the 0 flag and no int follows
        // it.
        if (profilePhotoVersion == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(profilePhotoVersion);
        }
        if (backgroundImageVersion == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(backgroundImageVersion);
        }
        // The flags are passed through so the nested entity is written under the same conditions
        // as this object.
        parcel.writeParcelable(outputFileInfo, flags);
    }
}
