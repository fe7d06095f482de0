/*
 * Fetches message-center data from the cloud (the category list, details per type) and deletes
 * messages, then brings the local message tables in line with each reply. Each public static
 * method checks its arguments and the connection status from CommControl. It then gives CloudApi a
 * matching callback object that holds the arguments and a retry budget. On failure, status 0 or -2
 * calls the same public method again with one fewer retry, and other codes go straight to the
 * caller. On success the callbacks parse the JSON "messages" array, save the paging "cursor",
 * update the database tables and send a refresh event before reporting code 0 to the
 * ResultCallback.
 */
package app.cloud.account;

import android.text.TextUtils;

import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.data.bean.MessageCenterDetailInfoBean;
import com.huawei.smarthome.common.db.data.bean.MessageCenterListInfoBean;
import com.huawei.smarthome.common.db.dbtable.MessageCenterDetailInfoTable;
import com.huawei.smarthome.common.db.dbtable.MessageCenterDetailInfoTableManager;
import com.huawei.smarthome.common.db.dbtable.MessageCenterListInfoTable;
import com.huawei.smarthome.common.db.dbtable.MessageCenterListInfoTableManager;
import com.huawei.smarthome.common.db.utils.MessageCenterDataParser;
import com.huawei.smarthome.common.entity.entity.model.cloud.MessageParamEntity;

import app.bus.KeyedEventBus;
import app.device.callback.ResultCallback;
import app.http.CloudApi;
import app.json.JsonHelper;
import app.log.Helpers;
import app.log2.Logger;
import app.network.callback.RequestCallback;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息中心网络请求
 *
 */
public class MessageCenterCloud {
    /**
     * Log tag used by every method and nested callback here.
     */
    public static final String TAG = "o";

    /**
     * 获取消息列表信息
     *
     * @param type        消息列表分类
     * @param paramEntity 请求参数
     * @param callback    请求回调
     * @param retryCount  重试次数
     */
    public static void getMessageListInfo(String type, MessageParamEntity paramEntity,
                                          ResultCallback callback, int retryCount) {
        // With no callback there is nowhere to report, so the request is dropped without a trace.
        // Each entry point begins with this guard.
        if (callback == null) {
            return;
        }
        // A null parameter entity is reported as -1 and nothing is sent.
        if (paramEntity == null) {
            callback.onResult(-1, "Error", "");
            return;
        }

        // Only statuses 0 and 1 reach the cloud, and any other value ends the call at once with
        // -3. Retries pass through this check again, so a status change between attempts stops
        // them.
        int loginStatus = CommControl.getInstance().getCommNetType();
        Logger.info(true, TAG, "getMessageListInfo from cloud", loginStatus);
        if (loginStatus == 0 || loginStatus == 1) {
            // The callback keeps the type and parameters so that a failed request can be sent
            // again unchanged.
            MessageListCallback messageListCallback = new MessageListCallback(type, paramEntity, callback, retryCount);
            CloudApi.getInstance().getMessageList(type, paramEntity, messageListCallback);
        } else {
            callback.onResult(-3, "Error", "getMessageListInfo");
        }
    }

    /**
     * 获取消息详情信息
     *
     * @param paramEntity 请求参数
     * @param callback    请求回调
     * @param retryCount  重试次数
     */
    public static void getMessageDetailInfo(MessageParamEntity paramEntity,
                                            ResultCallback callback, int retryCount) {
        // Same guards as the list request, plus a required type, because the detail reply is
        // stored and looked up by type.
        if (callback == null) {
            return;
        }
        if (paramEntity == null) {
            callback.onResult(-1, "Error", "getMessageDetailInfo param is null!");
            return;
        }
        // An empty type ends the request with -1 before any network check is made.
        if (TextUtils.isEmpty(paramEntity.getType())) {
            Logger.error(true, TAG, "getMessageDetailInfo, type is empty");
            callback.onResult(-1, "Error", "");
            return;
        }

        int status = CommControl.getInstance().getCommNetType();
        Logger.info(true, TAG, "getMessageDetailInfo from cloud", status);
        // Same gate as the list request. Any status other than 0 or 1 gives -3 with the method
        // name as the message.
        if (status == 0 || status == 1) {
            MessageDetailCallback messageDetailCallback = new MessageDetailCallback(paramEntity,
                    callback, retryCount);
            CloudApi.getInstance().getMessagesByType(paramEntity, messageDetailCallback);
        } else {
            callback.onResult(-3, "Error", "getMessageDetailInfo");
        }
    }

    /**
     * 删除消息信息
     *
     * @param paramEntity 请求参数
     * @param callback    请求回调
     * @param retryCount  重试次数
     */
    public static void deleteMessageInfo(MessageParamEntity paramEntity,
                                         ResultCallback callback, int retryCount) {
        if (callback == null) {
            return;
        }
        if (paramEntity == null) {
            callback.onResult(-1, "Error", "");
            return;
        }
        // Deletion needs a type because the local cleanup after the reply works per type.
        if (TextUtils.isEmpty(paramEntity.getType())) {
            Logger.error(true, TAG, "deleteMessageInfo, type is empty");
            callback.onResult(-1, "Error", "");
            return;
        }

        int status = CommControl.getInstance().getCommNetType();
        Logger.info(true, TAG, "deleteMessageInfo from cloud", status);
        // The cloud only confirms the deletion here. Local rows are removed in
        // DeleteMessageCallback after a 200 reply, so a failed call leaves the database as it was.
        if (status == 0 || status == 1) {
            DeleteMessageCallback deleteMessageCallback = new DeleteMessageCallback(paramEntity,
                    callback, retryCount);
            CloudApi.getInstance().getMessagesByIds(paramEntity, deleteMessageCallback);
        } else {
            callback.onResult(-3, "Error", "deleteMessageInfo");
        }
    }

    /**
     * Takes the category-list reply, writes it into the list table page by page, and keeps the
     * unread total for the type on the first-page row.
     */
    private static class MessageListCallback implements RequestCallback {
        /**
         * 消息大类
         */
        public String msgType;

        /**
         * 请求参数实体
         */
        public MessageParamEntity paramEntity;

        /**
         * 结果回调
         */
        public ResultCallback callback;

        /**
         * 重试次数
         */
        public int retryCount;

        public MessageListCallback(String type, MessageParamEntity paramEntity,
                                   ResultCallback callback, int retryCount) {
            this.msgType = type;
            this.paramEntity = paramEntity;
            this.callback = callback;
            this.retryCount = retryCount;
        }

        @Override
        public void onRequestFailure(int statusCode, Object object) {
            Logger.info(true, TAG, "getMessageListInfo onRequestFailure, statusCode = ", statusCode);
            // Status 0 is turned into -2 so that both count as retryable. Example: with retryCount
            // 2 and three replies of status 0, three requests are made and the third failure
            // reports -2 to the caller.
            int resultCode = statusCode;
            if (resultCode == 0) {
                resultCode = -2;
            }
            if (resultCode == -2 && retryCount > 0) {
                MessageCenterCloud.getMessageListInfo(msgType, paramEntity, callback, retryCount - 1);
                return;
            }

            // Any error body is passed on as text. A null body becomes an empty string.
            String errorMessage = "";
            if (object != null) {
                errorMessage = object.toString();
                Logger.warn(true, TAG, "MessageCenterResponseCallback, statusCode = ", statusCode);
            }
            callback.onResult(resultCode, "Error", errorMessage);
        }

        @Override
        public void onRequestSuccess(int statusCode, Object object) {
            // Only a 200 reply with a String body is parsed. Anything else hands the raw status
            // and body back as an error.
            if (statusCode == 200 && object instanceof String) {
                String responseString = (String) object;
                // The array starts empty, so invalid JSON or a missing "messages" key still leads
                // to an empty parse below instead of an exception.
                org.json.JSONArray detailJsonArray = new org.json.JSONArray();
                JSONObject rootJsonObject = null;
                try {
                    rootJsonObject = new JSONObject(responseString);
                    detailJsonArray = rootJsonObject.getJSONArray("messages");
                } catch (JSONException e) {
                    Logger.error(true, TAG, "parse json exception");
                }

                // 保存cursor
                String cursor = null;
                // The cursor is read only when the root object parsed. A missing or unreadable
                // cursor stores an empty string under "msg_list_index", so the key is overwritten
                // on every 200 reply.
                if (rootJsonObject != null) {
                    try {
                        cursor = rootJsonObject.getString("cursor");
                    } catch (JSONException e) {
                        Logger.error(true, TAG, "parse cursor exception");
                    }
                }
                if (cursor != null) {
                    DataBaseApiBase.setInternalStorage("msg_list_index", cursor);
                } else {
                    DataBaseApiBase.setInternalStorage("msg_list_index", "");
                }

                List<MessageCenterListInfoBean> messageCenterListInfoBeanLis;
                messageCenterListInfoBeanLis = JsonHelper.parseList(detailJsonArray.toString(), MessageCenterListInfoBean.class);
                // When the reply has no items, the tables are left as they are and no refresh
                // event is sent. The caller still gets code 0 with that list.
                if (messageCenterListInfoBeanLis != null && messageCenterListInfoBeanLis.size() > 0) {
                    List<MessageCenterListInfoTable> messageCenterListInfoTableLis =
                            MessageCenterDataParser.covertListInfo2Table(
                                    messageCenterListInfoBeanLis, msgType, paramEntity.getReadOperation());
                    // An empty page index marks the first page, which goes through refresh
                    // together with the type. Later pages are only added with insert.
                    MessageCenterListInfoTableManager manager = new MessageCenterListInfoTableManager();
                    // 如果是第一页，使用refresh接口
                    if (TextUtils.isEmpty(paramEntity.getPageIndex())) {
                        manager.refresh(messageCenterListInfoTableLis, msgType);
                    } else {
                        manager.insert(messageCenterListInfoTableLis);
                    }
                    // The unread counts of this page's rows are added up and written onto the
                    // type's first-page row. Example: rows with unread 2, 0 and 5 set that row's
                    // unread to 7. A null row adds nothing, and if there is no first-page row
                    // nothing is updated.
                    if (!TextUtils.isEmpty(msgType)) {
                        int totalUnreadNumber = 0;
                        for (MessageCenterListInfoTable infoTable : messageCenterListInfoTableLis) {
                            if (infoTable != null) {
                                totalUnreadNumber += infoTable.getUnread();
                            }
                        }
                        Optional<MessageCenterListInfoTable> firstPageTable = manager.getFirstPageByType(msgType);
                        if (firstPageTable.isPresent()) {
                            firstPageTable.get().setUnread(totalUnreadNumber);
                            manager.update(firstPageTable.get());
                        }
                    }
                    // 刷新数据
                    Helpers.sendEventString("refresh_message");
                }
                // Reached whether or not anything was stored. The list may be empty or null here.
                callback.onResult(0, "OK", messageCenterListInfoBeanLis);
            } else {
                Logger.warn(true, TAG, "MessageCenter fail statusCode= ", statusCode);
                callback.onResult(statusCode, "Error", object);
            }
        }
    }

    /**
     * 消息详情
     */
    private static class MessageDetailCallback implements RequestCallback {
        /**
         * 请求参数
         */
        public MessageParamEntity paramEntity;

        /**
         * 结果回调
         */
        public ResultCallback callback;

        /**
         * 重试次数
         */
        public int retryCount;

        public MessageDetailCallback(MessageParamEntity paramEntity,
                                     ResultCallback callback, int retryCount) {
            this.paramEntity = paramEntity;
            this.callback = callback;
            this.retryCount = retryCount;
        }

        @Override
        public void onRequestFailure(int statusCode, Object object) {
            // Same retry rule as the list callback. The retry goes back through
            // getMessageDetailInfo, so the type and network checks run again.
            int resultCode = statusCode;
            if (resultCode == 0) {
                resultCode = -2;
            }
            if (resultCode == -2 && retryCount > 0) {
                MessageCenterCloud.getMessageDetailInfo(paramEntity, callback, retryCount - 1);
                return;
            }

            String errorMessage = "";
            if (object != null) {
                errorMessage = object.toString();
                Logger.warn(true, TAG, "onGetMessageDetailInfoFailure, statusCode = ", statusCode);
            }
            callback.onResult(resultCode, "Error", errorMessage);
        }

        @Override
        public void onRequestSuccess(int statusCode, Object object) {
            // Returns without calling back when no parameters were kept. getMessageDetailInfo
            // never builds this callback with null.
            if (paramEntity == null) {
                Logger.error(true, TAG, "onGetMessageDetailInfoSuccess, messageCenterRequestBean is null");
                return;
            }
            if (statusCode == 200 && object instanceof String) {
                String responseString = (String) object;
                org.json.JSONArray detailJsonArray = new org.json.JSONArray();
                JSONObject rootJsonObject = null;
                try {
                    rootJsonObject = new JSONObject(responseString);
                    detailJsonArray = rootJsonObject.getJSONArray("messages");
                } catch (JSONException e) {
                    Logger.error(false, TAG, true, "parser json exception");
                }

                // 保存cursor
                String cursor = null;
                // The detail cursor is kept under its own key, "cursor_msg_center", separate from
                // the list cursor. It becomes an empty string when it is absent.
                if (rootJsonObject != null) {
                    try {
                        cursor = rootJsonObject.getString("cursor");
                    } catch (JSONException e) {
                        Logger.error(true, TAG, "parse cursor exception");
                    }
                }
                if (cursor != null) {
                    DataBaseApiBase.setInternalStorage("cursor_msg_center", cursor);
                } else {
                    DataBaseApiBase.setInternalStorage("cursor_msg_center", "");
                }

                // Null items are dropped. If an item's timestamp equals its msgId and has more
                // than 13 digits, only the first 13 digits are kept. Example: 16234567890123456
                // becomes 1623456789012. If the cut text fails to parse, the item keeps its old
                // value.
                List<MessageCenterDetailInfoBean> messageCenterListInfoBeanLis = JsonHelper.parseList(detailJsonArray.toString(), MessageCenterDetailInfoBean.class);
                List<MessageCenterDetailInfoBean> sortedList = new ArrayList<>();
                if (messageCenterListInfoBeanLis != null) {
                    for (MessageCenterDetailInfoBean item : messageCenterListInfoBeanLis) {
                        if (item == null) {
                            continue;
                        }
                        if (item.getTimestamp() == item.getMsgId() &&
                                String.valueOf(item.getTimestamp()).length() > 13) {
                            try {
                                // 如果timestamp取值使用了msgId，则不使用msgId的时间戳，需要进行处理
                                item.setTimestamp(Long.parseLong(String.valueOf(item.getTimestamp()).substring(0, 13)));
                            } catch (NumberFormatException e) {
                                Logger.error(true, TAG, "parse time stamp exception!");
                            }
                        }
                        sortedList.add(item);
                    }
                    if (!sortedList.isEmpty()) {
                        // Items are sorted by timestamp, newest first. The correction above runs
                        // before this, so the trimmed values decide the order.
                        sortedList = sortedList.stream().sorted(
                                Comparator.comparing(MessageCenterDetailInfoBean::getTimestamp)
                                        .reversed()).collect(Collectors.toList());
                    }
                }
                if (sortedList.size() > 0) {
                    // The sorted items are converted for the requested type, and the detail table
                    // is refreshed for that type and subId.
                    List<MessageCenterDetailInfoTable> messageCenterDetailInfoTableLis =
                            MessageCenterDataParser.entityToTable(sortedList,
                                    paramEntity.getType());

                    MessageCenterDetailInfoTableManager manager = new MessageCenterDetailInfoTableManager();
                    manager.refresh(messageCenterDetailInfoTableLis, paramEntity.getType(),
                            paramEntity.getSubId());

                    // A readOperation of exactly "1" marks the list row for this type and subId as
                    // read. Any other value leaves the unread counts in the list alone.
                    MessageCenterListInfoTableManager listInfoTableManager = new MessageCenterListInfoTableManager();
                    // 判断是否为阅读信息，如果是，需要刷新列表中消息未读个数
                    if (TextUtils.equals("1", paramEntity.getReadOperation())) {
                        MessageCenterListInfoTable singleMessageInfo = listInfoTableManager.getSingleTable(
                                paramEntity.getType(), paramEntity.getSubId());
                        listInfoTableManager.read(singleMessageInfo);
                    }
                    // 刷新数据
                    Helpers.sendEventString("refresh_message");
                }
                // The caller gets the cleaned and sorted list, which is empty when the reply had
                // no usable items.
                callback.onResult(0, "OK", sortedList);
            } else {
                Logger.warn(true, TAG, "fail statusCode= ", statusCode);
                callback.onResult(statusCode, "Error", object);
            }
        }
    }

    /**
     * After the cloud confirms a deletion, removes the message ids from the detail table, then
     * removes list rows and whole types that have no details left.
     */
    private static class DeleteMessageCallback implements RequestCallback {
        /**
         * 请求参数
         */
        public MessageParamEntity paramEntity;

        /**
         * 结果回调
         */
        public ResultCallback callback;

        /**
         * 重试次数
         */
        public int retryCount;

        public DeleteMessageCallback(MessageParamEntity paramEntity,
                                     ResultCallback callback, int retryCount) {
            this.paramEntity = paramEntity;
            this.callback = callback;
            this.retryCount = retryCount;
        }

        @Override
        public void onRequestFailure(int statusCode, Object object) {
            // Same retry rule as the other callbacks. The retry reissues deleteMessageInfo with
            // the same ids.
            int resultCode = statusCode;
            if (resultCode == 0) {
                resultCode = -2;
            }
            if (resultCode == -2 && retryCount > 0) {
                MessageCenterCloud.deleteMessageInfo(paramEntity, callback, retryCount - 1);
                return;
            }

            String errorMessage = "";
            if (object != null) {
                errorMessage = object.toString();
                Logger.warn(true, TAG, "onDeleteMessageInfoFailure, statusCode = ", statusCode);
            }
            callback.onResult(resultCode, "Error", errorMessage);
        }

        @Override
        public void onRequestSuccess(int statusCode, Object object) {
            // Any status other than 200 ends with an error and an empty message, and the local
            // tables stay as they were.
            if (statusCode != 200) {
                callback.onResult(statusCode, "Error", "");
                return;
            }

            String type = paramEntity.getType();
            ArrayList<String> messageIdLis = paramEntity.getMsgIdList();
            String subId = paramEntity.getSubId();
            MessageCenterListInfoTableManager listInfoTableManager = new MessageCenterListInfoTableManager();
            MessageCenterDetailInfoTableManager detailInfoTableManager = new MessageCenterDetailInfoTableManager();
            // Local cleanup needs both a subId and an id list. Without them only an info line is
            // logged, but the event and the OK result below still follow.
            if (!TextUtils.isEmpty(subId) && messageIdLis != null) {
                // 刷新本地数据库
                detailInfoTableManager.delete(type, subId, messageIdLis);
                List<MessageCenterDetailInfoTable> afterChangeDetailInfoTableLis =
                        detailInfoTableManager.get(type, subId);
                // The list row for this type and subId is removed once no detail rows are left for
                // that pair.
                if (afterChangeDetailInfoTableLis == null || afterChangeDetailInfoTableLis.isEmpty()) {
                    // 如果数据库中已经没有记录，还需要删除list表中的该条记录
                    listInfoTableManager.delete(type, subId);
                }
                // Passing null as subId checks the whole type. The type is deleted from the list
                // table only when it has no detail rows and no list rows left.
                afterChangeDetailInfoTableLis = detailInfoTableManager.get(type, null);
                if (afterChangeDetailInfoTableLis == null || afterChangeDetailInfoTableLis.isEmpty()) {
                    // 该类型下已没有详情记录，且list表中也没有记录时，删除该类型
                    List<MessageCenterListInfoTable> afterDeleteListTables = listInfoTableManager.get(type);
                    if (afterDeleteListTables == null || afterDeleteListTables.isEmpty()) {
                        listInfoTableManager.delete(type);
                    }
                }
            } else {
                Logger.info(true, TAG, "unknown parameter");
            }
            // 发送刷新事件
            KeyedEventBus.post(new KeyedEventBus.Event("refresh_message", type));
            // Unlike the other callbacks, a keyed event carrying the type is posted here. Success
            // is reported with an empty message.
            callback.onResult(0, "OK", "");
        }
    }
}
