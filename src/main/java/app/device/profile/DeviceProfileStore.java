/*
 * Stores, reads and deletes a product's profile JSON string through the app's own content
 * provider. Each call builds a content URI from the package name, the provider name and
 * "/devices/<prodId>", and also filters rows with "prodId = ?". saveProfile writes a
 * prodId/versionJson pair, getProfile reads the versionJson column back, and removeProfile deletes
 * the matching rows, so all three address rows the same way. Each one catches
 * IllegalArgumentException from the resolver and logs it as an unknown URI instead of throwing.
 */
package app.device.profile;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import app.log2.Logger;
import app.common.ui.util.AppEnvironment;

import com.huawei.smarthome.common.db.provider.DeviceVersionProvider;

public class DeviceProfileStore {
    public static final String TAG = "a";

    /**
     * Deletes the rows stored for prodId. A null prodId is logged and ignored, and nothing is
     * returned, so the deleted-row count appears only in the debug log.
     */
    public static void removeProfile(String prodId) {
        if (prodId == null) {
            Logger.logWarn(true, TAG, "deleteDeviceProfile with null prodId");
            return;
        }

        // The id appears in the path and again as the where argument; for example, prodId "X1"
        // gives a URI ending "/devices/X1" with where args {"X1"}.
        Uri delUri = Uri.parse("content://" + AppEnvironment.appContext.getPackageName() + DeviceVersionProvider.PROVIDER_NAME + "/devices/" + prodId);
        String whereClause = "prodId = ? ";
        String[] whereArgs = new String[] { prodId };
        Logger.logDebug(true, TAG, "Delete--->", prodId);
        try {
            int result = AppEnvironment.appContext.getContentResolver().delete(delUri, whereClause, whereArgs);
            Logger.logDebug(true, TAG, "DeleteResult--->", result);
        }
        catch (IllegalArgumentException e) {
            Logger.logWarn(true, TAG, "Unknown URI:", delUri);
        }
    }

    /**
     * Returns the stored versionJson for prodId, or null when the id is null or "0", when no
     * cursor could be obtained, or when no row matches.
     */
    public static String getProfile(String prodId) {
        Cursor deviceCursor = null;

        // "0" is handled like a missing id, and no query is made for it.
        if ((prodId == null) || (TextUtils.equals(prodId, "0"))) {
            Logger.logDebug(true, TAG, "getDeviceVersion with null prodId");
            return null;
        }

        Context context = AppEnvironment.appContext;
        // A null context leaves the URI and so the cursor null, which ends in the not-found return below.
        Uri uri = context == null ? null
            : Uri.parse("content://" + context.getPackageName() + DeviceVersionProvider.PROVIDER_NAME + "/devices/" + prodId);
        String selection = "prodId = ? ";
        String[] selectionArgs = new String[] { prodId };
        if (uri != null) {
            ContentResolver resolver;
            if (context == null) {
                Logger.logDebug(false, AppEnvironment.TAG, "getContentResolver context is null");
                resolver = null;
            } else {
                resolver = context.getContentResolver();
            }
            if (resolver != null) {
                try {
                    deviceCursor = resolver.query(uri, null, selection, selectionArgs, null);
                } catch (IllegalArgumentException e) {
                    Logger.logWarn(true, AppEnvironment.TAG, "deleteDeviceVersion Unknown URI");
                }
            }
        }

        // A null cursor here means the context or resolver was missing or the query threw on the
        // URI.
        if (null == deviceCursor) {
            Logger.logDebug(true, TAG, "  | getDeviceProfile() not found");
            return null;
        }

        if (0 == deviceCursor.getCount()) {
            Logger.logDebug(true, TAG, "  | getDeviceProfile() cursor.getCount() == 0");
            // The cursor must be closed on this early return as well as on the normal path below.
            deviceCursor.close();
            return null;
        }

        String versionJson = null;
        // Each matching row overwrites versionJson, so when several rows match, the value from the
        // last row is returned.
        while (deviceCursor.moveToNext()) {
            versionJson = deviceCursor.getString(deviceCursor.getColumnIndex("versionJson"));
        }

        deviceCursor.close();
        return versionJson;
    }

    /**
     * 保存产品型号描述文件
     * 
     * @param prodId 产品型号
     * @param versionJson 字符串
     * 
     */
    public static void saveProfile(String prodId, String versionJson) {
        // contentValues stays null when either argument is null, and that is what skips the insert
        // below.
        ContentValues contentValues = null;

        if ((prodId == null) || (versionJson == null)) {
            Logger.logWarn(true, TAG, "prodId or versionJson is null");
        } else {
            // 保存数据库
            contentValues = new ContentValues();
            contentValues.put("prodId", prodId);
            contentValues.put("versionJson", versionJson);
        }

        Uri insertUri = null;
        Uri tempUri = Uri.parse("content://" + AppEnvironment.appContext.getPackageName() + DeviceVersionProvider.PROVIDER_NAME + "/devices/" + prodId);
        if (contentValues != null) {
            try {
                // insert returns the URI of the new row, which is only logged.
                insertUri = AppEnvironment.appContext.getContentResolver().insert(tempUri, contentValues);
                Logger.logDebug(true, TAG, "insertUri--->", insertUri);
            }
            catch (IllegalArgumentException e) {
                Logger.logWarn(true, TAG, "Unknown URI:", tempUri);
            }
        } 
    }
}
