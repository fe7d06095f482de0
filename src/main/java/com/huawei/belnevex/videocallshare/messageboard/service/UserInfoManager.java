/*
 * Keeps user profiles in a disk LRU cache, stored as JSON under account IDs, and refreshes the
 * local user's entry from the user service. queryLocalUserInfo reads the cached entry to tell the
 * service which avatar and background versions are already on disk. LocalUserInfoRequestCallback
 * then merges the response into the cached record, writes it back and passes it to the caller. If
 * the cache cannot be opened, reads return empty and queries do nothing.
 */
package com.huawei.belnevex.videocallshare.messageboard.service;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.caas.messages.aidl.user.model.LocalUserInfoQuery;
import com.huawei.caas.messages.aidl.user.model.LocalUserInfoResp;
import com.huawei.caas.messages.common.IRequestCallback;
import com.huawei.caas.messages.engine.user.HwUserManager;
import com.huawei.belnevex.videocallshare.cache.DiskLruCacheHelper;
import com.huawei.belnevex.videocallshare.common.BaseApplication;
import com.huawei.belnevex.videocallshare.data.UserInfo;
import com.huawei.belnevex.videocallshare.util.AppUtil;
import com.huawei.belnevex.videocallshare.util.DeviceUtil;
import com.huawei.belnevex.videocallshare.util.FileUtil;
import com.huawei.belnevex.videocallshare.util.LogUtil;
import com.huawei.belnevex.videocallshare.util.SharedPreferencesUtil;

import java.util.Optional;

/**
 * 通讯录管理类
 * 
 */
public final class UserInfoManager {
    private static final String TAG = UserInfoManager.class.getSimpleName();

    /**
     * Both the synchronous return value that means the query was accepted and the code reported to
     * callers on success.
     */
    private static final int REQUEST_SUCCESS = 0;

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes.
     */
    private static final int LOCAL_DISK_CACHE_SIZE = 10 * 1024 * 1024;

    private static final String LOCAL_DISK_CACHE_DIR = "message";

    /**
     * Sent as the image version when no usable local file exists.
     */
    private static final int AVATAR_VERSION_UNSET = 0;

    private DiskLruCacheHelper mDiskLruCacheHelper;

    private UserInfoManager() {
        Context context = BaseApplication.sContext;
        // An empty Optional from open leaves the helper null, which every public method checks
        // before use.
        mDiskLruCacheHelper = DiskLruCacheHelper
                .open(context, LOCAL_DISK_CACHE_DIR, AppUtil.getAppVersionCode(context), LOCAL_DISK_CACHE_SIZE)
                .orElse(null);
    }

    /**
     * 通讯录管理类单例入口
     *
     * @return UserInfoManager
     */
    public static UserInfoManager getInstance() {
        return SingleHolder.INSTANCE;
    }

    private int getBackgroundImageVersion(Optional<UserInfo> oc) {
        // A cached version is reported only if its file path passes checkImageFilePath; for
        // example, version 3 with a missing file is sent as 0.
        return oc.map(c -> {
            if (!FileUtil.checkImageFilePath(c.getBackgroudImageFilePath())) {
                return AVATAR_VERSION_UNSET;
            }
            return c.getBackgroundImageVersion();
        }).orElse(AVATAR_VERSION_UNSET);
    }

    private int getProfilePhotoVersion(Optional<UserInfo> oc) {
        return oc.map(c -> {
            if (!FileUtil.checkImageFilePath(c.getAvartarFilePath())) {
                return AVATAR_VERSION_UNSET;
            }
            return c.getAvartarVersion();
        }).orElse(AVATAR_VERSION_UNSET);
    }

    /**
     * 获取用户信息
     *
     * @param accountId 用户ID
     * @return 用户信息
     */
    public Optional<UserInfo> getUserInfo(String accountId) {
        if (TextUtils.isEmpty(accountId) || mDiskLruCacheHelper == null) {
            return Optional.empty();
        }
        return mDiskLruCacheHelper.getJsonData(accountId, UserInfo.class);
    }

    /**
     * 查询本地用户信息并回调通知用户
     *
     * @param forceRefresh 是否强制刷新
     * @param callback 请求回调
     */
    public void queryLocalUserInfo(boolean forceRefresh, IRequestCallback<UserInfo> callback) {
        // A null callback throws, but a missing cache returns without calling the callback at all.
        if (callback == null) {
            throw new IllegalArgumentException("queryLocalUserInfo callback is null");
        }
        if (mDiskLruCacheHelper == null) {
            return;
        }

        // The lookup key comes from UserConfigInfo, with "" as the default.
        String accountId = MessageManager.getInstance().getUserConfigInfo().getAccountId("");
        Optional<UserInfo> oc = mDiskLruCacheHelper.getJsonData(accountId, UserInfo.class);
        LocalUserInfoQuery localUserInfoQuery = new LocalUserInfoQuery();
        localUserInfoQuery.setDeviceType(DeviceUtil.getLocalDeviceType());
        localUserInfoQuery.setProfilePhotoVersion(getProfilePhotoVersion(oc));
        localUserInfoQuery.setBackgroundImageVersion(getBackgroundImageVersion(oc));

        int ret = HwUserManager.queryLocalUserInfo(forceRefresh, localUserInfoQuery,
                new LocalUserInfoRequestCallback(callback));

        // A non-zero return means the request was not accepted, so the failure is reported at once
        // with that code; after a 0 return the result arrives later through
        // LocalUserInfoRequestCallback.
        if (ret != REQUEST_SUCCESS) {
            callback.onRequestFailure(ret, "internal error");
        }
    }

    /**
     * 用户信息管理类单例类
     *
     */
    private static class SingleHolder {
        private static final UserInfoManager INSTANCE = new UserInfoManager();
    }

    /**
     * Not static, so it can use the outer instance's mDiskLruCacheHelper.
     */
    private class LocalUserInfoRequestCallback implements IRequestCallback<LocalUserInfoResp> {
        private IRequestCallback<UserInfo> mUserInfoRequestCallback;

        LocalUserInfoRequestCallback(IRequestCallback<UserInfo> callback) {
            this.mUserInfoRequestCallback = callback;
        }

        @Override
        public void onRequestFailure(int errorCode, String errorMessage) {
            LogUtil.e(TAG, "queryLocalUserInfo failed:" + errorCode + " " + errorMessage);
            if (mUserInfoRequestCallback == null) {
                return;
            }
            mUserInfoRequestCallback.onRequestFailure(errorCode, errorMessage);
        }

        @Override
        public void onRequestSuccess(int errorCode, LocalUserInfoResp userInfo) {
            LogUtil.i(TAG, "queryLocalUserInfo success:" + errorCode);
            // A null response ends here without notifying the caller.
            if (userInfo == null) {
                LogUtil.e(TAG, "queryLocalUserInfo resp is null");
                return;
            }
            if (mDiskLruCacheHelper == null) {
                return;
            }

            // Starts from the existing cached record so fields the response leaves alone, such as
            // the current avatar, are kept; with no entry, a fresh UserInfo(null) is used.
            UserInfo localUserInfo = mDiskLruCacheHelper
                    .getJsonData(SharedPreferencesUtil.getAccountId(BaseApplication.sContext), UserInfo.class)
                    .orElseGet(() -> new UserInfo(null));
            localUserInfo.setAccountId(SharedPreferencesUtil.getAccountId(BaseApplication.sContext));
            // A null nickname or signature becomes "", a null birthday 0L and a null gender 0.
            localUserInfo.setNickName(Optional.ofNullable(userInfo.getNickName()).orElse(""));
            localUserInfo.setPersonalSignature(Optional.ofNullable(userInfo.getPersonalSignature()).orElse(""));
            localUserInfo.setBirthday(Optional.ofNullable(userInfo.getBirthday()).orElse(0L));
            localUserInfo.setGender(Optional.ofNullable(userInfo.getGender()).orElse(0));

            Optional.ofNullable(userInfo.getProfilePhotoRsp()).ifPresent(rsp -> {
                // The image is replaced only when the response has a positive version and a valid
                // path; with version 0 the earlier cached avatar stays.
                if (rsp.getVersion() > 0 && FileUtil.checkImageFilePath(rsp.getFilePath())) {
                    localUserInfo.setAvartarVersion(rsp.getVersion());
                    localUserInfo.setAvartarFilePath(rsp.getFilePath());
                }
            });

            Optional.ofNullable(userInfo.getBackgroundImageRsp()).ifPresent(rsp -> {
                if (rsp.getVersion() > 0 && FileUtil.checkImageFilePath(rsp.getFilePath())) {
                    localUserInfo.setBackgroundImageVersion(rsp.getVersion());
                    localUserInfo.setBackgroudImageFilePath(rsp.getFilePath());
                }
            });
            // Marks the record as the local user's own entry.
            localUserInfo.setSelf(true);

            LogUtil.i(TAG, "update user info cache");
            // Stored under the account ID just set from shared preferences.
            mDiskLruCacheHelper.putJsonData(localUserInfo.getAccountId(), localUserInfo);

            if (mUserInfoRequestCallback == null) {
                return;
            }
            // Reports REQUEST_SUCCESS rather than the errorCode the service passed in.
            mUserInfoRequestCallback.onRequestSuccess(REQUEST_SUCCESS, localUserInfo);
        }
    }
}
