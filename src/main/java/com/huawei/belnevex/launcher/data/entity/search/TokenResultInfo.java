/*
 * Token response that adds an expiry string and a token string to the code and message the
 * constructor passes to BaseResultInfo.
 */
package com.huawei.belnevex.launcher.data.entity.search;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TokenResultInfo extends BaseResultInfo {
    public static final long serialVersionUID = -3593413288456459081L;

    @Expose
    @SerializedName("expired")
    public String mExpired;

    @Expose
    @SerializedName("token")
    public String mToken;

    public TokenResultInfo(int code, String message) {
        super(code, message);
    }

    /**
     * Gson maps the fields while fastjson maps these accessors, so a key renamed in one annotation
     * must also change in the other.
     */
    @JSONField(name = "expired")
    public String getExpired() {
        return mExpired;
    }

    @JSONField(name = "token")
    public String getToken() {
        return mToken;
    }

    @JSONField(name = "expired")
    public void setExpired(String expired) {
        this.mExpired = expired;
    }

    @JSONField(name = "token")
    public void setToken(String token) {
        this.mToken = token;
    }

}
