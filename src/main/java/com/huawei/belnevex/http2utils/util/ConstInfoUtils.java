/*
 * Message-protocol constants with fastjson names: MessageVersion maps protocol versions to numbers
 * serialized as "version", and HdStatus maps screen and device states to integer codes serialized
 * as "status".
 */
package com.huawei.belnevex.http2utils.util;

import com.alibaba.fastjson.annotation.JSONField;

public final class ConstInfoUtils {
    // 当前版本号
    public static final int DEFAULT_MESSAGE_VERSION = MessageVersion.VERSION_ZIP.getVersion();

    /**
     * Starts at 1, the same number as VERSION_ZIP; it is not final, so any code can reassign it at
     * runtime.
     */
    public static int currentMessageVersion = 1;

    /**
     * 通信版本号
     */
    public enum MessageVersion {
        /**
         * 初始版本
         */
        VERSION_COMMON(0),
        /**
         * 支持zip
         */
        VERSION_ZIP(1);

        MessageVersion(int version) {
            this.mVersion = version;
        }

        /**
         * The field and its getter share the JSON name "version".
         */
        @JSONField(name = "version")
        public int mVersion;

        @JSONField(name = "version")
        public int getVersion() {
            return mVersion;
        }
    }

    /**
     * 设备联通状态
     */
    public enum HdStatus {
        /**
         * 点亮
         */
        SCREEN_STATUS_POWER_ON(1),
        /**
         * 熄灭(休眠)
         */
        SCREEN_STATUS_OFF(0),
        /**
         * 关机
         */
        SCREEN_STATUS_POWER_OFF(2),
        /**
         * 未知
         */
        SCREEN_STATUS_UNKNOW(-1),

        /**
         * 设备下线
         */
        SCREEN_STATUS_OFFLINE(3),

        /**
         * 未初始化
         */
        NOT_INIT(-9999);

        HdStatus(int status) {
            this.mStatus = status;
        }

        /**
         * The field and its getter share the JSON name "status".
         */
        @JSONField(name = "status")
        public int mStatus;

        @JSONField(name = "status")
        public int getStatus() {
            return mStatus;
        }
    }
}
