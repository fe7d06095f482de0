/*
 * Wraps a typed message payload for transfer: an int content type, a template, a version, the
 * payload held as a JSON string, optional text and an MTS flag. The payload arrives either as an
 * INewContentType object, which GsonUtils serializes only if the object reports itself valid, or
 * as ready-made JSON. getMtsContentObj parses the stored JSON back into an MtsContentObj. The
 * Parcel constructor reads the six values in the order writeToParcel writes them.
 */
package com.huawei.caas.messages.aidl.im.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.caas.messages.aidl.common.utils.GsonUtils;

public class NewPipelineMsgContent implements Parcelable {
    public static final Creator<NewPipelineMsgContent> CREATOR = new Creator<NewPipelineMsgContent>() {
        @Override
        public NewPipelineMsgContent createFromParcel(Parcel in) {
            return new NewPipelineMsgContent(in);
        }

        @Override
        public NewPipelineMsgContent[] newArray(int size) {
            return new NewPipelineMsgContent[size];
        }
    };
    public String mContentVersion = null;
    /**
     * Stays false unless setHasMts is called or a parcel carries true. Neither content constructor
     * sets it, and neither sets mTextContent.
     */
    public boolean mIsMts = false;
    public int mNewContentType = 0;
    public String mTemplate = null;
    public String mTextContent = null;
    public String newContentObj = null;

    /**
     * Sets the payload before the common fields. If the object is null or invalid, newContentObj
     * stays null while type, template and version are still assigned.
     */
    public NewPipelineMsgContent(INewContentType newContentObject, int contentType,
                                 String contentTemplate, String contentVersion) {
        setNewContentTypeObj(newContentObject);
        setCommonContent(contentType, contentTemplate, contentVersion);
    }

    public NewPipelineMsgContent(Parcel in) {
        this.mNewContentType = in.readInt();
        this.mTemplate = in.readString();
        this.mContentVersion = in.readString();
        this.newContentObj = in.readString();
        this.mTextContent = in.readString();
        // The flag travels as one byte, 1 for true and 0 for false. Any non-zero byte reads back
        // as true.
        this.mIsMts = in.readByte() != 0;
    }

    /**
     * Stores the JSON string as given, without checking it against the content type.
     */
    public NewPipelineMsgContent(String newContentJson, int contentType,
                                 String contentTemplate, String contentVersion) {
        setNewContentTypeJson(newContentJson);
        setCommonContent(contentType, contentTemplate, contentVersion);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getContentVersion() {
        return this.mContentVersion;
    }

    /**
     * Parses the stored JSON as an MtsContentObj whatever mNewContentType says.
     */
    public MtsContentObj getMtsContentObj() {
        return GsonUtils.parseObject(this.newContentObj, MtsContentObj.class);
    }

    public int getNewContentType() {
        return this.mNewContentType;
    }

    public String getNewContentTypeObj() {
        return this.newContentObj;
    }

    public String getTemplate() {
        return this.mTemplate;
    }

    public String getTextContent() {
        return this.mTextContent;
    }

    public boolean isMts() {
        return this.mIsMts;
    }

    public void setContentVersion(String version) {
        this.mContentVersion = version;
    }

    public void setHasMts(boolean isMts) {
        this.mIsMts = isMts;
    }

    public void setNewContentType(int type) {
        this.mNewContentType = type;
    }

    public void setNewContentTypeJson(String contentJson) {
        this.newContentObj = contentJson;
    }

    public void setTemplate(String template) {
        this.mTemplate = template;
    }

    public void setTextContent(String textContent) {
        this.mTextContent = textContent;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mNewContentType);
        dest.writeString(this.mTemplate);
        dest.writeString(this.mContentVersion);
        dest.writeString(this.newContentObj);
        dest.writeString(this.mTextContent);
        // Written as a byte because the read side uses readByte.
        dest.writeByte(this.mIsMts ? (byte) 1 : (byte) 0);
    }

    private void setCommonContent(int contentType, String contentTemplate, String contentVersion) {
        setNewContentType(contentType);
        setTemplate(contentTemplate);
        setContentVersion(contentVersion);
    }

    /**
     * Declared final because a constructor calls it, so a subclass cannot replace it while the
     * object is still being built. Returns false and leaves the previous JSON untouched when the
     * object is null or isValid() fails. For example, an MtsContentObj with an empty file list
     * yields false and newContentObj stays null.
     */
    public final boolean setNewContentTypeObj(INewContentType newContentObject) {
        if (newContentObject == null || !newContentObject.isValid()) {
            return false;
        }
        this.newContentObj = GsonUtils.parseJsonString(newContentObject);
        return true;
    }
}
