/*
 * Reacts to a login result code. While the stored login state is 0, it shows a toast built from
 * the application context and ignores the code. Otherwise codes 201 and 202 both start an account
 * login, and any other code is only logged.
 */
package app.home.controller.survey;

import com.huawei.belderel.R;
import android.content.Context;

import account.login.HwAccountHelper;
import app.log2.Logger;
import app.common.ui.util.AppEnvironment;

import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.lib.utils.ToastUtil;

public class LoginStateChecker {
    public static final String TAG = "d";

    public void handleLoginResult(int resultCode) {
        if (DataBaseApiBase.getHmsLoginState() == 0) {
            Context context = AppEnvironment.appContext;
            ToastUtil.showShortToastSync(context, context.getString(R.string.Hwid_loging_text));
        } else if (resultCode == 201) {
            // Codes 201 and 202 take the same path, calling login with a null first argument and
            // false.
            HwAccountHelper.login(null, false);
        } else if (resultCode == 202) {
            HwAccountHelper.login(null, false);
        } else {
            Logger.warn(true, TAG, "other conditions");
        }
    }
}
