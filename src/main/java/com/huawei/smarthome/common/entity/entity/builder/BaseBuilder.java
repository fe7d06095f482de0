package com.huawei.smarthome.common.entity.entity.builder;

import com.huawei.smarthome.common.entity.entity.model.BaseEntityModel;

import java.io.Serializable;

/**
 * 实体类构造器基类
 */
public abstract class BaseBuilder implements Serializable {
    public static final long serialVersionUID = -2536229911637793283L;

    /**
     * 1000
     */
    public static final int MILLISECOND = 1000;

    /**
     * 默认的httptimeout的时间
     */
    public static final int DEFAULT_TIMEOUT_INT_NUMBER = 10;

    /**
     * httptimeout的时间
     */
    public static int sDefaultHttpTimeout = DEFAULT_TIMEOUT_INT_NUMBER * MILLISECOND;

    /**
     * 请求URI
     */
    public String mUri = "";

    /**
     * POST加密方式
     */
    public int mPostEncryptType = 0;

    /**
     * 获得post加密方式, 默认为0<br>
     *
     * @return post加密方式
     */
    public int getPostEncryptType() {
        return mPostEncryptType;
    }

    /**
     * 获得默认的httptimeout的时间<br>
     *
     * @return 默认的httptimeout的时间
     */
    public static int getDefaultHttpTimeout() {
        return sDefaultHttpTimeout;
    }

    /**
     * 获得请求URL<br>
     *
     * @return 请求URL
     */
    public String getUri() {
        return mUri;
    }

    /**
     * 设置URI<br>
     *
     * @param uri URI
     */
    public void setUri(String uri) {
        this.mUri = uri;
    }

    /**
     * 获取json格式请求流<br>
     *
     * @return 返回json格式请求流
     */
    public abstract String makeRequestStream();

    /**
     * 创建对象<br>
     *
     * @param strResponse json串
     * @return 结果实体类
     */
    public abstract BaseEntityModel makeResponseEntity(String strResponse);

    /**
     * 默认实现<br>
     *
     * @return 实体类
     */
    public BaseEntityModel makeResponseEntity() {
        return new BaseEntityModel();
    }

    /**
     * 解析响应字符串<br>
     *
     * @param receiverData 待解析的字符串
     * @return 解析后的字符串
     */
    public String parseResponseData(String receiverData) {
        // A null input yields "" rather than null.
        if (null == receiverData) {
            return "";
        }
        String jsonPrefix = "while(1); /*";
        String jsonSuffix = "*/";

        int startIndex = receiverData.indexOf(jsonPrefix);
        int endIndex = receiverData.lastIndexOf(jsonSuffix);
        if (startIndex >= 0 && startIndex < endIndex) {
            return receiverData.substring(startIndex + jsonPrefix.length(), endIndex);
        } else {
            return receiverData;
        }
    }
}
