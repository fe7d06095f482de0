package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Return the data information obtained in batches.
 */
public class ContactsUserInfoResp implements UserOutputData, Parcelable {
    /**
     * List of contact information of the contact object.
     */
    public List<ContactsUser> contactsUserRspList;

    public ContactsUserInfoResp() {
    }

    /**
     * A list written as null is read back as null.
     */
    public ContactsUserInfoResp(Parcel in) {
        contactsUserRspList = in.createTypedArrayList(ContactsUser.CREATOR);
    }

    public static final Creator<ContactsUserInfoResp> CREATOR = new Creator<ContactsUserInfoResp>() {
        @Override
        public ContactsUserInfoResp createFromParcel(Parcel in) {
            return new ContactsUserInfoResp(in);
        }

        @Override
        public ContactsUserInfoResp[] newArray(int size) {
            return new ContactsUserInfoResp[size];
        }
    };

    /**
     * Obtain the list of contact information of the contact object.
     *
     * @return List of contact information of the contact object
     */
    public synchronized List<ContactsUser> getContactsUserRspList() {
        // Getter and setter lock this instance, the same lock updateDownloadStatus holds while it
        // writes into the list.
        return contactsUserRspList;
    }

    /**
     * Set the list of contact information of the contact object.
     *
     * @param contactsUserRspList List of contact information of the contact object
     */
    public synchronized void setContactsUserRspList(List<ContactsUser> contactsUserRspList) {
        this.contactsUserRspList = contactsUserRspList;
    }

    @Override
    public String toString() {
        return "ContactsUserInfoResp{" + ", contactsUserRspList = " + contactsUserRspList + '}';
    }

    /**
     * Entries are paired by index, so file entity i updates user i. Without a list download status
     * or a user list, the object is returned unchanged.
     */
    @Override
    public synchronized UserOutputData updateDownloadStatus(
            boolean isListDownloadStatus, List<UserFileEntity> fileEntityList) {
        // Obtain the download result of the user profile photo request list.
        if (!isListDownloadStatus || contactsUserRspList == null) {
            return this;
        }
        // A null file list gives size 0, and nothing is updated.
        int size = fileEntityList == null ? 0 : Math.min(fileEntityList.size(), contactsUserRspList.size());
        UserFileEntity fileEntity;
        ContactsUser info;
        ProfilePhotoRsp profilePhotoRsp;
        for (int i = 0; i < size; i++) {
            fileEntity = fileEntityList.get(i);
            // A null file entity, or a user without a profile photo, keeps its current values.
            if (fileEntity == null) {
                continue;
            }

            // The information is transmitted to the corresponding file list.
            info = contactsUserRspList.get(i);
            profilePhotoRsp = info == null ? null : info.getProfilePhotoRsp();
            if (profilePhotoRsp == null) {
                continue;
            }

            // Obtain the download information of the profile photo, original photo, and thumbnail.
            profilePhotoRsp.setMediaTag(fileEntity.getMediaTag());
            profilePhotoRsp.setFilePath(fileEntity.getFilePath());
            profilePhotoRsp.setStatusCode(fileEntity.getStatusCode());
            // The thumbnail path is set to null when the file entity has no thumbnail file.
            profilePhotoRsp.setThumbFilePath(
                    fileEntity.getThumbFile() == null ? null : fileEntity.getThumbFile().getFilePath());

            info.setProfilePhotoRsp(profilePhotoRsp);
            contactsUserRspList.set(i, info);
        }
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeTypedList(contactsUserRspList);
    }

    /**
     * Replaces each non-null user in place with the result of its own filterDownloadStatus, and
     * null entries stay null. The same instance is returned, typed as ContactsUserInfoResp.
     */
    @Override
    public ContactsUserInfoResp filterDownloadStatus() {
        if (contactsUserRspList != null && contactsUserRspList.size() > 0) {
            for (int i = 0; i < contactsUserRspList.size(); i++) {
                ContactsUser user = contactsUserRspList.get(i);
                if (user != null) {
                    contactsUserRspList.set(i, user.filterDownloadStatus());
                }
            }
        }
        return this;
    }
}
