/*
 * Shows a personal page with the signed-in user's avatar, name and QR icon, a pager of device
 * cards, and a list of setting entries whose clicks swap fragments into a right-hand container.
 * onCreate finds the views, fills the settings list, loads the account and device data, and
 * registers for account and database events. Those events arrive in handleAccountEvent, which
 * either refreshes at once or delays and merges the work through MessageHandler. Device cards come
 * from the local device table, filtered by product support and labelled with a home name from the
 * static sHomeInfoList. When HMS is not signed in, logoutRefresh puts the header and cards back to
 * their defaults.
 */
package com.huawei.belderel.launchersdkaddon.ui.activity;

import com.huawei.belderel.R;
import androidx.fragment.app.FragmentTransaction;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.log.Helpers;
import app.res.HomeUtils;
import app.common.ui.util.AppEnvironment;
import app.blur.WeakHandler;
import app.log2.Logger;
import app.common.util.ClickThrottle;
import app.common.util.DeviceCheck;
import app.common.util.PrefsUtil;
import app.bus.KeyedEventBus;
import app.device.callback.ResultCallback;
import app.device.callback2.DeviceManager;
import app.cloud.account.CommControl;
import app.device.request.DeviceDbHelper;
import account.login.HwAccountHelper;
import app.hms.signin.HomeStateManager;
import display.density.DensityUtils;
import app.agreement.AgreementStore;
import app.image.picasso.PicassoHelper;
import app.home.controller.callback.ValueCallback2;
import app.remote.model.ErrorInfo;
import app.belderel.adapter.DeviceCardPagerAdapter;
import app.belderel.adapter.DeviceTypeAdapter;
import app.about.settings.AboutFragment;
import app.about.settings.BaseFragment;
import app.about.settings.CountrySelectFragment;
import app.about.settings.FeedbackFragment;
import app.about.settings.HelpFragment;
import app.about.settings.PadFamilyFragment;
import app.about.settings.SettingsFragment;
import app.about.settings.VersionFragment;
import app.belderel.listener.MineDeviceListCallback;
import app.belderel.listener.MineEventBusListener;
import app.belderel.listener.MineHomeListCallback;
import app.belderel.listener.MineObservableRunnable;
import app.belderel.listener.MineRefreshRunnable;
import report.event.BiReporter;
import app.locale.CountryUtils;
import app.session.SessionManager;

import com.huawei.smarthome.common.db.DataBaseApi;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.dbtable.DeviceInfoTable;
import com.huawei.smarthome.common.db.dbtable.HmsLoginInfoTable;
import com.huawei.smarthome.common.db.utils.AesCryptUtils;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.HomeInfoEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.family.activity.ShowMyQrActivity;
import com.huawei.smarthome.homeservice.manager.network.NetworkUtil;
import com.huawei.smarthome.local.feedback.ui.filechoose.common.LocalImageHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the header views, the pager's page listener and the settings
 * list's selection callback. As a Runnable it clicks the settings row at adapter position 5 once,
 * after being posted to mSettingList in onCreate.
 */
public class MineActivity extends FragmentActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener, ValueCallback2<ErrorInfo>, Runnable {
    public static final String TAG = "MineActivity";
    public ImageView mQrCodeImage; //我的页面二维码图标
    public ImageView mUserImage; //用户头像图标
    public TextView mUserName; // 用户名称
    public TextView mDeviceNumDesc; //设备数量提示信息
    public ViewPager mDeviceShareViewPager; // 设备卡片滑动容器
    public DeviceCardPagerAdapter mDeviceShareAdapter; //设备卡片适配器
    public ImageView mBackButton; //返回箭头图标
    public TextView mTitleText; //Title文本

    /**
     * Runs mSettingClickTask, the delayed sign-in refresh and the merged refresh messages.
     * onDestroy clears everything still pending on it.
     */
    public MessageHandler mHandler;
    /**
     * Set to the number of cards shown after each refreshDeviceList. logoutRefresh sets it back to
     * 0, but only when the card adapter exists.
     */
    public int mDeviceCount; //设备数量
    /**
     * Replaced by a new transaction on each switchFragment call, so it never outlives one switch.
     */
    public FragmentTransaction mFragmentTransaction;
    public FragmentManager mFragmentManager;
    public RecyclerView mSettingList; // 更多子项列表
    /**
     * Tag of the fragment last shown in mine_content_right_part. It stays null until the first
     * switchFragment, so the first switch finds nothing to hide.
     */
    public String mCurrentFragmentTag;
    public DeviceTypeAdapter mSettingAdapter; // 更多子项列表适配器
    public RelativeLayout mPersonInfoLayout;
    public LinearLayoutManager mLayoutManager;

    public LinearLayout mHomeShareLayout; // 上方群组信息布局
    /**
     * Photo URL set by refreshUserInfo and passed to the QR page. It stays null if no login record
     * was ever found.
     */
    public String mUserImageUrl;

    /**
     * Each of these four listeners holds this activity. This one receives the result of
     * DeviceManager.getDevices from queryAccount.
     */
    public ResultCallback mAccountListener = new MineDeviceListCallback(this);

    /**
     * Posted with a 3000 ms delay when the sign-in success event arrives. Pending copies are
     * removed first, so only one stays queued.
     */
    public Runnable mHmsSignInTask = new MineRefreshRunnable(this);

    /**
     * Posted once to mHandler in onCreate, right after initSettings has filled the settings
     * adapter.
     */
    public Runnable mSettingClickTask = new MineObservableRunnable(this);

    /**
     * Registered in onCreate for nine event keys and unregistered in onDestroy.
     */
    public KeyedEventBus.Subscriber mAccountStateListener = new MineEventBusListener(this);

    /**
     * Turns the delayed and merged refresh requests into calls on the activity. handleMessage
     * receives the activity object as its first argument.
     */
    private static class MessageHandler extends WeakHandler {
        private static final int ADD_DEVICE_MSG = 1;
        private static final int REFRESH_DEVICE_MSG = 2;

        /**
         * Delay in ms used to merge bursts of change events: a new event drops the pending message
         * and posts a new one.
         */
        private static final int MSG_DELAY_TIME = 500;
        private static final int REV_MSG_CODE_INIT_DEVICE = 1001;

        public MessageHandler(MineActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(Object object, Message message) {
            MineActivity ref = (MineActivity) object;
            // A null activity or message only logs an error, so a late message causes no work.
            if (ref == null || message == null) {
                Logger.logError(true, TAG, " object or msg is null");
                return;
            }
            Logger.logDebug(false, TAG, new Object[]{"handleMessage msg type = ", message.what});
            switch (message.what) {
                case REV_MSG_CODE_INIT_DEVICE:
                    // Only notifies the card adapter again; no data is reloaded.
                    ref.mDeviceShareAdapter.notifyDataSetChanged();
                    break;
                case ADD_DEVICE_MSG:
                    // The add-device message reloads the home list; it does not touch the device
                    // table directly.
                    ref.loadHomes();
                    break;
                case REFRESH_DEVICE_MSG:
                    ref.refreshDeviceList();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Static, so every instance shares it. refreshDeviceList matches each device's getFrom()
     * against getHomeId() to find the owner's home name. It starts empty, and 10 is only the
     * initial capacity.
     */
    public static List<HomeInfoEntity> sHomeInfoList = new ArrayList<>(10);

    // 供外部监听类调用的入口
    public static void selectCurrentDevice(MineActivity activity, List<HilinkDeviceEntity> list) {
        activity.chooseCurrentDevice(list);
    }

    public static DeviceTypeAdapter getSettingAdapter(MineActivity activity) {
        return activity.mSettingAdapter;
    }

    public static void startQueryAccount(MineActivity activity) {
        activity.queryAccount();
    }

    public static void startLoadHomes(MineActivity activity) {
        activity.loadHomes();
    }

    public static void startRefreshDeviceList(MineActivity activity) {
        activity.refreshDeviceList();
    }

    public static DeviceCardPagerAdapter getDeviceShareAdapter(MineActivity activity) {
        return activity.mDeviceShareAdapter;
    }

    public static void startRefreshUserInfo(MineActivity activity) {
        activity.refreshUserInfo();
    }

    public static void dispatchAccountEvent(MineActivity activity, String action) {
        activity.handleAccountEvent(action);
    }

    /**
     * Asks CommControl for all homes, with the result going to a new MineHomeListCallback bound to
     * this activity.
     */
    public final void loadHomes() {
        Logger.logDebug(false, TAG, new Object[]{"getHome"});
        CommControl.getInstance().getAllHome(true, new MineHomeListCallback(this), 3);
    }

    /**
     * Runs on each onResume, so the device list is requested again every time the page returns to
     * the front.
     */
    public final void queryAccount() {
        DeviceManager.getInstance().getDevices(true, mAccountListener);
    }

    /**
     * Resets the page to the signed-out look. It runs when HMS is not signed in, when the login
     * state changes to anything but 1, and from updateAccountInfo. The view resets come first so
     * they still happen when mFragmentManager is null. The fragment notices, the image helper
     * clear and the session reset are skipped in that case.
     */
    public final void logoutRefresh() {
        if (mDeviceNumDesc != null) {
            mDeviceNumDesc.setVisibility(View.GONE);
        }
        if (mUserName != null) {
            mUserName.setText(getResources().getString(R.string.default_user_name));
            mUserName.setTextColor(ContextCompat.getColor(this, R.color.card_text_black));
        }
        if (mUserImage != null) {
            mUserImage.setImageResource(R.drawable.ic_avatar);
        }
        if (mQrCodeImage != null) {
            mQrCodeImage.setVisibility(View.GONE);
        }

        // Clears the cards with a null list and resets the count, but only while the adapter
        // exists.
        if (mDeviceShareAdapter != null) {
            mDeviceShareAdapter.setDevices(null);
            mDeviceShareAdapter.notifyDataSetChanged();
            mDeviceCount = 0;
        }

        if (mHomeShareLayout != null) {
            mHomeShareLayout.setVisibility(View.GONE);
        }

        if (mFragmentManager == null) {
            Logger.logError(true, TAG, "logoutRefresh mFragmentManager is null");
            return;
        }
        //如果存在家庭成员界面，通知成员变化
        if (mFragmentManager.findFragmentByTag(PadFamilyFragment.TAG) != null) {
            Helpers.sendEventString("members_changed");
        }

        // Runs whether or not a feedback fragment is present.
        LocalImageHelper.getInstance().clear();
        //如果存在用户反馈界面，清除反馈信息
        if(mFragmentManager.findFragmentByTag(FeedbackFragment.TAG) != null) {
            Helpers.sendEventString("feedback_info_clear");
        }
        // The session reset comes last, after the fragments have been told.
        SessionManager.SingletonHolder.INSTANCE.reset();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.logDebug(true, TAG, new Object[]{"onActivityResult: requestCode = ", requestCode,
                ", resultCode = ", resultCode});

        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to HomeUtils after the framework has handled it.
        HomeUtils.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }

        int viewId = view.getId();
        if (viewId == R.id.img_back) {
            finish();
        } else if (viewId == R.id.mine_person_info) {
            Logger.logDebug(false, TAG, new Object[]{"person_image click"});

            // Opening the account detail needs the network; without it only a toast is shown.
            if (NetworkUtil.isNetworkAvailable(this)) {
                HwAccountHelper.startAccountDetail(this, this);
            } else {
                ToastUtil.showShortToast(this, getString(R.string.msg_no_network));
            }
        } else if (viewId == R.id.qr_code_img) {
            // Taps closer together than the throttle window passed as 600L show a toast and open
            // nothing.
            if (ClickThrottle.isRapidClick(600L)) {
                ToastUtil.showShortToast(R.string.belnevex_click_too_fast);
                return;
            }
            if (!NetworkUtil.isNetworkAvailable(this)) {
                ToastUtil.showShortToast(R.string.msg_no_network);
                return;
            }
            if (mUserName == null) {
                Logger.logError(true, TAG, "mUserName is null");
                return;
            }
            Intent intent = new Intent(this, ShowMyQrActivity.class);
            // Passes the name as currently displayed, which may be the default or not-signed-in
            // text, together with the possibly null photo URL.
            intent.putExtra("USER_NAME", mUserName.getText());
            intent.putExtra("USER_IMAGE_URL", mUserImageUrl);
            startActivity(intent);
        } else {
            Logger.logDebug(false, TAG, new Object[]{"error view id"});
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Density is reapplied here and in most lifecycle callbacks below, after each framework
        // call that could change the resources.
        DensityUtils.applyDensity(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DensityUtils.computeDensityDpi();
        DensityUtils.applyDensity(this);
        setContentView(R.layout.activity_mine);
        if (getWindow() != null && getWindow().getDecorView() != null) {
            // 设置浅色状态栏
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        mFragmentManager = getSupportFragmentManager();
        mHandler = new MessageHandler(this);
        // 初始化UI组件
        mQrCodeImage = findViewById(R.id.qr_code_img);
        mUserImage = findViewById(R.id.person_image);
        mUserName = findViewById(R.id.setting_family_user_name);
        mDeviceNumDesc = findViewById(R.id.device_num_desc);
        mPersonInfoLayout = findViewById(R.id.mine_person_info);
        mBackButton = findViewById(R.id.img_back);
        mTitleText = findViewById(R.id.title_content);
        mTitleText.setText(R.string.mine);

        mHomeShareLayout = (LinearLayout) findViewById(R.id.home_share_layout);
        //设备卡片滑动容器
        mDeviceShareViewPager = (ViewPager) findViewById(R.id.device_share_viewpager);
        mDeviceShareAdapter = new DeviceCardPagerAdapter(this);
        mDeviceShareViewPager.setAdapter(mDeviceShareAdapter);

        // 设置左右滑动页面间隙
        int pageWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                8.0F,
                getResources().getDisplayMetrics());
        mDeviceShareViewPager.setPageMargin(pageWidth);
        // Keeps two cards on each side of the current one alive while swiping.
        mDeviceShareViewPager.setOffscreenPageLimit(2);

        //更多设置选项
        mSettingList = (RecyclerView) findViewById(R.id.setting_list);
        // Turns off the list's own nested scrolling so that it scrolls with the page around it.
        mSettingList.setNestedScrollingEnabled(false);
        mSettingAdapter = new DeviceTypeAdapter(R.layout.other_setting_list_item, this);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mSettingList.setLayoutManager(mLayoutManager);
        mSettingList.setAdapter(mSettingAdapter);

        mBackButton.setOnClickListener(this);
        mDeviceShareViewPager.addOnPageChangeListener(this);
        // Makes accept receive the item tapped in the settings list.
        mSettingAdapter.selectionCallback = this;
        mQrCodeImage.setOnClickListener(this);
        mPersonInfoLayout.setOnClickListener(this);

        clearSessionWhenLogin();

        // 将更多设置子项加入到适配器
        if (mHandler != null && mSettingClickTask != null) {
            // The handler null check always passes here, since mHandler was created a few lines
            // above.
            initSettings();
            mHandler.post(mSettingClickTask);
        }

        // Queues run on the list's message queue, so it runs after the current setup finishes and
        // can look up a bound row.
        mSettingList.post(this);

        // 更新用户头像、用户名称等信息
        updateAccountInfo();

        // 初始化mDeviceShareAdapter
        refreshDeviceList();

        // 注册监听
        KeyedEventBus.register(mAccountStateListener, 2, "hw_account_state_changed",
                "hw_account_info_changed", "rules_changed",
                "third_auth_expiry", "hms_get_sign_in_result_suc",
                "DataBaseApi_Device_Change", "invite_home_member_to_family",
                "deleteHomeMember", "DataBaseApi_Home_Change");
    }

    /**
     * Does anything only while HMS is signed in. If HwID is installed, checked with this activity,
     * the session is cleared. Otherwise HwID is checked again with the application context, and if
     * it is still missing, the login info is fetched again with the stored access token. If the
     * two checks disagree, nothing happens.
     */
    private void clearSessionWhenLogin() {
        // 已登录时清理会话或重新获取登录信息
        if (HwAccountHelper.isHmsLoggedIn()) {
            if (HwAccountHelper.isHwIdInstalled(this)) {
                HomeUtils.clearSession();
            } else if (!HwAccountHelper.isHwIdInstalled(AppEnvironment.appContext)) {
                HomeStateManager.getInstance().getUserLoginInfo(DataBaseApiBase.getAccessToken(), false);
            }
        }
    }

    /**
     * The order of adds decides the adapter positions that run relies on. In China the list has
     * six items: member sharing, settings, help, feedback, update and about. Outside China it has
     * four, with REGION replacing SETTINGS on a pad. A pad in China still gets SETTINGS, since
     * both conditions must hold for REGION. The capacity of 6 matches the largest list.
     */
    private void initSettings () {
        List<ErrorInfo> list = new ArrayList<>(6);

        // 不同国家不同的功能入口
        if (!CountryUtils.isNotChina()) {
            list.add(new ErrorInfo(R.drawable.ic_home_version_share, R.string.belnevex_family_member,
                    "SHARE_DEVICE_MANAGER"));
        }
        if (DeviceCheck.isPad() && CountryUtils.isNotChina()) {
            Logger.logError(false, TAG, "In mine, is pad and is oversea version, will not init settings.");
            list.add(new ErrorInfo(R.drawable.ic_mine_location, R.string.country_setting,
                    "REGION"));
        } else {
            list.add(new ErrorInfo(R.drawable.ic_backplane_settings, R.string.belnevex_settings,
                    "SETTINGS"));
        }

        list.add(new ErrorInfo(R.drawable.ic_backplane_manual, R.string.belnevex_help, "USER_HELP"));
        // The two literals differ, so the crowd-test entry is not added and the feedback branch is
        // the one taken.
        if (TextUtils.equals("local", "beta")) {
            list.add(new ErrorInfo(R.drawable.ic_backplane_feedback, R.string.belnevex_crowd_test, "CROWD_BETA"));
        } else {
            if (!CountryUtils.isNotChina()) {
                list.add(new ErrorInfo(R.drawable.ic_backplane_feedback, R.string.belnevex_feed_back, "QUESTION_AND_ADVICE"));
            }
        }

        list.add(new ErrorInfo(R.drawable.ic_backplane_update, R.string.belnevex_app_upgrade, "CHECK_UPDATE"));
        list.add(new ErrorInfo(R.drawable.ic_backplane_about, R.string.belnevex_about, "ABOUT"));
        // Each ErrorInfo carries an icon, a label and a key string; accept switches on that key.
        mSettingAdapter.setItems(list);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        KeyedEventBus.unregister(mAccountStateListener);
        DensityUtils.applyDensity(this);
    }

    @Override
    public void onPause() {
        DensityUtils.applyDensity(this);
        // Throttling is turned off while paused and back on in onResume.
        ClickThrottle.active = false;
        super.onPause();
    }

    /**
     * 将权限申请结果分发给各Fragment
     *
     * @param requestCode  请求码
     * @param permissions  应用需要申请的权限
     * @param grantResults 权限申请结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Null arrays return before even the framework handler runs.
        if (permissions == null || grantResults == null) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments == null) {
            return;
        }
        // Every fragment in the support manager receives the result, not only the fragment shown.
        for (Fragment item : fragments) {
            item.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        DensityUtils.applyDensity(this);
        ClickThrottle.active = true;
        super.onResume();

        // Opens the account detail on its own only when neither HwID nor HMS is signed in and the
        // user agreement has been signed.
        if ((!HwAccountHelper.hasHuaweiIdLogin()) && (!HwAccountHelper.isHmsLoggedIn()) && AgreementStore.isUserSigned()) {
            HwAccountHelper.startAccountDetail(getBaseContext(), this);
        }

        queryAccount();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // A null bundle returns without calling super.
        if (outState == null) {
            Logger.logDebug(true, TAG, new Object[]{"onSaveInstanceState outState is null"});
            return;
        }

        super.onSaveInstanceState(outState);
    }

    /**
     * 窗口获取 或 失去 焦点事件回调
     *
     * @param hasFocus true：获取焦点
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        DensityUtils.applyDensity(this);
    }

    /**
     * The three page callbacks are required by OnPageChangeListener and do nothing.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * 刷新设备信息
     */
    public final void refreshDeviceList() {
        if (!HwAccountHelper.isHmsLoggedIn()) {
            Logger.logDebug(true, TAG, new Object[]{"refreshDeviceList hms is not login"});
            logoutRefresh();
            return;
        }

        if (!NetworkUtil.isNetworkAvailable(AppEnvironment.appContext)) {
            ToastUtil.showShortToast(AppEnvironment.appContext,
                    AppEnvironment.getString2(R.string.msg_no_network));
        }

        // Stays an empty list when the table read returns null, so the loop below runs zero times
        // and the count becomes 0.
        List<HilinkDeviceEntity> devices = new ArrayList<>(10);
        ArrayList<DeviceInfoTable> deviceInfoTables = DataBaseApiBase.getDeviceInfo();
        if (deviceInfoTables != null) {
            devices = DeviceDbHelper.toHilinkDevices(deviceInfoTables);
        }
        List<HilinkDeviceEntity> availableDevices = new ArrayList<>(10);
        for (HilinkDeviceEntity deviceEntity : devices) {
            if (deviceEntity == null) {
                Logger.logError(true, TAG, "refreshDeviceList deviceEntity is null");
                continue;
            }
            if (deviceEntity.getDeviceInfo() == null) {
                Logger.logError(true, TAG, "refreshDeviceList getDeviceInfo is null");
                continue;
            }
            // Devices whose product id is not supported are dropped, along with null entries and
            // entries without device info.
            if (!Helpers.isProdIdSupported(deviceEntity)) {
                Logger.logWarn(true, TAG, "refreshDeviceList deviceEntity is not owner device");
                continue;
            }
            String ownerName = null;
            boolean isOwnerFound = false;
            // Linear search for the home whose id equals the device's getFrom(). If sHomeInfoList
            // is empty or has no match, the device is still shown, with a null owner name.
            for (HomeInfoEntity homeInfoEntity : sHomeInfoList) {
                if (homeInfoEntity == null) {
                    Logger.logError(true, TAG, "getOwnerName homeInfoEntity is null");
                    continue;
                }
                if (TextUtils.equals(homeInfoEntity.getHomeId(), deviceEntity.getFrom())) {
                    ownerName = homeInfoEntity.getName();
                    isOwnerFound = true;
                    break;
                }
            }
            if (!isOwnerFound) {
                Logger.logError(true, TAG, "getOwnerName final return null");
            }
            deviceEntity.setOwnerName(ownerName);
            availableDevices.add(deviceEntity);
        }

        if (mDeviceShareAdapter != null) {
            mDeviceShareAdapter.setDevices(availableDevices);
            mDeviceShareAdapter.notifyDataSetChanged();
            mDeviceCount = availableDevices.size();
            // The count is passed twice: once to pick the plural form and once as the format
            // argument. For 1 device the singular form is used; for 3 the plural form is filled
            // with 3.
            String deviceNum = getResources().getQuantityString(R.plurals.home_devicetotalnum_text, mDeviceCount,
                    mDeviceCount);
            if (mDeviceNumDesc != null) {
                mDeviceNumDesc.setText(deviceNum);
                mDeviceNumDesc.setVisibility(View.VISIBLE);
            } else {
                Logger.logWarn(true, TAG, "refreshAdapterUi mDeviceNumDesc is null");
            }
        }

        if (mHomeShareLayout != null) {
            // The home share layout is shown only when at least one card passed the filter.
            if (availableDevices.isEmpty()) {
                mHomeShareLayout.setVisibility(View.GONE);
            } else {
                mHomeShareLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * When HMS is signed in, it refreshes the header and sends ADD_DEVICE_MSG, which runs
     * loadHomes. Otherwise it resets the page through logoutRefresh.
     */
    public final void updateAccountInfo() {
        boolean isNeedLogin = HwAccountHelper.isHmsLoggedIn();
        Logger.logDebug(false, TAG, new Object[]{"updateAccountInfo isNeedLogin:", isNeedLogin});
        if (isNeedLogin) {
            refreshUserInfo();
            if (mHandler != null) {
                mHandler.sendEmptyMessage(MessageHandler.ADD_DEVICE_MSG);
            }
        } else {
            logoutRefresh();
        }
    }

    /**
     * Fills the header from the stored HMS login record. If the name or avatar view is missing,
     * nothing changes. A missing record shows the not-signed-in text and default avatar, and hides
     * the QR icon.
     */
    public final void refreshUserInfo() {
        HmsLoginInfoTable userInfo = DataBaseApi.getHmsLoginInfo();
        if (mUserName == null || mUserImage == null) {
            Logger.logError(true, TAG, "mUserName or mUserImage is valid");
            return;
        }

        if (userInfo != null) {
            String userNickname = userInfo.getDisplayName();
            mUserImageUrl = userInfo.getPhotoUrl();

            // An empty display name shows the not-signed-in text in black; a real name uses
            // pc_text_color.
            if (TextUtils.isEmpty(userNickname)) {
                mUserName.setText(getResources().getString(R.string.smarthome_mine_not_login));
                mUserName.setTextColor(ContextCompat.getColor(this, R.color.card_text_black));
            } else {
                mUserName.setText(userNickname);
                mUserName.setTextColor(ContextCompat.getColor(this, R.color.pc_text_color));
            }

            // Loads the avatar as a circle, with ic_avatar used both while loading and on failure.
            if (!TextUtils.isEmpty(mUserImageUrl)) {
                PicassoHelper.loadCircleImageByUrl(mUserImage, mUserImageUrl,
                        R.drawable.ic_avatar, R.drawable.ic_avatar);
            } else {
                mUserImage.setImageResource(R.drawable.ic_avatar);
            }
            // The QR icon shows only inside China.
            mQrCodeImage.setVisibility(!CountryUtils.isNotChina() ? View.VISIBLE : View.GONE);
        } else {
            Logger.logError(false, TAG, "user info is error");
            mUserName.setText(getString(R.string.smarthome_mine_not_login));
            mUserImage.setImageResource(R.drawable.ic_avatar);
            mQrCodeImage.setVisibility(View.GONE);
        }
    }

    /**
     * 模拟点击设置列表中位置为5的子项
     */
    @Override
    public void run() {
        RecyclerView.ViewHolder item2 = mSettingList.findViewHolderForAdapterPosition(5);
        if (item2 instanceof DeviceTypeAdapter.DeviceTypeViewHolder) {
            RelativeLayout container = ((DeviceTypeAdapter.DeviceTypeViewHolder) item2).container;
            if (container != null) {
                container.performClick();
            }
        }
    }

    /**
     * Shows the fragment for switchTag in mine_content_right_part, hiding the current one. For
     * example, with nothing shown, ABOUT adds AboutFragment. SETTINGS then hides About and adds
     * Settings. ABOUT again finds the existing fragment, hides Settings and shows About.
     */
    public void switchFragment(String switchTag) {
        if (TextUtils.isEmpty(switchTag)) {
            return;
        }

        // 海外版本不支持反馈页面
        if (CountryUtils.isNotChina() && switchTag.equals(FeedbackFragment.TAG)) {
            Logger.logWarn(true, TAG, "current not support feed fragment!");
            return;
        }

        if (mFragmentManager == null) {
            Logger.logError(true, TAG, "getDifferentFragment mFragmentManager is null");
            return;
        }

        // The count is read before popping, and each pop runs immediately, so the back stack is
        // empty before the lookup.
        int fragmentStackCount = mFragmentManager.getBackStackEntryCount();
        for (int i = 0; i < fragmentStackCount; i++) {
            mFragmentManager.popBackStackImmediate();
        }

        Fragment findFragment = mFragmentManager.findFragmentByTag(switchTag);
        // Started before the branches below. The same-tag and unknown-tag returns leave it
        // uncommitted.
        mFragmentTransaction = mFragmentManager.beginTransaction();
        if (findFragment == null) {
            BaseFragment baseFragmentShow = null;
            if (PadFamilyFragment.TAG.equals(switchTag)) {
                baseFragmentShow = new PadFamilyFragment();
            } else if (VersionFragment.TAG.equals(switchTag)) {
                baseFragmentShow = new VersionFragment();
            } else if (HelpFragment.TAG.equals(switchTag)) {
                baseFragmentShow = new HelpFragment();
            } else if (FeedbackFragment.TAG.equals(switchTag)) {
                baseFragmentShow = new FeedbackFragment();
            } else if (AboutFragment.TAG.equals(switchTag)) {
                baseFragmentShow = new AboutFragment();
                // 设置一级页面
            } else if (SettingsFragment.TAG.equals(switchTag)) {
                baseFragmentShow = new SettingsFragment();
                // 国家选择页面
            } else if (CountrySelectFragment.TAG.equals(switchTag)) {
                baseFragmentShow = new CountrySelectFragment();
            } else {
                Logger.logError(false, TAG, "unknown fragment tag");
                return;
            }

            Fragment hideFragment = mFragmentManager.findFragmentByTag(mCurrentFragmentTag);
            if (hideFragment != null) {
                mFragmentTransaction.hide(hideFragment);
                // A new fragment is added with its tag, so the next switch to the same tag finds
                // it instead of creating another.
                mFragmentTransaction.add(R.id.mine_content_right_part, baseFragmentShow, switchTag);
                // commitAllowingStateLoss lets the switch run even after the state has been saved,
                // without throwing.
                mFragmentTransaction.commitAllowingStateLoss();
                mCurrentFragmentTag = switchTag;
            } else {
                mFragmentTransaction.add(R.id.mine_content_right_part, baseFragmentShow, switchTag);
                mFragmentTransaction.commitAllowingStateLoss();
                mCurrentFragmentTag = switchTag;
            }
            return;
        }

        if (TextUtils.equals(mCurrentFragmentTag, switchTag)) {
            Logger.logError(false, TAG, "this is same fragment tag");
            return;
        }

        Fragment hideFragment = mFragmentManager.findFragmentByTag(mCurrentFragmentTag);
        if (hideFragment != null) {
            // Runs pending transactions first, so isAdded reflects the commits made by earlier
            // switches.
            mFragmentManager.executePendingTransactions();
            if (!findFragment.isAdded()) {
                mFragmentTransaction.hide(hideFragment);
                // This add passes no tag.
                mFragmentTransaction.add(R.id.mine_content_right_part, findFragment);
                mFragmentTransaction.commitAllowingStateLoss();
            } else {
                mFragmentTransaction.hide(hideFragment);
                mFragmentTransaction.show(findFragment);
                mFragmentTransaction.commitAllowingStateLoss();
            }
        } else {
            // With no current fragment to hide, every other fragment in the container is hidden,
            // so only the target stays visible.
            for (Fragment fragment : mFragmentManager.getFragments()) {
                if (fragment != findFragment && fragment.getId() == R.id.mine_content_right_part) {
                    mFragmentTransaction.hide(fragment);
                }
            }
            mFragmentTransaction.show(findFragment);
            mFragmentTransaction.commitAllowingStateLoss();
        }
        // Set only after one of the two commits above has run.
        mCurrentFragmentTag = switchTag;
    }

    /**
     * Handles the event keys forwarded by the event-bus listener; keys not listed are ignored.
     */
    public final void handleAccountEvent(String action) {
        switch (action) {
            case "hw_account_state_changed":
                // Any login state other than 1 resets the page. State 1 only refreshes the header
                // and does not reload devices.
                if (DataBaseApiBase.getHmsLoginState() != 1) {
                    Logger.logDebug(false, TAG, new Object[]{"NOT HW_ACCOUNT_STATE_HMS_LOGIN_SUCCESS"});
                    logoutRefresh();
                    return;
                } else {
                    Logger.logDebug(false, TAG, new Object[]{"HW_ACCOUNT_STATE_HMS_LOGIN_SUCCESS"});
                    refreshUserInfo();
                }
                break;

            case "hw_account_info_changed":
                Logger.logDebug(false, TAG, new Object[]{"HW_ACCOUNT_INFO_CHANGED:"});
                updateAccountInfo();
                break;

            case "hms_get_sign_in_result_suc":
                // 登录成功后使用handler延时刷新
                if (mHandler != null) {
                    // Removing the task before posting means repeated success events leave one
                    // refresh, 3000 ms after the last event.
                    mHandler.removeCallbacks(mHmsSignInTask);
                    mHandler.postDelayed(mHmsSignInTask, 3000L);
                }
                Logger.logDebug(false, TAG, new Object[]{"HW_ACCOUNT_SIGN_IN_SUCCESS"});
                break;

            case "DataBaseApi_Device_Change":
            // For example, three change events 200 ms apart: each drops the pending message and
            // posts a new one, so one refresh runs 500 ms after the third.
            case "DataBaseApi_Home_Change": {
                // 设备或家庭信息变化时延时刷新，短时间内多次变化只刷新一次
                if (mHandler != null) {
                    // 先移除未处理的刷新设备消息
                    mHandler.removeMessages(MessageHandler.REFRESH_DEVICE_MSG);
                    // 然后延时重新发出刷新设备消息
                    mHandler.sendMessageDelayed(
                            mHandler.obtainMessage(MessageHandler.REFRESH_DEVICE_MSG), MessageHandler.MSG_DELAY_TIME);
                }
                break;
            }

            // 邀请或删除家庭成员时，重新获取家庭列表
            case "invite_home_member_to_family":
            // Member changes are merged the same way, but they reload the home list through
            // ADD_DEVICE_MSG, not the device list.
            case "deleteHomeMember": {
                if (mHandler != null) {
                    mHandler.removeMessages(MessageHandler.ADD_DEVICE_MSG);
                    mHandler.sendMessageDelayed(
                            mHandler.obtainMessage(MessageHandler.ADD_DEVICE_MSG), MessageHandler.MSG_DELAY_TIME);
                }
                break;
            }

            default:
                break;
        }
    }

    /**
     * 首页设置板块点击事件
     *
     * @param errorInfo 被点击的设置项
     */
    @Override
    public void accept(ErrorInfo errorInfo) {
        if (errorInfo == null) {
            return;
        }
        DensityUtils.applyDensity(this);
        if (errorInfo.message == null) {
            return;
        }
        switch (errorInfo.message) {
            case "ABOUT":
                switchFragment(AboutFragment.TAG);
                break;
            case "CHECK_UPDATE":
                switchFragment(VersionFragment.TAG);
                break;
            case "SHARE_DEVICE_MANAGER":
                Logger.logDebug(false, TAG, new Object[]{"SHARE_DEVICE_MANAGER"});
                switchFragment(PadFamilyFragment.TAG);
                break;
            case "SETTINGS":
                Logger.logDebug(false, TAG, new Object[]{"SETTINGS"});
                switchFragment(SettingsFragment.TAG);
                break;
            case "CROWD_BETA":
                // The crowd-test key starts a session instead of switching fragments.
                SessionManager.SingletonHolder.INSTANCE.init(this);
                break;
            case "USER_HELP":
                // 用户手册
                BiReporter.reportUserGuide();
                switchFragment(HelpFragment.TAG);
                break;
            case "QUESTION_AND_ADVICE":
                // 获取当前设备
                HilinkDeviceEntity curDeviceEntity = BelneVexUtils.getCurrentBelneVex();
                if (curDeviceEntity != null) {
                    Logger.logWarn(true, TAG, "curDeviceEntity is not null");
                    // A current device that is not online only adds a warning toast; no device at
                    // all adds a different toast. The feedback page opens in both cases.
                    if (!"online".equalsIgnoreCase(curDeviceEntity.getStatus())) {
                        ToastUtil.showLongToast(AppEnvironment.appContext, getResources().getString(R.string.feedback_device_not_online_tips));
                    }
                } else {
                    Logger.logError(true, TAG, "curDeviceEntity is null");
                    ToastUtil.showLongToast(AppEnvironment.appContext, getResources().getString(R.string.feedback_not_add_device_tips));
                }
                switchFragment(FeedbackFragment.TAG);
                break;
            case "REGION":
                Logger.logDebug(false, TAG, new Object[]{"REGION"});
                switchFragment(CountrySelectFragment.TAG);
                break;
            default:
                break;
        }
    }

    /**
     * 选中当前设备
     *
     * @param deviceEntities 设备列表
     */
    public final void chooseCurrentDevice(List<HilinkDeviceEntity> deviceEntities) {
        if ((deviceEntities == null) || (deviceEntities.isEmpty())) {
            BelneVexUtils.setCurrentBelneVex(null);
            return;
        }

        String curDeviceIdEncrypt = PrefsUtil.getString(this, "key_current_device_id",
                "");
        // The stored id is kept encrypted and decrypted here before comparing; an empty result
        // means no saved choice.
        String curDeviceId = AesCryptUtils.aesDecrypt(curDeviceIdEncrypt);
        if (TextUtils.isEmpty(curDeviceId)) {
            Logger.logDebug(true, TAG, new Object[]{"share preference currentId is null."});
            BelneVexUtils.setCurrentBelneVex(deviceEntities.get(0));
            return;
        }

        // Null entries are skipped, and the loop stops at the first device whose id matches.
        for (HilinkDeviceEntity curDevice : deviceEntities) {
            if (curDevice == null) {
                continue;
            }
            if (TextUtils.equals(curDeviceId, curDevice.getDeviceId())) {
                BelneVexUtils.setCurrentBelneVex(curDevice);
                break;
            }
        }
    }
}
