/*
 * Maps content type codes to media type codes: 3 and 26 give 3, 4, 6 and 21 give 1, and any other
 * code is logged and gives 0.
 */
package chat.media.util;

import app.log2.Logger;

public class MediaTypeMapper {
    public static final String TAG = "m";

    /**
     * get mediaType by the content type of information.
     */
    public static int getMediaType(int contentType) {
        switch (contentType) {
            case 3:
            case 26:
                return 3;
            case 4:
            case 6:
            case 21:
                return 1;
            default:
                Logger.error(true, TAG, "getMediaTypeByContentType default. contentType: " + contentType);
                return 0;
        }
    }
}
