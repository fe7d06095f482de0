/*
 * Lists the Wi-Fi networks reported by the TV device and lets the user connect, change a password,
 * add a network or ignore one. fetchWifiList sends a list request with a WifiDataListener bound to
 * this fragment. parseWifiList turns a JSON reply into WifiMenuData rows in wifiList and refreshes
 * the adapter. A Timer running RefreshTask repeats the fetch every five seconds. The timer is
 * started from onCreateView, onResume and the info dialog buttons, and cancelled in onStop and
 * onDestroy. A row click stores selectedWifi and requestParams, which the hint and info dialogs'
 * buttons read later, so those fields always describe the last clicked row.
 */
package app.settings.ui;

import com.huawei.belderel.R;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.settings.adapter.WifiMenuAdapter;
import app.blur.LogUtil;
import app.blur.SettingsHelper;
import app.blur.ToastHelper;
import app.blur.MessageSender;
import app.blur.DensityUtils;
import app.blur.ScreenUtils;
import app.common.ui.util.AppEnvironment;
import app.listitem.ListItem;
import app.device.dialog.DialogManager;
import app.json.JsonHelper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.belnevex.launcher.data.entity.HDDeviceId;
import com.huawei.belnevex.launcher.data.entity.WifiMenuData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class WifiListFragment extends BaseSettingsFragment {
    public static final String LOG_TAG = WifiListFragment.class.getSimpleName();

    public WifiMenuAdapter wifiAdapter;
    public ListView wifiListView;
    public List<WifiMenuData> wifiList;
    /**
     * When both the timer and the task are null, no polling is scheduled; startRefreshTimer only
     * schedules in that state. onStop clears both, while onDestroy clears only the timer.
     */
    public Timer refreshTimer;
    public RefreshTask refreshTask;
    public Handler handler = new Handler();
    /**
     * Only replaced when the clicked item is a WifiMenuData, so otherwise it keeps the previous
     * row.
     */
    public WifiMenuData selectedWifi;
    /**
     * Holds wifiName and pwdType of the last clicked row. It is sent as-is by the status-1 click
     * and by the ensure buttons for hint types 0 and 2.
     */
    public Map<String, Object> requestParams;
    /**
     * Reset to false whenever the info dialog opens. Only that dialog's two buttons set it to
     * true.
     */
    public boolean pendingConnect = false;
    /**
     * The most recent info dialog, kept so onDestroy can dismiss it if it is still showing.
     */
    public AlertDialog wifiDialog;

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.stopPolling();

        if (this.refreshTimer != null) {
            this.refreshTimer.cancel();
            this.refreshTimer = null;
        }

        if (this.wifiDialog != null && this.wifiDialog.isShowing()) {
            this.wifiDialog.dismiss();
        }

        LogUtil.logTrace(LOG_TAG, "ondestroy");
    }

    public final void fetchWifiList() {
        // The cast picks the map-taking overload of buildCommandJson for the null argument, so the
        // request carries no parameters.
        String command = MessageSender.buildCommandJson("16", "100010", (java.util.Map<String, Object>) null);
        // The reply goes to WifiDataListener, which holds this fragment.
        MessageSender.sendToTvWithoutCheck(HDDeviceId.getDeviceId(), command, new WifiDataListener(this));
    }

    public final void startRefreshTimer() {
        // Both fields must be null, so repeated calls do not stack timers. For example,
        // onCreateView and then onResume both call this, and only the first schedules.
        if (this.refreshTimer == null && this.refreshTask == null) {
            this.refreshTimer = new Timer();
            this.refreshTask = new RefreshTask();
            // The first run comes after 1000 ms, then one every 5000 ms. RefreshTask runs on the
            // Timer's own thread, not the main thread.
            this.refreshTimer.scheduleAtFixedRate(this.refreshTask, 1000L, 5000L);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater layoutInflater = LayoutInflater.from(this.activity.getApplicationContext());
        View view = layoutInflater.inflate(R.layout.fragment_settings_base, container, false);

        this.wifiListView = view.findViewById(R.id.settings_fragment_base_list);

        if (this.wifiListView == null) {
            LogUtil.logInfo(LOG_TAG, "mBaseList is null.");
            return view;
        } else {
            // Starts with a single add-network row with a chevron, so the list has content before
            // the first reply arrives.
            this.wifiList = new ArrayList<>(16);
            WifiMenuData addItem = new WifiMenuData();
            addItem.setItemName(AppEnvironment.appContext.getResources().getString(R.string.add_new_wifi));
            addItem.setChevronRight(true);

            this.wifiList.add(addItem);
            this.wifiAdapter = new WifiMenuAdapter(this.activity, this.wifiList);
            this.wifiListView.setAdapter(this.wifiAdapter);
            
            // One fetch right away; the timer started below adds the repeats from one second on.
            this.fetchWifiList();
            this.wifiListView.setOnItemClickListener((parent, view2, position, id) -> {
                LogUtil.logWarning(LOG_TAG, "click item position is : " + position + ", adapter count is " + wifiAdapter.getCount());

                // The click handler treats every position before the adapter's last as a network
                // row and the last position as the add-network row.
                if (position < wifiAdapter.getCount() - 1) {
                    ListItem listItem = wifiAdapter.getItem(position);
                    if (listItem instanceof WifiMenuData) {
                        selectedWifi = (WifiMenuData) listItem;
                    }
                    if (selectedWifi == null) {
                        LogUtil.logInfo(LOG_TAG, "position out of bound , return null");
                    } else {
                        requestParams = new HashMap<>(16);
                        // Name and password type are read from wifiList by position, not from
                        // selectedWifi.
                        requestParams.put("wifiName", wifiList.get(position).getItemName());
                        requestParams.put("pwdType", wifiList.get(position).getPasswdType());

                        // Status 9 is the value the info dialog's connect button sets locally, so
                        // a row in that state only shows a toast until a refresh replaces it.
                        if (selectedWifi.getConnectedStatus() == 9) {
                            ToastHelper.showToastResWithDuration(R.string.funtion_developing, 0);
                        } else {
                            if (selectedWifi != null) {
                                // Status 1 sends requestParams to the device, then opens the info
                                // dialog for the row.
                                if (selectedWifi.getConnectedStatus() == 1) {
                                    String testConnectList = MessageSender.buildCommandJson("16", "200", requestParams);
                                    MessageSender.sendToTv(HDDeviceId.getDeviceId(), testConnectList);
                                    if (DialogManager.isActivityValid(this.activity)) {
                                        // An IllegalArgumentException from showing a dialog tied
                                        // to another activity's window is only logged.
                                        try {
                                            this.showWifiInfoDialog(selectedWifi);
                                        } catch (IllegalArgumentException e) {
                                            LogUtil.logTrace(LOG_TAG, "Dialog shows or dismiss in different activity");
                                        }
                                    }

                                } else if (selectedWifi.isLock()) {
                                    // A locked row that is not status 1 gets the change-password
                                    // hint, type 0.
                                    if (!DialogManager.isActivityValid(this.activity)) {
                                        LogUtil.logTrace(LOG_TAG, "activity is not running");
                                    } else {
                                        try {
                                            this.showHintDialog(R.string.change_wifi_pwd_title, R.string.change_wifi_pwd_message, 0);
                                        } catch (IllegalArgumentException e) {
                                            LogUtil.logTrace(LOG_TAG, "Dialog shows or dismiss in different activity");
                                        }
                                    }
                                } else {
                                    // An unlocked row that is not status 1 gets the open-network
                                    // hint, type 2.
                                    showHintDialog(R.string.connect_free_wifi_title, R.string.connect_free_wifi_msg, 2);
                                }
                            }

                        }
                    }
                } else if (position == wifiAdapter.getCount() - 1) {
                    // The last position opens the add-network hint, type 1.
                    if (!DialogManager.isActivityValid(this.activity)) {
                        LogUtil.logTrace(LOG_TAG, "activity is not running");
                    } else {
                        try {
                            this.showHintDialog(R.string.create_wifi_title, R.string.create_wifi_message, 1);
                        } catch (IllegalArgumentException e) {
                            LogUtil.logTrace(LOG_TAG, "Dialog shows or dismiss in different activity");
                        }
                    }

                } else {
                    LogUtil.logTrace(LOG_TAG, "error position, no noeed to handle.");
                }

            });
            this.startRefreshTimer();
            return view;
        }

    }

    @Override
    public void onResume() {
        LogUtil.logTrace(LOG_TAG, "onresume");
        // Restarts polling after onStop cleared the timer and task. When onCreateView already
        // started it, the guard makes this a no-op.
        startRefreshTimer();
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // A cancelled Timer cannot schedule again and a TimerTask cannot be rescheduled, so both
        // fields are nulled. That lets the next startRefreshTimer build fresh ones.
        stopPolling();
        if (this.refreshTimer != null) {
            this.refreshTimer.cancel();
            this.refreshTimer = null;
        }
        this.refreshTask = null;
        LogUtil.logTrace(LOG_TAG, "onstop");
        stopPolling();
    }

    /**
     * If the JSON cannot be parsed, this logs and returns without touching wifiList or the
     * adapter.
     */
    public final void parseWifiList(String json) {
        JSONObject reciverJson;
        try {
            reciverJson = JsonHelper.parseJsonObject(json);
        } catch (JSONException e) {
            LogUtil.logTrace(LOG_TAG, "Transfer to Jsonobject failed");
            return;
        }

        JSONArray jsonArray = reciverJson.getJSONArray("wifiList");
        // Rows are replaced only when the reply contains a wifiList array. Otherwise the current
        // rows stay, but the adapter is still notified below.
        if (jsonArray != null) {
            this.wifiList.clear();
            for (int index = 0; index < jsonArray.size(); index++) {
                WifiMenuData data = new WifiMenuData();
                JSONObject jsonObject = jsonArray.getJSONObject(index);

                // Null array entries are skipped, so the new list can be shorter than the array.
                if (jsonObject == null) {
                    continue;
                }

                // Each missing field gets a default. Name becomes "", lock true, connectedStatus
                // 0, level 4, chevronRight true and passwdType 0. For example, {"itemName":"Home"}
                // yields a locked row with status 0, level 4 and type 0.
                if (jsonObject.getString("itemName") != null) {
                    data.setItemName(jsonObject.getString("itemName"));
                } else {
                    data.setItemName("");
                }

                if (jsonObject.getBoolean("lock") != null) {
                    data.setLock(jsonObject.getBoolean("lock"));
                } else {
                    data.setLock(true);
                }

                if (jsonObject.getInteger("connectedStatus") != null) {
                    data.setConnectedStatus(jsonObject.getInteger("connectedStatus"));
                } else {
                    data.setConnectedStatus(0);
                }

                if (jsonObject.getInteger("level") != null) {
                    data.setLevel(jsonObject.getInteger("level"));
                } else {
                    data.setLevel(4);
                }

                if (jsonObject.getBoolean("chevronRight") != null) {
                    data.setChevronRight(jsonObject.getBoolean("chevronRight"));
                } else {
                    data.setChevronRight(true);
                }

                if (jsonObject.getInteger("passwdType") != null) {
                    data.setPasswdType(jsonObject.getInteger("passwdType"));
                } else {
                    data.setPasswdType(0);
                }

                JSONObject scanResult = jsonObject.getJSONObject("scanResult");
                // Capabilities become "" only when scanResult exists without them. Without
                // scanResult, setCapabilities is never called for the row.
                if (null != scanResult) {
                    String capabilities = scanResult.getString("capabilities");

                    if ((null != capabilities)) {
                        data.setCapabilities(capabilities);
                    } else {
                        data.setCapabilities("");
                    }
                }


                this.wifiList.add(data);
            }
        }
        this.wifiAdapter.notifyDataSetChanged();
    }

    /**
     * verifyType picks what the ensure button does. Title and message views must both exist;
     * otherwise the dialog is never shown and only a log is written.
     */
    public final void showHintDialog(int titleResId, int msgResId, final int verifyType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        // Density is applied before inflating so the dialog layout is measured with the adjusted
        // density.
        ScreenUtils.applyTargetDensity(this.activity);
        View view = View.inflate(this.activity, R.layout.wifi_hint_dialog, null);
        builder.setView(view);

        TextView title = view.findViewById(R.id.wifi_hint_title);
        TextView des = view.findViewById(R.id.wifi_hint_msg);
        if (title != null && des != null) {
            title.setText(titleResId);
            des.setText(msgResId);

            // builder.show() creates the window, so its attributes can only be changed after this
            // call. The dialog gets a transparent background, 300 dp width converted to pixels,
            // wrap-content height and centered gravity.
            AlertDialog dialog = builder.show();
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                layoutParams.width = DensityUtils.dip2px(AppEnvironment.appContext, 300.0f);
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.gravity = Gravity.CENTER;
                dialog.getWindow().setAttributes(layoutParams);
            }

            Button backButton = view.findViewById(R.id.back_btn);
            if (backButton == null) {
                LogUtil.logTrace(LOG_TAG, "cannot find the button");
            } else {
                // The ensure button is only wired when the back button is found.
                backButton.setOnClickListener((view2) ->{
                        dialog.dismiss();
                });

                Button ensureButton = view.findViewById(R.id.ensure_btn);
                if (ensureButton == null) {
                    LogUtil.logTrace(LOG_TAG, "cannot find the button");
                } else {
                    // verifyType: 0 change password, 1 add a new network, 2 connect to an open network
                    ensureButton.setOnClickListener((view2) ->{
                            if (verifyType == 1) {
                                MessageSender.sendCommand("16", "201");
                                SettingsHelper.jumpToFragment(this.activity, new WifiAddFragment());
                            } else if (verifyType == 2) {
                                // The connect request is followed by an immediate fetch, so the
                                // list updates without waiting for the next timer tick.
                                String jsonString = MessageSender.buildCommandJson("16", "200", requestParams);
                                MessageSender.sendToTv(HDDeviceId.getDeviceId(), jsonString);
                                fetchWifiList();
                                ToastHelper.showToastRes(R.string.wifi_connecting);
                            } else if (verifyType == 0) {
                                // The local copies capture selectedWifi and requestParams at tap
                                // time. The password screen gets the row before the jump, and the
                                // request is sent after it.
                                WifiMenuData copySelectWifi = selectedWifi;
                                Map<String, Object> params = requestParams;
                                WifiPasswordFragment wifiPasswordFragment = new WifiPasswordFragment();

                                wifiPasswordFragment.setWifiMenuData(copySelectWifi);
                                SettingsHelper.jumpToFragment(this.activity, wifiPasswordFragment);

                                String jsonString = MessageSender.buildCommandJson("16", "200", params);
                                MessageSender.sendToTv(HDDeviceId.getDeviceId(), jsonString);
                            }
                            // Every verifyType dismisses the dialog; a type other than 0, 1 or 2
                            // only dismisses.
                            dialog.dismiss();
                    });
                }
            }

        } else {
            LogUtil.logTrace(LOG_TAG, "cannot find the text");
        }

    }

    /**
     * All three text views must exist; otherwise nothing is shown and the failure is logged at the
     * end.
     */
    public final void showWifiInfoDialog(final WifiMenuData wifi) {
        pendingConnect = false;
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        ScreenUtils.applyTargetDensity(this.activity);
        View view = View.inflate(this.activity, R.layout.wifi_info_dialog_layout, null);
        builder.setView(view);
        TextView ssidText = view.findViewById(R.id.ssid_text);
        TextView signalText = view.findViewById(R.id.singal_strenth);
        TextView passwdText = view.findViewById(R.id.passwd_type);
        if (ssidText != null && signalText != null && passwdText != null) {
            ssidText.setText(wifi.getItemName());
            signalText.setText(SettingsHelper.wifiSignalLevel(wifi.getLevel()));

            Context context = this.activity;
            int passwdType = wifi.getPasswdType();
            String capabilities = wifi.getCapabilities();
            String passwdTypeTest;
            // Without a context the label comes from the capabilities string. A passwdType in
            // range uses SECURITY_IDS at that index. A negative or too-large type falls back to
            // SECURITY_IDS[0]; with four entries, type 5 shows entry 0's label.
            if (context == null) {
                passwdTypeTest = SettingsHelper.getSecurityName(capabilities);
            } else if (passwdType >= 0) {
                int[] typeResIds = SettingsHelper.SECURITY_IDS;
                if (passwdType < typeResIds.length) {
                    // type 2 is described from the scan capabilities instead of a fixed label
                    passwdTypeTest = passwdType != 2 ? context.getString(typeResIds[passwdType]) : SettingsHelper.getSecurityName(capabilities);
                } else {
                    passwdTypeTest = context.getString(SettingsHelper.SECURITY_IDS[0]);
                }
            } else {
                passwdTypeTest = context.getString(SettingsHelper.SECURITY_IDS[0]);
            }
            passwdText.setText(passwdTypeTest);

            // Stored in the field so onDestroy can dismiss it. The window is then sized to 420 ×
            // 280 dp converted to pixels.
            wifiDialog = builder.show();
            if (this.wifiDialog.getWindow() != null) {
                this.wifiDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                WindowManager.LayoutParams layoutParams = this.wifiDialog.getWindow().getAttributes();
                layoutParams.height = DensityUtils.dip2px(AppEnvironment.appContext, 280.0f);
                layoutParams.width = DensityUtils.dip2px(AppEnvironment.appContext, 420.0f);
                this.wifiDialog.getWindow().setAttributes(layoutParams);
            }
            // The dismiss listener receives the fragment, not the dialog.
            this.wifiDialog.setOnDismissListener(new SettingsDismissListener(this));

            // The lambdas dismiss this exact dialog even if wifiDialog is replaced by a later
            // call.
            final AlertDialog dialog = this.wifiDialog;
            final Button saveBtn = view.findViewById(R.id.unsaved_connect_button);
            if (saveBtn != null) {
                // Connect marks the row status 9 locally and sets pendingConnect. It then
                // dismisses and restarts polling so the device's real status replaces the local
                // one.
                saveBtn.setOnClickListener((view2) ->{
                        MessageSender.sendCommand("16", "2001");
                        wifi.setConnectedStatus(9);
                        pendingConnect = true;
                        try {
                            dialog.dismiss();
                        } catch (IllegalArgumentException e) {
                            LogUtil.logInfo(LOG_TAG, "cannot dismiss dialog properly");
                        }
                        startRefreshTimer();
                });

                // Ignore is wired only when the connect button exists. It sets the row's local
                // status to 0.
                Button unconnectBtn = view.findViewById(R.id.ignore_wifi_button);
                if (unconnectBtn != null) {
                    unconnectBtn.setOnClickListener((view2) ->{
                            MessageSender.sendCommand("16", "2003");
                            wifi.setConnectedStatus(0);
                            pendingConnect = true;
                            try {
                                dialog.dismiss();
                            } catch (IllegalArgumentException e) {
                                LogUtil.logInfo(LOG_TAG, "cannot dismiss dialog properly");
                            }
                            startRefreshTimer();
                    });
                }
            }

            // Returning here skips the not-found log below.
            return;
        }

        LogUtil.logInfo(LOG_TAG, "dialog component is not found.");
    }

    /**
     * An inner class, so each run calls the enclosing fragment's fetchWifiList from the Timer
     * thread.
     */
    class RefreshTask extends TimerTask {
        public RefreshTask()
        {
        }

        @Override
        public void run() {
            fetchWifiList();
        }
    }
}
