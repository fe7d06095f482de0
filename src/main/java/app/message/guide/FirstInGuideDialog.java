/*
 * Shows a two-step guide as a dialog anchored to the bottom of the screen, only while a stored
 * flag says it has not been seen. showIfNeeded checks the flag and adds the fragment. The next
 * button swaps step one for step two, and the OK button sets the flag and dismisses. Until OK is
 * tapped, the guide can appear again on a later call. On start, and on a supported configuration
 * change, the window is resized to the screen width less 16 dp on each side and raised 16 dp from
 * the bottom.
 */
package app.message.guide;

import androidx.fragment.app.DialogFragment;


import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.migration.CapabilityChecker;
import app.common.util.LayoutUtil;
import app.common.util.ScreenUtils;

import com.huawei.belderel.R;
import com.huawei.belnevex.videocallshare.util.SharedPreferencesUtil;

import java.util.Locale;
import java.util.Objects;

public class FirstInGuideDialog extends DialogFragment {
    public static final String tag = "c";

    public static void showIfNeeded(FragmentActivity activity) {
        // A null activity gives nothing to show the fragment on, so the call does nothing.
        if (Objects.isNull(activity)) {
            return;
        }

        if (SharedPreferencesUtil.isOperationGuideShowed(activity)) {
            return;
        }

        FragmentManager manager = activity.getSupportFragmentManager();
        FirstInGuideDialog dialog = new FirstInGuideDialog();
        dialog.show(manager, tag);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(com.huawei.belderel.R.style.Custom_Dialog_Style,
                com.huawei.belderel.R.style.Custom_Dialog_Style);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.huawei.belderel.R.layout.message_board_firstin_guide_dialog, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        View layoutStep1 = view.findViewById(com.huawei.belderel.R.id.guide_step1_layout);
        View layoutStep2 = view.findViewById(com.huawei.belderel.R.id.guide_step2_layout);
        // Visibility is forced here so every showing begins at step one, whatever the layout file
        // declares.
        layoutStep1.setVisibility(View.VISIBLE);
        layoutStep2.setVisibility(View.GONE);

        TextView tvStep1 = view.findViewById(com.huawei.belderel.R.id.tv_operation_guide_step_1);
        TextView tvStep2 = view.findViewById(com.huawei.belderel.R.id.tv_operation_guide_step_2);
        // Step numbers are passed as format arguments; Locale.ROOT keeps them as ASCII digits in
        // any user locale.
        tvStep1.setText(String.format(Locale.ROOT, getString(com.huawei.belderel.R.string.message_board_operation_guide_step_1), 1));
        tvStep2.setText(String.format(Locale.ROOT, getString(com.huawei.belderel.R.string.message_board_operation_guide_step_2), 2));

        view.findViewById(R.id.btn_next).setOnClickListener(v -> {
            layoutStep1.setVisibility(View.GONE);
            layoutStep2.setVisibility(View.VISIBLE);
        });

        view.findViewById(com.huawei.belderel.R.id.btn_ok).setOnClickListener(v -> {
            // The flag is written only here, so closing by any other path leaves the guide
            // eligible to show again.
            SharedPreferencesUtil.setOperationGuideShowed(getContext(), true);
            dismiss();
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog and its window exist by onStart, so window changes made here take effect on
        // the shown dialog.
        adjustWindowLayout();
    }

    public final void adjustWindowLayout() {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }

        // dpToPx below needs getActivity, which is null once the fragment is detached.
        if (!isAdded()) {
            return;
        }

        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (layoutParams == null) {
            return;
        }

        // With a 1080 px screen at density 3, each 16 dp margin is 48 px, so width is 1080 - 48 -
        // 48 = 984.
        layoutParams.width = ScreenUtils.getScreenWidth()
                - LayoutUtil.dpToPx(getActivity(), 16.0F)
                - LayoutUtil.dpToPx(getActivity(), 16.0F);
        // With bottom gravity, y is an offset up from the bottom edge, here 16 dp.
        layoutParams.y = LayoutUtil.dpToPx(getActivity(), 16.0F);
        window.setAttributes(layoutParams);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The layout is reapplied only when CapabilityChecker.isSupported().
        super.onConfigurationChanged(newConfig);

        if (CapabilityChecker.isSupported()) {
            adjustWindowLayout();
        }
    }
}
