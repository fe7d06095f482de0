/*
 * Groups a list of file descriptions with one content string as a payload that can be parcelled,
 * or turned into JSON by NewPipelineMsgContent. isValid is the check
 * NewPipelineMsgContent.setNewContentTypeObj applies before serializing, so an object without
 * files is rejected there.
 */
package com.huawei.caas.messages.aidl.im.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MtsContentObj implements INewContentType, Parcelable {
    public static final Creator<MtsContentObj> CREATOR = new Creator<MtsContentObj>() {
        @Override
        public MtsContentObj createFromParcel(Parcel in) {
            return new MtsContentObj(in);
        }

        @Override
        public MtsContentObj[] newArray(int size) {
            return new MtsContentObj[size];
        }
    };
    public List<MessageFileContent> mFileContentList = null;
    public String mMtsContentString = null;

    public MtsContentObj(List<MessageFileContent> fileContentList, String mtsContentString) {
        this.mFileContentList = fileContentList;
        this.mMtsContentString = mtsContentString;
    }

    public MtsContentObj(Parcel in) {
        // createTypedArrayList rebuilds each element with MessageFileContent.CREATOR and must
        // match writeTypedList in writeToParcel. The list comes before the string on both sides.
        this.mFileContentList = in.createTypedArrayList(MessageFileContent.CREATOR);
        this.mMtsContentString = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<MessageFileContent> getFileContentList() {
        return this.mFileContentList;
    }

    public String getMtsContentString() {
        return this.mMtsContentString;
    }

    /**
     * True only for a non-null list with at least one element. A null list or an empty list gives
     * false, whatever the content string holds.
     */
    @Override
    public boolean isValid() {
        List<MessageFileContent> list = this.mFileContentList;
        return list != null && list.size() != 0;
    }

    public void setFileContentList(List<MessageFileContent> fileContentList) {
        this.mFileContentList = fileContentList;
    }

    public void setMtsContentString(String content) {
        this.mMtsContentString = content;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a marker that createTypedArrayList reads back as null.
        dest.writeTypedList(this.mFileContentList);
        dest.writeString(this.mMtsContentString);
    }
}
