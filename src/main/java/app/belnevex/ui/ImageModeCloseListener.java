/*
 * Click handler that finishes the image mode settings activity it was built with.
 */
package app.belnevex.ui;

import android.view.View;

import com.huawei.belderel.activity.ImageModeSettingsActivity;

public class ImageModeCloseListener implements View.OnClickListener {
    /**
     * Activity finished on click; it is used without a null check.
     */
    public final ImageModeSettingsActivity mWeakRef;

    public ImageModeCloseListener(final ImageModeSettingsActivity imageModeSettingsActivity) {
        this.mWeakRef = imageModeSettingsActivity;
    }

    @Override
    public void onClick(View view) {
        mWeakRef.finish();
    }
}
