/*
 * A StringCallback that ignores every result; the BaseActivity passed in is not kept.
 */
package app.launcher.listeners;

import app.connection.StringCallback;

import com.huawei.belnevex.launcher.activity.BaseActivity;

public class BaseEmptyCallback implements StringCallback {
    public BaseEmptyCallback(BaseActivity baseActivity) {
    }

    @Override
    public void onResult(String result) {
    }
}
