/*
 * Singleton front for message requests. Each method returns early on a null callback, so nothing
 * is sent. Otherwise it fills a new MessageParamEntity and hands it to CommControl with 3 as the
 * last argument. Results arrive only through the callback.
 */
package app.deeplink;

import app.log2.Logger;
import app.device.callback.ResultCallback;
import app.cloud.account.CommControl;

import com.huawei.smarthome.common.entity.entity.model.cloud.MessageParamEntity;

import java.util.ArrayList;

/**
 * 消息管理类
 *
 */
public class MessageManager {
    public static final String TAG = "e";
    public static final Object LOCK = new Object();
    public static volatile MessageManager instance;

    public static MessageManager getInstance() {
        // Double-checked locking. Volatile makes sure other threads see the finished instance.
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new MessageManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取消息列表
     *
     * @param type 消息类型
     * @param readOperation 读取操作
     * @param pageIndex 页码
     * @param resultCallback 回调函数
     */
    public void getMessageList(String type, String readOperation, String pageIndex, ResultCallback resultCallback) {
        if (resultCallback == null) {
            Logger.error(true, TAG, "getMessageListInfo, callback is null");
            return;
        }
        MessageParamEntity param = new MessageParamEntity(null);
        param.setReadOperation(readOperation);
        param.setPageIndex(pageIndex);
        // List pages are fixed at 8 items. getMessageDetail takes its page size from the caller.
        param.setPageSize(8);
        param.setType(type);
        // The type goes both inside param and as its own argument.
        CommControl.getInstance().getMessageListInfo(type, param, resultCallback, 3);
    }

    /**
     * 获取消息详情
     *
     * @param type 消息类型
     * @param msgId 消息ID
     * @param pageNo 页码
     * @param pageSize 每页信息大小
     * @param resultCallback 回调函数
     */
    public void getMessageDetail(String type, String msgId, String pageNo, int pageSize, ResultCallback resultCallback) {
        if (resultCallback == null) {
            Logger.error(true, TAG, "getMessageDetailInfo, callback is null");
            return;
        }
        MessageParamEntity param = new MessageParamEntity(null);
        param.setType(type);
        // Here subId carries the message id. deleteMessages puts the sub-type there instead.
        param.setSubId(msgId);
        param.setPageIndex(pageNo);
        param.setPageSize(pageSize);
        // Detail requests always send read operation "1", whatever the caller wants.
        param.setReadOperation("1");
        CommControl.getInstance().getMessageDetail(param, resultCallback, 3);
    }

    /**
     * 删除告警
     *
     * @param messageType 消息类型
     * @param subMessageType 子消息类型
     * @param messageId 消息id
     * @param resultCallback 回调函数
     */
    public void deleteMessages(String messageType, String subMessageType, ArrayList<String> messageId, ResultCallback resultCallback) {
        if (resultCallback == null) {
            Logger.error(true, TAG, "deleteMessageInfo, callback is null");
            return;
        }
        MessageParamEntity param = new MessageParamEntity(null);
        param.setType(messageType);
        param.setSubId(subMessageType);
        // The whole id list goes in one request.
        param.setMsgIdList(messageId);
        CommControl.getInstance().deleteMessageInfo(param, resultCallback, 3);
    }
}
