/*
 * Lazily created singleton that reads a name-to-address map from the asset domains.json and
 * answers lookups from it. Call loadUrls after the application context is set. Until a load
 * succeeds, getUrl returns an empty string.
 */
package app.config;

import android.text.TextUtils;

import app.log2.Logger;
import app.common.ui.util.AppEnvironment;
import app.common.util.FileUtils;
import app.json.JsonHelper;

import com.alibaba.fastjson.JSONObject;

public class UrlCenter extends AbstractUrlProvider {

    public static final String TAG = "f";

    public static final Object LOCK = new Object();

    public JSONObject domains;

    public static volatile UrlCenter instance = null;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check skip LOCK once the
     * instance exists, and the second check inside LOCK stops two threads from both creating one.
     */
    public static UrlCenter getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new UrlCenter();
                }
            }
        }
        return instance;
    }

    @Override
    public String getUrl(String name) {
        // A name missing from a loaded map gives fastjson's null, not the empty string.
        return domains == null || TextUtils.isEmpty(name) ? "" : domains.getString(name);
    }

    @Override
    public void loadUrls() {
        if (AppEnvironment.appContext == null) {
            Logger.warn(true, TAG, "UrlCenter get context null");
            return;
        }
        JSONObject newDomains = JsonHelper.parseJsonObject(FileUtils.readAssetFile("domains.json"));
        // A failed parse keeps the previous map and notifies no one.
        if (newDomains != null) {
            Logger.info(true, TAG, "local domain ready");
            // Set before observers.postValue(this), so getUrl already returns the new values during that
            // call.
            domains = newDomains;
            observers.postValue(this);
        }
    }

    @Override
    public String getName() {
        return "UrlCenter";
    }
}
