/*
 * Groups one or more DeviceNodeTable entries, keeps them sorted by serial number with nulls first,
 * and presents the group through one representative node. The constructor and addDeviceNodeTable
 * both re-sort after changing the list. getGroupId, getHomeId and getName read through
 * getDeviceNodeTable, and toString calls two of them. getDeviceNodeTable picks the first non-null
 * entry and, for a multi-entry list, copies selected fields into a new node. The group's own
 * serial number in mSn is set directly or through setSn and is never derived from the devices.
 */
package com.huawei.smarthome.common.db.data.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.smarthome.common.db.dbtable.DeviceNodeTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 *  设备分组类。
 */
public class GroupBean
{
    public static final int MIN_INT_VALUE = 0;

    public static final int INT_VALUE_ONE = 1;

    public static final String TAG = "GroupBean";

    public static final int DEFAULT_LIST_SIZE = 16;

    /**
     * Kept in sComparator order by the constructor and addDeviceNodeTable; it may contain null
     * entries.
     */
    public List<DeviceNodeTable> mDevicesIds = new ArrayList<>(DEFAULT_LIST_SIZE);

    public int mSn;

    public static final int COMPARE_RESULT_LESS = -1;

    public static final int COMPARE_RESULT_EQUAL = 0;

    public static final int COMPARE_RESULT_MORE = 1;

    /**
     * Puts nulls before any node and otherwise orders by ascending getSn; e.g. [sn 5, null, sn 2]
     * sorts to [null, sn 2, sn 5].
     */
    public static Comparator<DeviceNodeTable> sComparator = new Comparator<DeviceNodeTable>()
    {
        @Override
        public int compare(DeviceNodeTable first, DeviceNodeTable second)
        {
            if (first == null && second == null)
            {
                return COMPARE_RESULT_EQUAL;
            }
            else if (first == null)
            {
                return COMPARE_RESULT_LESS;
            }
            else if (second == null)
            {
                return COMPARE_RESULT_MORE;
            }

            if (first.getSn() > second.getSn())
            {
                return COMPARE_RESULT_MORE;
            }
            else if (first.getSn() == second.getSn())
            {
                return COMPARE_RESULT_EQUAL;
            }

            return COMPARE_RESULT_LESS;
        }
    };

    /**
     * 设备分组类构造函数
     *
     * @param devicesIdList 一组设备信息列表
     */
    public GroupBean(List<DeviceNodeTable> devicesIdList)
    {
        if (devicesIdList == null)
        {
            return;
        }

        // The caller's list is copied, so later changes to it don't affect the group, but the node
        // objects themselves are shared.
        mDevicesIds.addAll(devicesIdList);

        Collections.sort(mDevicesIds, sComparator);
    }

    /**
     * 添加一个DeviceNodeTable对象到分组中
     *
     * @param nodeTable 一个DeviceNodeTable对象
     */
    public void addDeviceNodeTable(DeviceNodeTable nodeTable)
    {
        mDevicesIds.add(nodeTable);
        // Re-sorting after each add keeps the order; a null argument is accepted and sorts to the
        // front.
        Collections.sort(mDevicesIds, sComparator);
    }

    /**
     * 获取分组中的设备列表，可以获取分组中的每个设备。
     *
     * @return 设备列表
     */
    public List<DeviceNodeTable> getDeviceList()
    {
        // Returns the internal list itself; adding through it skips the sort that
        // getDeviceNodeTable's choice of entry relies on.
        return mDevicesIds;
    }

    /**
     * 获取有效的DeviceNodeTable对象。
     *
     * @return DeviceNodeTable对象。
     */
    public DeviceNodeTable getDeviceNodeTable()
    {
        if (mDevicesIds == null || mDevicesIds.size() <= MIN_INT_VALUE)
        {
            // Placeholder node for an empty group, with empty strings and serial number 0.
            return new DeviceNodeTable("", "", "", MIN_INT_VALUE, INT_VALUE_ONE);
        }

        DeviceNodeTable nodeTable = null;
        for (DeviceNodeTable table : mDevicesIds)
        {
            if (table != null)
            {
                // Since nulls sort first, the first non-null entry found is the one with the
                // lowest serial number.
                nodeTable = table;
                break;
            }
        }

        if (nodeTable == null)
        {
            return new DeviceNodeTable("", "", "", MIN_INT_VALUE, INT_VALUE_ONE);
        }

        // With several devices, a new node is built from the first non-null one, carrying over home ID,
        // edit flag and share info. Each call creates a fresh object.
        if (mDevicesIds.size() != INT_VALUE_ONE)
        {
            DeviceNodeTable tempNode = new DeviceNodeTable(nodeTable.getGroupName(),
                nodeTable.getRoomName(), nodeTable.getName(), nodeTable.getSn(), INT_VALUE_ONE);
            tempNode.setHomeId(nodeTable.getHomeId());
            tempNode.setIsCanEdit(nodeTable.isCanEdit());
            tempNode.setShareInfo(nodeTable.getShareInfo());
            nodeTable = tempNode;
        }

        // With exactly one entry the stored node itself is returned, so changes made to it change
        // the group's member.
        return nodeTable;
    }

    /**
     * get group ID
     *
     * @return ID
     */
    public String getGroupId()
    {
        return getDeviceNodeTable().getId();
    }

    /**
     * get home ID
     *
     * @return HomeID
     */
    public String getHomeId()
    {
        return getDeviceNodeTable().getHomeId();
    }

    /**
     * get name
     *
     * @return name
     */
    public String getName()
    {
        return getDeviceNodeTable().getName();
    }

    /**
     * get serial number
     *
     * @return serial number
     */
    @JSONField(name = "sn")
    public int getSn()
    {
        return mSn;
    }

    /**
     * 判断设备是否是一个分组，只有1个时，是单个设备，多个时为分组。
     *
     * @return is group or not
     */
    public boolean isGroup()
    {
        // Null entries are counted too, so a list holding one device and one null counts as a
        // group.
        return mDevicesIds.size() > INT_VALUE_ONE;
    }

    /**
     * 是否是新设备,如果其中有一个是新设备，还整个分组都是
     *
     * @return true是新设备，false不是新设备
     */
    public boolean isNewDevice()
    {
        // Returns true as soon as any non-null member reports isNewDevice; an empty group gives
        // false.
        for (DeviceNodeTable table : mDevicesIds)
        {
            if (table == null)
            {
                continue;
            }

            if (table.isNewDevice())
            {
                return true;
            }
        }

        return false;
    }

    /**
     * set serial number
     *
     * @param sn serial number
     */
    @JSONField(name = "sn")
    public void setSn(int sn)
    {
        mSn = sn;
    }

    @Override
    public String toString()
    {
        // getGroupId and getName each resolve the representative node separately.
        return new StringBuffer("GroupBean{").append("ID=").append(getGroupId()).append(",").append("Name=")
                .append(getName()).append(",").append("mDevicesIds=").append(mDevicesIds).toString();
    }
}
