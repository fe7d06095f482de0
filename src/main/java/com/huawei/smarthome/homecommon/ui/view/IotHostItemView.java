/*
 * Row view for a checkable list. It inflates a layout holding a name label and a selection icon,
 * and implements Checkable so that the icon's selected state follows a boolean flag. setChecked is
 * the one path that updates both, and toggle goes through it.
 */
package com.huawei.smarthome.homecommon.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.belderel.R;

/**
 * IotHostItemView
 */
public class IotHostItemView extends RelativeLayout implements Checkable {
    /**
     * itemNameView itemNameView
     */
    public TextView itemNameView;

    /**
     * selectedIcon selectedIcon
     */
    public ImageView selectedIcon;

    /**
     * checked checked
     */
    public boolean checked;

    /**
     * constructor
     *
     * @param context context
     */
    public IotHostItemView(Context context) {
        this(context, null);
    }

    /**
     * constructor
     *
     * @param context context
     * @param attrs   attrs
     */
    public IotHostItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_modify_location_room_item, this);
        itemNameView = findViewById(R.id.modify_device_room_name);
        selectedIcon = findViewById(R.id.rb_selected_location);
    }

    /**
     * getItemName
     *
     * @return return Item Name
     */
    public String getItemName() {
        // Returns the label text with surrounding whitespace trimmed, so a name set as " Hall "
        // reads back as "Hall".
        return itemNameView.getText().toString().trim();
    }

    /**
     * setItemName
     *
     * @param res res
     */
    public void setItemName(int res) {
        itemNameView.setText(res);
    }

    /**
     * setItemName
     *
     * @param name name
     */
    public void setItemName(String name) {
        // Null or empty names clear the label rather than leaving the previous text in place.
        if (!TextUtils.isEmpty(name)) {
            itemNameView.setText(name);
        } else {
            itemNameView.setText("");
        }
    }

    /**
     * isChecked
     *
     * @return checked
     */
    @Override
    public boolean isChecked() {
        return checked;
    }

    /**
     * setChecked
     *
     * @param checked checked
     */
    @Override
    public void setChecked(boolean checked) {
        // The flag and the icon change together. Writing the public checked field directly leaves
        // the icon as it was.
        this.checked = checked;
        selectedIcon.setSelected(checked);
    }

    /**
     * toggle
     */
    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
