/*
 * A home page header that shows the current device name, or a fallback title, with a status label
 * on a coloured board. refreshTitle reads the login state and the current device from shared
 * utilities each time it runs. It is called once after inflation and again whenever onEvent gets
 * the title-change key. The three child views are found in onFinishInflate, and refreshTitle does
 * nothing until all three are set.
 */
package com.huawei.belderel.homepage.layout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.bus.KeyedEventBus;
import app.common.ui.util.AppEnvironment;
import account.login.HwAccountHelper;
import androidx.core.content.ContextCompat;
import app.log2.Logger;

import com.huawei.belderel.R;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;

/**
 * Homepage ext view
 *
 */
public class DeviceInfoView extends LinearLayout {
    public static final String TAG = DeviceInfoView.class.getSimpleName();

    public AutoFitTextView nameText;

    public TextView statusText;

    public CardView statusBoard;

    public DeviceInfoView(Context context) {
        super(context);
    }

    public DeviceInfoView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public DeviceInfoView(Context context, AttributeSet attr, int style) {
        super(context, attr, style);
    }

    /**
     * onEvent
     *
     * @param event event
     */
    public void onEvent(KeyedEventBus.Event event) {
        if (event == null) {
            Logger.error(true, TAG, "event is null");
            return;
        }
        // Only the key "msg_event_current_title_change" triggers a refresh; any other non-empty
        // key is logged and ignored.
        String action = event.key;
        if (TextUtils.isEmpty(action)) {
            Logger.error(true, TAG, "action is empty");
            return;
        }
        Logger.info(true, TAG, "onEvent " + action);
        switch (action) {
            case "msg_event_current_title_change": {
                refreshTitle();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        //init nameText
        nameText = findViewById(R.id.belnevex_name);
        statusText = findViewById(R.id.status_txt);
        statusBoard = findViewById(R.id.status_view_board);

        // Filling the title right after lookup makes the header correct before any event arrives.
        refreshTitle();
    }

    public final void refreshTitle() {
        // This guards calls that come before onFinishInflate has found the views.
        if (nameText == null || statusText == null || statusBoard == null) {
            Logger.error(true, TAG, "view is null");
            return;
        }
        HilinkDeviceEntity device = BelneVexUtils.getCurrentBelneVex();
        // The login check comes first, so with neither account login the default user name shows
        // even if a current device exists. With a login but no device, the no-device title shows.
        // Both cases hide the label and the board.
        if (!HwAccountHelper.hasHuaweiIdLogin() && !HwAccountHelper.isHmsLoggedIn()) {
            nameText.setText(R.string.default_user_name);
            statusText.setVisibility(View.GONE);
            statusBoard.setVisibility(View.GONE);
        } else if (device == null) {
            nameText.setText(R.string.title_no_device);
            statusText.setVisibility(View.GONE);
            statusBoard.setVisibility(View.GONE);
        } else {
            Logger.info(true, TAG, "refreshTitle " + device.getDevName());
            statusText.setVisibility(View.VISIBLE);
            statusBoard.setVisibility(View.VISIBLE);
            nameText.setText(device.getDevName());
            // Codes map as 1 online, 3 offline, 2 power off and 0 screen off. Only 1 uses the
            // online board background; the other three share the offline one, and all four use the
            // same 60 percent black text colour.
            int status = BelneVexUtils.getDeviceStatus(device);
            switch (status) {
                case 1:
                    statusText.setText(R.string.belnevex_online);
                    statusText.setTextColor(ContextCompat.
                            getColor(AppEnvironment.appContext, R.color.black_60alpha));
                    statusBoard.setBackgroundResource(R.drawable.shape_home_page_status_online);
                    break;
                case 3:
                    statusText.setText(R.string.belnevex_offline);
                    statusText.setTextColor(ContextCompat.
                            getColor(AppEnvironment.appContext, R.color.black_60alpha));
                    statusBoard.setBackgroundResource(R.drawable.shape_home_page_status_offline);
                    break;
                case 2:
                    statusText.setText(R.string.belnevex_power_off);
                    statusText.setTextColor(ContextCompat.
                            getColor(AppEnvironment.appContext, R.color.black_60alpha));
                    statusBoard.setBackgroundResource(R.drawable.shape_home_page_status_offline);
                    break;
                case 0:
                    statusText.setText(R.string.belnevex_screen_off);
                    statusText.setTextColor(ContextCompat.
                            getColor(AppEnvironment.appContext, R.color.black_60alpha));
                    statusBoard.setBackgroundResource(R.drawable.shape_home_page_status_offline);
                    break;
                default:
                    // An unknown code leaves the label and board visible, with the text, colour
                    // and background the previous refresh set.
                    Logger.debug(false, TAG, "do not handle this branch");
            }
        }
    }
}
