/*
 * Builds the advanced image settings list. onCreateView gets the row titles and row types from
 * SettingsHelper and hands them to an AdvancedSettingsAdapter. When the "settingsInfo" preferences
 * are present, it also fills the adapter with the saved noise reduction, gamma correction and
 * dynamic image choices, stored as indexes, and with the dynamic contrast switch. Tapping row 5
 * opens a reset dialog and sends a command through MessageSender. Confirming the dialog sends a
 * second command and shows a toast. The dialog is kept in a field so onDestroy can close it.
 */
package app.settings.ui;

import com.huawei.belderel.R;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.settings.adapter.AdvancedSettingsAdapter;
import app.blur.LogUtil;
import app.blur.SettingsHelper;
import app.blur.ToastHelper;
import app.blur.MessageSender;
import app.blur.DensityUtils;
import app.common.ui.util.AppEnvironment;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

public class AdvancedImageSettingsFragment extends BaseSettingsFragment {
    /* Log的TAG */
    public static final String TAG = "T";

    /* 用于显示图像设置数据的适配器 */
    public AdvancedSettingsAdapter adapter;

    /* 设置菜单显示ListView */
    public ListView list;

    /**
     * Set by showResetDialog only once both text views are found; onDestroy dismisses it if it is
     * still showing.
     */
    public AlertDialog dialog;

    /* 图像设置列表数据 */
    public List<String> titles;

    /* 条目数据 */
    public List<Integer> valueList;

    public SharedPreferences prefs;

    /* 实例的类型 */
    public static final Integer[] values = {
        2, 3, 1,
        1, 1, 0
    };

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView =
                LayoutInflater.from(activity.getApplicationContext())
                        .inflate(R.layout.fragment_settings_base, container, false);
        list = rootView.findViewById(R.id.settings_fragment_base_list);

        // 初始化数据： 设置项目条目数据源
        titles =
                SettingsHelper.initMenuTitle(
                        activity,
                        SettingsHelper.getString(R.string.image_item)
                                + SettingsHelper.getString(R.string.image_advanced_item),
                        R.array.settings_advanced_image);

        // Uses the same key as the titles: the image_item string followed by the
        // image_advanced_item string.
        valueList =
                SettingsHelper.initMenuType(
                        activity,
                        SettingsHelper.getString(R.string.image_item)
                                + SettingsHelper.getString(R.string.image_advanced_item),
                        values);

        // 初始化设置item的适配器
        adapter = new AdvancedSettingsAdapter(activity, titles, valueList);

        // prefs is assigned only inside this block; when it is skipped, the adapter keeps its own
        // field values.
        if (activity.getSharedPreferences("settingsInfo", Context.MODE_PRIVATE) != null) {
            prefs = activity.getSharedPreferences("settingsInfo", Context.MODE_PRIVATE);
            ArrayList<String> noiseOption =
                    new ArrayList<String>(
                            Arrays.asList(
                                    activity.getResources()
                                            .getStringArray(R.array.image_noise)));
            // Each option list comes from a string-array resource, and the stored int picks an
            // entry: a stored 2 on a three-entry array gives the third string. An empty array
            // gives "".
            Optional<String> noiseOptional =
                    loadSavedOption(noiseOption, prefs, "initialNoiseDecrease");
            adapter.noiseValue = noiseOptional.orElse("");

            ArrayList<String> gammaCorrOptions =
                    new ArrayList<String>(
                            Arrays.asList(
                                    activity.getResources()
                                            .getStringArray(R.array.gamma_correction)));
            Optional<String> gammaCorrOptional =
                    loadSavedOption(gammaCorrOptions, prefs, "initialGammaCorr");
            adapter.gammaValue = gammaCorrOptional.orElse("");

            ArrayList<String> dynamicImageOptions =
                    new ArrayList<String>(
                            Arrays.asList(
                                    activity.getResources()
                                            .getStringArray(R.array.dynamic_image)));
            Optional<String> dynamicImageOptional =
                    loadSavedOption(dynamicImageOptions, prefs, "initialDynamicImageFix");
            adapter.dynamicImageValue = dynamicImageOptional.orElse("");

            // Dynamic contrast is stored as a plain boolean and counts as on when it was never
            // saved.
            boolean dynamicContrastOn = prefs.getBoolean("initialDynamicContrast", true);
            adapter.dynamicContrastOn = dynamicContrastOn;
        }

        list.setAdapter(adapter);
        list.setDivider(null);
        list.setOnItemClickListener(
                (adapterView, view, position, id) -> {
                    // 如果不是开放的功能，则弹出提示信息
                    if (!SettingsHelper.isValidFunction(titles, position)) {
                        ToastHelper.showToastResWithDuration(R.string.funtion_developing, 0);
                    }
                    switch (position) {
                        // 重置图像参数
                        case 5:
                            // An IllegalArgumentException from building or showing the dialog is
                            // only logged, and the command below is still sent.
                            try {
                                showResetDialog();
                            } catch (IllegalArgumentException e) {
                                LogUtil.logTrace(TAG,
                                    "Dialog shows or dismiss in different activitys");
                            }
                            MessageSender.sendCommand("16",
                                    "534");
                            break;
                        default:
                            break;
                    }
                });
        return rootView;
    }

    public final void showResetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View resetDialog = View.inflate(activity, R.layout.wifi_hint_dialog, null);
        builder.setView(resetDialog);

        TextView textTitle = resetDialog.findViewById(R.id.wifi_hint_title);
        TextView textMessage = resetDialog.findViewById(R.id.wifi_hint_msg);

        // Returns before builder.show, so no dialog appears and the dialog field keeps its earlier
        // value.
        if (textTitle == null || textMessage == null) {
            /** (textTitle == null || textMessage == null) 当找不到这两个元素时为 true */
            LogUtil.logTrace(TAG, "Cannot find the text");
            return;
        }

        textTitle.setText(R.string.reset_alert_title);
        textMessage.setText(R.string.reset_alert_message);
        // builder.show creates and displays the dialog, and the window settings are applied after
        // it because the window exists only from then on.
        dialog = builder.show();
        if (dialog.getWindow() != null) {
            // ColorDrawable(0) is fully transparent, so only the inflated layout is drawn.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // 300 dp is turned into pixels with the app context's density; the height follows the
            // content and the dialog sits centred.
            params.width = DensityUtils.dip2px(AppEnvironment.appContext, 300.0F);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(params);
        }

        Button back = resetDialog.findViewById(R.id.back_btn);
        // By this point the dialog is already on screen; returning here leaves it without button
        // handlers and without the dismiss listener.
        if (back == null) {
            /** 当找不到该按钮时为 true */
            LogUtil.logTrace(TAG, "Cannot find the button");
            return;
        }
        back.setOnClickListener(v -> {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                LogUtil.logInfo(TAG, "Cannot dismiss dialog properly");
            }
        });
        Button ensure = resetDialog.findViewById(R.id.ensure_btn);
        if (ensure == null) {
            /** 当找不到该按钮时为 true */
            LogUtil.logTrace(TAG, "Cannot find the button");
            return;
        }
        // Confirming dismisses the dialog first, then sends the reset command and shows the toast.
        // A dismissal error is only logged, so the command still goes out.
        ensure.setOnClickListener(v -> {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                LogUtil.logInfo(TAG, "Cannot dismiss dialog properly");
            }
            MessageSender.sendCommand("16", "5341");
            ToastHelper.showToastResWithDuration(R.string.picparam_reset, 0);
        });

        // Attached last, so any of the early returns above leaves it unset.
        dialog.setOnDismissListener(new DialogDismissListener(this));
    }

    /**
     * Gives Optional.empty() for an empty list. Otherwise it reads the saved index (0 when
     * missing), and an index out of range, such as -1 or 5 for three options, falls back to 0.
     */
    public final Optional<String> loadSavedOption(
            ArrayList<String> options, SharedPreferences sharedPreferences, String key) {
        if (options.isEmpty()) {
            return Optional.empty();
        }

        int savedIndex = sharedPreferences.getInt(key, 0);
        if (savedIndex < 0 || savedIndex >= options.size()) {
            savedIndex = 0;
        }

        return Optional.of(options.get(savedIndex));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still showing so it is not left on screen after the fragment
        // is destroyed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
