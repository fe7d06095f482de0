/*
 * Shows one welcome page. It inflates the page layout, sizes the image from the screen height and
 * status bar, and fills image, title, subtitle and remark visibility from the WelcomeItem. The
 * adapter calls setItem right after constructing each fragment, so the item is present before the
 * view is created.
 */
package app.welcome.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.log2.Logger;

import app.common.util.ScreenUtils;

import app.devicesettings.TextLinkHelper;

import app.welcome.model.WelcomeItem;

import com.huawei.belderel.R;

public class WelcomeFragment extends Fragment {
    public static final String TAG = "a";

    public ImageView iconView;

    public TextView titleView;

    public TextView subtitleView;

    public TextView remarkView;

    public WelcomeItem item;

    public void setItem(WelcomeItem item) {
        this.item = item;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no inflater, no view is created and an error is logged.
        if (inflater == null) {
            Logger.error(true, TAG, "inflater is null");
            return null;
        }
        View view = inflater.inflate(R.layout.layout_fragment_welcome, container, false);
        iconView = view.findViewById(R.id.icon_img);
        titleView = view.findViewById(R.id.tips_title);
        subtitleView = view.findViewById(R.id.tips_content);
        remarkView = view.findViewById(R.id.tips_remark);
        // Only LinearLayout params are resized; with any other parent type the image keeps its
        // layout size.
        ViewGroup.LayoutParams params = iconView.getLayoutParams();
        if (params instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) params;
            // The image takes 58% of the screen height
            linearLayoutParams.height = (int)((float) ScreenUtils.getScreenHeight() * 0.58F);
            int base = TextLinkHelper.getDimensionPixelSize(R.dimen.cs_10_dp);
            // Adding the status bar height keeps the image below the status bar, with a cs_10_dp
            // gap above it.
            linearLayoutParams.topMargin = base + ScreenUtils.getStatusBarHeight();
            iconView.setLayoutParams(linearLayoutParams);
        }
        // Without an item, the views keep whatever the layout defines.
        if (item != null) {
            iconView.setImageResource(item.iconRes);
            titleView.setText(item.title);
            subtitleView.setText(item.subtitle);
            // GONE also removes the remark's space from the layout.
            remarkView.setVisibility(item.showRemark ? View.VISIBLE : View.GONE);
        }

        return view;
    }
}
