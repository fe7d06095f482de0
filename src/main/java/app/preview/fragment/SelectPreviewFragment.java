/*
 * A select-and-confirm preview screen. createView reads the SelectPreviewConfig from the intent,
 * and the toolbar holds a back arrow that cancels and a complete button that confirms. Taps on the
 * video go to a ToggleVisibilityListener built around the toolbar. In THROUGH mode, confirming
 * forwards the selected media and the extra data to a named target activity; in LOOP mode it
 * returns RESULT_OK to the caller. createToolbar reads config, so it relies on createView having
 * run first, which PreviewFragment.onCreateView ensures.
 */
package app.preview.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.util.ActivityUtils;
import app.core.util.JsonUtils;
import app.core.util.SafeExtras;
import app.log2.Logger;
import app.mediaselector.util.MediaUtils;
import app.mediaselector.util.WindowUtils;
import app.preview.config2.SelectPreviewConfig;
import app.preview.toggle.ToggleVisibilityListener;

import com.huawei.mediaselector.R;
import com.huawei.mediaselector.bean.MediaEntity;
import com.huawei.uikit.hwbutton.widget.HwButton;
import com.huawei.utils.BaseConfig;

import media.select.MediaSelectUtils;

import preview.cache.ItemClickListener;

import java.util.List;
import java.util.Optional;

public class SelectPreviewFragment extends PreviewFragment implements View.OnClickListener {
    public static final String TAG = "h";
    public ConstraintLayout toolbar;
    public HwButton completeButton;
    public SelectPreviewConfig config;
    public boolean completeEnabled;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.ms_video_preview_select_and_confirm_fragment, container, false);
        Activity activity = getActivity();
        if (activity == null) {
            return rootView;
        }

        Optional<SelectPreviewConfig> configOptional = MediaUtils.getConfigFromIntent(activity.getIntent(), SelectPreviewConfig.class);
        if (!configOptional.isPresent()) {
            activity.finish();
            return rootView;
        }
        config = configOptional.get();
        applyConfig(config);

        // Copied here so that createToolbar can enable the complete button. It stays false if no
        // config was found.
        completeEnabled = config.completeEnabled;

        return rootView;
    }

    @Override
    public Optional<ItemClickListener> findListener() {
        // Relies on rootView already being assigned, which PreviewFragment.onCreateView does
        // before it calls this method.
        return Optional.of(new ToggleVisibilityListener(rootView.findViewById(R.id.toolbar)));
    }

    @Override
    public void onBackPressed() {
        // Going back counts as cancelling, so the caller gets RESULT_CANCELED.
        finishWithResult(true);
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        // Only the complete button is handled here, because the back arrow has its own lambda
        // listener.
        if (v.getId() == R.id.complete) {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }

            Intent intent = activity.getIntent();
            if (intent == null) {
                return;
            }

            // THROUGH模式下将选中的媒体和extra data转交给目标页面
            if (config.invokeMode == BaseConfig.InvokeMode.THROUGH) {
                Pair<String, String> pair = config.getPair();
                // A missing or incomplete target pair finishes the activity without starting
                // anything. pair.second is used as the package name and pair.first as the class
                // name.
                if (pair == null
                        || TextUtils.isEmpty(pair.first)
                        || TextUtils.isEmpty(pair.second)) {
                    activity.finish();
                    return;
                }

                List<MediaEntity> mediaEntities = MediaUtils.getMediaEntitiesFromIntent(intent);
                Intent newIntent = new Intent();
                newIntent.setClassName(pair.second, pair.first);
                Bundle bundle = new Bundle();
                // The list is read again from the incoming intent rather than taken from
                // mediaEntity, so every entity in it is forwarded, serialized as JSON.
                bundle.putString("selected media", JsonUtils.toJson(mediaEntities));
                // The extra data is copied only when the incoming extras hold a non-empty string
                // under that key. orElse keeps the length check from failing when the key is
                // absent.
                SafeExtras.getExtrasSafe(intent).ifPresent(e -> {
                    Optional<String> dataOpt = SafeExtras.getOptionalString(e, "extra data");
                    if (dataOpt.orElse("").length() > 0) {
                        bundle.putString("extra data", dataOpt.get());
                    }
                });
                newIntent.putExtras(bundle);
                ActivityUtils.startActivitySafely(activity, newIntent);
            } else if (config.invokeMode == BaseConfig.InvokeMode.LOOP) { // 如果直接保留在当前的stack中, 设置回传状态
                finishWithResult(false);
            } else {
                Logger.error(true, TAG, "not support");
            }
            // All three mode branches reach this line, so the screen closes after starting the
            // target, after setting the result, or after logging an unsupported mode.
            activity.finish();
        }
    }

    /**
     * Sets RESULT_CANCELED or RESULT_OK with an empty intent, so only the result code reaches the
     * caller. It does nothing if the fragment has no activity.
     */
    public final void finishWithResult(boolean canceled) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        Intent intent = new Intent();
        if (canceled) {
            activity.setResult(Activity.RESULT_CANCELED, intent);
        } else {
            activity.setResult(Activity.RESULT_OK, intent);
        }
        activity.finish();
    }

    @Override
    public View createToolbar(View rootView) {
        toolbar = rootView.findViewById(R.id.toolbar);
        if (toolbar != null) {
            WindowUtils.applyStatusBarTopMargin(toolbar, getActivity());
        }

        ImageView backButton = rootView.findViewById(R.id.back);
        backButton.setOnClickListener(v -> finishWithResult(true));
        completeButton = rootView.findViewById(R.id.complete);
        completeButton.setOnClickListener(this);
        completeButton.setText(getResources().getString(R.string.ms_btn_complete));
        // The button is enabled when the config says so or, failing that, when
        // MediaSelectUtils.canSelect accepts the shown entity under the config's selection rules.
        // With no config, completeEnabled is also false, so the button stays disabled.
        completeButton.setEnabled(completeEnabled
                || (config != null
                        && MediaSelectUtils.canSelect(getContext(), getMediaEntity(), config.selectionConfig, false, null)));
        return toolbar;
    }

}
