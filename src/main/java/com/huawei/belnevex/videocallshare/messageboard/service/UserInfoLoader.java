/*
 * Reads the local user's profile from UserInfoManager's disk cache, keyed by the account ID stored
 * in shared preferences, and can start a refresh first. Lookups always return what is cached at
 * the moment. A forced refresh only starts an asynchronous query; its result updates the cache for
 * later reads, while the callback here just logs.
 */
package com.huawei.belnevex.videocallshare.messageboard.service;

import android.text.TextUtils;

import com.huawei.caas.messages.common.IRequestCallback;
import com.huawei.belnevex.videocallshare.common.BaseApplication;
import com.huawei.belnevex.videocallshare.data.UserInfo;
import com.huawei.belnevex.videocallshare.util.LogUtil;
import com.huawei.belnevex.videocallshare.util.SharedPreferencesUtil;

import java.util.Optional;

/**
 * 通讯录功能模块加载类
 *
 */
public final class UserInfoLoader {
    private static final String TAG = UserInfoLoader.class.getSimpleName();

    /**
     * 通讯录加载类单例入口
     *
     * @return UserInfoLoader instance
     */
    public static UserInfoLoader getInstance() {
        return UserInfoLoader.SingleHolder.INSTANCE;
    }

    private Optional<UserInfo> getUserInfo(String accountId, boolean forceRefresh) {
        if (TextUtils.isEmpty(accountId)) {
            return Optional.empty();
        }
        // A refresh starts only when the ID is the stored local account; for any other ID the
        // cached entry is read. Even with a refresh, the value returned comes from the cache as it
        // stands now, not from the refresh.
        if (forceRefresh && accountId.equals(SharedPreferencesUtil.getAccountId(BaseApplication.sContext))) {
            queryLocalUserInfo();
        }
        return UserInfoManager.getInstance().getUserInfo(accountId);
    }

    private void queryLocalUserInfo() {
        LogUtil.i(TAG, "queryLocalUserInfo");
        UserInfoManager.getInstance().queryLocalUserInfo(true, new UserInfoRequestCallback());
    }

    /**
     * 获取本地用户头像文件路径
     *
     * @return 头像文件路径
     */
    public Optional<String> getLocalUserAvatar() {
        // Empty when there is no account ID or no cached entry; the path itself is not checked
        // here.
        return getLocalUserInfo(false).map(UserInfo::getAvartarFilePath);
    }

    /**
     * 获取本地用户信息
     *
     * @param forceRefresh 是否强制刷新
     * @return 用户信息
     */
    public Optional<UserInfo> getLocalUserInfo(boolean forceRefresh) {
        return getUserInfo(SharedPreferencesUtil.getAccountId(BaseApplication.sContext), forceRefresh);
    }

    /**
     * 获取本地用户昵称
     *
     * @return 本地用户昵称
     */
    public Optional<String> getLocalUserNickname() {
        return getLocalUserInfo(false).map(UserInfo::getNickName);
    }

    /**
     * 通讯录加载类单例
     *
     */
    private static class SingleHolder {
        private static final UserInfoLoader INSTANCE = new UserInfoLoader();
    }

    /**
     * 用户信息请求回调类
     *
     */
    private static class UserInfoRequestCallback implements IRequestCallback<UserInfo> {
        /**
         * The outcome is only logged; callers see the result through the cache, not through this
         * callback.
         */
        @Override
        public void onRequestFailure(int errorCode, String errorMessage) {
            LogUtil.i(TAG, "onRequestFailure:" + errorCode + " " + errorMessage);
        }

        @Override
        public void onRequestSuccess(int errorCode, UserInfo userInfo) {
            if (userInfo == null) {
                LogUtil.e(TAG, "onRequestSuccess:" + errorCode + " user info is null");

                // A success without a payload is handled as a failure, which also only logs.
                onRequestFailure(errorCode, "user info is null");
                return;
            }

            LogUtil.i(TAG, "onRequestSuccess:" + errorCode);
        }
    }
}
