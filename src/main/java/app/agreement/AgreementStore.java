/*
 * Keeps the user's agreement and privacy consent state. Most values are strings in DataBaseApiBase
 * internal storage, and the signed flag and its time are also copied into the app's
 * SharedPreferences. Booleans are stored as "true"/"false" text, and each key is read back with
 * its own parsing rule. getPreferences lazily creates the shared SharedPreferences instance that
 * saveAgreement and revokeAgreement write through. Two checks decide whether a stored query time
 * still falls inside a one-day window.
 */
package app.agreement;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import bi.analytics.BiUtils;
import app.common.ui.util.AppEnvironment;
import app.common.util.NetworkUtil2;
import app.common.util.ValueUtil;
import app.log2.Logger;
import app.log.util.LogUtils;
import app.log2.LogCollectionSettings;

import com.huawei.smarthome.common.db.DataBaseApiBase;

import java.text.Normalizer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.regex.Pattern;

public class AgreementStore {
    /**
     * Created once by getPreferences. It is volatile so the double-checked lock there sees a fully
     * assigned instance.
     */
    public static volatile SharedPreferences preferences;
    public static final String LOG_TAG = "b";
    public static final Object lock = new Object();

    /**
     * Empties both stored version strings but leaves the signing flags alone; revokeAgreement
     * clears those as well.
     */
    public static void clearAgreement() {
        setPrivacyVersion("");
        setUserAgreementVersion("");
    }

    /**
     * Returns only whether NetworkUtil2 reports a network for the app context; no stored agreement
     * value is read.
     */
    public static boolean isAgreementAccepted() {
        return NetworkUtil2.isNetworkAvailable(AppEnvironment.appContext);
    }

    public static void setPrivacyVersion(String value) {
        DataBaseApiBase.setInternalStorage("privacy_statement_version", value);
    }

    public static void setUserAgreementVersion(String value) {
        DataBaseApiBase.setInternalStorage("user_agreement_version", value);
    }

    public static void setUserSignResult(boolean result) {
        DataBaseApiBase.setInternalStorage("user_sign_result", String.valueOf(result));
    }

    public static boolean isAgreementClaimed() {
        String value = DataBaseApiBase.getInternalStorage("is_agreement_claim");
        // A missing or empty value counts as claimed. Any other text is true only if
        // Boolean.parseBoolean accepts it, ignoring case.
        if (ValueUtil.isEmptyString(value)) {
            return true;
        }
        return Boolean.parseBoolean(value);
    }

    public static SharedPreferences getPreferences() {
        if (preferences == null) {
            synchronized (lock) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from creating separate instances.
                if (preferences == null) {
                    Context context = LogUtils.context;
                    // Requires LogUtils.context to be set. The file is named after the package and
                    // opened with mode 0 (private).
                    preferences = context.getSharedPreferences(context.getPackageName(), 0);
                }
            }
        }
        return preferences;
    }

    public static boolean isUserSigned() {
        // Needs the exact text "true". Unlike isAgreementSigned, "TRUE" reads as false here, and a
        // missing value is false.
        return String.valueOf(true).equals(DataBaseApiBase.getInternalStorage("user_sign_result"));
    }

    public static boolean isAgreementSigned() {
        // A missing or empty value parses to false.
        return Boolean.parseBoolean(DataBaseApiBase.getInternalStorage("is_agreement"));
    }

    /**
     * Valid when the stored query time lies between now and one day ahead.
     */
    public static boolean isQueryVersionTimeValid() {
        long timeDiff;
        String queryTime = DataBaseApiBase.getInternalStorage("query_version_time");
        if (!TextUtils.isEmpty(queryTime)) {
            // Only text shaped as yyyyMMdd'T'HHmmss'Z' after NFKC normalization is parsed. An
            // empty or malformed value is invalid.
            if (Pattern.compile("^\\d{4}([0][1-9]|(1[0-2]))([1-9]|([012]\\d)|(3[01]))[T](([0-1]{1}[0-9]{1})|([2]{1}[0-3]{1}))([0-5]{1}[0-9]{1})(([0-5]{1}[0-9]{1}))[Z]$").matcher(Normalizer.normalize(queryTime, Normalizer.Form.NFKC)).matches()) {
                try {
                    timeDiff = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'").parse(queryTime).getTime();
                    // timeDiff becomes the stored time minus now, in milliseconds. A stored time
                    // 12 hours ahead gives 43200000, which is inside the window; any past time is
                    // negative.
                    timeDiff -= Calendar.getInstance().getTimeInMillis();
                } catch (ParseException e) {
                    Logger.logWarn(true, LOG_TAG, "parse time error :ParseException");
                    // -1 makes the range check below fail.
                    timeDiff = -1;
                }
                if (timeDiff >= 0 && timeDiff <= 86400000) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Writes the flag to internal storage and to the preferences, and stamps the preferences with
     * the current time. apply() saves asynchronously.
     */
    public static void saveAgreement(boolean signed) {
        DataBaseApiBase.setInternalStorage("is_agreement", String.valueOf(signed));
        SharedPreferences.Editor edit = getPreferences().edit();
        edit.putBoolean("isagreement", signed);
        edit.putLong("signagreementtime", BiUtils.currentTimeMillis());
        edit.apply();
    }

    public static void setAgreementClaim(boolean claim) {
        DataBaseApiBase.setInternalStorage("is_agreement_claim", String.valueOf(claim));
    }

    public static void revokeAgreement() {
        clearAgreement();
        // Writes an empty value rather than false; isAgreementSigned still reads it as false. Log
        // collection is then turned off.
        DataBaseApiBase.setInternalStorage("is_agreement", "");
        SharedPreferences.Editor edit = getPreferences().edit();
        edit.putBoolean("isagreement", false);
        edit.putLong("signagreementtime", BiUtils.currentTimeMillis());
        edit.apply();
        LogCollectionSettings.setCollectionStatus("false");
    }

    public static boolean isQueryTimeValid(String prefix) {
        // The key is prefix + "time" + the stored last_id value. For example, prefix "dev" and
        // last_id "42" read "devtime42".
        String storedTime = DataBaseApiBase.getInternalStorage(prefix + "time" + DataBaseApiBase.getInternalStorage("last_id"));
        try {
            // True while fewer than 86400000 ms (24 hours) have passed since the stored epoch
            // millis, and a future time also passes. A missing or non-numeric value throws
            // NumberFormatException and returns false.
            return System.currentTimeMillis() - Long.parseLong(storedTime) < 86400000;
        } catch (NumberFormatException e) {
            Logger.logWarn(true, LOG_TAG, "isQueryTimeValid() exception");
            return false;
        }
    }
}
