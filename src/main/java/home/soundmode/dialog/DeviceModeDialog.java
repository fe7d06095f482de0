/*
 * Shows a bottom-anchored dialog of options, either in a ListView (displayMode 2) or in a GridView
 * (any other value), with cancel and OK buttons, and reports choices through its Listener. Callers
 * configure it with setup first, then setAdapter, since both go by displayMode, and then call
 * show. show stores the current device and registers a DeviceChangeListener for device-change
 * events; dismiss clears that device and unregisters. Item taps move the check and call
 * onItemSelected; OK calls onConfirm, or onCustomizeClicked for CUSTOMIZE_MODE.
 */
package home.soundmode.dialog;

import com.huawei.belderel.R;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.log2.Logger;
import app.common.util.LayoutUtil;
import app.common.util.ScreenUtils;
import app.bus.KeyedEventBus;
import app.devicesettings.DeviceStatusChecker;
import app.common.CommonUtils;

import com.huawei.belderel.homepage.adapter.HomePageFunctionListAdapter.FunctionType;
import com.huawei.belderel.model.DeviceParameterEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;

/**
 * 设备模式弹窗
 *
 */
public class DeviceModeDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    public static final String TAG = "b";

    public Context context;
    public DeviceParameterEntity deviceParameter;
    public int displayMode = 1; // card模式下为1，list模式下为2
    /**
     * Device stored by show and read by DeviceChangeListener; it is null before show and after
     * dismiss.
     */
    public HilinkDeviceEntity currentBelneVex;
    public ListView listView;
    public GridView gridView;
    public Button cancelButton;
    public Button okButton;
    public TextView titleView;
    /**
     * Receives all selection and button events; while it is null, item taps still move the check
     * but OK only logs.
     */
    public Listener callback;
    public FunctionType functionType;
    public KeyedEventBus.Subscriber eventListener = new DeviceChangeListener(this);

    public DeviceModeDialog(Context context, int style) {
        super(context, style);
        this.context = context;

        // With a null context nothing is inflated and every view field stays null, which is why
        // the other methods check the views before using them.
        if (context != null) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.layout_device_mode_dialog, null);
            listView = contentView.findViewById(R.id.device_mode_room_list);
            gridView = contentView.findViewById(R.id.device_mode_room_gridview);
            cancelButton = contentView.findViewById(R.id.device_mode_room_list_cancel);
            okButton = contentView.findViewById(R.id.ok_btn);
            titleView = contentView.findViewById(R.id.device_mode_dialog_title);

            cancelButton.setOnClickListener(this);
            okButton.setOnClickListener(this);
            setContentView(contentView);

            Window window = getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                if (params != null) {
                    params.width = -1; // Match parent width
                    params.gravity = Gravity.BOTTOM;
                    // With bottom gravity, y counts up from the bottom edge, so the dialog sits 16
                    // dp above it.
                    params.y = CommonUtils.dpToPx(this.context, 16.0f);
                    window.setAttributes(params);
                }
            }
        }
    }

    /**
     * Static accessor used by DeviceChangeListener to read the device stored at show.
     */
    public static HilinkDeviceEntity getCurrentDevice(DeviceModeDialog dialog) {
        return dialog.currentBelneVex;
    }

    /**
     * Reads from whichever view displayMode selects; returns -1 when that view is absent, and the
     * view itself also reports -1 when it has no single checked item.
     */
    public int getCheckedPosition() {
        if (displayMode == 2) {
            return listView != null ? listView.getCheckedItemPosition() : -1;
        } else {
            return gridView != null ? gridView.getCheckedItemPosition() : -1;
        }
    }

    /**
     * Checks the row at position in the shown view, without telling the listener; a negative
     * position clears the check.
     */
    public void setCheckedPosition(int position) {
        android.widget.AbsListView view = displayMode == 2 ? listView : gridView;
        if (view == null) {
            return;
        }
        if (position < 0) {
            view.clearChoices();
        } else {
            view.setItemChecked(position, true);
        }
    }

    public DeviceParameterEntity getDeviceParameter() {
        return deviceParameter;
    }

    @Override
    public void dismiss() {
        // The device is cleared and the subscriber unregistered before the window closes. Window
        // exceptions from super.dismiss are logged and not rethrown.
        try {
            currentBelneVex = null;
            KeyedEventBus.unregister(eventListener);
            super.dismiss();
        } catch (IllegalArgumentException e) {
            Logger.warn(true, TAG, new Object[]{"meet IllegalArgumentException"});
        } catch (WindowManager.BadTokenException e) {
            Logger.error(true, TAG, "meet BadTokenException");
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            Logger.error(true, TAG, "view is null");
            return;
        }

        int id = v.getId();
        if (id == R.id.device_mode_room_list_cancel) {
            dismiss();
        } else if (id == R.id.ok_btn) {
            if (callback == null) {
                Logger.error(true, TAG, "onClick mListener is null");
                return;
            }

            // OK is ignored when DeviceStatusChecker.canOperateDevice refuses, and this handler
            // never dismisses the dialog itself.
            if (context == null || !DeviceStatusChecker.canOperateDevice(context)) {
                return;
            }

            if (functionType == FunctionType.CUSTOMIZE_MODE) {
                callback.onCustomizeClicked();
            } else {
                callback.onConfirm(functionType);
            }
        } else {
            Logger.warn(true, TAG, new Object[]{"onClick not implements view id"});
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Unlike setItemChecked, this path checks the row without calling onItemChecked; the
        // listener hears of the tap through onItemSelected instead.
        setCheckedPosition(position);

        if (callback != null) {
            callback.onItemSelected(position, functionType);
        }
    }

    @Override
    public void show() {
        try {
            // When the device cannot be operated the dialog is not shown and no subscriber is
            // registered.
            if (context == null || !DeviceStatusChecker.canOperateDevice(context)) {
                return;
            }

            currentBelneVex = BelneVexUtils.getCurrentBelneVex();
            // If showing then fails with BadTokenException, the catch below removes this
            // registration again.
            KeyedEventBus.register(eventListener, 2, "DataBaseApi_Device_Change");

            // The list height is fixed before the window appears, so the adapter must already be
            // set; without one, fixListViewHeight logs and leaves the height as it is.
            if (displayMode == 2) {
                fixListViewHeight();
            }

            super.show();
        } catch (IllegalArgumentException e) {
            Logger.warn(true, TAG, new Object[]{"meet IllegalArgumentException"});
        } catch (WindowManager.BadTokenException e) {
            KeyedEventBus.unregister(eventListener);
            Logger.error(true, TAG, "meet BadTokenException");
        }
    }

    /**
     * columns is used only in grid mode, and outside touches close the dialog only for
     * CUSTOMIZE_MODE. If either view is missing, only the mode and the type are stored.
     */
    public void setup(int displayMode, int columns, FunctionType functionType) {
        this.displayMode = displayMode;
        this.functionType = functionType;

        if (listView != null && gridView != null) {
            if (this.displayMode == 2) {
                listView.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);
                listView.setOnItemClickListener(this);
            } else {
                listView.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
                gridView.setNumColumns(columns);
                gridView.setOnItemClickListener(this);
            }

            setCanceledOnTouchOutside(functionType == FunctionType.CUSTOMIZE_MODE);
        }
    }

    public void setAdapter(BaseAdapter adapter) {
        if (displayMode == 2) {
            if (listView != null) {
                listView.setAdapter(adapter);
            }
        } else {
            if (gridView != null) {
                gridView.setAdapter(adapter);
            }
        }
    }

    /**
     * Unlike a tap, this reports onItemChecked even when the view is missing, then scrolls the
     * ListView to the position whenever one exists.
     */
    public void setItemChecked(int position, boolean isChecked) {
        if (displayMode == 2) {
            if (listView != null) {
                listView.setItemChecked(position, isChecked);
            }
        } else {
            if (gridView != null) {
                gridView.setItemChecked(position, isChecked);
            }
        }

        if (callback != null) {
            callback.onItemChecked(position, functionType);
        }

        if (listView != null) {
            listView.smoothScrollToPosition(position);
        }
    }

    /**
     * Moves the shown view to the position without checking it or notifying the listener.
     */
    public void setSelectedPosition(int position) {
        if (displayMode == 2) {
            if (listView != null) {
                listView.setSelection(position);
            }
        } else {
            if (gridView != null) {
                gridView.setSelection(position);
            }
        }
    }

    // 列表高度限制在屏幕可用高度的80%以内，超出时按整行截断并启用滚动条
    public final void fixListViewHeight() {
        if (listView == null) {
            Logger.error(true, TAG, "fixListViewHeight mListView is null");
            return;
        }

        int maxHeight = Float.valueOf((ScreenUtils.getScreenHeight() - ScreenUtils.getStatusBarHeight()) * 0.8f).intValue();
        int itemHeight = LayoutUtil.dpToPx(context, 56.0f);

        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            Logger.error(true, TAG, "fixListViewHeight listAdapter is null");
            return;
        }

        if (itemHeight <= 0) {
            Logger.error(true, TAG, "fixListViewHeight itemHeight is < 0");
            return;
        }

        int totalHeight = adapter.getCount() * itemHeight;
        int padding = LayoutUtil.dpToPx(context, 56.0f) + LayoutUtil.dpToPx(context, 56.0f);

        // For example, a 2000 px screen with a 100 px status bar gives maxHeight 1520. At 168 px
        // per 56 dp, padding is 336, and 10 rows need 1680 + 336 > 1520. The height becomes (1184
        // / 168) * 168 = 1176, which is seven whole rows.
        if (totalHeight + padding > maxHeight) {
            int adjustedHeight = maxHeight - padding;
            int finalHeight = (adjustedHeight / itemHeight) * itemHeight;

            listView.setVerticalScrollBarEnabled(true);
            ViewGroup.LayoutParams params = listView.getLayoutParams();

            // The height is applied only when the list sits in a LinearLayout; other parent params
            // leave the height unchanged, with scrolling still enabled.
            if (params instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) params).height = finalHeight;
                listView.setLayoutParams(params);
            }
        } else {
            // When everything fits, fresh wrap-content params replace the old ones, which undoes a
            // height set by an earlier call.
            listView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            listView.setVerticalScrollBarEnabled(false);
        }
    }

    /**
     * onItemSelected follows taps and onItemChecked follows setItemChecked. OK leads to onConfirm
     * or onCustomizeClicked, depending on the FunctionType given to setup.
     */
    public interface Listener {
        void onItemSelected(int position, FunctionType functionType);
        void onConfirm(FunctionType functionType);
        void onItemChecked(int position, FunctionType functionType);
        void onCustomizeClicked();
    }
}
