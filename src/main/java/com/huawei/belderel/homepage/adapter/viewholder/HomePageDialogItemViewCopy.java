/*
 * A checkable row view for a home page dialog list that inflates its own layout and exposes its
 * child views as public fields. Callers fill a row with bindItem or setAllDialogName. Both show
 * either the normal name-and-image layout or a single dedicated icon when the name matches the
 * sound_mode_devialet string. setArrowMode chooses what the trailing icon shows. The checked state
 * lives in one field and is mirrored into the trailing icon's selected state and content
 * description, so list code that drives Checkable and the user see the same state.
 */
package com.huawei.belderel.homepage.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.belderel.R;

public class HomePageDialogItemViewCopy extends RelativeLayout implements Checkable {
    public boolean checked;
    public TextView nameText;
    public ImageView modeImage;
    public ImageView devialetIcon;
    public TextView currentModeText;
    public LinearLayout normalLayout;
    public ImageView selectedIcon;

    public HomePageDialogItemViewCopy(Context context) {
        this(context, null);
    }

    /**
     * Inflating with this view as the root attaches the layout as its children, so each lookup
     * below needs that id in the layout; a missing id leaves the field null.
     */
    public HomePageDialogItemViewCopy(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_homepage_function_item, this);
        nameText = findViewById(R.id.modify_device_room_name);
        selectedIcon = findViewById(R.id.rb_selected_location);
        modeImage = findViewById(R.id.modify_device_room_image);
        currentModeText = findViewById(R.id.tv_current_mode);
        devialetIcon = findViewById(R.id.iv_devialet);
        normalLayout = findViewById(R.id.normal_layout);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // The icon's selected state drives its drawable selector, and the content description
        // tells screen readers whether the row is chosen.
        this.checked = checked;
        selectedIcon.setSelected(checked);
        if (checked) {
            selectedIcon.setContentDescription(getResources().getString(R.string.has_select));
        } else {
            selectedIcon.setContentDescription(getResources().getString(R.string.has_no_select));
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    public void bindItem(String roomName, int roomIcon) {
        // The name is compared with a localized string, so the dedicated icon appears only when
        // the text equals that string in the current language.
        if (TextUtils.equals(getResources().getString(R.string.sound_mode_devialet), roomName)) {
            normalLayout.setVisibility(View.GONE);
            devialetIcon.setVisibility(View.VISIBLE);
        } else {
            normalLayout.setVisibility(View.VISIBLE);
            devialetIcon.setVisibility(View.GONE);
            // A null name also reaches this branch and shows as empty text.
            if (!TextUtils.isEmpty(roomName)) {
                nameText.setText(roomName);
            } else {
                nameText.setText("");
            }

            modeImage.setImageResource(roomIcon);
        }
    }

    public void setAllDialogName(String roomName) {
        if (TextUtils.equals(getResources().getString(R.string.sound_mode_devialet), roomName)) {
            normalLayout.setVisibility(View.GONE);
            devialetIcon.setVisibility(View.VISIBLE);
        } else {
            normalLayout.setVisibility(View.VISIBLE);
            devialetIcon.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(roomName)) {
                nameText.setText(roomName);
            } else {
                nameText.setText("");
            }

            // Unlike bindItem, no icon resource is set here; the image is hidden instead.
            modeImage.setVisibility(View.GONE);
        }
    }

    public void setArrowMode(boolean arrowMode) {
        if (arrowMode) {
            selectedIcon.setImageResource(R.drawable.ic_arrow);
            selectedIcon.setBackground(null);
            // Half alpha dims the arrow; passing false restores full alpha along with the radio
            // selector drawable.
            selectedIcon.setAlpha(0.5f);
        } else {
            selectedIcon.setImageResource(R.drawable.radio_btn_location_selector);
            selectedIcon.setAlpha(1f);
        }
    }

    public void setCurrentModeVisibility(boolean isCurrentMode, boolean closeMode) {
        // closeMode wins over isCurrentMode: with closeMode true, the label is hidden whatever the
        // first argument is.
        if (closeMode) {
            currentModeText.setVisibility(View.GONE);
            return;
        }

        if (isCurrentMode) {
            currentModeText.setVisibility(View.VISIBLE);
        } else {
            currentModeText.setVisibility(View.GONE);
        }
    }

    public void setCurrentModeName(String name) {
        // This always shows the label, whatever setCurrentModeVisibility set before.
        currentModeText.setVisibility(View.VISIBLE);
        currentModeText.setText(name);
    }

}
