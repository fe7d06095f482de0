/*
 * Holds an image URI, an Android-specific URI and a secure value. getUri returns the Android URI
 * when it is non-empty and otherwise the generic one. The fixed serialVersionUID keeps serialized
 * copies compatible while the fields stay the same.
 */
package com.huawei.smarthome.common.entity.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 图片地址信息实体类
 *
 */
public class UriInfo implements Serializable {
    public static final long serialVersionUID = 3377010754836169417L;

    public String mUri;

    public String mSecure;

    public String mUriAndroid;

    public String getSecure() {
        return mSecure;
    }

    /**
     * With mUriAndroid null or "", the result is mUri, which may itself be null.
     */
    public String getUri() {
        if(!TextUtils.isEmpty(mUriAndroid)){
            return mUriAndroid;
        }else{
            return mUri;
        }
    }

    public String getUriAndroid() {
        return mUriAndroid;
    }

    public void setSecure(String secure) {
        mSecure = secure;
    }

    public void setUri(String uri) {
        mUri = uri;
    }

    public void setUriAndroid(String uriAndroid) {
        mUriAndroid = uriAndroid;
    }

    @Override
    public String toString() {
        return "UriInfo{" +
            "uri='" + mUri + '\'' +
            ", secure='" + mSecure + '\'' +
            ", uriAndroid='" + mUriAndroid + '\'' +
            '}';
    }
}
