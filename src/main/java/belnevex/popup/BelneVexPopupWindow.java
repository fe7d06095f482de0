/*
 * Shows a popup listing devices plus a trailing add-device row, sized to its widest row and placed
 * below an anchor view. The constructor copies the given devices into its own list and hands that
 * same list to DeviceListAdapter and, through the popup, to PopupItemClickListener. It then calls
 * calculateWidth, which builds and measures every adapter row. showAt must be called afterwards to
 * set touch handling and background and to place the window, with the x position mirrored in
 * right-to-left locales. The window closes itself when its content view loses focus, and the click
 * listener closes it after each tap.
 */
package belnevex.popup;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.log2.Logger;
import app.common.util.LayoutUtil;
import app.common.util.ScreenUtils;
import app.common.util.UiUtils;

import com.huawei.belderel.R;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;

import java.util.ArrayList;
import java.util.List;

public class BelneVexPopupWindow extends PopupWindow {
    public static final String TAG = "c";
    /**
     * Must be a PresenterCallback when set, because PopupItemClickListener casts it; while it is
     * null, tapping a row only dismisses the popup.
     */
    public PopupCallback callback;
    /**
     * The popup's own copy of the constructor's list; the adapter holds this same list object, so
     * adapter rows and click positions index it the same way.
     */
    public List<HilinkDeviceEntity> devices = new ArrayList<HilinkDeviceEntity>(10);
    public FragmentActivity activity;
    public View contentView;
    public ListView deviceList;
    public DeviceListAdapter adapter;

    public BelneVexPopupWindow(FragmentActivity context, List<HilinkDeviceEntity> devices) {
        super(context);
        this.activity = context;
        this.contentView = LayoutInflater.from(context).inflate(R.layout.popwin_belnevex, null);
        this.deviceList = (ListView)this.contentView.findViewById(R.id.device_list);
        // A lower bound of 136 dp on the content view, separate from the window width set below
        // from the measured rows.
        this.contentView.setMinimumWidth(LayoutUtil.dpToPx(this.activity, 136.0F));
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // A null list leaves the popup with only the add-device row.
        if (devices != null) {
            this.devices.addAll(devices);
        }
        this.adapter = new DeviceListAdapter(this.activity, this.devices);
        this.deviceList.setAdapter(adapter);
        this.deviceList.setOnItemClickListener(new PopupItemClickListener(this));
        // The adapter must already be assigned here, otherwise calculateWidth falls back to 136.
        int width = calculateWidth();
        this.setWidth(width);
        this.setContentView(contentView);
        // Focus is enabled in showAt, so this dismissal depends on showAt having made the window
        // focusable.
        this.contentView.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus)
                dismiss();
        });
    }

    /**
     * Returns 16 dp plus the measured width of the widest row, or 136 if the adapter, activity,
     * window manager, display or resources is missing. Example: at density 3.0, 16 dp is 48 px, so
     * a widest row of 300 px gives 348.
     */
    public final int calculateWidth() {
        if (adapter == null) {
            Logger.error(true, TAG, "mAdapter is null");
            return 136;
        }
        if (activity == null) {
            Logger.error(true, TAG, "mContext is null");
            return 136;
        }
        WindowManager windowManager = activity.getWindowManager();
        if (windowManager == null) {
            Logger.error(true, TAG, "windowManager is null");
            return 136;
        }
        Display display = windowManager.getDefaultDisplay();
        if (display == null) {
            Logger.error(true, TAG, "display is null");
            return 136;
        }

        Point screenSize = new Point();
        display.getSize(screenSize);
        int screenWidth = screenSize.x;
        int maxTextWidth = 0;
        // Rows may grow as wide as the screen but no wider.
        int viewWidth = View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST);
        int itemTextWidth = 0;
        // Starts at 1 for the add-device row, which matches DeviceListAdapter.getCount.
        int itemCount = 1;
        if (null != adapter.devices) {
            itemCount += adapter.devices.size();
        }
        // measure every row, including the "add device" row, to find the widest one
        for (int i = 0; i < itemCount; i++) {
            // No convert view is passed, so each row gets a freshly inflated view.
            View itemView = adapter.getView(i, null, deviceList);
            // A height spec of 0 means unspecified mode, so only the width is limited.
            itemView.measure(viewWidth, 0);
            itemTextWidth = itemView.getMeasuredWidth();
            if (maxTextWidth < itemTextWidth) {
                maxTextWidth = itemTextWidth;
            }
        }
        Resources resources = activity.getResources();
        if (resources == null) {
            Logger.error(true, TAG, "resources is null");
            return 136;
        }
        float scale = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.getDisplayMetrics());
        // The int cast drops any fractional pixel from the 16 dp padding.
        int calWidth = (int) scale + maxTextWidth;
        return calWidth;
    }

    /**
     * Places the popup's top-left at the anchor's screen x, or a mirrored x in right-to-left
     * locales, and 180 px below the anchor's top; p supplies the width for the mirrored case.
     * Returns without showing if any argument or the content view is null.
     */
    public void showAt(View anchorView, Context context, final BelneVexPopupWindow p) {
        if (anchorView == null || context == null || p == null) {
            Logger.warn(true, TAG, "anchorView is null");
            return;
        }
        int[] location = null;
        View contentView = this.contentView;
        if (null != contentView) {
            location = new int[2];
            int[] tempLocation = new int[2];
            anchorView.getLocationOnScreen(tempLocation);
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            location[0] = tempLocation[0];
            location[1] = tempLocation[1];
        }

        // location is null only when the content view is null.
        if(location == null || location.length < 2) {
            return;
        }
        // These are set before showAtLocation so the window opens focusable and closes on outside
        // touches.
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.spinner_menu);
        this.setBackgroundDrawable(drawable);
        int maxWidth = ScreenUtils.getScreenWidth();
        int realWidth = p.getWidth();

        int marginRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, context.getResources().getDisplayMetrics());
        int x;
        if (UiUtils.isRtlLocale()) {
            // Right-to-left example: a 1080 px screen with a 20 dp margin (60 px at density 3.0)
            // and a width of 348 gives x = 672, so the popup's right edge sits 60 px from the
            // screen edge.
            x = maxWidth - marginRight - realWidth;
        } else {
            x = location[0];
        }
        // The 180 offset is in raw pixels, not dp.
        int y = location[1] + 180;
        this.showAtLocation(anchorView, Gravity.TOP | Gravity.START, x, y);
        // A width and height of -1 keep the current size, and force applies the new position.
        this.update(x, y, -1, -1, true);
    }

    /**
     * Binds each device to a row with its name, an icon chosen by status and role, and a status
     * dot; every position from devices.size() upward is drawn as the add-device row.
     */
    public static class DeviceListAdapter extends BaseAdapter {
        public Context context;
        public List<HilinkDeviceEntity> devices;

        public DeviceListAdapter(Context context, List<HilinkDeviceEntity> devices) {
            this.context = context;
            this.devices = devices;
        }

        @Override
        public int getCount() {
            if (devices != null) {
                return 1 + devices.size(); // extra row for adding a device
            }
            return 1;
        }

        @Override
        public Object getItem(int position) {
            // The add-device row and any out-of-range position give null.
            return devices == null || devices.size() <= position || position < 0 ? null : devices.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (context == null) {
                throw new IllegalArgumentException("mContext is null");
            }
            LayoutInflater inflater = LayoutInflater.from(context);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.layout_popup_item, parent, false);
            }
            TextView deviceName = convertView.findViewById(R.id.device_name);
            ImageView iconImage = convertView.findViewById(R.id.tv_icon_img);
            ImageView statusImage = convertView.findViewById(R.id.tv_status_img);
            // The default background is reset on every bind because a recycled view may still
            // carry the selected background set further down.
            convertView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_home_pop_list_selector));

            // A null or empty list, or a position past the last device, draws the add-device row
            // with its status dot hidden.
            if (devices == null || devices.isEmpty() || devices.size() <= position) {
                deviceName.setText(R.string.belnevex_add_device);
                iconImage.setImageResource(R.drawable.ic_home_add);
                statusImage.setVisibility(View.GONE);
                return convertView;
            }
            if (position < 0)
                return convertView;
            HilinkDeviceEntity entity = devices.get(position);
            if (entity == null)
                return convertView;
            // Every device row sets the dot image, but only status 1 makes it visible; devices
            // whose role is not "owner" get the shared icon variants.
            statusImage.setImageResource(R.drawable.ic_dot_online);
            int status = BelneVexUtils.getDeviceStatus(entity);
            if (status == 1) {//device on
                statusImage.setVisibility(View.VISIBLE);
                if (TextUtils.equals(entity.getRole(), "owner")) {
                    iconImage.setImageResource(R.drawable.ic_tv_kaiji);
                } else {
                    iconImage.setImageResource(R.drawable.ic_tv_share_on);
                }
            } else if (status == 3) {//device offline
                statusImage.setVisibility(View.INVISIBLE);
                if (TextUtils.equals(entity.getRole(), "owner")) {
                    iconImage.setImageResource(R.drawable.ic_tv_offline);
                } else {
                    iconImage.setImageResource(R.drawable.ic_tv_share_offline);
                }
            } else if (status == 2) {//device off
                statusImage.setVisibility(View.INVISIBLE);
                if (TextUtils.equals(entity.getRole(), "owner")) {
                    iconImage.setImageResource(R.drawable.ic_tv_off);
                } else {
                    iconImage.setImageResource(R.drawable.ic_tv_share_off);
                }
            } else if (status == 0) {// screen off
                statusImage.setVisibility(View.INVISIBLE);
                if (TextUtils.equals(entity.getRole(), "owner")) {
                    iconImage.setImageResource(R.drawable.ic_tv_xiping);
                } else {
                    iconImage.setImageResource(R.drawable.ic_tv_share_xiping);
                }
            } else {
                // An unknown status leaves the icon and dot visibility as the view already had
                // them.
                Logger.warn(false, "BelneVexPopupWindow", "don't handle this branch");
            }
            deviceName.setText(entity.getDevName());
            // Only the row whose device id matches the current device id gets the selected
            // background.
            if (TextUtils.equals(BelneVexUtils.getCurrentDeviceId(), entity.getDeviceId())) {
                convertView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_home_pop_select_selector));
            }
            return convertView;
        }
    }

    /**
     * Has no methods; PopupItemClickListener casts instances to PresenterCallback to reach a
     * presenter.
     */
    public interface PopupCallback {

    }
}
