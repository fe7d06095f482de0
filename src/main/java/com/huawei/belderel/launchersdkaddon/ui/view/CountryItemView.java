/*
 * Renders one selectable row of a country list. The constructor inflates a layout into this
 * RelativeLayout and caches its name text, radio button, divider and inner root. The row's checked
 * state lives in its own field, and setChecked copies it onto the radio button, so toggle and
 * isChecked drive the button through that field. Both name setters make the label visible and show
 * an empty string for null or empty input.
 */
package com.huawei.belderel.launchersdkaddon.ui.view;

import com.huawei.belderel.R;
import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;


public class CountryItemView extends RelativeLayout implements Checkable {

    public View secondRootView;

    public View divider;

    public TextView itemNameView;

    public RadioButton selector;

    /**
     * Source of truth for isChecked; the radio button only displays this value.
     */
    public boolean checked;

    public CountryItemView(Context context) {
        this(context, null);
    }

    public CountryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_country_item, this);
        this.itemNameView = (TextView) findViewById(R.id.language_item_name);
        this.selector = (RadioButton) findViewById(R.id.language_item_selector);
        this.divider = findViewById(R.id.language_item_divider);
        this.secondRootView = findViewById(R.id.language_item_second_root);
    }

    public String getItemName() {
        return this.itemNameView.getText().toString().trim();
    }

    /**
     * Returns the inflated inner root rather than the top of the view hierarchy that View normally
     * reports.
     */
    @Override
    public View getRootView() {
        return this.secondRootView;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean bChecked) {
        this.checked = bChecked;

        // 更新单选按钮
        this.selector.setChecked(checked);
    }

    public void setDividerVisible(boolean show) {
        // The divider may be absent from the inflated layout, in which case this call does
        // nothing.
        if (this.divider == null) {
            return;
        }

        if (show) {
            this.divider.setVisibility(VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so a hidden divider takes no space in the row.
            this.divider.setVisibility(GONE);
        }
    }

    public void setItemName(String itemName) {
        itemNameView.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(itemName)) {
            itemNameView.setText(itemName);
        } else {
            itemNameView.setText("");
        }
    }

    public void setItemNameSpannable(Spannable spn) {
        itemNameView.setVisibility(VISIBLE);
        if (null == spn) {
            itemNameView.setText("");
        } else {
            itemNameView.setText(spn);
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
