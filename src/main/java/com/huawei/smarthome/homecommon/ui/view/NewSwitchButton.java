package com.huawei.smarthome.homecommon.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.Switch;

/**
 * The on/off switch of the settings rows; callers set its change listener through
 * setCheckedChangeListener.
 */
public class NewSwitchButton extends Switch {
    public NewSwitchButton(Context context) {
        super(context);
    }

    public NewSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        setOnCheckedChangeListener(listener);
    }
}
