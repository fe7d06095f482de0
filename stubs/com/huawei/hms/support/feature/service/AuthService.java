// Stand-in for the HMS account SDK's AuthService (a vendor SDK with no served package): the sign-in
// entry points.
package com.huawei.hms.support.feature.service;

import android.content.Intent;

import app.task.Task;

import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public interface AuthService {
    Intent getSignInIntent();

    Task<AuthHuaweiId> silentSignIn();
}
