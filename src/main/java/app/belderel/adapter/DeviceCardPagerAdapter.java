/*
 * Supplies a ViewPager with one card page per device, showing the device name, model image, status
 * text and colors, and share controls that depend on the device role. setDevices refills the list.
 * notifyDataSetChanged then reapplies display density, and because getItemPosition answers
 * POSITION_NONE, the pager rebuilds every page. With no devices, the pager still gets one card
 * with no device data bound. Page width shrinks as devices are added so several cards share the
 * screen. Tapping a card opens device settings only for owners, and the share icon opens the
 * member choice screen for that device.
 */
package app.belderel.adapter;

import com.huawei.belderel.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import app.common.util.ClickThrottle;
import app.common.util.GeneralUtils;
import app.log2.Logger;
import display.density.DensityUtils;
import app.locale.CountryUtils;
import app.log.Helpers;
import app.res.HomeUtils;

import com.huawei.belderel.launchersdkaddon.ui.activity.PadHdDeviceSettingActivity;
import com.huawei.belderel.launchersdkaddon.ui.view.RoundCornerImageView;
import com.huawei.smarthome.common.entity.entity.model.cloud.DeviceInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.family.activity.ChoiceSharedMemberActivity;
import com.huawei.smarthome.homecommon.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class DeviceCardPagerAdapter extends PagerAdapter {
    /**
     * Tag passed to each Logger call here and to startActivitySafe.
     */
    public static final String logTag = "g";
    /**
     * Backing list for the pages; setDevices refills it in place, and page positions index into
     * it.
     */
    public ArrayList<HilinkDeviceEntity> devices = new ArrayList(10);
    /**
     * Used for strings, colors and launching screens; when null, status styling and the card click
     * are skipped.
     */
    public Activity activity;

    public DeviceCardPagerAdapter(Activity context) {
        this.activity = context;
    }

    /**
     * Clears the current contents before copying, so a null or empty list leaves no devices and
     * getCount falls back to one page. Elements are copied into this adapter's own list, so later
     * changes to the caller's list are not seen until the next call. The pager only redraws after
     * notifyDataSetChanged.
     */
    public void setDevices(List<HilinkDeviceEntity> list) {
        // The list is recreated if it was null, so the addAll below always has a target.
        if (this.devices != null) {
            this.devices.clear();
        } else {
            Logger.warn(true, logTag, "mDeviceList is null");
            this.devices = new ArrayList(10);
        }
        if (list == null) {
            this.devices.clear();
            Logger.info(true, logTag, "list is null");
            return;
        }
        if (list.isEmpty()) {
            this.devices.clear();
            Logger.info(true, logTag, "list is empty");
            return;
        }
        this.devices.addAll(list);
    }

    @Override
    public int getCount() {
        // Returns 1 rather than 0 when there are no devices, so the pager shows one empty card.
        // For example, 3 devices give 3 pages and 0 devices give 1.
        return (this.devices == null || this.devices.isEmpty()) ? 1 : this.devices.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is keyed by its own root view, which is what instantiateItem returns.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (container == null) {
            Logger.error(true, logTag, "container is null");
            return null;
        } else {
            // Inflated with attachToRoot false; each branch adds the view to the container itself.
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.mine_share_adapter_layout, container, false);
            // Binding runs only for positions backed by a device. The single placeholder page for
            // an empty list goes to the else branch.
            if (this.devices != null && !this.devices.isEmpty() && position != this.devices.size()) {
                RoundCornerImageView imageView = view.findViewById(R.id.img_item_bg);

                // The background is set before the device lookup, so even a card with a null
                // entity shows it.
                imageView.setImageResource(R.drawable.img_my_tv_bg);
                if (position >= this.devices.size()) {
                    Logger.info(true, logTag, "position >= mDeviceLists.size()");
                    return view;
                }

                position %= this.devices.size();
                HilinkDeviceEntity deviceEntity = this.devices.get(position);
                // A null entry gets a card with only the background, added without text or click
                // handlers.
                if (deviceEntity == null) {
                    Logger.info(true, logTag, "deviceEntity is null");
                    container.addView(view);
                    return view;
                }

                TextView deviceName = view.findViewById(R.id.device_name);
                deviceName.setText(deviceEntity.getDevName());
                TextView deviceStatus = view.findViewById(R.id.device_status);
                ImageView imageViewModel = view.findViewById(R.id.iv_device_model);

                // The model image is set only when device info exists; otherwise the layout's
                // default image stays.
                DeviceInfoEntity deviceInfoEntity = deviceEntity.getDevInfo();
                if (deviceInfoEntity != null) {
                    HomeUtils.setImageByModel(imageViewModel, deviceInfoEntity.getProdId(), deviceInfoEntity.getModel());
                }
                if (this.activity == null) {
                    Logger.error(true, logTag, "mContext is null");
                } else {
                    // Status codes 0 and 1 (screen off, online) render at full opacity. Codes 2
                    // and 3 (power off, offline) dim the name, status and model image to 0.38
                    // alpha. Other codes leave the layout defaults.
                    int state = BelneVexUtils.getDeviceStatus(deviceEntity);
                    switch(state) {
                        case 0:
                            deviceStatus.setText(this.activity.getString(R.string.belnevex_screen_off));
                            deviceStatus.setTextColor(ContextCompat.getColor(this.activity, R.color.blue_100alpha));
                            deviceName.setTextColor(ContextCompat.getColor(this.activity, R.color.tab_text_color_black));
                            imageViewModel.setAlpha(1.0F);
                            break;
                        case 1:
                            deviceStatus.setText(this.activity.getString(R.string.belnevex_online));
                            deviceStatus.setTextColor(ContextCompat.getColor(this.activity, R.color.blue_100alpha));
                            deviceName.setTextColor(ContextCompat.getColor(this.activity, R.color.tab_text_color_black));
                            imageViewModel.setAlpha(1.0F);
                            break;
                        case 2:
                            deviceStatus.setText(this.activity.getString(R.string.belnevex_power_off));
                            deviceStatus.setTextColor(ContextCompat.getColor(this.activity, R.color.black_30alpha));
                            deviceName.setTextColor(ContextCompat.getColor(this.activity, R.color.black_38alpha));
                            imageViewModel.setAlpha(0.38F);
                            break;
                        case 3:
                            deviceStatus.setText(this.activity.getString(R.string.belnevex_offline));
                            deviceStatus.setTextColor(ContextCompat.getColor(this.activity, R.color.black_30alpha));
                            deviceName.setTextColor(ContextCompat.getColor(this.activity, R.color.black_38alpha));
                            imageViewModel.setAlpha(0.38F);
                            break;
                        default:
                            Logger.debug(true, "dont do anything",new Object[0]);
                            break;
                    }
                }

                ImageView imageViewShare = view.findViewById(R.id.img_share);
                TextView textViewShare = view.findViewById(R.id.tv_share_from_icon);
                // If either view is missing, the whole share setup is skipped and both keep their
                // layout defaults.
                if (imageViewShare == null) {
                    Logger.warn(true, logTag, "setRoleView imageViewShare is null");
                } else if (textViewShare == null) {
                    Logger.warn(true, logTag, "setRoleView textViewShare is null");
                } else {
                    // Non-owners see the shared-from label instead of the share icon, and no share
                    // click is attached.
                    if (!TextUtils.equals(deviceEntity.getRole(), "owner")) {
                        imageViewShare.setVisibility(View.GONE);
                        textViewShare.setVisibility(View.VISIBLE);
                    } else {
                        // Owners see the icon only when CountryUtils.isNotChina() is false. The
                        // click listener is attached even when the icon is GONE.
                        int visibleState = CountryUtils.isNotChina() ? View.GONE : View.VISIBLE;
                        imageViewShare.setVisibility(visibleState);
                        textViewShare.setVisibility(View.GONE);
                        //点击进入共享界面
                        imageViewShare.setOnClickListener(v -> {
                            if (activity == null) {
                                Logger.error(true, logTag, "mContext is null");
                                return;
                            }
                            if (deviceEntity == null) {
                                Logger.warn(true, logTag, "launchShareActivity deviceEntity is null");
                                return;
                            }
                            // The Intent's class is resolved against BaseActivity.currentActivity,
                            // while the start itself goes through this adapter's activity.
                            Context currentContext = BaseActivity.currentActivity;
                            if (currentContext == null) {
                                Logger.error(true, logTag, "launchShareActivity currentContext is null");
                                return;
                            }
                            // A one-element device list is passed under "selecteddevices", with
                            // "from" set to "share".
                            ArrayList<HilinkDeviceEntity> hilinkDeviceEntitys = new ArrayList(1);
                            hilinkDeviceEntitys.add(deviceEntity);
                            Intent intent = new Intent();
                            intent.putExtra("selecteddevices", hilinkDeviceEntitys);
                            intent.putExtra("from", "share");
                            intent.setClass(currentContext, ChoiceSharedMemberActivity.class);
                            GeneralUtils.startActivitySafe(logTag, activity, intent);
                        });
                    }
                }
                if (this.activity == null) {
                    Logger.error(true, logTag, "mContext is null");
                } else {
                    view.setOnClickListener(v -> {
                        // A tap that ClickThrottle reports as rapid against 600 only shows a toast
                        // and does not open settings.
                        if (ClickThrottle.isRapidClick(600)) {
                            ToastUtil.showShortToast(R.string.belnevex_click_too_fast);
                            return;
                        }
                        // Only role "owner" may open the settings screen; the device entity is
                        // passed under "key_device_to_setting".
                        if (TextUtils.equals(deviceEntity.getRole(), "owner")) {
                            Intent intent = Helpers.makeIntentWithExtra("key_device_to_setting", deviceEntity);
                            intent.setClass(this.activity, PadHdDeviceSettingActivity.class);
                            GeneralUtils.startActivitySafe(logTag, activity, intent);
                        } else {
                            ToastUtil.showShortToast(R.string.device_settings_nopermission_notice);
                        }
                    });
                }
                container.addView(view);
            } else {
                container.addView(view);
                Logger.info(true, logTag, "mDeviceLists == null || mDeviceLists.size() == 0)");
            }
            return view;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes only View objects, which is what instantiateItem returns; anything else is
        // ignored.
        if (container != null && object instanceof View) {
            container.removeView((View) object);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes each notifyDataSetChanged destroy and re-instantiate
        // all pages instead of reusing them.
        return POSITION_NONE;
    }

    @Override
    public float getPageWidth(int position) {
        // Widths are fractions of the pager width. One device fills the page. Two devices get 0.49
        // each, so both fit side by side (0.98). Three or more get 0.47 each, so two cards take
        // 0.94 and 0.06 of the next card shows.
        float widthRatio = 1.0F;
        if (this.devices != null && this.devices.size() > 1) {
            if (this.devices.size() == 2) {
                widthRatio = 0.49F;
            } else {
                widthRatio = 0.47F;
            }
        }
        return widthRatio;
    }

    @Override
    public void notifyDataSetChanged() {
        // Density is applied before the rebuild, so pages created by the refresh inflate under it.
        DensityUtils.applyDensity(this.activity);
        super.notifyDataSetChanged();
    }
}
