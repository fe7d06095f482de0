/*
 * Maps a device's reported picture mode, sound mode and input-source codes to list positions, and
 * turns positions back into display names. Device-category flags and the hardware type decide
 * which code or name list applies. The index methods find the entity's string code with a linear
 * search. The name methods bound-check the position and return an empty string when it is out of
 * range. Picture and sound lookups fall back to position 0 when nothing matches, while the
 * input-source lookup reports -1.
 */
package app.devicesettings;

import android.text.TextUtils;

import device.command.TvSettingsHelper;

import app.common.ui.util.AppEnvironment;

import app.flavor.FlavorUtils;

import home.inputsource.InputSourceAdapter;

import home.soundmode.adapter.SoundModeAdapter;

import com.huawei.belderel.model.DeviceParameterEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;

public class DeviceModeHelper {
    /**
     * Code list getInputSourceIndex uses when no other device category applies; a code's position
     * here is the index it returns.
     */
    public static final String[] defaultInputSources = new String[]{"9", "10", "11", "2", "3", "13"};

    /**
     * Used by getInputSourceIndex for the V001 and V0A4 hardware types on supported-version
     * devices.
     */
    public static final String[] v001InputSources = new String[]{"9", "10", "11", "12", "2"};

    /**
     * Used by getInputSourceIndex for overseas devices.
     */
    public static final String[] autoSoundModes = new String[]{"9", "10", "11", "3"};

    /**
     * Used by getInputSourceIndex for supported-version devices with other hardware types.
     */
    public static final String[] standardSoundModes = new String[]{"9", "10", "11", "3", "2"};

    /**
     * Used by getInputSourceIndex for basic-type devices.
     */
    public static final String[] basicSoundModes = new String[]{"9", "10", "3", "2"};

    // Falls back to the first entry when the value is not found
    public static int indexOf(String[] values, String value) {
        // A null array also returns 0, the same result as a miss or a match on the first entry.
        if (values == null)
            return 0;
        int index = 0;
        int length = values.length;
        for (int j = 0; j < length; j++) {
            String entry = values[j];
            // TextUtils.equals tolerates null on both sides. Example: searching {"9", "10", "11"}
            // for "11" returns 2, and for "7" returns 0.
            if (TextUtils.equals(entry, value)) {
                return index;
            }
            index++;
        }
        return 0;
    }

    /**
     * Category checks run in a fixed order and the first that holds picks the list: feature type,
     * A0A2, extended, then auto-mode devices, else the default list; a null entity gives 0.
     */
    public static int getPictureModeIndex(DeviceParameterEntity entity) {
        if (entity == null)
            return 0;
        String pictureMode = entity.getPictureMode();
        if (FlavorUtils.isFeatureType())
            return indexOf(TvSettingsHelper.getPictureModes(), pictureMode);
        if (FlavorUtils.isA0A2Type())
            return indexOf(TvSettingsHelper.KIDS_CODES_LONG.clone(), pictureMode);
        if (FlavorUtils.isExtendedType())
            return indexOf(TvSettingsHelper.KIDS_CODES_SHORT.clone(), pictureMode);
        if (BelneVexUtils.isVersionHasAutoMode()) {
            // Within auto-mode devices the V001 hardware type has its own list; otherwise the
            // supported production version decides between two lists.
            if (TextUtils.equals(BelneVexUtils.getCurrentHdType(), "V001"))
                return indexOf(TvSettingsHelper.KIDS_CODES_EXT.clone(), pictureMode);
            return FlavorUtils.isSupportedProdVersion() ? indexOf(TvSettingsHelper.getPictureModes(), pictureMode) : indexOf(TvSettingsHelper.SOUND_CODES.clone(), pictureMode);
        }
        return indexOf(TvSettingsHelper.KIDS_CODES.clone(), pictureMode);
    }

    /**
     * The order here is A0A2, feature, extended, auto mode, then default, so a device with several
     * flags uses the first that matches; a null entity gives 0.
     */
    public static int getSoundModeIndex(DeviceParameterEntity entity) {
        if (entity == null)
            return 0;
        if (FlavorUtils.isA0A2Type())
            return indexOf(TvSettingsHelper.DIGITAL_CODES.clone(), entity.getSoundMode());
        if (FlavorUtils.isFeatureType())
            return indexOf(TvSettingsHelper.PICTURE_CODES_EXT.clone(), entity.getSoundMode());
        if (FlavorUtils.isExtendedType())
            return indexOf(TvSettingsHelper.BACKLIGHT_CODES.clone(), entity.getSoundMode());
        if (BelneVexUtils.isVersionHasAutoMode())
            return indexOf(TvSettingsHelper.PICTURE_CODES.clone(), entity.getSoundMode());
        return indexOf(TvSettingsHelper.CHANNEL_CODES.clone(), entity.getSoundMode());
    }

    public static int getInputSourceIndex(DeviceParameterEntity entity) {
        // Unlike the other index methods, a null entity or an unmatched code gives -1 rather than
        // 0.
        if (entity == null)
            return -1;
        String inputSource = entity.getInputSourceMiddleware();
        // isEmpty also treats null as empty, so the plain input source is used whenever the
        // middleware value is missing.
        if (TextUtils.isEmpty(inputSource))
            inputSource = entity.getInputSource();
        String[] sources;
        // Overseas takes precedence over basic, which takes precedence over the supported-version
        // hardware check.
        if (FlavorUtils.isOverseaDevice()) {
            sources = autoSoundModes.clone();
        } else if (FlavorUtils.isBasicType()) {
            sources = basicSoundModes.clone();
        } else if (FlavorUtils.isSupportedVersion()) {
            String hdType = BelneVexUtils.getCurrentHdType();
            if (TextUtils.equals(hdType, "V001") || TextUtils.equals(hdType, "V0A4")) {
                sources = v001InputSources.clone();
            } else {
                sources = standardSoundModes.clone();
            }
        } else {
            sources = defaultInputSources.clone();
        }
        int notFound = -1;
        // A null code becomes the string "null" here, which matches no entry and so yields -1.
        String source = String.valueOf(inputSource);
        int result = notFound;
        if (sources != null) {
            int index = 0;
            int length = sources.length;
            int j;
            for (j = 0; j < length; j++) {
                String entry = sources[j];
                result = notFound;
                // Example: with the standard list {"9", "10", "11", "3", "2"}, code "3" returns 3
                // and "13" returns -1.
                if (TextUtils.equals(entry, source)) {
                    result = index;
                    break;
                }
                index++;
            }
        }
        return result;
    }

    public static String getInputSourceName(int index) {
        String[] sourceNames;
        // Later assignments override earlier ones, so overseas wins over basic, which wins over
        // the supported-version and hardware-type choice.
        if (FlavorUtils.isSupportedVersion()) {
            sourceNames = InputSourceAdapter.sSourceNamesHdmi3AvDtv.clone();
            String hdType = BelneVexUtils.getCurrentHdType();
            if (TextUtils.equals(hdType, "V001") || TextUtils.equals(hdType, "V0A4"))
                sourceNames = InputSourceAdapter.sSourceNamesHdmi4Dtv.clone();
        } else {
            sourceNames = InputSourceAdapter.sSourceNamesAllWithUsb.clone();
        }
        if (FlavorUtils.isBasicType())
            sourceNames = InputSourceAdapter.sSourceNamesHdmi2AvDtv.clone();
        if (FlavorUtils.isOverseaDevice())
            sourceNames = InputSourceAdapter.sSourceNamesHdmi3Av;
        // An index of -1, as getInputSourceIndex returns for an unknown code, yields an empty
        // name.
        if (index < 0 || index >= sourceNames.length)
            return "";
        return sourceNames[index];
    }

    public static String getPictureModeName(int index) {
        int[] nameIds;
        if (BelneVexUtils.isVersionHasAutoMode()) {
            if (FlavorUtils.isSupportedProdVersion()) {
                nameIds = SoundModeAdapter.NO_CUSTOM_MODE_RES;
            } else {
                nameIds = SoundModeAdapter.FULL_MODE_RES;
            }
        } else {
            nameIds = SoundModeAdapter.NO_AUTO_CUSTOM_RES;
        }
        int[] nameResIds = nameIds;
        // Each following check overrides the previous choice, so precedence runs A0A2, extended,
        // feature, V001, then the auto-mode branch; a device that is both feature and extended
        // type gets NO_SOFT_KID_RES.
        if (TextUtils.equals(BelneVexUtils.getCurrentHdType(), "V001"))
            nameResIds = SoundModeAdapter.MASTER_NO_PHOTO_RES;
        nameIds = nameResIds;
        if (FlavorUtils.isFeatureType())
            nameIds = SoundModeAdapter.NO_CUSTOM_MODE_RES;
        nameResIds = nameIds;
        if (FlavorUtils.isExtendedType())
            nameResIds = SoundModeAdapter.NO_SOFT_KID_RES;
        nameIds = nameResIds;
        if (FlavorUtils.isA0A2Type())
            nameIds = SoundModeAdapter.MASTER_MODE_RES;
        nameResIds = nameIds;
        if (index < 0 || index >= nameResIds.length)
            return "";
        return AppEnvironment.getString(nameResIds[index]);
    }

    public static String getSoundModeName(int index) {
        int[] nameIds;
        // Same override pattern: feature wins over extended, which wins over A0A2, which wins over
        // the auto-mode choice.
        if (!BelneVexUtils.isVersionHasAutoMode()) {
            nameIds = SoundModeAdapter.NO_AUTO_MODE_RES;
        } else {
            nameIds = SoundModeAdapter.AUTO_MODE_RES;
        }
        int[] nameResIds = nameIds;
        if (FlavorUtils.isA0A2Type())
            nameResIds = SoundModeAdapter.DEVIALET_MODE_RES;
        nameIds = nameResIds;
        if (FlavorUtils.isExtendedType())
            nameIds = SoundModeAdapter.NO_PHYSICAL_MODE_RES;
        nameResIds = nameIds;
        if (FlavorUtils.isFeatureType())
            nameResIds = SoundModeAdapter.CUSTOM_MODE_RES;
        if (index < 0 || index >= nameResIds.length)
            return "";
        return AppEnvironment.getString(nameResIds[index]);
    }
}
