/*
 * Plays call-progress prompts chosen by tone type, preparing both a bundled resource id and a file
 * path under a per-language tone directory. startTone maps each type to a file name and a resource
 * name, using Chinese resources for zh and English ones otherwise. Only CALL_WAITING loops. For
 * languages other than zh or en, or when no resource id is found, it plays the file on disk if
 * present and falls back to the resource; otherwise it plays the resource directly. mapResDesc
 * turns a tone type into a readable label.
 */
package com.huawei.caas.calladapter;

import android.content.Context;

import com.huawei.caas.common.utils.HwLogUtil;
import com.huawei.caas.voipmgr.resource.ResourceFileUtil;

import java.io.File;
import java.io.IOException;

/**
 * Tone player.
 */
public class TonePlayer extends BasePlayer {
    public static final int PEER_IS_CALLING_TONE = 0;
    public static final int NO_ANSWER_TONE = 1;
    public static final int UNREACH_ADBLE = 2;
    public static final int CALL_WAITING = 3;
    public static final int PEER_HICALL_DISABLE = 4;
    public static final int MPC_CALL_ACTIVE = 5;
    public static final int MPC_CALL_NEW_PARTY_ADDED = 6;
    public static final int REMOTE_DEVICE_WORK_STATE = 7;

    public static final String TAG = "TonePlayer";

    // descriptions of the tone types, indexed by tone type
    public static final String[] TONE_DESC = {"Peer is calling", "No answer", "Unreachable", "Call waiting", "Peer disabled",
            "Mpc call active", "Mpc new party added"};

    // current language en and zh
    public static final String ENGLISH_LANGUAGE_CODE = "en";

    public static final String CHINESE_LANGUAGE_CODE = "zh";

    /**
     * Bounds-checked lookup into TONE_DESC; the array has seven entries, so
     * REMOTE_DEVICE_WORK_STATE (7) and any negative value return "invalid tone".
     */
    public static String mapResDesc(int value) {
        if (value < TONE_DESC.length && value >= 0) {
            return TONE_DESC[value];
        } else {
            return "invalid tone";
        }
    }

    @Override
    public void startTone(Context context, int toneType, OnCompletionListener onCompletionListener)
            throws IOException {
        // Returns without playing, since the locale and resources both come from the context.
        if (context == null) {
            return;
        }
        int resId = 0;
        boolean isLooping = false;
        String resPath = null;
        // The locale language drives the directory part of resPath, for example language fr gives
        // a path ending in /fr/0001_busy.ogg, while the resource names only distinguish zh from
        // everything else.
        String language = context.getResources().getConfiguration().locale.getLanguage();
        boolean isChinese = CHINESE_LANGUAGE_CODE.equals(language);
        boolean isEnglishLanguage = ENGLISH_LANGUAGE_CODE.equals(language);
        String languagePath = "/HuaweiToneResource/" + language + "/";
        switch (toneType) {
            case PEER_IS_CALLING_TONE:
                resPath = languagePath + "0001_busy.ogg";
                // Any language other than zh, en included, uses the en_ resource names.
                resId = getResId(context, isChinese ? "cn_0001_busy" : "en_0001_busy");
                break;
            case NO_ANSWER_TONE:
                resPath = languagePath + "0080_no_response.ogg";
                resId = getResId(context, isChinese ? "cn_0080_no_response" : "en_0080_no_response");
                break;
            case UNREACH_ADBLE:
                resPath = languagePath + "0020_unreachable.ogg";
                resId = getResId(context, isChinese ? "cn_0020_unreachable" : "en_0020_unreachable");
                break;
            case CALL_WAITING:
                resPath = languagePath + "3_waiting.ogg";
                resId = getResId(context, isChinese ? "cn_3_waiting" : "en_3_waiting");
                isLooping = true;
                break;
            case PEER_HICALL_DISABLE:
                resPath = languagePath + "1_peer_hicall_disable.ogg";
                resId = getResId(context, isChinese ? "cn_1_peer_hicall_disable"
                        : "en_1_peer_hicall_disable");
                break;
            case REMOTE_DEVICE_WORK_STATE:
                resPath = languagePath + "power_off.ogg";
                resId = getResId(context, isChinese ? "cn_power_off" : "en_power_off");
                isLooping = false;
                break;
            // Both multiparty events share one resource name with no language prefix.
            case MPC_CALL_ACTIVE:
            case MPC_CALL_NEW_PARTY_ADDED:
                resPath = languagePath + "mpc_join.ogg";
                resId = getResId(context, "mpc_join");
                isLooping = false;
                break;
            // Unknown types play the unreachable prompt and log an error.
            default:
                resPath = languagePath + "0020_unreachable.ogg";
                resId = getResId(context, isChinese ? "cn_0020_unreachable" : "en_0020_unreachable");
                HwLogUtil.e(TAG, "You should not do it", true);
                break;
        }
        // prefer a resource file on disk when the language has no bundled tone or no resource id was found
        if (!isChinese && !isEnglishLanguage || resId == 0) {
            File toneFilePath = ResourceFileUtil.getOriginalResourceFile(context, resPath);
            if (toneFilePath != null && toneFilePath.exists()) {
                // Playback uses the app files directory plus resPath; the File returned by
                // getOriginalResourceFile only serves the existence check.
                startTone(context.getFilesDir().getCanonicalPath() + resPath, onCompletionListener,
                isLooping);
            } else if (resId != 0) {
                startTone(context, resId, onCompletionListener, isLooping);
            } else {
                // Neither a file on disk nor a resource id is available, so nothing plays.
                return;
            }
        } else {
            startTone(context, resId, onCompletionListener, isLooping);
        }
    }
}
