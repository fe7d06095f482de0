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
     * An entry's position in these lists is the index getInputSourceIndex returns, so reordering
     * entries changes results.
     */
    public static final String[] defaultInputSources = new String[]{"9", "10", "11", "2", "3", "13"};

    public static final String[] v001InputSources = new String[]{"9", "10", "11", "12", "2"};

    /**
     * The sound-mode named arrays are used here only as input-source lists in getInputSourceIndex.
     */
    public static final String[] autoSoundModes = new String[]{"9", "10", "11", "3"};

    public static final String[] standardSoundModes = new String[]{"9", "10", "11", "3", "2"};

    public static final String[] basicSoundModes = new String[]{"9", "10", "3", "2"};

    // Falls back to the first entry when the value is not found
    public static int indexOf(String[] paramArrayOfString, String paramString) {
        // A null array gives 0 as well, so a miss looks the same as a match on the first entry.
        // Example: {"9","10"} with "10" gives 1, and with "7" gives 0.
        if (paramArrayOfString == null)
            return 0;
        int b = 0;
        int k = paramArrayOfString.length;
        for (int j = 0; j < k; j++) {
            String str = paramArrayOfString[j];
            if (TextUtils.equals(str, paramString)) {
                return b;
            }
            b++;
        }
        return 0;
    }

    /**
     * A null entity gives 0. The first flavor check that matches picks the code list, so branch
     * order matters.
     */
    public static int getPictureModeIndex(DeviceParameterEntity paramDeviceParameterEntity) {
        if (paramDeviceParameterEntity == null)
            return 0;
        String str = paramDeviceParameterEntity.getPictureMode();
        if (FlavorUtils.isFeatureType())
            return indexOf(TvSettingsHelper.getPictureModes(), str);
        if (FlavorUtils.isA0A2Type())
            return indexOf((String[])TvSettingsHelper.KIDS_CODES_LONG.clone(), str);
        if (FlavorUtils.isExtendedType())
            return indexOf((String[])TvSettingsHelper.KIDS_CODES_SHORT.clone(), str);
        if (BelneVexUtils.isVersionHasAutoMode()) {
            // Among auto-mode versions, V001 has its own list.
            if (TextUtils.equals(BelneVexUtils.getCurrentHdType(), "V001"))
                return indexOf((String[])TvSettingsHelper.KIDS_CODES_EXT.clone(), str);
            return FlavorUtils.isSupportedProdVersion() ? indexOf(TvSettingsHelper.getPictureModes(), str) : indexOf((String[])TvSettingsHelper.SOUND_CODES.clone(), str);
        }
        return indexOf((String[])TvSettingsHelper.KIDS_CODES.clone(), str);
    }

    /**
     * Here A0A2 is checked before the feature type, the reverse of getPictureModeIndex, so a
     * device matching both uses different precedence.
     */
    public static int getSoundModeIndex(DeviceParameterEntity paramDeviceParameterEntity) {
        if (paramDeviceParameterEntity == null)
            return 0;
        if (FlavorUtils.isA0A2Type())
            return indexOf((String[])TvSettingsHelper.DIGITAL_CODES.clone(), paramDeviceParameterEntity.getSoundMode());
        if (FlavorUtils.isFeatureType())
            return indexOf((String[])TvSettingsHelper.PICTURE_CODES_EXT.clone(), paramDeviceParameterEntity.getSoundMode());
        if (FlavorUtils.isExtendedType())
            return indexOf((String[])TvSettingsHelper.BACKLIGHT_CODES.clone(), paramDeviceParameterEntity.getSoundMode());
        if (BelneVexUtils.isVersionHasAutoMode())
            return indexOf((String[])TvSettingsHelper.PICTURE_CODES.clone(), paramDeviceParameterEntity.getSoundMode());
        return indexOf((String[])TvSettingsHelper.CHANNEL_CODES.clone(), paramDeviceParameterEntity.getSoundMode());
    }

    /**
     * Unlike the mode lookups, a null entity or no match returns -1.
     */
    public static int getInputSourceIndex(DeviceParameterEntity paramDeviceParameterEntity) {
        if (paramDeviceParameterEntity == null)
            return -1;
        // The middleware value wins, and the plain input source is used only when it is empty.
        String str = paramDeviceParameterEntity.getInputSourceMiddleware();
        if (TextUtils.isEmpty(str))
            str = paramDeviceParameterEntity.getInputSource();
        String[] sources;
        // The list is chosen in this order: oversea, then basic, then supported version split by
        // hd type, else the default list.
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
        int b1 = -1;
        // String.valueOf turns a null source into the text "null", which matches no entry and
        // gives -1. Example: with the V001 list, "12" gives 3.
        String source = String.valueOf(str);
        int b2 = b1;
        if (sources != null) {
            int b = 0;
            int k = sources.length;
            int j;
            for (j = 0; j < k; j++) {
                String str1 = sources[j];
                b2 = b1;
                if (TextUtils.equals(str1, source)) {
                    b2 = b;
                    break;
                }
                b++;
            }
        }
        return b2;
    }

    /**
     * Later checks override earlier ones: oversea beats basic, and basic beats the
     * supported-version choice.
     */
    public static String getInputSourceName(int paramInt) {
        String[] arrayOfString1;
        if (FlavorUtils.isSupportedVersion()) {
            arrayOfString1 = InputSourceAdapter.sSourceNamesHdmi3AvDtv.clone();
            String str = BelneVexUtils.getCurrentHdType();
            if (TextUtils.equals(str, "V001") || TextUtils.equals(str, "V0A4"))
                arrayOfString1 = InputSourceAdapter.sSourceNamesHdmi4Dtv.clone();
        } else {
            arrayOfString1 = InputSourceAdapter.sSourceNamesAllWithUsb.clone();
        }
        if (FlavorUtils.isBasicType())
            arrayOfString1 = InputSourceAdapter.sSourceNamesHdmi2AvDtv.clone();
        if (FlavorUtils.isOverseaDevice())
            arrayOfString1 = InputSourceAdapter.sSourceNamesHdmi3Av;
        // An out-of-range index, including -1 from getInputSourceIndex, gives an empty string.
        if (paramInt < 0 || paramInt >= arrayOfString1.length)
            return "";
        return arrayOfString1[paramInt];
    }

    /**
     * Each later check overrides the earlier choice, so A0A2 decides last, then extended, then
     * feature, then V001.
     */
    public static String getPictureModeName(int paramInt) {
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
        int[] arrayOfInt2 = nameIds;
        if (TextUtils.equals(BelneVexUtils.getCurrentHdType(), "V001"))
            arrayOfInt2 = SoundModeAdapter.MASTER_NO_PHOTO_RES;
        nameIds = arrayOfInt2;
        if (FlavorUtils.isFeatureType())
            nameIds = SoundModeAdapter.NO_CUSTOM_MODE_RES;
        arrayOfInt2 = nameIds;
        if (FlavorUtils.isExtendedType())
            arrayOfInt2 = SoundModeAdapter.NO_SOFT_KID_RES;
        nameIds = arrayOfInt2;
        if (FlavorUtils.isA0A2Type())
            nameIds = SoundModeAdapter.MASTER_MODE_RES;
        arrayOfInt2 = nameIds;
        // Out-of-range indexes give an empty string instead of a resource lookup.
        if (paramInt < 0 || paramInt >= arrayOfInt2.length)
            return "";
        return AppEnvironment.getString(arrayOfInt2[paramInt]);
    }

    /**
     * As with picture modes, later checks win, so feature overrides extended, which overrides
     * A0A2.
     */
    public static String getSoundModeName(int paramInt) {
        int[] nameIds;
        if (!BelneVexUtils.isVersionHasAutoMode()) {
            nameIds = SoundModeAdapter.NO_AUTO_MODE_RES;
        } else {
            nameIds = SoundModeAdapter.AUTO_MODE_RES;
        }
        int[] arrayOfInt2 = nameIds;
        if (FlavorUtils.isA0A2Type())
            arrayOfInt2 = SoundModeAdapter.DEVIALET_MODE_RES;
        nameIds = arrayOfInt2;
        if (FlavorUtils.isExtendedType())
            nameIds = SoundModeAdapter.NO_PHYSICAL_MODE_RES;
        arrayOfInt2 = nameIds;
        if (FlavorUtils.isFeatureType())
            arrayOfInt2 = SoundModeAdapter.CUSTOM_MODE_RES;
        if (paramInt < 0 || paramInt >= arrayOfInt2.length)
            return "";
        return AppEnvironment.getString(arrayOfInt2[paramInt]);
    }
}
