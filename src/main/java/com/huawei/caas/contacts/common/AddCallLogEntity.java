package com.huawei.caas.contacts.common;

import com.huawei.caas.common.utils.MoreStrings;

import java.util.ArrayList;
import java.util.List;

/**
 * request entity that carries a list of CallLogEntity to be added.
 */
public class AddCallLogEntity extends BaseRequestEntity {
    /**
     * Starts empty and is never replaced in this class, so adding needs no null check; the
     * inherited isValid does not look at this list.
     */
    public List<CallLogEntity> callLogList = new ArrayList<CallLogEntity>();

    public AddCallLogEntity() {
    }

    /**
     * add CallLogEntity
     *
     * @param entity CallLogEntity to add.
     */
    public void addCallLogList(CallLogEntity entity) {
        this.callLogList.add(entity);
    }

    /**
     * get value of CallLogEntity list.
     *
     * @return CallLogEntity list.
     */
    public List<CallLogEntity> getCallLogList() {
        // Returns the live list, so changes made through it go into this request.
        return this.callLogList;
    }

    @Override
    public String toString() {
        return "AddCallLogEntity{" + super.toString() + ", callLogList = "
            + MoreStrings.toSafeString(this.callLogList.toString()) + "}";
    }
}
