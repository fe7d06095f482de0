/*
 * Hosts a two-pane settings screen: a left ListView of menu titles decides which settings fragment
 * is added into the settings_frame container on the right. onCreate builds the titles, the adapter
 * and a fixed-order fragment list whose indexes line up with list positions. It then wires item
 * clicks to send a command, ask the matching fragment to reload, pop back to the first level and
 * show the fragment at the clicked position. Back handling lets the visible fragment consume the
 * key first, otherwise it pops one level or closes the screen. A clickEnabled flag is cleared
 * after the network-icon jump and reset after one second, and blocks back presses in that window.
 */
package com.huawei.belnevex.launcher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.settings.adapter.OptionListAdapter;
import app.device.CategoryCounter;
import app.settings.ui.BaseSettingsFragment;
import app.settings.ui.PersonalAccountFragment;
import app.settings.ui.BluetoothSettingsFragment;
import app.settings.ui.GeneralSettingsFragment;
import app.settings.ui.ImageSettingsFragment;
import app.settings.ui.InputResourceFragment;
import app.settings.ui.InternetFragment;
import app.settings.ui.SoundFragment;
import app.settings.ui.SystemSettingsFragment;
import app.settings.ui.VoiceAssistFragment;
import app.device.dialog.HdControlCommands;
import app.blur.LogUtil;
import app.blur.SettingsHelper;
import app.blur.TimeUtils;
import app.blur.ToastHelper;
import app.blur.MessageSender;
import app.blur.VodHelper;
import app.blur.ScreenUtils;
import app.blur.BizItemViewUtils;
import app.common.util.ActivityStackManager;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.data.entity.HDDeviceId;
import com.huawei.smarthome.common.lib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 系统设置界面
 */
public class SettingsActivity extends BaseActivity {
    public static final String TAG = SettingsActivity.class.getSimpleName();
    public ImageView backArrow;
    public OptionListAdapter adapter;
    public BluetoothSettingsFragment bluetoothFragment;
    public InternetFragment networkFragment;
    public ImageSettingsFragment imageFragment;
    /**
     * Holds fragments in the same order as the menu titles, so a list position indexes straight
     * into this list.
     */
    public List<Fragment> fragments;
    public InputResourceFragment inputSourceFragment;
    public List<String> titles;
    public GeneralSettingsFragment generalFragment;
    public SoundFragment soundFragment;
    /**
     * Gates the back key in dispatchKeyEvent; it is false only between the network-icon jump in
     * onCreate and the delayed reset one second later.
     */
    public boolean clickEnabled = true;
    public SystemSettingsFragment systemFragment;
    public ListView leftList;

    /**
     * A null event is reported as unhandled. A back key while clickEnabled is false is consumed
     * with a toast, so it never reaches onBackPressed.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event == null) {
            LogUtil.logInfo(TAG,"event is null");
            return false;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (clickEnabled) {
                return super.dispatchKeyEvent(event);
            } else {
                ToastUtil.showShortToast(com.huawei.belderel.R.string.belnevex_click_too_fast);
                return true;
            }
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override()
    public void onBackPressed() {
        // Only a BaseSettingsFragment in the container takes part in nested back handling;
        // anything else, including an empty container, closes the screen.
        Fragment f = this.getSupportFragmentManager().findFragmentById(R.id.settings_frame);
        if (!(f instanceof BaseSettingsFragment)) {
            LogUtil.logTrace(TAG,"no Fragment exits");
            notifyPlayActivityClosed();
            MessageSender.sendCommand("4", "1");
            this.finish();
            return;
        }
        BaseSettingsFragment bf = (BaseSettingsFragment) f;
        // The screen also closes when every fragment in the list reports hidden, even if the
        // container holds one.
        boolean isAllFragmentsHidden = true;
        for (Fragment fragment : fragments) {
            if (!fragment.isHidden()) {
                isAllFragmentsHidden = false;
            }
        }
        if (isAllFragmentsHidden) {
            MessageSender.sendCommand("4", "1");
            notifyPlayActivityClosed();
            finish();
            return;
        }
        // The fragment gets the first chance; a true return means it handled the back itself, so
        // nothing is popped or sent.
        boolean backPress = bf.handleBackPress();
        if (backPress) {
            LogUtil.logTrace(TAG,"Not valid condition");
            return;
        }

        String cmd = MessageSender.buildCommandJson("4", "1", (Map) null);
        MessageSender.sendToTv(HDDeviceId.getDeviceId(), cmd);

        // Delegating to the dispatcher pops one back-stack entry, which removes the fragment that
        // showFragment added with addToBackStack.
        this.getOnBackPressedDispatcher().onBackPressed();
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        // when the first level fragment has shown, change the select state of adapter
        if (fragmentManager.findFragmentById(R.id.settings_frame) == null) {
            adapter.selectedPosition = -1;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both scaling calls run before setContentView, so any density change they make is in
        // place when the layout inflates.
        scaleFactor = ScreenUtils.getScreenAspectRatio(getApplicationContext());
        ScreenUtils.applyTargetDensity(this);

        setContentView(R.layout.activity_launcher_settings_sidebar);
        super.onCreate(savedInstanceState);
        leftList = findViewById(R.id.settings_left_list);
        titles = SettingsHelper.initMenuTitle(this, "mainPage", R.array.settings_titles);
        backArrow = findViewById(R.id.settings_back_arrow);
        fragments = new ArrayList<>(16);
        // If the adapter constructor throws IllegalArgumentException, adapter stays null and the
        // list gets no adapter.
        try {
            adapter = new OptionListAdapter(this, titles);
            leftList.setAdapter(adapter);
            leftList.setDivider(null);
        } catch (IllegalArgumentException e) {
            LogUtil.logTrace(TAG, "Wrong parameters");
        }
        networkFragment = new InternetFragment();
        bluetoothFragment = new BluetoothSettingsFragment();
        imageFragment = new ImageSettingsFragment();
        soundFragment = new SoundFragment();
        generalFragment = new GeneralSettingsFragment();
        systemFragment = new SystemSettingsFragment();
        inputSourceFragment = new InputResourceFragment();

        // The order here must match the titles array. Index 1 must be the network page, because
        // the networkIcon start path below shows index 1.
        fragments.add(new PersonalAccountFragment());
        fragments.add(networkFragment);
        fragments.add(bluetoothFragment);
        fragments.add(new VoiceAssistFragment());
        fragments.add(imageFragment);
        fragments.add(soundFragment);
        // With a tenth title, a placeholder BaseSettingsFragment fills index 6 and the list has
        // ten entries, input source at 7 and system at 9. With nine titles there are nine entries,
        // and input source sits at 6.
        if (titles.size() == 10) {
            fragments.add(new BaseSettingsFragment());
        }
        fragments.add(inputSourceFragment);
        fragments.add(generalFragment);
        fragments.add(systemFragment);
        leftList.setOnItemClickListener((parent, view, position, id) -> {
            // Clicks that TimeUtils does not allow are dropped, but notifyDataSetChanged after
            // this block still runs for them.
            if (TimeUtils.isClickAllowed()) {
                boolean isTitlesNotEmpty = SettingsHelper.isValidFunction(titles, position);
                // An invalid position only shows a toast; the title checks below still run for it.
                if (!isTitlesNotEmpty) {
                    ToastHelper.showToastResWithDuration(com.huawei.belderel.R.string.funtion_developing, Toast.LENGTH_SHORT);
                }
                // Set only when the clicked title matches one of the seven resources below. Any
                // other row never changes the right pane from a click.
                boolean isValidCheck = false;

                if (SettingsHelper.isTitleIndexMatch(position, titles, com.huawei.belderel.R.string.internet_item)) {
                    isValidCheck = true;
                    // Network
                    MessageSender.sendCommand("16", "2");
                    networkFragment.requestNetworkData();
                } else if (SettingsHelper.isTitleIndexMatch(position, titles, com.huawei.belderel.R.string.bluetooth_item)) {
                    isValidCheck = true;
                    // Bluetooth
                    MessageSender.sendCommand("16", "3");
                    bluetoothFragment.requestBluetoothData();
                } else if (SettingsHelper.isTitleIndexMatch(position, titles, com.huawei.belderel.R.string.image_item)) {
                    isValidCheck = true;
                    // Picture
                    MessageSender.sendCommand("16", "5");
                    imageFragment.requestImageData();
                } else if (SettingsHelper.isTitleIndexMatch(position, titles, com.huawei.belderel.R.string.sound_item)) {
                    isValidCheck = true;
                    // Sound
                    MessageSender.sendCommand("16", "6");
                    soundFragment.requestSoundData();
                } else if (SettingsHelper.isTitleIndexMatch(position, titles, com.huawei.belderel.R.string.input_source_mode)) {
                    isValidCheck = true;
                    // Input Source
                    MessageSender.sendCommand("16", "7");
                    inputSourceFragment.requestAccessSource();
                } else if (SettingsHelper.isTitleIndexMatch(position, titles, com.huawei.belderel.R.string.general_item)) {
                    isValidCheck = true;
                    // General
                    MessageSender.sendCommand("16", "8");
                    generalFragment.requestGeneralData();
                } else if (SettingsHelper.isTitleIndexMatch(position, titles, com.huawei.belderel.R.string.system_item)) {
                    isValidCheck = true;
                    // System
                    MessageSender.sendCommand("16", "9");
                    systemFragment.fetchSettingsInfo();
                }
                if (isValidCheck) {
                    if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                        LogUtil.logInfo(TAG,"Already in the first page of Settings");
                    } else {
                        // pop back to first level fragment
                        int stackCount = getSupportFragmentManager().getBackStackEntryCount();
                        for (int i = 0; i < stackCount; i++) {
                            getSupportFragmentManager().popBackStackImmediate();
                        }
                    }
                    // The list position is used directly as the fragment index, which is why the
                    // fragments order must match titles.
                    showFragment(position, getSupportFragmentManager().beginTransaction());
                }
            }
            adapter.notifyDataSetChanged();
        });
        Handler h = new Handler();
        // One second after creation, every data fragment is asked to load, including ones not yet
        // added to the container.
        h.postDelayed(this::refreshFragments, 1000);

        // enlarge the back button touch area
        BizItemViewUtils.expandTouchArea(backArrow, 20, 20, 0, 35);
        // Opens MainActivity with the catalog_home category count as the sidebarHome extra; this
        // activity is not finished here.
        backArrow.setOnClickListener(v -> {
            Intent home = new Intent(SettingsActivity.this, MainActivity.class);
            home.putExtra("sidebarHome", CategoryCounter.INSTANCE.getCategoryCountByResId(com.huawei.belderel.R.string.catalog_home));
            startActivity(home);
            HdControlCommands.sendWakeUp(true);
        });
        // Without a launch intent the screen shows an error toast and closes.
        if (getIntent() == null) {
            ToastHelper.showToastResWithDuration(com.huawei.belderel.R.string.something_wrong,Toast.LENGTH_SHORT);
            finish();
        } else {
            String clickSource = getIntent().getStringExtra("clickSource");
            // A networkIcon launch jumps straight to index 1. It disables back so that an early
            // back press gets the too-fast toast instead of closing the page.
            if (clickSource != null && "networkIcon".equals(clickSource) && fragments != null &&
                    fragments.size() > 1) {
                clickEnabled = false;
                showFragment(1, getSupportFragmentManager().beginTransaction());
            }
        }
        // Re-enables back one second after onCreate, whichever start path was taken.
        h.postDelayed(() -> clickEnabled = true, 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        HdControlCommands.checkActivityDelayed("com.huawei.belnevex.settings.homepage.SettingsMainActivity");
    }

    /**
     * Leaves the window as it is instead of applying the base immersive behaviour; only a trace
     * log is written.
     */
    @Override
    public void applyImmersiveWindow() {
        LogUtil.logTrace(TAG,"No need to set fullscreen");
    }

    /**
     * Asks each of the seven data fragments to reload; it is scheduled once from onCreate.
     */
    public final void refreshFragments() {
        networkFragment.requestNetworkData();
        imageFragment.requestImageData();
        soundFragment.requestSoundData();
        bluetoothFragment.requestBluetoothData();
        inputSourceFragment.requestAccessSource();
        generalFragment.requestGeneralData();
        systemFragment.fetchSettingsInfo();
    }

    /**
     * Sets PlayActivity.isPlaying when a PlayActivity is in the activity stack and VodHelper is
     * not updating. Both close paths in onBackPressed call this before finishing.
     */
    public final void notifyPlayActivityClosed() {
        ActivityStackManager activityStackManager = ActivityStackManager.getInstance();
        if (activityStackManager.containsActivity("com.huawei.belnevex.launcher.activity.PlayActivity") && !VodHelper.isUpdating) {
            PlayActivity.isPlaying = true;
        }
    }

    /**
     * Index 0 and out-of-range indexes are ignored, so the account page at index 0 is never shown
     * here. A fragment already added, or found by its class-name tag, is not added again, yet the
     * selection still moves. For example, index 2 adds BluetoothSettingsFragment tagged with its
     * class name, pushes one back-stack entry and highlights row 2.
     */
    public final void showFragment(int index, FragmentTransaction transaction) {
        if (index <= 0 || index >= fragments.size()) {
            return;
        }
        Fragment fragment = fragments.get(index);
        if (!fragment.isAdded()) {
            FragmentManager manager = getSupportFragmentManager();
            String fragmentTag = fragment.getClass().getName();
            if (manager.findFragmentByTag(fragmentTag) == null) {
                transaction.add(R.id.settings_frame, fragment, fragment.getClass().getName());
                transaction.addToBackStack((String) null);
                // commitAllowingStateLoss lets the commit run even after the activity state has
                // been saved, in which case the change is not kept in that saved state.
                transaction.commitAllowingStateLoss();
            }
        }
        adapter.selectedPosition = index;
        adapter.notifyDataSetChanged();
    }
}
