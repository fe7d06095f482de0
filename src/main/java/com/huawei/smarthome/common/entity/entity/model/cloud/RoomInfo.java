/*
 * Holds only a room's name and description, which fastjson maps to "name" and "description";
 * RoomInfoEntity carries a list of these. It is Serializable with a fixed serialVersionUID.
 */
package com.huawei.smarthome.common.entity.entity.model.cloud;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class RoomInfo implements Serializable {
    public static final long serialVersionUID = 1155524982754541507L;

    @JSONField(name = "name")
    public String mName;

    @JSONField(name = "description")
    public String mDescription;

    @JSONField(name = "description")
    public String getDescription() {
        return mDescription;
    }

    @JSONField(name = "name")
    public String getName() {
        return mName;
    }

    @JSONField(name = "description")
    public void setDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    @JSONField(name = "name")
    public void setName(String mName) {
        this.mName = mName;
    }

    @Override
    public String toString() {
        // Quotes both values, so a null shows as 'null'.
        return "RoomInfo{" + "name='" + mName + '\'' + ", description='" + mDescription + '\'' + '}';
    }
}
