/*
 * Groups the content entries of one quick menu as a list under the JSON key "content", which
 * fastjson maps onto mContents through the annotated accessors.
 */
package com.huawei.smarthome.common.db.data.bean.deviceprofile;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class QuickMenuInfo implements Serializable {

    public static final long serialVersionUID = -1012347476159146915L;

    public List<ContentInfo> mContents;

    @JSONField(name = "content")
    public List<ContentInfo> getContent() {
        return mContents;
    }

    @JSONField(name = "content")
    public void setContent(List<ContentInfo> content) {
        this.mContents = content;
    }

    @Override
    public String toString() {
        // Prints the list through each ContentInfo's toString.
        return "QuickMenuInfo{"
                + ", mContents=" + mContents
                + '}';
    }
}
