/*
 * Builds the home page's function list into a caller's list and later fills display values into
 * its items. buildFunctionList appends section titles and entries, each gated by region, version,
 * feature or model checks, and stores a default order per entry in preferences only once. It then
 * gives every entry an order, taken from preferences or from its 1-based position. Except while
 * the first-open flag is still true, it also sets each entry's favoured flag: a one-time pass
 * applies the default favourites, and later passes read stored flags. fillFunctionValues and
 * setSingleFunctionValue write values into entries that are already built.
 */
package device.control.enter;

import com.huawei.belderel.R;
import android.content.Context;
import android.text.TextUtils;

import app.blur.FeatureSetManager;
import app.migration.CapabilityChecker;
import app.log2.Logger;
import app.common.ui.util.AppEnvironment;
import app.common.util.PrefsUtil;
import app.devicesettings.DeviceModeHelper;
import app.flavor.FlavorUtils;
import app.locale.CountryUtils;
import app.text.ConcatUtils;

import com.huawei.belderel.homepage.adapter.HomePageFunctionListAdapter;
import com.huawei.belderel.homepage.adapter.uientity.FunctionItemUiEntity;
import com.huawei.belderel.model.DeviceParameterEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Optional;

/**
 * fill up function list
 */
public class FunctionListBuilder {
    public static final String TAG = "e";

    /**
     * Names favoured by default, resolved from string resources when the class is initialised.
     * Their order has no effect, because only membership is checked.
     */
    public static final String[] defaultFavouriteNames = {AppEnvironment.getString2(R.string
            .belnevex_remote_control), AppEnvironment.getString2(R.string.hd_mirror_control),
            AppEnvironment.getString2(R.string.belnevex_video_call), AppEnvironment.getString2(R.string
            .belnevex_video_call_contact_import), AppEnvironment.getString2(R.string.belnevex_house_keeping),
            AppEnvironment.getString2(R.string.belnevex_message)
    };

    /**
     * Same as the default list except that the second name is the smart HD control label. It is
     * used when a current device exists and its version is not supported.
     */
    public static final String[] smartFavouriteNames = {AppEnvironment.getString2(R.string.belnevex_remote_control),
            AppEnvironment.getString2(R.string.smart_hd_control),
            AppEnvironment.getString2(R.string.belnevex_video_call),
            AppEnvironment.getString2(R.string.belnevex_video_call_contact_import),
            AppEnvironment.getString2(R.string.belnevex_house_keeping),
            AppEnvironment.getString2(R.string.belnevex_message)
    };

    /**
     * Appends to the list without clearing it, so any entries already there also take part in
     * ordering and favouring. A null context or null list only logs an error.
     */
    public void buildFunctionList(List<FunctionItemUiEntity> list, Context context) {
        boolean hasHousekeeping;
        boolean hasScreenCasting;
        if (context == null) {
            Logger.error(true, TAG, "context is null");
        } else if (list == null) {
            Logger.error(true, TAG, "dataLists is null");
        } else {
            list.add(new FunctionItemUiEntity(AppEnvironment.getString2(R.string.family_communication), "",
                    HomePageFunctionListAdapter.FunctionType.SECTION_TITLE_MODE));
            // The first section, video call and contact import, is added in every region.
            FunctionItemUiEntity videoCallEntity = new FunctionItemUiEntity(AppEnvironment.getString2(R.string
                    .belnevex_video_call), "", HomePageFunctionListAdapter.FunctionType.VIDEO_CALL_MODE);
            videoCallEntity.setIconRes(R.drawable.icon_video_line);
            // Default orders are written only when no order is stored yet; see saveDefaultOrder.
            saveDefaultOrder(videoCallEntity, 3);
            list.add(videoCallEntity);
            FunctionItemUiEntity contactImportEntity = new FunctionItemUiEntity(
                    AppEnvironment.getString2(R.string.belnevex_video_call_contact_import), "",
                    HomePageFunctionListAdapter.FunctionType.VIDEO_CALL_CONTACT_IMPORT_MODE);
            contactImportEntity.setIconRes(R.drawable.icon_tools_video_call_contact_import);
            saveDefaultOrder(contactImportEntity, 4);
            list.add(contactImportEntity);

            // The message board, remote care and housekeeping block runs only when
            // CountryUtils.isNotChina() returns false.
            if (!CountryUtils.isNotChina()) {
                if (BelneVexUtils.isVersionSupportMessageBoard()) {
                    FunctionItemUiEntity messageBoardEntity = new FunctionItemUiEntity(AppEnvironment.getString2(R
                            .string.belnevex_message), "", HomePageFunctionListAdapter.FunctionType
                            .MESSAGE_BOARD_MODE);
                    messageBoardEntity.setIconRes(R.drawable.icon_tools_message);
                    String favouredKey = favouredKey(messageBoardEntity.getFunctionName());
                    // Reading with a default of true and then saving persists true the first time,
                    // while keeping any value already stored.
                    PrefsUtil.saveBoolean(context, favouredKey, PrefsUtil.getBoolean(context,
                            favouredKey, true));
                    saveDefaultOrder(messageBoardEntity, 6);
                    list.add(messageBoardEntity);
                }

                // The section title is added before its entries are known, and it is removed below
                // if neither kids mode nor housekeeping was added.
                FunctionItemUiEntity remoteCareTitle = new FunctionItemUiEntity(AppEnvironment.getString2(R
                        .string.remotely_care), "", HomePageFunctionListAdapter.FunctionType.SECTION_TITLE_MODE);
                list.add(remoteCareTitle);
                if (isKidsModeSupported()) {
                    FunctionItemUiEntity kidsModeEntity = new FunctionItemUiEntity(
                            AppEnvironment.getString2(R.string.kid_mode_setting), "",
                            HomePageFunctionListAdapter.FunctionType.KIDS_MODE);
                    kidsModeEntity.setIconRes(R.drawable.icon_tools_kid_mode);
                    saveDefaultOrder(kidsModeEntity, 8);
                    list.add(kidsModeEntity);
                }

                if (BelneVexUtils.isVersionHasRemoteHousekeeping()) {
                    Optional<String> currentModel = FlavorUtils.getCurrentModel();
                    // An absent model counts as no housekeeping, and so does one exact model
                    // string.
                    hasHousekeeping = currentModel.isPresent() && !"HEGE-550AX".equals(currentModel.get());
                } else {
                    hasHousekeeping = false;
                }
                Logger.info(false, TAG, ConcatUtils.concatBoolean("isVersionHasRemoteHousekeeping ", hasHousekeeping));
                if (hasHousekeeping) {
                    FunctionItemUiEntity housekeepingEntity = new FunctionItemUiEntity(AppEnvironment.getString2(R
                            .string.belnevex_house_keeping), "",
                            HomePageFunctionListAdapter.FunctionType.HOUSEKEEPING_MODE);
                    housekeepingEntity.setIconRes(R.drawable.icon_remote_housekeeping);
                    String favouredKey2 = favouredKey(housekeepingEntity.getFunctionName());
                    PrefsUtil.saveBoolean(context,
                            favouredKey2, PrefsUtil.getBoolean(context, favouredKey2, true));
                    saveDefaultOrder(housekeepingEntity, 5);

                    list.add(housekeepingEntity);
                }
                // isKidsModeSupported is queried again here, repeating the feature lookup.
                if (!hasHousekeeping && !isKidsModeSupported()) {
                    list.remove(remoteCareTitle);
                }
            }

            // Same add-then-remove pattern: the title is dropped when one-touch mapping, the only
            // entry in this section, is not supported.
            FunctionItemUiEntity screenCastingTitle = new FunctionItemUiEntity(AppEnvironment.getString2(R.string.screen_casting), "",
                    HomePageFunctionListAdapter.FunctionType.SECTION_TITLE_MODE);
            list.add(screenCastingTitle);
            if (CapabilityChecker.isOneTouchMappingSupported()) {
                FunctionItemUiEntity oneTouchEntity = new FunctionItemUiEntity(AppEnvironment.getString2(R
                        .string.belnevex_one_touch_mapping), "",
                        HomePageFunctionListAdapter.FunctionType.ONE_TOUCH_MAPPING);
                oneTouchEntity.setIconRes(R.drawable.icon_one_touch);
                saveDefaultOrder(oneTouchEntity, 7);
                list.add(oneTouchEntity);
                hasScreenCasting = true;
            } else {
                hasScreenCasting = false;
            }
            if (!hasScreenCasting) {
                list.remove(screenCastingTitle);
            }
            list.add(new FunctionItemUiEntity(AppEnvironment.getString2(R.string.common_tools), "",
                    HomePageFunctionListAdapter.FunctionType.SECTION_TITLE_MODE));
            // The mirror label is used when there is no current device or the version is
            // supported; otherwise the smart HD label is used, matching the choice of favourite
            // list below.
            String hdControlName = AppEnvironment.getString2((BelneVexUtils.getCurrentBelneVex() == null || FlavorUtils
                    .isSupportedVersion()) ? R.string.hd_mirror_control : R.string.smart_hd_control);
            if (FlavorUtils.isDeviceNotBlocked()) {
                FunctionItemUiEntity hdControlEntity = new FunctionItemUiEntity(hdControlName, "",
                        HomePageFunctionListAdapter.FunctionType.HD_CONTROL_MODE);
                hdControlEntity.setIconRes(R.drawable.icon_hd_control_mode);
                String favouredKey3 = favouredKey(hdControlName);
                boolean hdControlFavoured = PrefsUtil.getBoolean(context, favouredKey3, true);
                PrefsUtil.saveBoolean(context, favouredKey3, hdControlFavoured);
                // Copies the flag to the key of the other HD control label, so a change of label
                // keeps the same favoured state.
                syncMirrorFavoured(context, hdControlName, hdControlFavoured);
                saveDefaultOrder(hdControlEntity, 2);
                list.add(hdControlEntity);
            }
            // Remote control and the settings entries below are added unconditionally, with
            // default orders 1 and 9 to 12.
            FunctionItemUiEntity remoteControlEntity = new FunctionItemUiEntity(AppEnvironment.getString2(R.string
                    .belnevex_remote_control), "", HomePageFunctionListAdapter.FunctionType.REMOTE_CONTROL);
            remoteControlEntity.setIconRes(R.drawable.icon_remote_controller);
            saveDefaultOrder(remoteControlEntity, 1);
            list.add(remoteControlEntity);
            FunctionItemUiEntity pictureEntity = new FunctionItemUiEntity(AppEnvironment.getString2(R.string
                    .picture_setting), "", HomePageFunctionListAdapter.FunctionType.PICTURE_MODE);
            pictureEntity.setIconRes(R.drawable.icon_picture_settings);
            saveDefaultOrder(pictureEntity, 9);
            list.add(pictureEntity);
            FunctionItemUiEntity soundEntity = new FunctionItemUiEntity(AppEnvironment.getString2(R.string
                    .sound_setting), "", HomePageFunctionListAdapter.FunctionType.SOUND_QUALITY);
            soundEntity.setIconRes(R.drawable.icon_music_settings);
            saveDefaultOrder(soundEntity, 10);
            list.add(soundEntity);
            FunctionItemUiEntity inputSourceEntity = new FunctionItemUiEntity(AppEnvironment.getString2(R.string
                    .input_source_settings), "", HomePageFunctionListAdapter.FunctionType.SWITCH_SIGNAL);
            inputSourceEntity.setIconRes(R.drawable.icon_mode_input);
            saveDefaultOrder(inputSourceEntity, 11);
            list.add(inputSourceEntity);
            FunctionItemUiEntity generalSettingsEntity = new FunctionItemUiEntity(AppEnvironment.getString2(R.string
                    .general_setting), "", HomePageFunctionListAdapter.FunctionType.GENERAL_SETTINGS);
            generalSettingsEntity.setIconRes(R.drawable.icon_general_settings);
            saveDefaultOrder(generalSettingsEntity, 12);
            list.add(generalSettingsEntity);
            // The more-function entry has an empty name, so its order key is only the suffix, and
            // it gets no default order.
            FunctionItemUiEntity moreFunctionEntity = new FunctionItemUiEntity("", "", HomePageFunctionListAdapter
                    .FunctionType.MORE_FUNCTION);
            list.add(moreFunctionEntity);

            // Entries with nothing stored, such as section titles, take their 1-based list
            // position as their order. For example, the first title, at position 0, gets order 1
            // the first time and keeps it afterwards. Entries given a default above keep that
            // value instead.
            int index = 0;
            for (FunctionItemUiEntity orderEntity : list) {
                int nextIndex = index + 1;
                String orderKey = orderEntity.getFunctionName() + "device_order";
                int savedOrder = PrefsUtil.getInt(context, orderKey, -1);
                if (savedOrder == -1) {
                    orderEntity.setOrder(nextIndex);
                    PrefsUtil.saveInt(context, orderKey, nextIndex);
                } else {
                    orderEntity.setOrder(savedOrder);
                }
                index = nextIndex;
            }

            // While the first-open flag reads true, which is also its default, favoured flags are
            // not touched at all. This method only reads that flag and never writes it.
            if (PrefsUtil.getBoolean(context, "is_first_open", true)) {
                Logger.warn(true, TAG, "isInDefaultFavorites first run return");
                return;
            }

            // This flag stays true until the write after the loop below, so the default favourite
            // pass runs once and later calls read stored flags.
            boolean isDefaultFavourite = PrefsUtil.getBoolean(context, "is_default_favourite_2", true);

            Iterator<FunctionItemUiEntity> functionEntityListIterator = list.iterator();
            while (functionEntityListIterator.hasNext()) {
                FunctionItemUiEntity functionEntity = functionEntityListIterator.next();
                // 分割线
                if (functionEntity.getFunctionType() == HomePageFunctionListAdapter
                        .FunctionType.SECTION_TITLE_MODE) {
                    // Titles are forced to unfavoured in both passes.
                    functionEntity.setFavoured(false);
                } else {
                    String favourKey = favouredKey(functionEntity.getFunctionName());
                    if (isDefaultFavourite) {
                        if (functionEntity.getFunctionType() == HomePageFunctionListAdapter.FunctionType
                                .MORE_FUNCTION) {
                            // The more-function entry is always favoured in the default pass.
                            functionEntity.setFavoured(true);
                            PrefsUtil.saveBoolean(context, favourKey, true);
                        } else {
                            // 是否在默认收藏列表中
                            String iteamName = functionEntity.getFunctionName();
                            // With no firmware version available this check defaults to true. It
                            // and the history check are recomputed for each entry.
                            boolean booleanValue = (Boolean) FlavorUtils.getFirmwareVersion(BelneVexUtils.getCurrentBelneVex()).map(version -> FlavorUtils.isFeatureSupportedByVersion(version)).orElse(true);
                            Logger.info(true, TAG, ConcatUtils.concatBoolean("isSupportFeatureVersion: ", booleanValue));
                            boolean isHistoryControllable = FeatureSetManager.queryFeature("history", null, "isControllable")
                                    == 1;
                            int inDefaultFavourites = 0;
                            // If either the version check or history controllability (value 1)
                            // passes, only names in the chosen favourites list are favoured;
                            // otherwise every entry is favoured.
                            if (booleanValue || isHistoryControllable) {
                                // The smart list is chosen under the same condition that picks the
                                // smart HD label, so the HD entry's name can match.
                                for (String favouriteName : BelneVexUtils.getCurrentBelneVex() != null && !FlavorUtils.isSupportedVersion() ? smartFavouriteNames : defaultFavouriteNames) {
                                    if (favouriteName.equals(iteamName)) {
                                        inDefaultFavourites = 1;
                                    }
                                }
                            } else {
                                Logger.info(true, TAG, "isInDefaultFavorites: not support new ux");
                                inDefaultFavourites = 1;
                            }

                            // 保存为收藏
                            if (inDefaultFavourites != 0) {
                                functionEntity.setFavoured(true);
                                // Only favoured entries are mirrored to the twin HD key;
                                // unfavoured ones save only their own key.
                                syncMirrorFavoured(context, functionEntity.getFunctionName(), true);
                                PrefsUtil.saveBoolean(context,
                                        favourKey, true);
                            } else {
                                functionEntity.setFavoured(false);
                                PrefsUtil.saveBoolean(context, favourKey, false);
                            }
                        }
                    } else {
                        // Later runs read each stored flag and default to unfavoured when none
                        // exists.
                        functionEntity.setFavoured(PrefsUtil.getBoolean(context, favourKey, false));
                    }
                }
            }
            // Written only after a full default pass. The early return above skips it, so the pass
            // runs on the first call after the first-open flag turns false.
            PrefsUtil.saveBoolean(context, "is_default_favourite_2", false);
        }
    }

    /**
     * Stores the given order under the name-plus-suffix key, skipping null entries and any key
     * that already holds a value; -1 marks that no value is stored.
     */
    public final void saveDefaultOrder(FunctionItemUiEntity functionEntity, int order) {
        if (functionEntity == null) {
            return;
        }
        String orderKey = functionEntity.getFunctionName() + "device_order";
        // The order is read and written through the application context here, not through the
        // caller's context.
        Context context = AppEnvironment.appContext;
        if (PrefsUtil.getInt(context, orderKey, -1) != -1) {
            return;
        }
        PrefsUtil.saveInt(AppEnvironment.appContext, orderKey, order);
    }

    /**
     * Kids mode needs the kidMode feature to report controllable (value 1), and the model must not
     * equal one specific string. An absent model passes.
     */
    public final boolean isKidsModeSupported() {
        return (FeatureSetManager.queryFeature("kidMode", null, "isControllable") == 1 &&
                !FlavorUtils.getCurrentModel().filter(
                        model -> "HEGE-550X".equals(model)).isPresent());
    }

    /**
     * Keeps the favoured flags of the two HD control labels in step: a value for one name is also
     * written to the other's key. Any other name only logs.
     */
    public final void syncMirrorFavoured(Context context, String functionName, boolean favoured) {
        if (AppEnvironment.getString2(R.string.hd_mirror_control).equals(functionName)) {
            PrefsUtil.saveBoolean(context, favouredKey(AppEnvironment.getString2(R.string.smart_hd_control)), favoured);
        } else if (AppEnvironment.getString2(R.string.smart_hd_control).equals(functionName)) {
            PrefsUtil.saveBoolean(context, favouredKey(AppEnvironment.getString2(R.string.hd_mirror_control)), favoured);
        } else {
            Logger.debug(true, TAG, "not mirror or smart hd control");
        }
    }

    /**
     * Key for a function's favoured flag, built from its name and a fixed suffix. Entries with
     * equal names share one flag.
     */
    public final String favouredKey(String functionName) {
        return ConcatUtils.concatString(functionName, "is_favoured");
    }

    /**
     * Does nothing if either argument is null. Entries are matched by the ordinal of their
     * function type: only ordinals 1, 3, 4 and 10 receive values, and the rest keep theirs.
     */
    public void fillFunctionValues(DeviceParameterEntity deviceParameterEntity, List<FunctionItemUiEntity> list) {
        if (list != null && deviceParameterEntity != null) {
            for (FunctionItemUiEntity function : list) {
                switch (function.getFunctionType().ordinal()) {
                    case 1:
                        // The input source name is looked up from the index read out of the
                        // parameters.
                        String inputSourceName = DeviceModeHelper.getInputSourceName(DeviceModeHelper.getInputSourceIndex(deviceParameterEntity));
                        Logger.info(false, TAG, ConcatUtils.concatString(" setFunctionValues in titleInputSource ", inputSourceName));
                        function.setFunctionValue(inputSourceName);
                        continue;
                    case 3:
                        function.setFunctionValue(DeviceModeHelper.getSoundModeName(DeviceModeHelper.getSoundModeIndex(deviceParameterEntity)));
                        continue;
                    case 4:
                        function.setFunctionValue(DeviceModeHelper.getPictureModeName(DeviceModeHelper.getPictureModeIndex(deviceParameterEntity)));
                        continue;
                    case 10:
                        // The on label is set only when kids mode is exactly "true". Any other
                        // value, null included, leaves the previous value in place.
                        if (TextUtils.equals(deviceParameterEntity.getKidsMode(), "true")) {
                            function.setFunctionValue(AppEnvironment.appContext.getString(R.string.control_on));
                        }
                        continue;
                    default:
                        break;
                }

            }
        }
    }

    /**
     * Sets the value only on the first entry whose type matches, then stops. A null list or no
     * match changes nothing.
     */
    public void setSingleFunctionValue(HomePageFunctionListAdapter.FunctionType functionType, String value, List<FunctionItemUiEntity> list) {
        if (list == null) {
            return;
        }
        Iterator<FunctionItemUiEntity> functionListIterator = list.iterator();
        while (functionListIterator.hasNext()) {
            FunctionItemUiEntity functionEntity = functionListIterator.next();
            if (functionType == functionEntity.getFunctionType()) {
                functionEntity.setFunctionValue(value);
                Logger.info(false, TAG, ConcatUtils.concatString(" setSingleFunctionValues in ", value));
                return;
            }
        }
    }
}
