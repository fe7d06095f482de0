/*
 * Supplies the rows of a mode-picker list. getCount and getItemName follow the names passed to
 * setItems, while getItem builds each row title from one of the static string-resource tables,
 * chosen by the source type code given at construction plus version and flavor checks. getView
 * reuses or creates a HomePageDialogItemViewCopy, marks the row at selectedIndex as current, sets
 * its title from getItem and decides whether the row shows an arrow. setItems must be called
 * before the adapter is shown, because getCount returns 0 while the names are null.
 */
package home.soundmode.adapter;

import com.huawei.belderel.R;
import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.log2.Logger;
import app.common.ui.util.AppEnvironment;
import device.command.TvSettingsHelper;
import app.flavor.FlavorUtils;
import app.devicesettings.DeviceConstants;

import com.huawei.belderel.homepage.adapter.viewholder.HomePageDialogItemViewCopy;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 模式选项适配器
 *
 */
public class SoundModeAdapter extends BaseAdapter {
    public static final String TAG = SoundModeAdapter.class.getSimpleName();

    /**
     * Each table lists resource ids in display order, so a row's position indexes straight into
     * whichever table getItem picked; reordering a table changes which title each position shows.
     */
    public static final int[] AUTO_MODE_RES = {
        R.string.home_page_auto_mode, R.string.home_page_standard_mode, R.string.home_page_cinema_mode,
        R.string.home_page_physical_mode, R.string.home_page_music_mode, R.string.home_page_news_mode,
        R.string.home_page_game_mode
    };

    public static final int[] CUSTOM_MODE_RES = {
            R.string.home_page_auto_mode, R.string.home_page_standard_mode, R.string.home_page_cinema_mode,
            R.string.home_page_physical_mode, R.string.home_page_music_mode, R.string.home_page_news_mode,
            R.string.home_page_game_mode, R.string.sound_model_custom
    };

    public static final int[] DEVIALET_MODE_RES = {
            R.string.home_page_auto_mode, R.string.sound_mode_devialet, R.string.home_page_standard_mode,
            R.string.home_page_cinema_mode, R.string.home_page_music_mode, R.string.home_page_news_mode,
            R.string.sound_model_custom
    };

    public static final int[] NO_PHYSICAL_MODE_RES = {
            R.string.home_page_auto_mode, R.string.home_page_standard_mode, R.string.home_page_cinema_mode,
            R.string.home_page_music_mode, R.string.home_page_news_mode, R.string.sound_model_custom
    };

    public static final int[] NO_AUTO_MODE_RES = {
        R.string.home_page_standard_mode, R.string.home_page_cinema_mode, R.string.home_page_physical_mode,
        R.string.home_page_music_mode, R.string.home_page_news_mode, R.string.home_page_game_mode
    };

    public static final int[] SPEAKER_OUTPUT_RES = {
        R.string.home_page_local_speaker, R.string.home_page_pdif, R.string.home_page_hdmi
    };

    public static final int[] DIGITAL_OUTPUT_RES = {
        R.string.home_page_digital_auto, R.string.home_page_digital_pcm, R.string.home_page_digital_origin
    };

    /**
     * Sized one more than DeviceConstants.INTERVALS; getItem returns these entries as they are for
     * source type "101", so a slot that was never assigned comes back as null rather than an empty
     * string.
     */
    @SuppressLint("ResourceType")
    public static final String[] customTitles = new String[DeviceConstants.INTERVALS.length + 1];

    public static final int[] FULL_MODE_RES = {
        R.string.home_page_auto_mode, R.string.home_page_gorgeous_mode, R.string.home_page_standard_mode,
        R.string.home_page_soft_mode, R.string.home_page_movie_mode, R.string.home_page_physical_mode,
        R.string.home_page_kid_mode, R.string.home_page_photo_mode, R.string.home_page_game_mode,
        R.string.home_page_customize_mode
    };

    public static final int[] NO_CUSTOM_MODE_RES = {
        R.string.home_page_auto_mode, R.string.home_page_gorgeous_mode, R.string.home_page_standard_mode,
        R.string.home_page_soft_mode, R.string.home_page_movie_mode, R.string.home_page_physical_mode,
        R.string.home_page_kid_mode, R.string.home_page_photo_mode,
        R.string.home_page_game_mode
    };

    public static final int[] MASTER_MODE_RES = {
        R.string.home_page_auto_mode, R.string.home_page_gorgeous_mode, R.string.home_page_standard_mode,
        R.string.home_page_movie_mode, R.string.home_page_physical_mode, R.string.home_page_photo_mode,
        R.string.home_page_game_mode, R.string.master_mode
    };

    public static final int[] NO_AUTO_CUSTOM_RES = {
        R.string.home_page_gorgeous_mode, R.string.home_page_standard_mode,
        R.string.home_page_soft_mode, R.string.home_page_movie_mode, R.string.home_page_physical_mode,
        R.string.home_page_kid_mode, R.string.home_page_photo_mode, R.string.home_page_game_mode,
        R.string.home_page_customize_mode
    };

    public static final int[] MASTER_NO_PHOTO_RES = {
        R.string.home_page_auto_mode, R.string.home_page_gorgeous_mode, R.string.home_page_standard_mode,
        R.string.home_page_movie_mode, R.string.home_page_physical_mode, R.string.home_page_game_mode,
        R.string.master_mode
    };

    public static final int[] NO_SOFT_KID_RES = {
        R.string.home_page_auto_mode, R.string.home_page_gorgeous_mode,
        R.string.home_page_standard_mode, R.string.home_page_movie_mode,
        R.string.home_page_physical_mode, R.string.home_page_photo_mode, R.string.home_page_game_mode
    };

    /**
     * Source types whose rows never show an arrow in getView.
     */
    public static final List<String> SKIP_TITLE_MODES = Arrays.asList(
        TvSettingsHelper.CODE_FIVE, "101", "10", "9");

    /**
     * Sets the row count and backs getItemName; the titles drawn on screen come from getItem, not
     * from this array.
     */
    public String[] itemNames;

    public String sourceType;

    /**
     * Row drawn as the current mode, matched by equality only, so -1 or any out-of-range value
     * marks no row.
     */
    public int selectedIndex;

    public SoundModeAdapter(String source, int selectedIdx) {
        sourceType = source;
        selectedIndex = selectedIdx;
    }

    @Override
    public int getCount() {
        return itemNames != null ? itemNames.length : 0;
    }

    @Override
    public String getItem(int position) {
        // The tables are chosen in layers, each later check overriding earlier ones. Version
        // decides first, then the "V001" hd type replaces customModes, then isFeatureType,
        // isA0A2Type and finally isExtendedType replace both. For example, a device matching both
        // isA0A2Type and isExtendedType ends with NO_SOFT_KID_RES and NO_PHYSICAL_MODE_RES.
        int[] autoModes;
        int[] customModes;
        if (!BelneVexUtils.isVersionHasAutoMode()) {
            autoModes = NO_AUTO_MODE_RES;
        } else {
            autoModes = AUTO_MODE_RES;
        }

        if (BelneVexUtils.isVersionHasAutoMode()) {
            customModes = FlavorUtils.isSupportedProdVersion() ? NO_CUSTOM_MODE_RES : FULL_MODE_RES;
        } else {
            customModes = NO_AUTO_CUSTOM_RES;
        }

        String currentHdType = BelneVexUtils.getCurrentHdType();
        customModes = TextUtils.equals(currentHdType, "V001") ? MASTER_NO_PHOTO_RES : customModes;

        if (FlavorUtils.isFeatureType()) {
            customModes = NO_CUSTOM_MODE_RES;
            autoModes = CUSTOM_MODE_RES;
        }

        if (FlavorUtils.isA0A2Type()) {
            customModes = MASTER_MODE_RES;
            autoModes = DEVIALET_MODE_RES;
        }

        String res = "";
        if (FlavorUtils.isExtendedType()) {
            customModes = NO_SOFT_KID_RES;
            autoModes = NO_PHYSICAL_MODE_RES;
        }

        // Only the first branch whose code equals sourceType and whose table holds the position is
        // used. For example, with sourceType equal to TvSettingsHelper.CODE_FIVE on a version with
        // auto mode, position 2 reads AUTO_MODE_RES[2], the cinema mode title. Position 7 is past
        // that table, so it falls to the later branches and, if none matches, to the empty
        // default.
        int[] digitalOutputs = DIGITAL_OUTPUT_RES;
        String[] dynamicTitles = customTitles;
        int[] speakerOutputs = SPEAKER_OUTPUT_RES;

        // 判断当前列表是哪一个
        if (isValidIndex(position, autoModes, TvSettingsHelper.CODE_FIVE)) {
            res = AppEnvironment.getString2(autoModes[position]);
        } else if (isValidIndex(position, customModes, TvSettingsHelper.CODE_TWO)) {
            res = AppEnvironment.getString2(customModes[position]);
        } else if (isValidIndex(position, digitalOutputs, "10")) {
            res = AppEnvironment.getString2(digitalOutputs[position]);
        } else if ("101".equals(sourceType) && position >= 0 && position < dynamicTitles.length) {
            res = dynamicTitles[position];
        } else if (isValidIndex(position, speakerOutputs, "9")) {
            res = AppEnvironment.getString2(speakerOutputs[position]);
        } else {
            // Reached for unmatched source types and out-of-range positions; the row then gets an
            // empty title.
            Logger.warn(false, TAG, new Object[]{"title is default"});
            res = "";
        }
        return res;
    }

    /**
     * True only when sourceType equals typeCode and index lies in [0, resArray.length); a null
     * sourceType never matches, since equals is called on typeCode.
     */
    public final boolean isValidIndex(int index, int[] resArray, String typeCode) {
        return typeCode.equals(sourceType) &&
               index >= 0 &&
               index < resArray.length;
    }

    /**
     * Returns null for a missing array or any position outside it instead of throwing.
     */
    public String getItemName(int position) {
        if (itemNames == null || position < 0 || position >= itemNames.length) {
            return null;
        }
        return itemNames[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused; a recycled view of another type is returned untouched, because
        // dialogItem stays null.
        View itemView = convertView;
        if (itemView == null) {
            itemView = new HomePageDialogItemViewCopy(AppEnvironment.appContext, null);
        }

        HomePageDialogItemViewCopy dialogItem = itemView instanceof HomePageDialogItemViewCopy ?
            (HomePageDialogItemViewCopy) itemView : null;

        if (dialogItem != null && position >= 0) {
            // The current-mode marker is set on every bind, so a recycled row loses the mark when
            // its new position is not selectedIndex.
            boolean isCurrent = selectedIndex == position;
            dialogItem.setCurrentModeVisibility(isCurrent, true);
            String currentItem = getItem(position);

            if (position >= 0) {
                if (SKIP_TITLE_MODES.contains(sourceType)) {
                    dialogItem.setArrowMode(false);
                } else {
                    // Outside SKIP_TITLE_MODES the arrow goes only on the last name's row, and is
                    // turned off again unless isNotOversea is true and isSupportedProdVersion is
                    // false; with 4 names only position 3 can show it.
                    boolean showArrow = (position == itemNames.length - 1);
                    dialogItem.setArrowMode(showArrow);

                    if (!FlavorUtils.isNotOversea() || FlavorUtils.isSupportedProdVersion()) {
                        dialogItem.setArrowMode(false);
                    }
                }
                dialogItem.setAllDialogName(currentItem);
            }
        }

        return itemView;
    }

    public void setItems(String[] names) {
        // Stores a copy, so later changes to the caller's array do not alter the count or the
        // names; null empties the list.
        itemNames = names == null ? null : names.clone();
    }
}
