/*
 * Holds one device's capability profile for calls and messaging. It covers media flags, screen
 * size and frame rate, transport switches, a call-feature bit mask, message-service and product
 * values, and an ECDH public key with its version. Callers fill it through the setters or the
 * public fields and read it back through the getters. The key version is stored as text but
 * exposed as an int, and 0 stands for "absent" in both directions. equals and hashCode cover the
 * same 22 instance fields, so two profiles match only when every field matches.
 */
package com.huawei.caas.voipmgr.common;

import android.text.TextUtils;

import com.huawei.usp.UspLog;

import java.util.Objects;

/**
 * SDK Profile配置
 */
public class ProfileEntity {
    /**
     * Log tag passed to UspLog when getPubKeyVersion meets text it cannot parse.
     */
    public static final String TAG = "ProfileEntity";

    public int fps;

    /**
     * Key version kept as text, where null or empty means no version; setPubKeyVersion writes null
     * for 0 so the int view and the text view agree.
     */
    public String ecdhPublicKeyVersion;

    public String ecdhPublicKey;

    public int screenResolutionX;

    public int screenResolutionY;

    public boolean supportAudio;

    public boolean supportVideo;

    public boolean supportSendMessage;

    public boolean supportRecvMessage;

    public boolean supportGroupMessage;

    public boolean supportMultiTerminalMessage;

    /**
     * Rtn, P2P and switch start enabled and P2P relay starts disabled, so a profile built without
     * those setters still reports these values; the booleans without an initializer start false
     * through Java defaults.
     */
    public boolean supportRtn = true;

    public boolean supportP2P = true;

    public boolean supportP2PRelay = false;

    public boolean supportSwitch = true;

    /**
     * Bit mask of call features tested by isSupport; 0 means no bit is set.
     */
    public long supportCallFeature;

    public String personificationId;

    public boolean supportOnlyVersion_1 = false;

    public boolean supportSafeMode = false;

    public boolean supportSyncHiCallContacts = false;

    /**
     * Boxed so it can be null, which equals and hashCode treat as a value of its own, distinct
     * from any number.
     */
    public Long productDefine;

    public Long supportMessageService;

    public Long getProductDefine() {
        return productDefine;
    }

    public int getScreenResolutionX() {
        return screenResolutionX;
    }

    public int getScreenResolutionY() {
        return screenResolutionY;
    }

    public int getFps() {
        return fps;
    }

    /**
     * 判断supportCallFeature中是否包含指定的功能位
     *
     * @param feature 功能位
     * @return boolean 是否支持该feature功能
     */
    public boolean isSupport(long feature) {
        // True when any bit of feature is also set in the mask. Example: with supportCallFeature 6
        // (binary 110), feature 2 gives 6 & 2 = 2, so true. Feature 1 gives 0, so false. Feature 3
        // gives 2, so true even though bit 1 is off. Feature 0 is always false.
        return (supportCallFeature & feature) != 0;
    }

    public boolean isSupportRtn() {
        return supportRtn;
    }

    public boolean isSupportP2P() {
        return supportP2P;
    }

    public boolean isSupportSwitch() {
        return supportSwitch;
    }

    public boolean isSupportP2PRelay() {
        return supportP2PRelay;
    }

    public boolean isSupportAudio() {
        return supportAudio;
    }

    public boolean isSupportVideo() {
        return supportVideo;
    }

    public boolean isSupportSendMessage() {
        return supportSendMessage;
    }

    public boolean isSupportRecvMessage() {
        return supportRecvMessage;
    }

    public boolean isSupportGroupMessage() {
        return supportGroupMessage;
    }

    public boolean isSupportMultiTerminalMessage() {
        return supportMultiTerminalMessage;
    }

    public String getPersonificationId() {
        return personificationId;
    }

    public boolean isSupportOnlyVersion_1() {
        return supportOnlyVersion_1;
    }

    public boolean isSupportSafeMode() {
        return supportSafeMode;
    }

    public int getPubKeyVersion() {
        // Null or empty text means no version, reported as 0.
        if (TextUtils.isEmpty(ecdhPublicKeyVersion)) {
            return 0;
        }
        try {
            // Text such as "5" gives 5 and "-3" gives -3. Text that is not a whole int, such as
            // "abc" or a value past Integer.MAX_VALUE, falls to the catch, logs and also returns
            // 0, so 0 cannot tell "absent" from "malformed".
            return Integer.parseInt(ecdhPublicKeyVersion);
        } catch (NumberFormatException e) {
            UspLog.e(TAG, "getPubKeyVersion NumberFormatException");
            return 0;
        }
    }

    public String getPubKey() {
        return ecdhPublicKey;
    }

    public Long getSupportMessageService() {
        return supportMessageService;
    }

    public boolean isSupportSyncHiCallContacts() {
        return supportSyncHiCallContacts;
    }

    public long getSupportCallFeature() {
        return supportCallFeature;
    }

    public void setProductDefine(Long productDefine) {
        this.productDefine = productDefine;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public void setScreenResolutionX(int screenResolutionX) {
        this.screenResolutionX = screenResolutionX;
    }

    public void setScreenResolutionY(int screenResolutionY) {
        this.screenResolutionY = screenResolutionY;
    }

    public void setPubKeyVersion(int pubKeyVersion) {
        // 0 is stored as null rather than "0", so getPubKeyVersion returns 0 through its empty
        // check; any other value, negatives included, is stored as decimal text and reads back
        // unchanged.
        this.ecdhPublicKeyVersion = (pubKeyVersion == 0) ? null : String.valueOf(pubKeyVersion);
    }

    public void setPubKey(String pubKey) {
        this.ecdhPublicKey = pubKey;
    }

    public void setSupportAudio(boolean supportAudio) {
        this.supportAudio = supportAudio;
    }

    public void setSupportVideo(boolean supportVideo) {
        this.supportVideo = supportVideo;
    }

    public void setSupportSendMessage(boolean supportSendMessage) {
        this.supportSendMessage = supportSendMessage;
    }

    public void setSupportRecvMessage(boolean supportRecvMessage) {
        this.supportRecvMessage = supportRecvMessage;
    }

    public void setSupportGroupMessage(boolean supportGroupMessage) {
        this.supportGroupMessage = supportGroupMessage;
    }

    public void setSupportMultiTerminalMessage(boolean supportMultiTerminalMessage) {
        this.supportMultiTerminalMessage = supportMultiTerminalMessage;
    }

    public void setSupportRtn(boolean supportRtn) {
        this.supportRtn = supportRtn;
    }

    public void setSupportP2P(boolean supportP2P) {
        this.supportP2P = supportP2P;
    }

    public void setSupportP2PRelay(boolean supportP2PRelay) {
        this.supportP2PRelay = supportP2PRelay;
    }

    public void setSupportSwitch(boolean supportSwitch) {
        this.supportSwitch = supportSwitch;
    }

    public void setSupportCallFeature(long supportCallFeature) {
        this.supportCallFeature = supportCallFeature;
    }

    public void setPersonificationId(String personificationId) {
        this.personificationId = personificationId;
    }

    public void setSupportOnlyVersion_1(boolean supportOnlyVersion_1) {
        this.supportOnlyVersion_1 = supportOnlyVersion_1;
    }

    public void setSupportSafeMode(boolean supportSafeMode) {
        this.supportSafeMode = supportSafeMode;
    }

    public void setSupportSyncHiCallContacts(boolean supportSyncHiCallContacts) {
        this.supportSyncHiCallContacts = supportSyncHiCallContacts;
    }

    public void setSupportMessageService(Long supportMessageService) {
        this.supportMessageService = supportMessageService;
    }

    @Override
    public String toString() {
        // ecdhPublicKey, personificationId and supportSyncHiCallContacts are not printed, so two
        // profiles can print the same text yet differ under equals.
        StringBuilder builder = new StringBuilder();
        builder.append("ProfileEntity{");
        builder.append("supportAudio = ");
        builder.append(supportAudio);
        builder.append(", supportVideo = ");
        builder.append(supportVideo);
        builder.append(", supportSendMessage = ");
        builder.append(supportSendMessage);
        builder.append(", supportRecvMessage = ");
        builder.append(supportRecvMessage);
        builder.append(", supportGroupMessage = ");
        builder.append(supportGroupMessage);
        builder.append(", supportMultiTerminalMessage = ");
        builder.append(supportMultiTerminalMessage);
        builder.append(", screenResolutionX = ");
        builder.append(screenResolutionX);
        builder.append(", screenResolutionY = ");
        builder.append(screenResolutionY);
        builder.append(", fps = ");
        builder.append(fps);
        builder.append(", supportRtn = ");
        builder.append(supportRtn);
        builder.append(", supportP2P = ");
        builder.append(supportP2P);
        builder.append(", supportP2PRelay = ");
        builder.append(supportP2PRelay);
        builder.append(", supportSwitch = ");
        builder.append(supportSwitch);
        builder.append(", productDefine = ");
        builder.append(productDefine);
        builder.append(", supportOnlyVersion_1 = ");
        builder.append(supportOnlyVersion_1);
        builder.append(", supportCallFeature = ");
        builder.append(supportCallFeature);
        builder.append(", supportMessageService = ");
        builder.append(supportMessageService);
        builder.append(", supportSafeMode = ");
        builder.append(supportSafeMode);
        builder.append(", ecdhPublicKeyVersion = ");
        builder.append(ecdhPublicKeyVersion);
        builder.append("}");
        return builder.toString();
    }

    /**
     * Null-tolerant comparison for the reference fields: two nulls are equal, and a null and a
     * non-null are not. Otherwise the left value's equals decides, so two distinct Long objects
     * holding 5 compare equal.
     */
    private <T> boolean isEquals(T subObjectFormer, T subObjectLatter) {
        if (subObjectFormer == null) {
            return (subObjectLatter == null);
        }
        return subObjectFormer.equals(subObjectLatter);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class comparison, not instanceof, so an instance of any subclass never equals a
        // plain ProfileEntity.
        if (obj == null || ProfileEntity.class != obj.getClass()) {
            return false;
        }

        ProfileEntity profileEntity = (ProfileEntity) obj;
        // Primitives are compared with != and the nullable reference fields through isEquals; the
        // first difference short-circuits the whole expression to false.
        return !(this.supportAudio != profileEntity.supportAudio
                || this.supportVideo != profileEntity.supportVideo
                || this.supportSendMessage != profileEntity.supportSendMessage
                || this.supportRecvMessage != profileEntity.supportRecvMessage
                || this.supportGroupMessage != profileEntity.supportGroupMessage
                || this.supportMultiTerminalMessage != profileEntity.supportMultiTerminalMessage
                || this.screenResolutionX != profileEntity.screenResolutionX
                || this.screenResolutionY != profileEntity.screenResolutionY
                || this.fps != profileEntity.fps
                || this.supportRtn != profileEntity.supportRtn
                || this.supportP2P != profileEntity.supportP2P
                || this.supportP2PRelay != profileEntity.supportP2PRelay
                || this.supportSwitch != profileEntity.supportSwitch
                || this.supportOnlyVersion_1 != profileEntity.supportOnlyVersion_1
                || this.supportSafeMode != profileEntity.supportSafeMode
                || !isEquals(this.productDefine, profileEntity.productDefine)
                || !isEquals(this.supportMessageService, profileEntity.supportMessageService)
                || !isEquals(this.ecdhPublicKeyVersion, profileEntity.ecdhPublicKeyVersion)
                || !isEquals(this.ecdhPublicKey, profileEntity.ecdhPublicKey)
                || this.supportCallFeature != profileEntity.supportCallFeature
                || !isEquals(this.personificationId, profileEntity.personificationId)
                || this.supportSyncHiCallContacts != profileEntity.supportSyncHiCallContacts);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal profiles get equal hashes.
        // Every field is mutable, so changing one after the object is used as a hash set element
        // or map key leaves it in the wrong bucket.
        return Objects.hash(supportAudio, supportVideo, supportSendMessage, supportRecvMessage,
                supportGroupMessage, supportMultiTerminalMessage, screenResolutionX,
                screenResolutionY, fps, supportRtn, supportP2P, supportP2PRelay, supportSwitch,
                supportOnlyVersion_1, productDefine, supportCallFeature, supportMessageService,
                ecdhPublicKeyVersion, ecdhPublicKey, supportSafeMode, personificationId,
                supportSyncHiCallContacts);
    }
}
