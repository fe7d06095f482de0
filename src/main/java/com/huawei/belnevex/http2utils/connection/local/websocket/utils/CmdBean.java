/*
 * JSON bean for a command message with the keys cmd, version, sessionid and seq. Each key is
 * annotated on the field and on its getter and setter, so both routes use the same name. Nothing
 * is initialised, so a new instance holds null strings and zero numbers.
 */
package com.huawei.belnevex.http2utils.connection.local.websocket.utils;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

@Keep
public class CmdBean {
    @JSONField(name = "cmd")
    public String mCmd;

    @JSONField(name = "version")
    public int mVersion;

    /**
     * The JSON key is all lowercase, so a payload spelled "sessionId" would not map to this field.
     */
    @JSONField(name = "sessionid")
    public String mSessionId;

    /**
     * Stored as a long, so it can carry sequence numbers beyond the int range.
     */
    @JSONField(name = "seq")
    public long mSeq;

    @JSONField(name = "cmd")
    public String getCmd() {
        return mCmd;
    }

    @JSONField(name = "seq")
    public long getSeq() {
        return mSeq;
    }

    @JSONField(name = "sessionid")
    public String getSessionId() {
        return mSessionId;
    }

    @JSONField(name = "version")
    public int getVersion() {
        return mVersion;
    }

    @JSONField(name = "cmd")
    public void setCmd(String cmd) {
        mCmd = cmd;
    }

    @JSONField(name = "seq")
    public void setSeq(long seq) {
        mSeq = seq;
    }

    @JSONField(name = "sessionid")
    public void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }

    @JSONField(name = "version")
    public void setVersion(int version) {
        mVersion = version;
    }
}
