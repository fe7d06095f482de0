/*
 * A view-only preview screen. createView inflates a layout without confirm controls, reads the
 * NoEditPreviewConfig from the host intent and applies it, and createToolbar wires the back arrow
 * to the activity's own back handling. No item listener is supplied, so in non-embedded mode a tap
 * on the video only flips PreviewFragment's controlsVisible flag.
 */
package app.preview.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.mediaselector.util.MediaUtils;
import app.mediaselector.util.WindowUtils;
import app.preview.config2.NoEditPreviewConfig;

import com.huawei.mediaselector.R;

import preview.cache.ItemClickListener;

import java.util.Optional;

public class NoEditPreviewFragment extends PreviewFragment {
    public ConstraintLayout toolbar;
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.ms_video_preview_fragment_nothing, container, false);
        Activity activity = getActivity();
        if (activity == null) {
            return rootView;
        }

        // With no config in the intent the activity is finished, but the root view is still
        // returned, because PreviewFragment.onCreateView goes on to look up views in it.
        Optional<NoEditPreviewConfig> configOptional = MediaUtils.getConfigFromIntent(activity.getIntent(), NoEditPreviewConfig.class);
        if (!configOptional.isPresent()) {
            activity.finish();
            return rootView;
        }
        NoEditPreviewConfig config = configOptional.get();
        applyConfig(config);

        return rootView;
    }

    @Override
    public Optional<ItemClickListener> findListener() {
        return Optional.empty();
    }

    @Override
    public View createToolbar(View rootView) {
        toolbar = rootView.findViewById(R.id.toolbar);
        if (toolbar != null) {
            WindowUtils.applyStatusBarTopMargin(toolbar, getActivity());
        }

        // Unlike the toolbar, the back button is not null-checked, so the layout must contain
        // R.id.back.
        ImageView backButton = rootView.findViewById(R.id.back);
        backButton.setOnClickListener(view -> {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.onBackPressed();
        });
        return toolbar;
    }

    /**
     * Does nothing. The back arrow above calls the activity's onBackPressed directly instead of
     * this method.
     */
    @Override
    public void onBackPressed() {
    }
}
