/*
 * Holds one quick menu content entry: display text, an icon reference, a logic string and a list
 * of ConditionInfo objects. Fastjson reads and writes each of these through the annotated
 * accessors.
 */
package com.huawei.smarthome.common.db.data.bean.deviceprofile;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class ContentInfo implements Serializable {

    public static final long serialVersionUID = 8557603946042460583L;

    public String mLogic;

    public String mText;

    public String mIcon;

    /**
     * This is null when the JSON has no "conditions" key, and it may also be an empty list; the
     * logic string is stored apart from it and is not checked against it.
     */
    public List<ConditionInfo> mConditions;

    @JSONField(name = "logic")
    public String getLogic() {
        return mLogic;
    }

    @JSONField(name = "logic")
    public void setLogic(String logic) {
        this.mLogic = logic;
    }

    @JSONField(name = "text")
    public String getText() {
        return mText;
    }

    @JSONField(name = "text")
    public void setText(String text) {
        this.mText = text;
    }

    @JSONField(name = "icon")
    public String getIcon() {
        return mIcon;
    }

    @JSONField(name = "icon")
    public void setIcon(String icon) {
        this.mIcon = icon;
    }

    @JSONField(name = "conditions")
    public List<ConditionInfo> getConditions() {
        return mConditions;
    }

    @JSONField(name = "conditions")
    public void setConditions(List<ConditionInfo> conditions) {
        this.mConditions = conditions;
    }

    @Override
    public String toString() {
        // Lists the conditions through ConditionInfo.toString.
        return "ContentInfo{"
                + "mText='" + mText + '\''
                + ", mIcon='" + mIcon + '\''
                + ", mLogic='" + mLogic + '\''
                + ", mConditions=" + mConditions
                + '}';
    }
}
