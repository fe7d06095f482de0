/*
 * Hosts a MineFragment in the frame_layout container under a white status bar, reusing one the
 * fragment manager restored, and gives the back image a GlobalSettingCloseListener built with this
 * activity.
 */
package com.huawei.belderel.activity;

import com.huawei.belderel.R;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import android.os.Bundle;
import android.widget.ImageView;

import app.log2.Logger;
import app.belnevex.ui.GlobalSettingCloseListener;
import app.mine.MineFragment;

import com.huawei.smarthome.homecommon.ui.base.BaseActivity;

public class GlobalSettingActivity extends BaseActivity {
    private static final String TAG = GlobalSettingActivity.class.getSimpleName();

    private MineFragment settingFragment;

    private ImageView backImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logInfo(false, TAG, "onCreate()");
        setContentView(R.layout.activity_global_setting);
        setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        backImage = findViewById(R.id.setting_img_back);
        // One transaction is committed on every onCreate and stays empty when a restored fragment
        // is reused, so the fragment is added only once.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // A new activity instance starts with this field null; a MineFragment restored by the
        // fragment manager is reused, otherwise a new one is built and added.
        if (getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof MineFragment) {
            settingFragment = (MineFragment) getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        }
        if (settingFragment == null) {
            settingFragment = new MineFragment();
            fragmentTransaction.add(R.id.frame_layout, settingFragment, null);
        }
        // Commit the transaction
        fragmentTransaction.commit();
        backImage.setOnClickListener(new GlobalSettingCloseListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
