/*
 * Custom list row that inflates a fixed layout with a device icon, a name label, a divider and a
 * selection icon, and exposes setters that callers use to fill the row; each setter returns
 * quietly if its child view was not found in the layout.
 */
package com.huawei.smarthome.family.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.util.UiUtils;

import com.huawei.belderel.R;

public class SharedDeviceListCommItemView extends FrameLayout {
    private static final String TAG = SharedDeviceListCommItemView.class.getSimpleName();

    public View mDivider;

    public ImageView mSelectIcon;

    public Context mContext;

    public TextView mNameText;

    public ImageView mIcon;

    public View mRootView;

    public SharedDeviceListCommItemView(Context context) {
        this(context, null, 0);
    }

    public SharedDeviceListCommItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SharedDeviceListCommItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        this.mRootView = LayoutInflater.from(mContext)
            .inflate(R.layout.view_shared_device_list_comm, this);
        this.mIcon = (ImageView) mRootView.findViewById(R.id.view_shared_device_list_comm_iv);
        this.mDivider = mRootView.findViewById(R.id.view_shared_device_list_comm_divide_v);
        this.mNameText = (TextView) mRootView.findViewById(R.id.view_shared_device_list_name_tv);
        if (UiUtils.isRtlLocale()) {
            // In right-to-left locales the label's gravity is replaced by the horizontal flag 5
            // combined with vertical centering, so the name lines up with the mirrored layout.
            mNameText.setGravity(5 | Gravity.CENTER_VERTICAL);
        }
        this.mSelectIcon = (ImageView) mRootView.findViewById(R.id.device_share_item_view_select_iv);
    }

    /**
     * 返回相应对象
     *
     * @return ImageView
     */
    public ImageView getDeviceIcon() {
        return this.mIcon;
    }

    /**
     * 设置分割线的可见性
     *
     * @param isVisible 相应的设置
     */
    public void setDividerVisibility(boolean isVisible) {
        if (mDivider == null) {
            return;
        }
        // GONE rather than INVISIBLE, so a hidden divider also gives up its layout space.
        int visi = View.GONE;
        if (isVisible) {
            visi = View.VISIBLE;
        }
        mDivider.setVisibility(visi);
    }

    /**
     * 设置相应的图标
     *
     * @param resId 相应的id
     */
    public void setIcon(int resId) {
        if (mIcon == null) {
            return;
        }
        mIcon.setImageResource(resId);
    }

    /**
     * 设置相应的显示文本
     *
     * @param text 相应的显示 String
     */
    public void setNameText(String text) {
        // A null text is ignored, so the label keeps whatever it showed before.
        if (mNameText != null && text != null) {
            mNameText.setText(text);
        }
    }

    /**
     * 设置相应的选择状态
     *
     * @param select 相应的选择状态
     */
    public void setSelectStatus(boolean select) {
        if (mSelectIcon == null) {
            return;
        }
        // Only the icon's selected state changes; how it looks in each state comes from the
        // drawable the layout assigns.
        mSelectIcon.setSelected(select);
    }
}
