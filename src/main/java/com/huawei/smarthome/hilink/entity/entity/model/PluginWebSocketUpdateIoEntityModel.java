/*
 * Models one plugin update entry as a fastjson-mapped object: each field and its getter and setter
 * carry the same @JSONField key (appId, pkgName, status, hash, type), so parsing and serializing
 * use those keys whichever member fastjson goes through. Strings start empty and status starts at
 * -1, so keys absent from the input keep those defaults.
 */
package com.huawei.smarthome.hilink.entity.entity.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.smarthome.common.entity.entity.model.BaseEntityModel;

public class PluginWebSocketUpdateIoEntityModel extends BaseEntityModel {

    /**
     * 静默安装
     */
    public static final String INSTALL = "install";

    /**
     * 仅下载
     */
    public static final String DOWNLOAD = "downLoad";

    /**
     * Starting value of mStatus; it stays -1 when no "status" key is parsed, which tells a missing
     * status apart from any other status the message supplies.
     */
    public static final int DEFAULT_INVALID_FLAG = -1;

    public static final long serialVersionUID = -3960783168636302241L;

    @JSONField(name = "appId")
    public String mAppId = "";

    /**
     * 升级应用包名
     */
    @JSONField(name = "pkgName")
    public String mPkgName = "";

    @JSONField(name = "status")
    public int mStatus = DEFAULT_INVALID_FLAG;

    @JSONField(name = "hash")
    public String mHash = "";

    /**
     * 版本升级类型，可选值：
     * -> ‘install’: 静默安装，安装包下载完成后执行安装操作
     * -> ‘downLoad’：仅下载安装包
     */
    @JSONField(name = "type")
    public String mType = "";

    @JSONField(name = "appId")
    public String getAppId() {
        return mAppId;
    }

    @JSONField(name = "hash")
    public String getHash() {
        return mHash;
    }

    @JSONField(name = "pkgName")
    public String getPkgName() {
        return mPkgName;
    }

    @JSONField(name = "status")
    public int getStatus() {
        return mStatus;
    }

    @JSONField(name = "type")
    public String getType() {
        return mType;
    }

    @JSONField(name = "appId")
    public void setAppId(String appId) {
        this.mAppId = appId;
    }

    @JSONField(name = "hash")
    public void setHash(String hash) {
        this.mHash = hash;
    }

    @JSONField(name = "pkgName")
    public void setPkgName(String pkgName) {
        this.mPkgName = pkgName;
    }

    @JSONField(name = "status")
    public void setStatus(int status) {
        this.mStatus = status;
    }

    @JSONField(name = "type")
    public void setType(String type) {
        this.mType = type;
    }

    @Override
    public String toString() {
        // Only status and type appear in the output; app id, package name and hash are not
        // printed.
        return "PluginWebSocketUpdateIoEntityModel{"
                + "mStatus="
                + mStatus
                + ", mType='"
                + mType
                + '\''
                + '}';
    }
}
