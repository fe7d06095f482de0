/*
 * Converts message-center beans into database table rows and back. covertListInfo2Table keeps only
 * system messages and writes the unread count to internal storage as a side effect. The detail
 * converters map bean and table fields one to one. An empty subId is stored as "1000" and read
 * back as "". The list versions skip null elements and return an empty list, never null.
 */
package com.huawei.smarthome.common.db.utils;

import android.text.TextUtils;

import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.data.bean.MessageCenterDetailInfoBean;
import com.huawei.smarthome.common.db.data.bean.MessageCenterListInfoBean;
import com.huawei.smarthome.common.db.dbtable.MessageCenterDetailInfoTable;
import com.huawei.smarthome.common.db.dbtable.MessageCenterListInfoTable;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class MessageCenterDataParser {
    public static final String MESSAGE_TYPE_SYSTEM = "1";
    public static final String MESSAGE_LIST_UNREAD = "1";

    /**
     * 实体类转数据库类
     *
     * @param listBeans     消息列表
     * @param subId         子Id
     * @param isCommandType 是否为命令
     * @return 数据库类
     */
    public static List<MessageCenterListInfoTable> covertListInfo2Table(List<MessageCenterListInfoBean> listBeans,
                                                                        String subId, String isCommandType) {
        // Callers always receive a list; null or empty input yields it empty.
        List<MessageCenterListInfoTable> listInfoTable = new ArrayList<>(10);
        if (listBeans == null || listBeans.isEmpty()) {
            return listInfoTable;
        }
        for (MessageCenterListInfoBean listBeansBean : listBeans) {
            if (listBeansBean == null) {
                continue;
            }
            // Only entries whose type is "1" are kept. For types ["1","2","1"] the result has two
            // rows.
            if (!TextUtils.equals(MESSAGE_TYPE_SYSTEM, listBeansBean.getType())) {
                continue; // 只保存系统消息
            }
            MessageCenterListInfoTable table = new MessageCenterListInfoTable();
            table.setMsgId(listBeansBean.getMsgId());
            table.setName(listBeansBean.getName());
            // The subId argument only decides between "1000" and the bean's own subId; its value
            // is never stored.
            table.setSubId(TextUtils.isEmpty(subId) ? "1000" : listBeansBean.getSubId());
            table.setTimestamp(listBeansBean.getTimestamp());
            table.setTitle(listBeansBean.getTitle());
            table.setSummary(listBeansBean.getSummary());
            table.setType(listBeansBean.getType());
            // When isCommandType is "1", every kept row is marked with 0 unread.
            if (TextUtils.equals(isCommandType, MESSAGE_LIST_UNREAD)) {
                table.setUnread(0);
            } else {
                table.setUnread(listBeansBean.getUnread());
            }
            // 保存未读消息数
            DataBaseApiBase.setInternalStorage("total", String.valueOf(table.getUnread()));
            table.setExtData(listBeansBean.getExtData());
            table.setBody(listBeansBean.getBody());
            listInfoTable.add(table);
        }
        return listInfoTable;
    }

    /**
     * 通用转换方法
     */
    public static List<MessageCenterDetailInfoTable> entityToTable(
            List<MessageCenterDetailInfoBean> list, String tableName) {
        List<MessageCenterDetailInfoTable> listResult = new ArrayList<>(10);
        if (list == null || list.isEmpty()) {
            return listResult;
        }
        for (MessageCenterDetailInfoBean bean : list) {
            if (bean == null) {
                continue;
            }
            // tableName is passed on as the type for every row, and a null or empty name keeps
            // each bean's own type.
            Optional<MessageCenterDetailInfoTable> infoOpt = entityToTable(bean, tableName);
            if (infoOpt.isPresent()) {
                listResult.add(infoOpt.get());
            }
        }
        return listResult;
    }

    /**
     * 数据库转实体类
     *
     * @param list 数据库搜索的消息列表
     * @return 实体类消息列表
     */
    public static List<MessageCenterDetailInfoBean> tableToEntity(List<MessageCenterDetailInfoTable> list) {
        List<MessageCenterDetailInfoBean> beanList = new ArrayList<>(10);
        if (list == null || list.isEmpty()) {
            return beanList;
        }
        for (MessageCenterDetailInfoTable table : list) {
            if (table == null) {
                continue;
            }
            Optional<MessageCenterDetailInfoBean> infoOpt = tableToEntity(table);
            if (infoOpt.isPresent()) {
                beanList.add(infoOpt.get());
            }
        }
        return beanList;
    }

    public static Optional<MessageCenterDetailInfoTable> entityToTable(
        MessageCenterDetailInfoBean bean, String type) {
        if (bean == null) {
            return Optional.empty();
        }
        MessageCenterDetailInfoTable table = new MessageCenterDetailInfoTable();
        // A non-empty type argument overrides the bean's type.
        if (!TextUtils.isEmpty(type)) {
            table.setType(type);
        } else {
            table.setType(bean.getType());
        }
        table.setBody(bean.getBody());
        table.setMsgId(bean.getMsgId());
        // An empty subId becomes "1000"; tableToEntity turns "1000" back into "".
        table.setSubId(TextUtils.isEmpty(bean.getSubId()) ? "1000" : bean.getSubId());
        table.setTitle(bean.getTitle());
        table.setTimestamp(bean.getTimestamp());
        return Optional.of(table);
    }

    public static Optional<MessageCenterDetailInfoBean> tableToEntity(MessageCenterDetailInfoTable table) {
        if (table == null) {
            return Optional.empty();
        }
        MessageCenterDetailInfoBean bean = new MessageCenterDetailInfoBean(null);
        bean.setType(table.getType());
        bean.setBody(table.getBody());
        bean.setMsgId(table.getMsgId());
        String subId = table.getSubId();
        // Reverses the "1000" default. A subId that really was "1000" also comes back as "".
        bean.setSubId(TextUtils.equals(subId, "1000") ? "" : subId);
        bean.setTitle(table.getTitle());
        bean.setTimestamp(table.getTimestamp());
        return Optional.of(bean);
    }
}
