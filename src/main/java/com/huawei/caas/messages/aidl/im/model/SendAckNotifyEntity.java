/*
 * Plain holder for an acknowledgement notification mapped by Gson, pairing an event type with a
 * message id.
 */
package com.huawei.caas.messages.aidl.im.model;

import com.google.gson.annotations.SerializedName;

public class SendAckNotifyEntity {
    @SerializedName("eventType")
    public String mEventType;
    /**
     * The JSON key is "msgId" while the field is named for a global id. Renaming the field keeps
     * the mapping, but changing the annotation breaks it.
     */
    @SerializedName("msgId")
    public String mGlobalMsgId;

    public String getEventType() {
        return this.mEventType;
    }

    public String getGlobalMsgId() {
        return this.mGlobalMsgId;
    }

    public void setEventType(String eventType) {
        this.mEventType = eventType;
    }

    public void setGlobalMsgId(String globalId) {
        this.mGlobalMsgId = globalId;
    }
}
