/*
 * Extends BaseRcsEntity with a nickname, an auto-accept value and two nested configuration
 * entities, a profile config and a carrier config, held as objects rather than strings. Beyond
 * plain accessors, the only behaviour is toString, which embeds each nested entity's own toString
 * output.
 */
package com.huawei.caas.voipmgr.common;

import app.log.Helpers;

public class ModifyRcsProfileEntity extends BaseRcsEntity {
    public int autoAcceptInvitation;
    public String nickName;
    /**
     * Despite its name, this holds an RcsProfileConfigEntity object, not serialized text.
     */
    public RcsProfileConfigEntity profileStr;
    public RcsCarrierConfigEntity rcsCarrierConfig;

    public RcsProfileConfigEntity getProfileStr() {
        return this.profileStr;
    }

    public void setProfileStr(RcsProfileConfigEntity rcsProfileConfigEntity) {
        this.profileStr = rcsProfileConfigEntity;
    }

    public String getNickName() {
        return this.nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getAutoAcceptInvitation() {
        return this.autoAcceptInvitation;
    }

    public void setAutoAcceptInvitation(int autoAcceptInvitation) {
        this.autoAcceptInvitation = autoAcceptInvitation;
    }

    /**
     * Returns the single carrier config entity; no list is involved.
     */
    public RcsCarrierConfigEntity getRcsCarrierConfigList() {
        return this.rcsCarrierConfig;
    }

    public void setRcsCarrierConfigList(RcsCarrierConfigEntity rcsCarrierConfigEntity) {
        this.rcsCarrierConfig = rcsCarrierConfigEntity;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ModifyRcsProfileProfileEntity{");
        sb.append(super.toString());
        sb.append(", profile = ");
        RcsProfileConfigEntity rcsProfileConfigEntity = this.profileStr;
        // A missing profile config is passed on as null, while a missing carrier config below is
        // passed on as an empty string.
        Helpers.appendSafeStr(rcsProfileConfigEntity != null ? rcsProfileConfigEntity.toString() : null, sb, ", nickName = ");
        Helpers.appendSafeStr(this.nickName, sb, ", autoAcceptInvitation = ");
        // sb2 is the same builder as sb, since StringBuilder.append returns its receiver.
        StringBuilder sb2 = sb.append(this.autoAcceptInvitation).append(", rcsCarrierConfigList = ");
        RcsCarrierConfigEntity rcsCarrierConfigEntity = this.rcsCarrierConfig;
        return Helpers.appendSafeStringChar(rcsCarrierConfigEntity != null ? rcsCarrierConfigEntity.toString() : "", sb2, '}');
    }
}
