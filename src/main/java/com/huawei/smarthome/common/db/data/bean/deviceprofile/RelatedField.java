/*
 * Holds a single sid string under the JSON key "sid", as an element of the relatedFields list in
 * CommonDbEnumInfo; toString shows it in single quotes.
 */
package com.huawei.smarthome.common.db.data.bean.deviceprofile;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class RelatedField implements Serializable {

    public static final long serialVersionUID = 3601877869008626901L;

    public String mSid;

    @JSONField(name = "sid")
    public String getSid() {
        return mSid;
    }

    @JSONField(name = "sid")
    public void setSid(String sid) {
        this.mSid = sid;
    }

    @Override
    public String toString() {
        return "RelatedField{"
                + "mSid='" + mSid + '\''
                + '}';
    }
}
