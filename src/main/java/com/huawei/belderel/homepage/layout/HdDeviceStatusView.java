/*
 * A device status area that dims its background image and shows a prompt for some device states.
 * refreshIcon reads the current device's status each time it is called. It uses both child views
 * without null checks, so onFinishInflate must have run first.
 */
package com.huawei.belderel.homepage.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.log2.Logger;

import com.huawei.belderel.R;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;

/**
 * Belnevex device status view
 *
 */
public class HdDeviceStatusView extends LinearLayout {
    public static final String TAG = HdDeviceStatusView.class.getSimpleName();
    public ImageView statusBgImage;

    public LinearLayout statusPromptInfo;

    public HdDeviceStatusView(Context context) {
        super(context);
    }

    public HdDeviceStatusView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public HdDeviceStatusView(Context context, AttributeSet attr, int style) {
        super(context, attr, style);
    }

    /**
     * refreshIcon
     *
     */
    public void refreshIcon() {
        HilinkDeviceEntity hilinkDevice = BelneVexUtils.getCurrentBelneVex();
        int deviceState = BelneVexUtils.getDeviceStatus(hilinkDevice);
        Logger.debug(true, TAG, "refreshIcon");

        // Codes 1 and 0, which DeviceInfoView labels online and screen off, keep full opacity and
        // hide the prompt. Codes 3 and 2 dim the image to 0.38 and show the prompt.
        if (deviceState == 1) {
            statusBgImage.setAlpha(1.0f);
            statusPromptInfo.setVisibility(GONE);
        } else if (deviceState == 3) {
            statusBgImage.setAlpha(0.38f);
            statusPromptInfo.setVisibility(VISIBLE);
        } else if (deviceState == 2) {
            statusBgImage.setAlpha(0.38f);
            statusPromptInfo.setVisibility(VISIBLE);
        } else if (deviceState == 0) {
            statusBgImage.setAlpha(1.0f);
            statusPromptInfo.setVisibility(GONE);
        } else {
            // Any other code changes nothing, so the previous alpha and prompt visibility remain.
            Logger.debug(false, TAG, "don't handle this branch");
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        //init statusImage
        statusBgImage = findViewById(R.id.status_bg_image);
        statusPromptInfo = findViewById(R.id.status_prompt_info_view);
    }
}
