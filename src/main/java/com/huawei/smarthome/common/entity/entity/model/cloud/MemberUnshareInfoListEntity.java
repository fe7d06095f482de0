/*
 * Wraps a list of MemberUnshareInfoEntity records under the JSON key "memberUnshareInfoList", so
 * one payload can carry entries for several members. The getter and setter pass the list reference
 * through unchanged, and the field stays null when the key is absent.
 */
package com.huawei.smarthome.common.entity.entity.model.cloud;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 成员共享的设备消息返回bean
 *
 */
public class MemberUnshareInfoListEntity implements Serializable
{
    public static final long serialVersionUID = -4279660996052302749L;

    @JSONField(name = "memberUnshareInfoList")
    public List<MemberUnshareInfoEntity> mMemberUnshareInfoList;

    /**
     * 获取家庭成员不同资源的操作
     *
     * @return 家庭成员不同资源的操作
     */
    @JSONField(name = "memberUnshareInfoList")
    public List<MemberUnshareInfoEntity> getMemberUnshareInfoList() {
        return mMemberUnshareInfoList;
    }

    /**
     * 设置家庭成员不同资源的操作
     *
     * @param infoList 家庭成员不同资源的操作
     */
    @JSONField(name = "memberUnshareInfoList")
    public void setMemberUnshareInfoList(List<MemberUnshareInfoEntity> infoList) {
        mMemberUnshareInfoList = infoList;
    }
}
