/*
 * Reports seek bar touches to a GlobalMenuLayout. Starting a drag records the current progress as
 * the last value, and ending the drag hands the bar to the layout to apply. Progress changes
 * during the drag are ignored.
 */
package app.home.view;

import android.widget.SeekBar;

import com.huawei.belnevex.launcher.view.GlobalMenuLayout;

public class MenuSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final GlobalMenuLayout menuLayout;

    public MenuSeekBarListener(GlobalMenuLayout menuLayout) {
        this.menuLayout = menuLayout;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (seekBar != null) {
            GlobalMenuLayout.setLastProgress(menuLayout, seekBar.getProgress());
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        GlobalMenuLayout.applySeekBar(menuLayout, seekBar);
    }
}
