package com.huawei.caas.messages.engine.plugin;

import android.os.Bundle;

import com.huawei.caas.messages.aidl.im.model.MessageFileContent;
import com.huawei.caas.messages.engine.im.HwMessageData;

/**
 * MTS send plugin
 *
 */
public class MtsPlugin {
    /**
     * Null until setInterface is called. Every access in this class locks MtsPlugin.class.
     */
    public static MtsInf sIntance = null;

    /**
     * Set MTS plugin instance
     *
     * @param mtsInf plugin instance;
     */
    public static void setInterface(MtsInf mtsInf) {
        // Unlike HiTransPlugin, null is accepted here and removes the plugin.
        synchronized (MtsPlugin.class) {
            sIntance = mtsInf;
        }
    }

    /**
     * isPresent
     * @return true if set MtsInf; else false
     * */
    public static boolean isPresent() {
        synchronized (MtsPlugin.class) {
            // The answer can change before a later getPlugin call. Holding the returned reference
            // and null-checking it avoids that gap.
            return (sIntance != null);
        }
    }

    /**
     * get Mts plugin instance
     * @return MtsInf instance;
     */
    public static MtsInf getPlugin() {
        synchronized (MtsPlugin.class) {
            return sIntance;
        }
    }

    /**
     * Mts send interface
     */
    public interface MtsInf {
        /**
         * 转发Mts消息
         *
         */
        void forwardMtsMessage(HwMessageData msg);

        /**
         * 合并转发Mts消息
         *
         */
        void forwardMergedMtsMessage(HwMessageData msg);

        /**
         * 撤回Mts消息
         *
         * @param messageId 消息ID
         */
        void revokeMts(long messageId);

        /**
         * 由Mts处理消息
         *
         */
        void msgHandleByMts(HwMessageData data);

        /**
         * 重发消息
         *
         */
        void resendMtsMessasge(HwMessageData messageData);

        /**
         * 处理收到mts消息
         *
         * @param payload 业务数据
         */
        void processReceiveMts(Bundle payload);

        /**
         * recreateFileContent
         *
         * @param fileContent 原文件内容
         * @return 重建后的文件内容
         * */
        MessageFileContent recreateFileContent(MessageFileContent fileContent);

        /**
         * revokeMessage
         * @param localMsgId key
         * @param revokeType type
         * @param extra extra info
         * @return true or false
         * */
        boolean revokeMessage(long localMsgId, int revokeType, String extra);
    }
}
