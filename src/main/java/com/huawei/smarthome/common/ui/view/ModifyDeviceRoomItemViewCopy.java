/*
 * Checkable list row for choosing a room. It inflates a layout holding a name text, a leading
 * icon, a check icon and a divider, and exposes each through getters. The checked flag is stored
 * here and mirrored onto the check icon's selected state and accessibility description, so any
 * container that drives Checkable rows can set or toggle it.
 */
package com.huawei.smarthome.common.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.belderel.R;

public class ModifyDeviceRoomItemViewCopy extends RelativeLayout implements
    Checkable {
    /**
     * Source of truth for isChecked; the icon's selected state only reflects it.
     */
    public boolean checked;

    public TextView mNameText;

    public ImageView mDeviceIcon;

    public ImageView mCheckIcon;

    public View divider;

    public ModifyDeviceRoomItemViewCopy(Context context) {
        this(context, null);
    }


    /**
     * Inflates the room item layout.
     *
     * @param context  context
     * @param attrs    attributes
     */
    public ModifyDeviceRoomItemViewCopy(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated into this view itself, so the layout's children attach here and the
        // findViewById calls below resolve them.
        LayoutInflater.from(context)
            .inflate(R.layout.layout_modify_location_room_item, this);

        mNameText = findViewById(R.id.modify_device_room_name);
        mCheckIcon = findViewById(R.id.rb_selected_location);
        mDeviceIcon = findViewById(R.id.modify_icon_start);
        divider = findViewById(R.id.modify_device_divider);
    }

    /**
     * get device icon.
     *
     * @return device icon
     */
    public ImageView getDeviceIcon() {
        return mDeviceIcon;
    }

    public View getDiveder() {
        return divider;
    }

    public TextView getNameText() {
        return mNameText;
    }

    /**
     * get checkbox.
     *
     * @return checkbox
     */
    public ImageView getView() {
        return mCheckIcon;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // The selected state drives the icon's drawable state, and the matching description lets
        // screen readers announce whether the room is selected.
        mCheckIcon.setSelected(checked);
        if (checked) {
            mCheckIcon.setContentDescription(getResources().getString(R.string.has_select));
        } else {
            mCheckIcon.setContentDescription(getResources().getString(R.string.has_no_select));
        }
    }

    /**
     * set room name.
     *
     * @param roomName room name
     */
    public void setRoomName(String roomName) {
        // A null or empty name clears the text rather than keeping a previous name.
        if (!TextUtils.isEmpty(roomName)) {
            mNameText.setText(roomName);
        } else {
            mNameText.setText("");
        }
    }

    /**
     * set room name.
     *
     * @param roomNameResId name
     */
    public void setRoomName(int roomNameResId) {
        mNameText.setText(roomNameResId);
    }

    @Override
    public void toggle() {
        // Goes through setChecked so the icon state and description update too.
        setChecked(!checked);
    }

}
