// Stand-in for the HUAWEI ID SDK's result handler (com.huawei.hwid.core.helper.handler.ResultHandler,
// a vendor SDK with no served package): receives a cloud request's result Bundle on success or failure.
package com.huawei.hwid.core.helper.handler;

import android.content.Context;
import android.os.Bundle;

public abstract class ResultHandler {
    public final Context context;

    public ResultHandler(Context context) {
        this.context = context;
    }

    public abstract void onSuccess(Bundle bundle);

    public abstract void onFailure(Bundle bundle);
}
