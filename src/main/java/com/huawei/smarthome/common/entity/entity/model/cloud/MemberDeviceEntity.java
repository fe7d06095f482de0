/*
 * Pairs one family member's info with the list of devices linked to that member. Identity and sort
 * order come from the member alone. equals, hashCode and compareTo each take a display name, which
 * is the member's name or, when that is empty, the account name, and combine it with the user ID.
 * The device list plays no part in any of them. Two entries without member info are equal, and an
 * entry lacking member info sorts after one that has it.
 */
package com.huawei.smarthome.common.entity.entity.model.cloud;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.smarthome.common.entity.utils.ComparatorUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * 本地化实体
 */
public class MemberDeviceEntity implements Serializable, Comparable<MemberDeviceEntity> {
    public static final long serialVersionUID = 1247577004332801045L;

    /**
     * 成员信息
     */
    @JSONField(name = "memberInfo")
    public MemberInfoEntity mMemberInfo;

    /**
     * 与当前成员关联的设备列表
     */
    @JSONField(name = "devInfos")
    public List<HilinkDeviceEntity> mDevInfos;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MemberDeviceEntity)) {
            return false;
        }
        MemberDeviceEntity another = (MemberDeviceEntity) obj;
        // Two entries without member info count as equal, and hashCode returns 0 for both.
        if (mMemberInfo == null && another.mMemberInfo == null) {
            return true;
        }
        if (mMemberInfo == null || another.mMemberInfo == null) {
            return false;
        }
        // getName returns "" instead of null, so an empty name falls through to the account name;
        // e.g. name "" and account name "alice" give display name "alice".
        String name = TextUtils.isEmpty(mMemberInfo.getName()) ? mMemberInfo.getAccountName() : mMemberInfo.getName();
        String anotherName = TextUtils.isEmpty(another.mMemberInfo.getName())
                ? another.mMemberInfo.getAccountName() : another.mMemberInfo.getName();
        // When the other display name is empty, this one must be empty too, and then the user IDs
        // alone decide; e.g. two unnamed entries with user IDs "7" and "7" are equal.
        if (TextUtils.isEmpty(anotherName)) {
            return (TextUtils.isEmpty(name)) // 如果两个都是空，还要比较Userid等于0
                    && ComparatorUtils.compare(mMemberInfo.getUserId(), another.mMemberInfo.getUserId()) == 0;
        }
        return ComparatorUtils.compare(name, anotherName) == 0 // 比较昵称
                && ComparatorUtils.compare(mMemberInfo.getUserId(), another.mMemberInfo.getUserId()) == 0;
    }

    @JSONField(name = "memberInfo")
    public MemberInfoEntity getMemberInfo() {
        return mMemberInfo;
    }

    @JSONField(name = "devInfos")
    public List<HilinkDeviceEntity> getDevInfos() {
        return mDevInfos;
    }

    @Override
    public int hashCode() {
        // Entries without member info all hash to 0, matching equals, which treats two of them as
        // equal.
        if (mMemberInfo == null) {
            return 0;
        }
        String name = TextUtils.isEmpty(mMemberInfo.getName()) ? mMemberInfo.getAccountName() : mMemberInfo.getName();
        // The display name hash, or 0 when the name is empty, is combined with the user ID hash
        // using the 31 multiplier; e.g. an unnamed member gives 31 * 0 + the hash of its user ID,
        // and a null user ID adds 0.
        int result = TextUtils.isEmpty(name) ? 0 : name.hashCode();
        result = 31 * result + Objects.hashCode(mMemberInfo.getUserId());
        return result;
    }

    @JSONField(name = "memberInfo")
    public void setMemberInfo(MemberInfoEntity memberInfo) {
        mMemberInfo = memberInfo;
    }

    @JSONField(name = "devInfos")
    public void setDevInfos(List<HilinkDeviceEntity> devInfos) {
        mDevInfos = devInfos;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("MemberDeviceEntity{");
        sb.append("mMemberInfo='").append(mMemberInfo).append('\'');
        sb.append(", mDevInfos='").append(mDevInfos).append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * A null argument gives -1. Two entries without member info compare equal, and an entry without
     * member info sorts after the other. Named entries come before unnamed ones, and equal names are
     * ordered by user ID.
     */
    @Override
    public int compareTo(MemberDeviceEntity memberDeviceEntities) {
        // When the argument or its member info is missing, the result is 0 if this entry also
        // lacks member info, and -1 otherwise, putting this entry first.
        if (memberDeviceEntities == null || memberDeviceEntities.mMemberInfo == null) {
            return (memberDeviceEntities != null && mMemberInfo == null) ? 0 : -1;
        }
        if (mMemberInfo == null) {
            return 1;
        }
        String name = TextUtils.isEmpty(mMemberInfo.getName()) ? mMemberInfo.getAccountName() : mMemberInfo.getName();
        String anotherName = TextUtils.isEmpty(memberDeviceEntities.mMemberInfo.getName())
                ? memberDeviceEntities.mMemberInfo.getAccountName() : memberDeviceEntities.mMemberInfo.getName();
        // If the other side is unnamed, an unnamed entry here falls back to user ID order, and a
        // named one returns -1; e.g. "Bob" against an unnamed entry gives -1.
        if (TextUtils.isEmpty(anotherName)) {
            return TextUtils.isEmpty(name) ? ComparatorUtils.compare(mMemberInfo.getUserId(),
                    memberDeviceEntities.mMemberInfo.getUserId()) : -1;
        }
        if (TextUtils.isEmpty(name)) {
            return 1;
        }
        // Both sides are named, so names decide first; e.g. "Ann" against "Bob" uses the name
        // result, while "Ann" against "Ann" is settled by the user IDs.
        return ComparatorUtils.compare(name, anotherName) == 0 ? ComparatorUtils.compare(mMemberInfo.getUserId(),
                memberDeviceEntities.mMemberInfo.getUserId()) : ComparatorUtils.compare(name, anotherName);
    }
}
