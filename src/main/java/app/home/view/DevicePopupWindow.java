/*
 * A 200 dp wide popup that lists devices, followed by one extra "add device" row at the end. The
 * constructor copies the given devices into its own list. DeviceAdapter renders that list, and
 * PopupItemClickListener reads it back through getDevices, so row positions equal list indexes.
 * Each device row takes its icon from the device's status and role, and the row for the current
 * device is highlighted. Clicks reach whatever is stored in listener.
 */
package app.home.view;

import com.huawei.belderel.R;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.blur.LogUtil;
import app.blur.ScreenUtils;

import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;

import java.util.ArrayList;
import java.util.List;

public class DevicePopupWindow extends PopupWindow {

    public ListView deviceList;

    /**
     * Nothing in this class assigns it, so it must be set from outside. While it is null, clicks
     * are ignored.
     */
    public DeviceSelectListener listener;

    /**
     * A copy of the constructor list, so later changes to the caller's list do not show here. The
     * adapter holds this same list object.
     */
    public List<HilinkDeviceEntity> devices = new ArrayList<>(10);

    public View contentView;

    public DeviceAdapter adapter;

    public DevicePopupWindow(Context context, List<HilinkDeviceEntity> deviceList) {
        super(context);
        if (context instanceof Activity) {
            // Only an Activity context gets the density adjustment; other contexts skip it.
            ScreenUtils.applyTargetDensity((Activity) context);
        }

        contentView = LayoutInflater.from(context).inflate(R.layout.popwin_title, null);
        this.deviceList = contentView.findViewById(R.id.device_list);
        // Converts 200 dp to pixels using the display metrics; at density 2.0 this gives 400 px.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, context
                .getResources().getDisplayMetrics());
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // A null device list leaves devices empty, so the popup shows only the add row.
        if (deviceList != null) {
            devices.addAll(deviceList);
        }

        adapter = new DeviceAdapter(context, devices);
        this.deviceList.setAdapter(adapter);
        this.deviceList.setOnItemClickListener(new PopupItemClickListener(this));
        setContentView(contentView);
    }

    public static DeviceSelectListener getListener(DevicePopupWindow popupWindow) {
        return popupWindow.listener;
    }

    /**
     * Returns the same list the adapter shows, not a copy, as a raw List.
     */
    public static List getDevices(DevicePopupWindow popupWindow) {
        return popupWindow.devices;
    }

    public interface DeviceSelectListener {
        void onAddDeviceClick();
    }

    /**
     * Maps positions 0 to size-1 onto devices and the last position onto the add-device row.
     */
    public static class DeviceAdapter extends BaseAdapter {
        public List<HilinkDeviceEntity> deviceList;

        public Context context;

        public DeviceAdapter(Context context, List<HilinkDeviceEntity> deviceList) {
            this.context = context;
            this.deviceList = deviceList;
        }

        @Override
        public int getCount() {
            // A null list still yields the single add row.
            if (deviceList == null) {
                return 1;
            }
            // Adds one for the trailing add row. With 3 devices the count is 4, and position 3 is
            // the add row.
            return deviceList.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // The add row and out-of-range positions have no item, so they return null.
            if (deviceList == null || position >= deviceList.size() || position < 0) {
                return null;
            }
            return deviceList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Recycled views are reused as they are. That is why both branches below set the row
            // background again, clearing a previous row's highlight.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.layout_title_popup_item, null);
            }
            TextView deviceName = convertView.findViewById(R.id.device_name);
            ImageView iconImg = convertView.findViewById(R.id.tv_icon_img);
            ImageView statusImg = convertView.findViewById(R.id.tv_status_img);
            // Any position at or past the device count renders the add row. The status dot is set
            // to GONE so it takes no space.
            if (deviceList == null || deviceList.isEmpty() || deviceList.size() <= position) {
                deviceName.setText(R.string.belnevex_add_device);
                iconImg.setImageResource(R.drawable.ic_device_add_white);
                statusImg.setVisibility(View.GONE);
                LinearLayout addLayout = convertView.findViewById(R.id.item_layout);
                addLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            } else {
                // A null entry returns the view unchanged, so a recycled view keeps its earlier
                // content.
                if (position < 0) {
                    return convertView;
                }
                if (position >= deviceList.size()) {
                    return convertView;
                }
                HilinkDeviceEntity entity = deviceList.get(position);
                if (entity == null) {
                    return convertView;
                }
                // The dot drawable is set for every device row; only its visibility depends on the
                // status.
                statusImg.setImageResource(R.drawable.ic_dot_online);
                // The status value decides the dot's visibility. Together with whether the role is
                // "owner", it also picks one of two icons. Only value 1 shows the dot. Any value
                // other than 0 to 3 only logs a warning and leaves the icon and dot as they were.
                int dreamViewDeviceStatus = BelneVexUtils.getDeviceStatus(entity);
                // If the icon view is missing, the whole status branch is skipped, but the name
                // and highlight are still applied.
                if (iconImg != null) {
                    if (dreamViewDeviceStatus == 1) {
                        statusImg.setVisibility(View.VISIBLE);
                        if ("owner".equals(entity.getRole())) {
                            iconImg.setImageResource(R.drawable.ic_tv_kaiji);
                        } else {
                            iconImg.setImageResource(R.drawable.ic_tv_share_on);
                        }
                    } else if (dreamViewDeviceStatus == 3) {
                        statusImg.setVisibility(View.INVISIBLE);
                        if ("owner".equals(entity.getRole())) {
                            iconImg.setImageResource(R.drawable.ic_tv_offline);
                        } else {
                            iconImg.setImageResource(R.drawable.ic_tv_share_offline);
                        }
                    } else if (dreamViewDeviceStatus == 2) {
                        statusImg.setVisibility(View.INVISIBLE);
                        if ("owner".equals(entity.getRole())) {
                            iconImg.setImageResource(R.drawable.ic_tv_off);
                        } else {
                            iconImg.setImageResource(R.drawable.ic_tv_share_off);
                        }
                    } else {
                        if (dreamViewDeviceStatus == 0) {
                            statusImg.setVisibility(View.INVISIBLE);
                            if ("owner".equals(entity.getRole())) {
                                iconImg.setImageResource(R.drawable.ic_tv_xiping);
                            } else {
                                iconImg.setImageResource(R.drawable.ic_tv_share_xiping);
                            }
                        } else {
                            LogUtil.logWarning("TitlePopupWindow", "dont handle this branch");
                        }
                    }
                }
                deviceName.setText(entity.getDevName());
                LinearLayout layout = convertView.findViewById(R.id.item_layout);
                // Highlights the row whose device id equals the current device id.
                // TextUtils.equals treats two nulls as equal.
                if (TextUtils.equals(BelneVexUtils.getCurrentDeviceId(),
                        entity.getDeviceId())) {
                    layout.setBackgroundColor(
                            ContextCompat.getColor(context, R.color.white_05_alpha));
                } else {
                    layout.setBackgroundColor(
                            ContextCompat.getColor(context, R.color.transparent));
                }
            }
            return convertView;
        }
    }
}
