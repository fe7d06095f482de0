/*
 * Models a login status reply as a fastjson bean: a top-level state, password-type flags and the
 * current user name, plus a list of UserInfo entries for the users. Every field, getter and setter
 * shares one JSON key, so wire names such as "wifipwdsamewithwebpwd" or "curpwd" bind straight to
 * the Java fields. Initialisers give each value a default that stays in place when its key is
 * absent. The outer toString delegates to the first UserInfo, whose own toString prints only
 * non-password fields.
 */
package com.huawei.smarthome.hilink.entity.entity.model;

import app.log.Helpers;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.smarthome.common.entity.entity.model.BaseEntityModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LoginStatusEntityModel extends BaseEntityModel {
    /**
     * Equals the starting value of mState, so a state still at -2 after parsing means the "state"
     * key was absent or carried -2 itself.
     */
    public static final int INVALID_STATUS = -2;
    public static final long serialVersionUID = 8563152011125402488L;
    /**
     * The -1 defaults of the external password type, first-login flag and Wi-Fi password flag stay
     * in place when their keys are missing; mPasswordType instead starts at 0.
     */
    @JSONField(name = "extern_password_type")
    public int mExternPasswordType = -1;
    @JSONField(name = "firstLogin")
    public int mFirstLogin = -1;
    @JSONField(name = "password_type")
    public int mPasswordType = 0;
    @JSONField(name = "state")
    public int mState = -2;
    /**
     * Starts as an empty list with initial capacity 10 rather than null, so toString can call
     * isEmpty on a freshly built instance.
     */
    @JSONField(name = "userList")
    public List<UserInfo> mUserList = new ArrayList(10);
    @JSONField(name = "userName")
    public String mUserName = "";
    @JSONField(name = "wifipwdsamewithwebpwd")
    public int mWifiPwdSameWithWebPwd = -1;

    /**
     * Per-user record nested in the reply. It implements Serializable with its own
     * serialVersionUID, so entries of the outer list can be serialised along with it.
     */
    public static class UserInfo implements Serializable {
        public static final long serialVersionUID = 8186936062608413775L;
        /**
         * The confirm, current and new password strings are plain fields with no initialiser, so
         * each is null until it is set or parsed.
         */
        @JSONField(name = "confirmpwd")
        public String mConfirmPassword;
        @JSONField(name = "curpwd")
        public String mCurrentPassword;
        @JSONField(name = "dBenableprompt")
        public boolean mIsDbEnablePrompt;
        /**
         * Prompts start enabled and the Wi-Fi key flag starts false. mIsDbEnablePrompt has no
         * initialiser and so also starts false.
         */
        @JSONField(name = "enablePrompt")
        public boolean mIsEnablePrompt = true;
        @JSONField(name = "loginWifiKeySame")
        public boolean mIsLoginWifiKeySame = false;
        @JSONField(name = "dBpromptinfo")
        public String mDbPromptinfo;
        @JSONField(name = "newpwd")
        public String mNewPassword;
        @JSONField(name = "promptInfo")
        public String mPromptInfo = "";
        @JSONField(name = "userLevel")
        public int mUserLevel;
        @JSONField(name = "userName")
        public String mUserName = "";
        /**
         * The per-user firstLogin starts at 1, while the outer model's firstLogin starts at -1, so
         * the two defaults differ when the key is absent.
         */
        @JSONField(name = "firstLogin")
        public int mFirstLogin = 1;
        @JSONField(name = "id")
        public String mId = "";

        @JSONField(name = "confirmpwd")
        public String getConfirmPassword() {
            return this.mConfirmPassword;
        }

        @JSONField(name = "curpwd")
        public String getCurrentPassword() {
            return this.mCurrentPassword;
        }

        @JSONField(name = "dBpromptinfo")
        public String getDbPromptinfo() {
            return this.mDbPromptinfo;
        }

        @JSONField(name = "firstLogin")
        public int getFirstLogin() {
            return this.mFirstLogin;
        }

        @JSONField(name = "id")
        public String getId() {
            return this.mId;
        }

        @JSONField(name = "newpwd")
        public String getNewPassword() {
            return this.mNewPassword;
        }

        @JSONField(name = "promptInfo")
        public String getPromptInfo() {
            return this.mPromptInfo;
        }

        @JSONField(name = "userLevel")
        public int getUserLevel() {
            return this.mUserLevel;
        }

        @JSONField(name = "userName")
        public String getUserName() {
            return this.mUserName;
        }

        /**
         * The boolean accessors use the is prefix while their JSON names keep the key form, such
         * as "dBenableprompt", so the annotation rather than the method name decides the key.
         */
        @JSONField(name = "dBenableprompt")
        public boolean isDbEnablePrompt() {
            return this.mIsDbEnablePrompt;
        }

        @JSONField(name = "enablePrompt")
        public boolean isEnablePrompt() {
            return this.mIsEnablePrompt;
        }

        @JSONField(name = "loginWifiKeySame")
        public boolean isLoginWifiKeySame() {
            return this.mIsLoginWifiKeySame;
        }

        @JSONField(name = "confirmpwd")
        public void setConfirmPassword(String confirmpwd) {
            this.mConfirmPassword = confirmpwd;
        }

        @JSONField(name = "curpwd")
        public void setCurrentPassword(String curpwd) {
            this.mCurrentPassword = curpwd;
        }

        @JSONField(name = "dBenableprompt")
        public void setDbEnablePrompt(boolean dbEnablePrompt) {
            this.mIsDbEnablePrompt = dbEnablePrompt;
        }

        @JSONField(name = "dBpromptinfo")
        public void setDbPromptinfo(String dbPromptinfo) {
            this.mDbPromptinfo = dbPromptinfo;
        }

        @JSONField(name = "enablePrompt")
        public void setEnablePrompt(boolean enablePrompt) {
            this.mIsEnablePrompt = enablePrompt;
        }

        @JSONField(name = "firstLogin")
        public void setFirstLogin(int firstLogin) {
            this.mFirstLogin = firstLogin;
        }

        @JSONField(name = "id")
        public void setId(String id) {
            this.mId = id;
        }

        @JSONField(name = "loginWifiKeySame")
        public void setLoginWifiKeySame(boolean loginWifiKeySame) {
            this.mIsLoginWifiKeySame = loginWifiKeySame;
        }

        @JSONField(name = "newpwd")
        public void setNewPassword(String newpwd) {
            this.mNewPassword = newpwd;
        }

        @JSONField(name = "promptInfo")
        public void setPromptInfo(String promptInfo) {
            this.mPromptInfo = promptInfo;
        }

        @JSONField(name = "userLevel")
        public void setUserLevel(int userlevel) {
            this.mUserLevel = userlevel;
        }

        @JSONField(name = "userName")
        public void setUserName(String username) {
            this.mUserName = username;
        }

        /**
         * Chains the userLevel, id, enablePrompt, promptInfo and firstLogin values after their
         * labels, in that order. The password fields, userName and both db prompt fields are never
         * passed, so they do not appear in the text.
         */
        @Override
        public String toString() {
            return Helpers.newBuilderOf(";userlevel:").append(this.mUserLevel).append(";ID:").append(this.mId).append(";enableprompt").append(this.mIsEnablePrompt).append(";promptInfo:").append(this.mPromptInfo).append(";firstLogin:").append(this.mFirstLogin).toString();
        }
    }

    @JSONField(name = "extern_password_type")
    public int getExternPasswordType() {
        return this.mExternPasswordType;
    }

    @JSONField(name = "firstLogin")
    public int getFirstLogin() {
        return this.mFirstLogin;
    }

    @JSONField(name = "password_type")
    public int getPasswordType() {
        return this.mPasswordType;
    }

    @JSONField(name = "state")
    public int getState() {
        return this.mState;
    }

    @JSONField(name = "userList")
    public List<UserInfo> getUserList() {
        return this.mUserList;
    }

    @JSONField(name = "userName")
    public String getUserName() {
        return this.mUserName;
    }

    @JSONField(name = "wifipwdsamewithwebpwd")
    public int getWifiPwdSameWithWebPwd() {
        return this.mWifiPwdSameWithWebPwd;
    }

    @JSONField(name = "extern_password_type")
    public void setExternPasswordType(int externPasswordType) {
        this.mExternPasswordType = externPasswordType;
    }

    @JSONField(name = "firstLogin")
    public void setFirstLogin(int firstLogin) {
        this.mFirstLogin = firstLogin;
    }

    @JSONField(name = "password_type")
    public void setPasswordType(int passwordType) {
        this.mPasswordType = passwordType;
    }

    @JSONField(name = "state")
    public void setState(int state) {
        this.mState = state;
    }

    /**
     * The list is stored by reference, so later changes made through the caller's list show up
     * here. toString calls isEmpty on it, so it expects a non-null list.
     */
    @JSONField(name = "userList")
    public void setUserList(List<UserInfo> userList) {
        this.mUserList = userList;
    }

    @JSONField(name = "userName")
    public void setUserName(String userName) {
        this.mUserName = userName;
    }

    @JSONField(name = "wifipwdsamewithwebpwd")
    public void setWifiPwdSameWithWebPwd(int wifiPwdSameWithWebPwd) {
        this.mWifiPwdSameWithWebPwd = wifiPwdSameWithWebPwd;
    }

    /**
     * Returns only the first user's text: a list of two users yields the string of index 0 alone,
     * and an empty list yields an empty string.
     */
    @Override
    public String toString() {
        if (!this.mUserList.isEmpty()) {
            return this.mUserList.get(0).toString();
        }
        return "";
    }
}
