/*
 * Answers the messaging engine's questions about app state using app-side data: login status comes
 * from LoginCommIdManager and privacy consent from AgreementStore. Each check logs an error when
 * it fails. MessageManager.init installs an instance into AppStateManager.sAppStateInterface.
 */
package com.huawei.belnevex.videocallshare.messageboard.service;

import app.agreement.AgreementStore;

import com.huawei.caas.messages.aidl.common.AppStateManager;
import com.huawei.belnevex.videocallshare.login.LoginCommIdManager;
import com.huawei.belnevex.videocallshare.util.LogUtil;

/**
 * AppState接口实现类
 *
 */
public class AppStateImpl implements AppStateManager.AppStateInterface {
    private static final String TAG = AppStateImpl.class.getSimpleName();

    public AppStateImpl() {
    }

    @Override
    public int getLoginState() {
        LoginCommIdManager loginCommIdManager = LoginCommIdManager.getInstance();
        // Without a LoginCommIdManager instance the method returns 0, which the log message labels
        // as the idle state.
        if (loginCommIdManager == null) {
            LogUtil.error(TAG, "getLoginState result: STATUS_IDLE");
            return 0;
        }
        return loginCommIdManager.getLoginStatus();
    }

    @Override
    public boolean isAgreePrivacy() {
        boolean isSigned = AgreementStore.isAgreementSigned();
        if (!isSigned) {
            LogUtil.error(TAG, "check isAgreePrivacy failed");
        }

        return isSigned;
    }

    @Override
    public boolean isLogin() {
        boolean isSuccess = LoginCommIdManager.isLoginSuccess();
        if (!isSuccess) {
            LogUtil.error(TAG, "check isLogin failed");
        }

        return isSuccess;
    }
}
