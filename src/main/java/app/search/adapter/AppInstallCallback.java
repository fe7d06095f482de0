/*
 * Handles the response to a request made for an AppGridAdapter. The status code is logged, and any
 * code outside 200–299 shows the connect error dialog, but only when the adapter's context is an
 * AppCenterActivity. Data callbacks are ignored.
 */
package app.search.adapter;

import android.app.Activity;

import app.blur.LogUtil;
import app.device.dialog.DialogManager;
import app.voice.play.ResponseCallback;

import com.huawei.belnevex.launcher.activity.AppCenterActivity;

public class AppInstallCallback implements ResponseCallback {
  public final AppGridAdapter owner;

  @Override
  public void onData(String success) {
  }

  public AppInstallCallback(AppGridAdapter owner) {
    this.owner = owner;
  }

  @Override
  public void onSuccess(final int result) {
    LogUtil.logMessage(true, AppGridAdapter.TAG, "result code : " + result);
    // a result outside 2xx shows the connect error dialog
    if (result / 100 != 2) {
      if (AppGridAdapter.getContext(owner) instanceof AppCenterActivity) {
        DialogManager.sInstance.showConnectErrorDialog(((Activity) AppGridAdapter.getContext(owner)));
      }
    }
  }
}
