package com.huawei.caas.voipmgr.resource;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * Files of the downloaded call tones: they live under <filesDir>/HuaweiToneResource/<language>/
 * with the names TonePlayer plays.
 */
public class ResourceFileUtil {
    /** Languages whose tones are downloaded: the two TonePlayer knows. */
    public static final List<String> TONE_SUPPORT_LANGUAGE = Arrays.asList("zh", "en");

    private static final String TONE_RES_DIR = "/HuaweiToneResource/";

    private static final String[] TONE_FILE_NAMES = {
        "0001_busy.ogg", "0080_no_response.ogg", "0020_unreachable.ogg", "3_waiting.ogg", "1_peer_hicall_disable.ogg",
        "power_off.ogg", "mpc_join.ogg"
    };

    private ResourceFileUtil() {
    }

    /** The file for a path relative to the app's files directory; null without a context. */
    public static File getOriginalResourceFile(Context context, String relativePath) {
        if (context == null || relativePath == null) {
            return null;
        }
        return new File(context.getFilesDir(), relativePath);
    }

    /** True when every tone of the device language is on disk. */
    public static boolean checkToneResExist(Context context) {
        if (context == null) {
            return false;
        }
        String language = context.getResources().getConfiguration().locale.getLanguage();
        for (String name : TONE_FILE_NAMES) {
            File file = getOriginalResourceFile(context, TONE_RES_DIR + language + "/" + name);
            if (file == null || !file.isFile()) {
                return false;
            }
        }
        return true;
    }

    public static boolean isJsonArray(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        try {
            new JSONArray(text);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /** A plain file name: not empty, no path separator and no parent reference. */
    public static boolean isValidName(String name) {
        return !TextUtils.isEmpty(name) && !name.contains("/") && !name.contains("\\")
            && !name.contains("..");
    }
}
