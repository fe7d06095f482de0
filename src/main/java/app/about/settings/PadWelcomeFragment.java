/*
 * Fragment for the tablet welcome page that inflates a dedicated layout and fills its icon, title
 * and body from a WelcomeTip. setTips must be called before onCreateView for its values to appear,
 * because tips is read only while the view is built; a later call does not refresh views already
 * shown.
 */
package app.about.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.remote.model.WelcomeTip;
import com.huawei.belderel.launchersdkaddon.R;
import display.density.DensityUtils;

/**
 * 介绍页Fragment
 */
public class PadWelcomeFragment extends Fragment {
    /**
     * View references captured in onCreateView; they are null until the view has been created.
     */
    public ImageView iconImage;
    public TextView titleText;
    public TextView contentText;
    public WelcomeTip tips;

    public void setTips(WelcomeTip tips) {
        this.tips = tips;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            return null;
        }

        // Density is adjusted for the activity before inflating, and the call repeats before tips
        // are applied.
        DensityUtils.applyDensity(getActivity());
        // 加载仅供Pad平板显示的布局
        View result = inflater.inflate(R.layout.layout_pad_fragment_welcome, container, false);

        iconImage = (ImageView) result.findViewById(R.id.icon_img);
        titleText = (TextView) result.findViewById(R.id.tips_title);
        contentText = (TextView) result.findViewById(R.id.tips_content);
        // With no tips, the layout keeps its default icon and texts. tips.iconResId is used as a
        // drawable resource id.
        if (tips != null) {
            DensityUtils.applyDensity(getActivity());
            iconImage.setImageResource(tips.iconResId);
            titleText.setText(tips.title);
            contentText.setText(tips.content);
        }
        return result;
    }
}
