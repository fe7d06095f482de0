/*
 * Extends BaseActivity for screens that keep text at the default font scale and prepare a
 * full-screen no-network view. That view's clicks either open system settings or call the
 * subclass's retryLoad. The activity closes when a duplicate-login broadcast arrives. The receiver
 * is registered on the application context in onCreate and removed in onDestroy, and
 * networkConnected gates the extra page reports in onPause and onResume.
 */
package com.huawei.smarthome.homecommon.ui.base;

import app.common.CommonUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import app.agreement.AgreementStore;
import app.log2.Logger;
import app.common.ui.util.AppEnvironment;
import app.common.util.NetworkUtil2;
import app.report.ReportHelper;

import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.belderel.R;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.Locale;

/**
 * BaseSmarthomeWebviewActivity webview基类
 */
public abstract class BaseSmarthomeWebviewActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "BaseSmarthomeWebviewActivity";

    public View noNetworkView;

    public HwButton checkNetworkButton;

    /**
     * Holds the application context from AppEnvironment, not this activity; it is used for the
     * receiver, inflation, the network check and toasts.
     */
    public Context context;

    /*
     * 监听是否弹出双登提示
     */
    public DuplicateLoginReceiver duplicateLoginReceiver; // NOPMD

    /**
     * 为 true 时在 onResume/onPause 中上报页面状态
     */
    public boolean networkConnected = false;

    // start
    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * setStatusBarColorFromResource
     */
    @Override
    public void setStatusBarColor(int res) {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(res);
    }

    /**
     * setNavigationBarColor
     */
    @Override
    public void setNavigationBarColor(int res) {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(res);
    }

    // stop
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        float fontScale = 1.0F;
        // When the user's font scale differs from 1.0, resources come from a fresh default
        // configuration with only the current locale set, so for example a font scale of 1.3 is
        // ignored and text keeps its default size.
        if (resources.getConfiguration().fontScale != fontScale) {
            Configuration config = new Configuration();
            config.setToDefaults();
            config.setLocale(Locale.getDefault());
            resources = createConfigurationContext(config).getResources();
        }
        return resources;
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        int viewId = view.getId();
        // check_network opens the system settings screen; no_network_click shows a no-network
        // toast, or calls retryLoad when a connection exists.
        if (R.id.check_network == viewId) {
            Intent networkIntent = new Intent(android.provider.Settings.ACTION_SETTINGS);
            startActivity(networkIntent);
        } else if (R.id.no_network_click == viewId) {
            Logger.info(true, TAG, "no_network_click");
            if (!NetworkUtil2.isNetworkConnected(context)) {
                String tips = getString(R.string.msg_no_network);
                ToastUtil.showShortToastSync(context, tips);
            } else {
                retryLoad();
            }
        }
    }

    /**
     * 重新加载方法
     */
    public abstract void retryLoad();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = AppEnvironment.appContext;
        // The broadcast permission means only senders holding it can deliver this action to the
        // receiver; when the context is null, no receiver is registered.
        IntentFilter filter = new IntentFilter("com.huawei.smarthome.action.duplicate.login");
        duplicateLoginReceiver = new DuplicateLoginReceiver();
        if (context != null) {
            context.registerReceiver(duplicateLoginReceiver, filter,
                    "com.huawei.belderel.permission.duplicate.login", null);
        }

        // Both the inflated view and its check_network button send clicks to onClick above; this
        // code does not add the view to any layout.
        noNetworkView = LayoutInflater.from(context).inflate(R.layout.no_network_vmall, null);
        noNetworkView.setOnClickListener(this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        noNetworkView.setLayoutParams(lp);
        checkNetworkButton = noNetworkView.findViewById(R.id.check_network);
        checkNetworkButton.setOnClickListener(this);
        // Only a false value is replaced: the flag becomes true once the agreement is signed and
        // is left unchanged if it is already true.
        if (!networkConnected) {
            networkConnected = AgreementStore.isAgreementSigned();
        }
        // BaseActivity.onCreate already called this override once; the call is repeated here after
        // the no-network view is built.
        setNavigationBarColor(0x00000000);
    }

    // destroy
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the field after unregistering makes any repeat of this block a no-op.
        if (duplicateLoginReceiver != null) {
            CommonUtils.unregisterReceiverSafely(context, duplicateLoginReceiver);
            duplicateLoginReceiver = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (networkConnected) {
            ReportHelper.reportUserEnter(this, DataBaseApiBase.getInternalStorage("last_id"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (networkConnected) {
            ReportHelper.reportUserExit(this, DataBaseApiBase.getInternalStorage("last_id"));
        }
    }

    /**
     * 双登广播接收器
     */
    public class DuplicateLoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any delivered broadcast closes this activity through BaseActivity.finish, which also
            // unregisters the handler.
            finish();
        }
    }
}
