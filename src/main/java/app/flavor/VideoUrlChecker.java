/*
 * Decides whether a URL points at a video file by the extension of its last path segment.
 */
package app.flavor;

import android.text.TextUtils;

import java.net.URL;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 *
 * VideoUrlChecker
 */
public class VideoUrlChecker {
    /**
     * The whole extension must equal one of these alternatives. The upper-case alternatives
     * never match anything, since the URL is
     * lower-cased first.
     */
    public static final Pattern mediaExtensionPattern = Pattern.compile("(3gp|mp4|ts|webm|mkv|3GP|MP4|TS|WEBM|MKV)");

    /**
     * isVideoUrl
     *
     * @param url url
     * @return boolean video url
     */
    public static boolean isVideoUrl(URL url) {
        // A null URL leaves every string empty, and the pattern does not match an empty extension,
        // so the result is false.
        String targetUrl = "";
        if (url != null) {
            targetUrl = url.toString().toLowerCase(Locale.ENGLISH);
        }
        String fileName = "";
        if (!TextUtils.isEmpty(targetUrl)) {
            int pointIndex = targetUrl.lastIndexOf("#");
            if (pointIndex > 0) {
                targetUrl = targetUrl.substring(0, pointIndex);
            }
            pointIndex = targetUrl.lastIndexOf("?");
            if (pointIndex > 0) {
                targetUrl = targetUrl.substring(0, pointIndex);
            }
            pointIndex = targetUrl.lastIndexOf("/");
            if (pointIndex >= 0) {
                targetUrl = targetUrl.substring(pointIndex + 1);
            }
            if (!TextUtils.isEmpty(targetUrl)) {
                // The last dot wins, so "a.tar.mp4" yields "mp4"; a segment without a dot yields
                // an empty extension.
                pointIndex = targetUrl.lastIndexOf(".");
                if (pointIndex >= 0) {
                    fileName = targetUrl.substring(pointIndex + 1);
                }
            }
        }
        return mediaExtensionPattern.matcher(fileName).matches();
    }
}
