/*
 * Loads two bundled fonts by name and memoises them in a static map, so each one is created from
 * resources only once.
 */
package app.blur;

import androidx.core.graphics.TypefaceCompat;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.huawei.belnevex.launcher.R;

import java.util.HashMap;
import java.util.Map;

public final class FontCache {
    public static final String LOG_TAG = "Ba";
    public static Map<String, Typeface> typefaceCache = new HashMap<>(16);

    /**
     * An empty name or null context gives Typeface.DEFAULT. An unknown name gives null, is not
     * cached, and logs on every call. The two known names map to R.font.hyqihei_60s and
     * R.font.hyqihei_50s; both branches cache the font and return it.
     */
    public static Typeface getTypeface(Context context, String fontName) {
        if (TextUtils.isEmpty(fontName) || context == null) {
            return Typeface.DEFAULT;
        }
        Typeface font = typefaceCache.get(fontName);
        if (font == null) {
            if ("HYQiHei-60S".equals(fontName)) {
                font = TypefaceCompat.createFromResourcesFontFile(context, context.getResources(), R.font.hyqihei_60s, "", 0);
                typefaceCache.put(fontName, font);
                return font;
            } else if ("HYQiHei-50S".equals(fontName)) {
                font = TypefaceCompat.createFromResourcesFontFile(context, context.getResources(), R.font.hyqihei_50s, "", 0);
                typefaceCache.put(fontName, font);
            } else {
                LogUtil.logInfo(LOG_TAG, "unknown font");
            }
        }
        return font;
    }
}
