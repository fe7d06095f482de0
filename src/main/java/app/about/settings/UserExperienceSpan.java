/*
 * Link span in the settings text that opens the user experience page by adding
 * UserExperienceFragment over the current screen and recording it on the back stack.
 */
package app.about.settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.log2.Logger;
import app.common.ui.util.AppEnvironment;
import app.common.util.UiUtils;

import com.huawei.belderel.R;

/**
 * 用点击事件Span
 */
public class UserExperienceSpan extends ClickableSpan {
    /**
     * Fragment whose manager hosts the new page.
     */
    public final SettingsFragment settingsFragment;

    public UserExperienceSpan(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View view) {
        // The missing-manager check runs before the duplicate-click test, so such a click is only
        // logged.
        final FragmentManager fragmentManager = settingsFragment.getFragmentManager();
        if (fragmentManager == null) {
            Logger.error(true, SettingsFragment.TAG, "onClick fragmentManager is null");
            return;
        }
        if (UiUtils.isDuplicateClick(view)) {
            return;
        }
        final Fragment fragment = new UserExperienceFragment();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.mine_content_right_part, fragment, null);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        if (textPaint == null) {
            return;
        }
        super.updateDrawState(textPaint);
        textPaint.setColor(ContextCompat.getColor(AppEnvironment.appContext, R.color.scene_temp_color));
        textPaint.setUnderlineText(false);
    }
}
