/*
 * Shows one security-check switch whose state is stored inverted under the internal-storage key
 * "is_security_tips_checked", so the stored string is "true" when the switch is off. onCreate
 * reads that value on a pool thread, then posts back through mHandler to set the switch and its
 * TalkBack description on the UI thread. SecurityCheckListener writes the negated state back and
 * reports each toggle under "sec_detect".
 */
package com.huawei.belderel.activity;

import com.huawei.belderel.R;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.log2.Logger;
import app.threadpool.ThreadPoolHelper;
import app.report.ReportHelper;
import app.belnevex.ui.AppSettingCloseListener;

import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.homecommon.ui.base.BaseActivity;
import com.huawei.smarthome.homecommon.ui.view.NewSwitchButton;

/**
 * 设置界面
 */
public class AppSettingActivity extends BaseActivity {
    private final static String TAG = AppSettingActivity.class.getSimpleName();

    private NewSwitchButton mSecurityCheckButton;
    /**
     * Written on the worker thread, then read only inside the runnable that thread posts back.
     */
    private boolean mIsSecurityTipsChecked;
    private ImageView mBack;
    private Context mContext;
    /**
     * Created while the activity is constructed, so it runs posted runnables on that thread's
     * looper, where the views may be touched.
     */
    private Handler mHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        Logger.debug(false, TAG, "onCreate()");
        setContentView(R.layout.activity_setting);
        setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        mSecurityCheckButton = findViewById(R.id.setting_security_check_button);
        mBack = findViewById(R.id.setting_img_back);
        ThreadPoolHelper.getInstance().execute(() -> {
            // A missing or unparsable value parses as false, so the switch defaults to on; a
            // stored "true" shows it off.
            mIsSecurityTipsChecked =
                !Boolean.parseBoolean(DataBaseApiBase.getInternalStorage("is_security_tips_checked"));
            mHandler.post(() -> {
                mSecurityCheckButton.setChecked(mIsSecurityTipsChecked);
                if (mIsSecurityTipsChecked) {
                    /** TalkBack 播报按键名 */
                    mSecurityCheckButton.setContentDescription(getString(R.string.already_open));
                } else {
                    /** TalkBack 播报按键名 */
                    mSecurityCheckButton.setContentDescription(getString(R.string.already_closed));
                }
            });
        });
        mSecurityCheckButton.setCheckedChangeListener(new SecurityCheckListener());
        mBack.setOnClickListener(new AppSettingCloseListener(this));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private class SecurityCheckListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
            // mContext is set at the start of onCreate; if it is still null here the screen is
            // closed and nothing is stored.
            if (mContext == null) {
                Logger.warn(true, TAG, "onCheckedChanged mContext is null, finish.");
                finish();
                return;
            }
            // Keeps the inverted encoding that onCreate expects: checking the switch stores
            // "false".
            DataBaseApiBase.setInternalStorage("is_security_tips_checked", String.valueOf(!checked));
            if (checked) {
                ReportHelper.reportAboutToggle("sec_detect", Boolean.TRUE.toString());
                mSecurityCheckButton.setContentDescription(mContext.getString(R.string.already_open));
            } else {
                ReportHelper.reportAboutToggle("sec_detect", Boolean.FALSE.toString());
                mSecurityCheckButton.setContentDescription(mContext.getString(R.string.already_closed));
            }
        }
    }
}
