/*
 * Holds the settings for opening a connection: context, device identity, two tokens and the server
 * URI. setUri forces the https scheme before parsing an address. getHost and getPort read back
 * from that parsed URI, with fallbacks for a missing URI or port. updateFrom merges another
 * instance in place and copies only values that pass their check, so a partial update keeps every
 * field it leaves empty.
 */
package com.huawei.belnevex.http2utils.model;

import app.common.CommonUtils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.log.Helpers;
import app.connection.utils.ConnectionLog;

import com.alibaba.fastjson.annotation.JSONField;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Initialization parameters of a connection
 */
public class InitRequest {
    /**
     * Default https port
     */
    public static final int DEFAULT_HTTPS_PORT = 443;

    /**
     * No port set
     */
    public static final int NONE_PORT = -1;
    /**
     * https协议 definition
     */
    public static final String SCHEME_HTTPS = "https://";

    /**
     * Service context
     */
    @JSONField(name = "context")
    public Context mContext;

    /**
     * Device Authentication ID
     */
    @JSONField(name = "devId")
    public String mDevId;

    /**
     * PKI Device authentication token
     */
    @JSONField(name = "pkiToken")
    public String mPkiToken;

    /**
     * User authentication token
     */
    @JSONField(name = "userToken")
    public String mUserToken;

    /**
     * Server Address Information
     */
    @JSONField(name = "uriObj")
    public URI mUriObj = null;

    /**
     * Device type
     */
    @JSONField(name = "deviceType")
    public String mDeviceType = EnumDeviceType.TV.toString();

    @JSONField(name = "context")
    public Context getContext() {
        return mContext;
    }

    @JSONField(name = "context")
    public void setContext(Context context) {
        this.mContext = context;
    }

    @JSONField(name = "devId")
    public String getDevId() {
        return mDevId;
    }

    @JSONField(name = "devId")
    public void setDevId(String devId) {
        this.mDevId = devId;
    }

    @JSONField(name = "deviceType")
    public String getDeviceType() {
        return mDeviceType;
    }

    @JSONField(name = "deviceType")
    public void setDeviceType(String deviceType) {
        this.mDeviceType = deviceType;
    }

    /**
     * Returns an empty string until a URI is set; after that, URI.getHost gives null for a URI
     * without a parsable host, and that null is passed through.
     */
    public String getHost() {
        String host = "";
        if (mUriObj != null) {
            host = mUriObj.getHost();
        }
        return host;
    }

    @JSONField(name = "pkiToken")
    public String getPkiToken() {
        return mPkiToken;
    }

    @JSONField(name = "pkiToken")
    public void setPkiToken(String pkiToken) {
        this.mPkiToken = pkiToken;
    }

    /**
     * Falls back to 443 in two cases: no URI is set, or the URI has no explicit port, which
     * URI.getPort reports as -1. An address ending in :8443 gives 8443.
     */
    public int getPort() {
        int port = DEFAULT_HTTPS_PORT;
        if (mUriObj != null) {
            port = mUriObj.getPort();
        }

        if (port == NONE_PORT) {
            port = DEFAULT_HTTPS_PORT;
        }
        return port;
    }

    @JSONField(name = "uriObj")
    public URI getUriObj() {
        return mUriObj;
    }

    /**
     * Set server address information
     *
     * @param uri 地址
     * @throws URISyntaxException URI Conversion exception
     */
    public void setUri(String uri) throws URISyntaxException {
        // A null address is only logged, leaving any earlier URI in place.
        if (uri == null) {
            ConnectionLog.log(Log.WARN, "[Init] uri is null.");
            return;
        }

        String newUri = uri;
        if (!uri.startsWith(SCHEME_HTTPS)) {
            newUri = Helpers.concat(SCHEME_HTTPS, uri);
        }

        // A malformed address throws URISyntaxException before mUriObj is assigned, so the
        // previous URI survives the failure.
        mUriObj = new URI(newUri);
    }

    @JSONField(name = "userToken")
    public String getUserToken() {
        return mUserToken;
    }

    @JSONField(name = "userToken")
    public void setUserToken(String userToken) {
        this.mUserToken = userToken;
    }

    /**
     * Update this configuration with the valid items of another one
     *
     * @param newInitConfig 新值
     */
    public void updateFrom(InitRequest newInitConfig) {
        if (newInitConfig == null) {
            ConnectionLog.log(Log.INFO, "[Connection] Update config failed | new initRequest is null.");
            return;
        }

        // The device ID is taken only when CommonUtils.isValidDeviceId accepts it.
        if (CommonUtils.isValidDeviceId(newInitConfig.getDevId())) {
            mDevId = newInitConfig.getDevId();
        }

        // TextUtils.isEmpty treats null and "" alike, so an empty string in the new config never
        // blanks out a stored type or token.
        if (!TextUtils.isEmpty(newInitConfig.getDeviceType())) {
            mDeviceType = newInitConfig.getDeviceType();
        }

        if (!TextUtils.isEmpty(newInitConfig.getPkiToken())) {
            mPkiToken = newInitConfig.getPkiToken();
        }

        if (!TextUtils.isEmpty(newInitConfig.getUserToken())) {
            mUserToken = newInitConfig.getUserToken();
        }

        // Object fields are copied only when non-null, and the new URI and Context are stored by
        // reference.
        if (newInitConfig.getUriObj() != null) {
            mUriObj = newInitConfig.getUriObj();
        }

        if (newInitConfig.getContext() != null) {
            mContext = newInitConfig.getContext();
        }
    }
}
