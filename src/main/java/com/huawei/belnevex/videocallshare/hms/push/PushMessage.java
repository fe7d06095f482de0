package com.huawei.belnevex.videocallshare.hms.push;

/**
 * Data of a video-call push message: the title says what happened ("Tunnel", "PhoneNumberChange",
 * "ContactsChange", ...), traceId names the call, content1 and content2 carry the old and new phone
 * number of a number change.
 */
public class PushMessage {
    private String title;
    private String traceId;
    private String content1;
    private String content2;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getContent1() {
        return content1;
    }

    public void setContent1(String content1) {
        this.content1 = content1;
    }

    public String getContent2() {
        return content2;
    }

    public void setContent2(String content2) {
        this.content2 = content2;
    }
}
