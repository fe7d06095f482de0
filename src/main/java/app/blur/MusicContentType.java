package app.blur;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Music content types that MusicNavigator.buildContentUri resolves through a lookup: each builds the
 * media center link of its type from the content id, the extra uri and the title. Type "12" opens
 * the native path that the extra uri names (URL-encoded), as buildContentUri's own branch for "12"
 * spells out; an album (2), a singer (3), a song list (4) and a chart (7) open their detail; unknown
 * types give null.
 */
public enum MusicContentType {
    NATIVE_PATH("12") {
        @Override
        public String getUri(String id, String uri, String title) {
            String encoded = "";
            if (uri != null && !uri.isEmpty()) {
                try {
                    encoded = URLEncoder.encode(uri, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    LogUtil.logInfo(MusicNavigator.TAG, "UnsupportedEncodingException exception");
                }
            }
            return "hwmediacenter://com.android.mediacenter/navigateByNativePath?nativepath=" + encoded;
        }
    },
    ALBUM("2"),
    SINGER("3"),
    SONG_LIST("4"),
    CHART("7");

    public final String type;

    MusicContentType(String type) {
        this.type = type;
    }

    /** The content's detail in the media center, as buildContentUri spells it out for an audio book. */
    public String getUri(String id, String uri, String title) {
        return "hwmediacenter://com.android.mediacenter/showContentDetail?contentId=" + id + "&contentType=" + type;
    }

    public static MusicContentType valueOfType(String type) {
        for (MusicContentType contentType : values()) {
            if (contentType.type.equals(type)) {
                return contentType;
            }
        }
        return null;
    }
}
