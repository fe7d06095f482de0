/*
 * Returns two localized strings read through AppEnvironment.getString2: a check tip and a
 * cannot-connect-to-service error.
 */
package app.hms.signin;

import app.common.ui.util.AppEnvironment;

import com.huawei.belderel.R;

public final class SignInMessages {
    public static String getCheckTipMessage() {
        return AppEnvironment.getString2(R.string.msg_tips_check_1);
    }

    public static String getConnectErrorMessage() {
        return AppEnvironment.getString2(R.string.CS_ERR_for_cannot_conn_service);
    }
}
