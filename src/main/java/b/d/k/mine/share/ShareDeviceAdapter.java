/*
 * ViewPager adapter that shows one card per device: updateDevices turns cloud device entities into
 * light card entities, and instantiateItem inflates a card, colours it by status and wires two
 * clicks. The share icon, shown only to owners and hidden when isNotChina() is true, and the card
 * itself each fetch the device list from DeviceManager and open the sharing or device-settings
 * page for the matching device id. getPageWidth returns a ratio that refreshPageWidthRatio
 * switches between two values, and getItemPosition makes every page rebuild when the data changes.
 */
package b.d.k.mine.share;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import app.log2.Logger;
import app.common.util.ClickThrottle;
import app.common.util.GeneralUtils;
import app.common.util.ObjectConverter;
import app.device.callback2.DeviceManager;
import app.res.HomeUtils;
import display.density.DensityUtils;
import app.locale.CountryUtils;
import app.migration.CapabilityChecker;
import app.log.Helpers;

import com.huawei.belderel.R;
import com.huawei.belderel.activity.DeviceSettingActivity;
import com.huawei.hdpartner.hdcommon.common.DeviceThinEntityForDevCard;
import com.huawei.belderel.view.RoundCornerImageViewNew;
import com.huawei.smarthome.common.entity.entity.model.cloud.DeviceInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.family.activity.ChoiceSharedMemberActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 分享Adapter
 */
public class ShareDeviceAdapter extends PagerAdapter {


    public static final String TAG = "e";
    /**
     * Share of the ViewPager width each page takes: 1 / 0.485 is about 2.06, so about two cards
     * per screen, and 1 / 0.242 is about 4.13, so about four.
     */
    public float mDeviceWidth = 0.485f;
    public Activity mContext;
    /**
     * Read by getCount and instantiateItem; updateDevices replaces the whole list rather than
     * editing it.
     */
    public ArrayList<DeviceThinEntityForDevCard> mDeviceThinLists = new ArrayList<>(10);

    public ShareDeviceAdapter(Activity context) {
        Logger.debug(false, TAG, new Object[]{"ShareViewPageAdapter()"});
        mContext = context;
    }


    /**
     * 更新设备列表
     *
     * @param devices 云侧获取的设备列表
     */
    public void updateDevices(List<HilinkDeviceEntity> devices) {
        // A new list is built and swapped in at the end, so a null or empty input leaves an empty
        // list, not the old devices; nothing here notifies the pager, so callers need
        // notifyDataSetChanged to show the change.
        ArrayList<DeviceThinEntityForDevCard> list = new ArrayList<>(10);
        if (devices == null || devices.isEmpty()) {
            Logger.info(true, TAG, "convertToThinEntity entities is null");
        } else {
            for (HilinkDeviceEntity device : devices) {
                // Null entries are skipped, so there can be fewer cards than inputs; three devices
                // with one null give two cards.
                if (device == null) {
                    Logger.error(true, TAG, "convertToThinEntity oneDevice is null");
                    continue;
                }
                DeviceThinEntityForDevCard oneDeviceThin = new DeviceThinEntityForDevCard();
                oneDeviceThin.setDevId(device.getDevId());
                oneDeviceThin.setDevName(device.getDevName());
                oneDeviceThin.setOwnerName(device.getOwnerName());
                DeviceInfoEntity deviceInfoEntities = device.getDeviceInfo();
                // Without device info the product id and model stay unset, and the model image
                // lookup later receives those unset values.
                if (deviceInfoEntities != null) {
                    oneDeviceThin.setProdId(deviceInfoEntities.getProdId());
                    oneDeviceThin.setModel(deviceInfoEntities.getModel());
                }
                oneDeviceThin.setRole(device.getRole());
                // instantiateItem maps this code to online for 1, offline for 3, powered off for 2
                // and screen off for 0.
                oneDeviceThin.setStatus(BelneVexUtils.getDeviceStatus(device));
                list.add(oneDeviceThin);
            }
        }

        mDeviceThinLists = list;
    }

    /**
     * 返回单页宽度占比
     *
     * @param position 位置
     * @return 单页宽度占比
     */
    @Override
    public float getPageWidth(int position) {
        // Every position gets the same ratio.
        return mDeviceWidth;
    }

    /**
     * refreshPageWidthRatio 重新设置宽
     */
    public void refreshPageWidthRatio() {
        // Nothing here relays out the pager; the new ratio applies when the ViewPager next calls
        // getPageWidth.
        if (CapabilityChecker.isLargeScreen() && CapabilityChecker.isLandscape()) {
            // 两个条件都满足时使用更窄的单页宽度
            mDeviceWidth = 0.242f;
        } else {
            mDeviceWidth = 0.485f;
        }
    }

    @Override
    public int getCount() {
        int size = 0;
        // A null list counts as zero pages.
        if (mDeviceThinLists == null) {
            Logger.info(true, TAG, "getCount mDevLists is null");
        } else {
            size = mDeviceThinLists.size();
        }
        return size;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Density is recomputed and applied to the activity before inflating, so the card is
        // inflated with the density just applied.
        DensityUtils.computeDensityDpi();
        DensityUtils.applyDensity(mContext);
        View share = null;

        // With no container nothing is inflated, and null is returned as the page object.
        if (container == null) {
            Logger.warn(true, TAG, "container is null");
            return share;
        }

        share = LayoutInflater.from(container.getContext()).inflate(R.layout.share_adapter_layout, container, false);

        // With no data the blank card is still added and returned, so the container holds the same
        // view that destroyItem will get back.
        if (mDeviceThinLists == null || mDeviceThinLists.isEmpty()) {
            container.addView(share);
            Logger.warn(true, TAG, "instantiateItem mDeviceLists is null or mDeviceLists.size is 0");
            return share;
        }

        // The background is set before the position check, so a card returned for a bad position
        // still has it.
        RoundCornerImageViewNew imageview = share.findViewById(R.id.img_item_bg);
        imageview.setImageResource(R.drawable.img_my_tv_bg);


        // An out-of-range position returns the card without adding it to the container.
        if (position >= mDeviceThinLists.size() || position < 0) {
            Logger.warn(true, TAG, "instantiateItem position >= mDeviceLists.size");
            return share;
        }
        final DeviceThinEntityForDevCard deviceThinEntityForDevCard = mDeviceThinLists.get(position);

        TextView desTextView = share.findViewById(R.id.device_name);
        desTextView.setText(deviceThinEntityForDevCard.getDevName());

        TextView statustextview = share.findViewById(R.id.device_status);

        ImageView image = share.findViewById(R.id.iv_device_model);
        // The image is chosen from product id and model, which stay unset when the device had no
        // device info.
        HomeUtils.setImageByModel(image, deviceThinEntityForDevCard.getProdId(), deviceThinEntityForDevCard.getModel());

        TextView textSharFrom = share.findViewById(R.id.device_from_share);

        // Without an activity the status block is skipped and the card keeps its layout defaults.
        if (mContext == null) {
            Logger.error(true, TAG, "mContext is null");
        } else {
            // Status 1 gives full colours and an opaque image; 3 and 2 give grey text and a 38%
            // image; 0 gives grey status text but a dark name and an opaque image; any other code
            // leaves the layout defaults.
            int status = deviceThinEntityForDevCard.getStatus();
            if (status == 1) {
                statustextview.setText(mContext.getString(R.string.belnevex_online));
                statustextview.setTextColor(ContextCompat.getColor(mContext, R.color.belnevex_device_online));
                desTextView.setTextColor(ContextCompat.getColor(mContext, R.color.tab_text_color_black));
                textSharFrom.setTextColor(ContextCompat.getColor(mContext, R.color.black_60alpha));
                image.setAlpha(1f);
            } else if (status == 3) {
                statustextview.setText(mContext.getString(R.string.belnevex_offline));
                statustextview.setTextColor(ContextCompat.getColor(mContext, R.color.black_30alpha));
                desTextView.setTextColor(ContextCompat.getColor(mContext, R.color.black_38alpha));
                textSharFrom.setTextColor(ContextCompat.getColor(mContext, R.color.black_38alpha));
                image.setAlpha(0.38f);
            } else if (status == 2) {
                statustextview.setText(mContext.getString(R.string.belnevex_power_off));
                statustextview.setTextColor(ContextCompat.getColor(mContext, R.color.black_30alpha));
                desTextView.setTextColor(ContextCompat.getColor(mContext, R.color.black_38alpha));
                textSharFrom.setTextColor(ContextCompat.getColor(mContext, R.color.black_38alpha));
                image.setAlpha(0.38f);
            } else if (status == 0) {
                statustextview.setText(mContext.getString(R.string.belnevex_screen_off));
                statustextview.setTextColor(ContextCompat.getColor(mContext, R.color.black_30alpha));
                desTextView.setTextColor(ContextCompat.getColor(mContext, R.color.tab_text_color_black));
                textSharFrom.setTextColor(ContextCompat.getColor(mContext, R.color.black_38alpha));
                image.setAlpha(1f);
            } else {
                Logger.debug(true, "dont do anything");
            }
        }

        ImageView imageShare = share.findViewById(R.id.img_share);

        // The share icon and source text are set only when both views are found in the layout.
        if (imageShare == null) {
            Logger.warn(true, TAG, "setRoleView imageShare is null");
        } else if (textSharFrom == null) {
            Logger.warn(true, TAG, "setRoleView textShareFrom is null");
        } else {
            // A non-owner sees who shared the device, with the owner's name filled into the format
            // string under Locale.ROOT, and gets no share icon; an owner gets the group title and
            // the icon.
            if (!TextUtils.equals(deviceThinEntityForDevCard.getRole(), "owner")) {
                imageShare.setVisibility(View.GONE);
                textSharFrom.setText(String.format(Locale.ROOT, mContext.getString(R.string.shared_devices_from),
                        deviceThinEntityForDevCard.getOwnerName()));
            } else {
                imageShare.setVisibility(View.VISIBLE);
                textSharFrom.setText(mContext.getString(R.string.tv_device_group_title));

                // Each tap fetches the device list again because the sharing page takes full
                // HilinkDeviceEntity objects in an ArrayList extra, while the card holds only a
                // light copy.
                imageShare.setOnClickListener(v -> {
                    if (deviceThinEntityForDevCard == null) {
                        Logger.error(true, TAG, "launchShareActivity deviceEntity is null");
                        return;
                    }

                    DeviceManager.getInstance().getDevices(false, (errCode, action, obj) -> {
                        if (mContext == null) {
                            Logger.error(true, TAG, "mContext is null");
                            return;
                        }
                        boolean isSucess = false;
                        // isSucess is true whenever a list came back, even when no device matched
                        // and no page was opened.
                        if (errCode == 0 && obj instanceof List) {
                            isSucess = true;
                            List<HilinkDeviceEntity> list = ObjectConverter.toList(obj, HilinkDeviceEntity.class);
                            for (HilinkDeviceEntity entity : list) {
                                if (entity == null) {
                                    Logger.error(true, TAG, "launchShareActivity entity is null");
                                    continue;
                                }
                                // Ids are compared as strings, and every matching entry starts an
                                // activity, so two entries with the same id open the page twice.
                                if (mContext != null
                                        && TextUtils.equals(deviceThinEntityForDevCard.getDevId(), entity.getDeviceId())) {
                                    ArrayList<HilinkDeviceEntity> deviceId = new ArrayList<>(1);
                                    deviceId.add(entity);
                                    Intent intent = new Intent();
                                    intent.putExtra("selecteddevices", deviceId);
                                    intent.putExtra("from", "share");
                                    intent.setClass(mContext, ChoiceSharedMemberActivity.class);

                                    GeneralUtils.startActivitySafe(TAG, mContext, intent);
                                }
                            }
                        }

                        if (isSucess) {
                            Logger.info(true, TAG, " launchShareActivity getDeviceList Success");
                        } else {
                            Logger.error(true, TAG, " launchShareActivity getDeviceList fail");
                        }
                    });
                });

                // The icon is made visible and given a listener first, then hidden when
                // isNotChina() is true, so in that case only the unreachable listener remains.
                if (CountryUtils.isNotChina()) {
                    imageShare.setVisibility(View.GONE);
                }
            }
        }


        /**
         * 点击设置按钮
         */
        share.setOnClickListener(view -> {
            // A tap within 600 ms of the last one, as ClickThrottle judges it, shows a too-fast
            // toast and opens nothing.
            if (ClickThrottle.isRapidClick(600L)) {
                ToastUtil.showShortToast(R.string.belnevex_click_too_fast);
                return;
            }

            if (deviceThinEntityForDevCard == null) {
                Logger.error(true, TAG, "launchDeviceSettingActivity deviceEntity is null");
                return;
            }

            // Only owners may open device settings; others get a no-permission toast before any
            // device fetch is made.
            if (!TextUtils.equals(deviceThinEntityForDevCard.getRole(), "owner")) {
                ToastUtil.showShortToast(R.string.device_settings_nopermission_notice);
                return;
            }
            DeviceManager.getInstance().getDevices(false, (errCode, action, obj) -> {
                if (mContext == null) {
                    Logger.error(true, TAG, "mContext is null");
                    return;
                }

                // A failed fetch or a non-list result ends with only a log and no toast for the
                // user.
                if (errCode != 0) {
                    Logger.error(true, TAG, " launchDeviceSettingActivity getDeviceList fail");
                    return;
                }

                boolean isObjList = obj instanceof List;
                if (!isObjList) {
                    Logger.error(true, TAG, " launchDeviceSettingActivity obj is not instanceof List");
                    return;
                }
                List<HilinkDeviceEntity> deviceEntities = ObjectConverter.toList(obj, HilinkDeviceEntity.class);
                for (HilinkDeviceEntity entity : deviceEntities) {
                    if (entity == null) {
                        Logger.error(true, TAG, "launchDeviceSettingActivity entity is null");
                        continue;
                    }
                    // Unlike the share path, the full entity goes in one extra built by
                    // Helpers.makeIntentWithExtra, and each matching entry opens the settings
                    // page.
                    if (TextUtils.equals(deviceThinEntityForDevCard.getDevId(), entity.getDeviceId())) {
                        Intent intent = Helpers.makeIntentWithExtra("key_device_to_setting", entity);
                        intent.setClass(mContext, DeviceSettingActivity.class);
                        GeneralUtils.startActivitySafe(TAG, mContext, intent);
                    }
                }
            });
        });

        // The card is added to the container here only on the full path; the returned view is the
        // key that isViewFromObject compares against.
        container.addView(share);
        return share;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 移除加入ViewPager的View
        if (container == null || !(object instanceof View)) {
            // A null container or a key that is not a View leaves nothing to remove.
            return;
        }

        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager destroy and rebuild every page on
        // notifyDataSetChanged, so new device data and status colours appear.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object objectNm) {
        // Each page is keyed by its own View, the object instantiateItem returns.
        return view == objectNm;
    }

}
