/*
 * Turns the JSON string in an Intent's selected media extra into a list of MediaEntity objects,
 * and offers static checks on integer type codes. getInstance lazily creates one shared parser
 * under the class lock; parseMediaData uses no instance state.
 */
package chat.media.util;

import android.content.Intent;

import app.log2.Logger;

import app.core.util.JsonUtils;
import app.core.util.SafeExtras;

import com.google.gson.reflect.TypeToken;
import com.huawei.mediaselector.bean.MediaEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Media data parser
 */
public final class MediaDataParser {

    public static MediaDataParser instance;

    public static final String TAG = "j";

    /**
     * getInstance
     *
     * @return MediaDataParser
     */
    public static synchronized MediaDataParser getInstance() {
        if (instance == null) {
            instance = new MediaDataParser();
        }
        return instance;
    }

    public static boolean isTypeTwo(int message) {
        return message == 2;
    }

    public static boolean isTypeFive(int message) {
        return message == 5;
    }

    public static boolean isTypeSix(int message) {
        return message == 6;
    }

    /**
     * parser media data
     *
     * @param intent intent
     * @return List<MediaEntity>
     */
    public List<MediaEntity> parseMediaData(Intent intent) {
        Logger.info(true, TAG, "getMediaData");
        // A missing extra becomes an empty string and a null parse result becomes an empty list,
        // so the method never returns null.
        String selectMediaString = SafeExtras.getOptionalStringExtra(intent, "selected media")
                .orElse("");
        List<MediaEntity> mediaEntityList = JsonUtils.fromJsonType(selectMediaString,
                new MediaEntityListType().getType());
        if (mediaEntityList == null) {
            mediaEntityList = new ArrayList<>();
        }
        Logger.info(true, TAG, "mediaEntityList " + mediaEntityList.size());
        return mediaEntityList;
    }

    public static boolean isMediaType(int mediaType) {
        return mediaType == 3 || mediaType == 4 || mediaType == 6 || mediaType == 21;
    }

    /**
     * Gson reads the generic List<MediaEntity> type from this subclass's type argument; TypeToken
     * itself cannot be instantiated directly because its constructor is protected.
     */
    private static class MediaEntityListType extends TypeToken<List<MediaEntity>> {
        MediaEntityListType() {
        }
    }
}
