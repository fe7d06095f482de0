/*
 * A tools tab fragment that shows an optional microphone accessory row and hosts an
 * AllToolsFragment as a child. When its view is created, it reads the current device's microphone
 * status once to show or hide the accessory section. It then reuses a child already in the
 * container or adds a new one. Banner visibility changes reach that child through
 * onVisibilityChanged.
 */
package com.huawei.belderel.homepage.fragment;

import androidx.fragment.app.FragmentTransaction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import alltools.AllToolsFragment;
import app.log2.Logger;
import ui.banner.listener.BannerVisibilityListener;

import com.huawei.belderel.R;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;

import java.util.Locale;

/**
 * Tools fragment
 *
 */
public class ToolsFragment extends Fragment implements BannerVisibilityListener {
    public static final String TAG = "ToolsFragment";
    public RelativeLayout microphoneLayout;
    public TextView fittingsText;
    public View fittingsDividing;
    public TextView smartScreenMicrophoneText;
    public AllToolsFragment toolsPresenter;

    @Override
    public void onVisibilityChanged(boolean isBannerExist) {
        // Before onViewCreated has run, toolsPresenter is still null and the banner change is
        // dropped.
        if (toolsPresenter != null) {
            toolsPresenter.refreshFunctionList(isBannerExist);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.info(false, TAG, "onCreateView");
        return inflater.inflate(R.layout.fragment_tools_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        microphoneLayout = view.findViewById(R.id.microphone);
        fittingsText = view.findViewById(R.id.fittings);
        fittingsDividing = view.findViewById(R.id.fittings_dividing);
        smartScreenMicrophoneText = view.findViewById(R.id.smart_screen_microphone_text);
        // The status is read only here, so the microphone row stays as it is until the view is
        // created again.
        String status =
            BelneVexUtils
                .getDeviceMicrophoneStatus(BelneVexUtils.getCurrentBelneVex());
        Logger.debug(false, TAG, "refreshMicrophone, connect status: " + status
        );
        // Only the exact string "1" shows the row; null or any other value hides the header, the
        // divider and the row together.
        if ("1".equals(status)) {
            // Locale.ROOT keeps the formatting independent of the device locale; the brand and
            // model come from static fields of BelneVexUtils.
            String info = String.format(Locale.ROOT, getString(R.string.belnevex_device_microphone),
                BelneVexUtils.sMicrophoneBrand, BelneVexUtils.sMicrophoneModel);
            smartScreenMicrophoneText.setText(info);
            fittingsText.setVisibility(View.VISIBLE);
            fittingsDividing.setVisibility(View.VISIBLE);
            microphoneLayout.setVisibility(View.VISIBLE);
        } else {
            fittingsText.setVisibility(View.GONE);
            fittingsDividing.setVisibility(View.GONE);
            microphoneLayout.setVisibility(View.GONE);
        }
        toolsPresenter = AllToolsFragment.newInstance(true);
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager == null) {
            Logger.error(true, TAG, "replaceFragment fragmentManager is null");
            return;
        }
        // After recreation, the child manager restores the earlier child in this container. It is
        // reused so that a second one is not stacked, and the instance created above is dropped.
        Fragment savedTools = fragmentManager.findFragmentById(R.id.fragment_all_tools);
        if (savedTools instanceof AllToolsFragment) {
            toolsPresenter = (AllToolsFragment) savedTools;
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fragment_all_tools, toolsPresenter, null);
        // commitAllowingStateLoss lets the add run even after state has been saved, but then the
        // add is not kept if that saved state is restored.
        transaction.commitAllowingStateLoss();
    }
}
