package com.huawei.caas.contacts.common;

import java.util.ArrayList;
import java.util.List;

/**
 * delete call log entity.
 */
public class DelCallLogEntity extends BaseRequestEntity {
    public DelCallLogEntity() {
    }

    /**
     * add a call log id to delete.
     *
     * @param entity the entity of delete.
     */
    public void addCallLogId(CallLogIdEntity entity) {
        // Null entities are added as given; the inherited isValid never looks at this list.
        this.callLogList.add(entity);
    }

    /**
     * get call log ids to delete.
     *
     * @return the ids list of delete.
     */
    public List<CallLogIdEntity> getCallLogIds() {
        return this.callLogList;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("DelCallLogEntity{");
        builder.append(super.toString());
        builder.append(", callLogList = ");
        // Printed through the list's own toString, with no MoreStrings step, unlike
        // AddCallLogEntity.
        builder.append(this.callLogList.toString());
        builder.append('}');
        return builder.toString();
    }

    /**
     * define call log list.
     */
    public List<CallLogIdEntity> callLogList = new ArrayList<CallLogIdEntity>();
}
