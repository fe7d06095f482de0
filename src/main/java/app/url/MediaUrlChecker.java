/*
 * Decides whether a URL names a video file by its extension. It strips the fragment and query,
 * keeps the last path segment and takes the text after its last dot. That text must then match one
 * of a fixed set of extensions.
 */
package app.url;

import android.text.TextUtils;

import java.net.URL;
import java.text.Normalizer;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 视频类型工具类
 */
public class MediaUrlChecker {

    public static final Pattern extensionPattern = Pattern.compile("(3gp|mp4|ts|webm|mkv|3GP|MP4|TS|WEBM|MKV)");

    /**
     * 检查是否是视频地址
     */
    public static boolean isMediaUrl(URL url) {
        String extension = "";
        if (url != null) {
            String s = url.toString().toLowerCase(Locale.ENGLISH);
            if (!TextUtils.isEmpty(s)) {
                int ind = s.lastIndexOf("#");
                if (ind > 0) {
                    s = s.substring(0, ind);
                }
                ind = s.lastIndexOf("?");
                if (ind > 0) {
                    s = s.substring(0, ind);
                }
                ind = s.lastIndexOf("/");
                if (ind >= 0) {
                    s = s.substring(ind + 1);
                }
                if (!TextUtils.isEmpty(s)) {
                    ind = s.lastIndexOf(".");
                    // A segment without a dot, an empty segment or a null URL leaves the extension
                    // empty, which never matches.
                    if (ind >= 0) {
                        extension = s.substring(ind + 1);
                    }
                }
            }
        }
        // The whole extension must match, so "tsv" or "mp4v" do not count.
        return extensionPattern.matcher(Normalizer.normalize(extension, Normalizer.Form.NFKC)).matches();
    }
}
