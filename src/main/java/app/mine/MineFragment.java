/*
 * Drives the "mine" tab: a fragment that shows the signed-in user's name and avatar, a paged strip
 * of supported devices with a device count, and a list of menu entries that open other screens.
 * onCreate captures the hosting activity and application context, registers for bus and device
 * events and fills the report-key maps. onCreateView supplies the FrameLayout root, and initUi
 * later inflates the content into it, binds views and fills them. handleEvent reacts to the
 * registered event names, either updating views at once or queuing work on the main-looper
 * MineHandler, where message 1 requests the home list and message 2 rebuilds the device pager from
 * the database. onDestroy drops pending handler work and undoes both registrations.
 */
package app.mine;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.migration.CapabilityChecker;
import b.d.k.mine.share.ShareDeviceAdapter;
import app.blur.DensityUtils;
import app.common.util.AppUtils;
import app.common.util.ClickThrottle;
import app.common.util.GeneralUtils;
import app.common.util.ScreenUtils;
import app.image.picasso.PicassoHelper;
import app.cloud.account.CommControl;
import app.common.ui.util.AppEnvironment;
import app.log2.Logger;
import app.blur.WeakHandler;
import app.bus.KeyedEventBus;
import app.report.ReportHelper;
import app.device.callback.ResultCallback;
import app.device.callback3.RefreshListener;
import app.device.request.DeviceDbHelper;
import app.device.callback2.DeviceManager;
import app.devicesettings.HomeHelper;
import app.locale.CountryUtils;
import app.session.SessionManager;
import app.device.timepicker.DialogHelper;
import app.feedback.FeedbackManager;
import account.login.HwAccountHelper;
import app.home.framework.navigation.MineNavigator;
import app.log.Helpers;
import ui.base.BaseFragment;

import com.huawei.belderel.R;
import com.huawei.belderel.activity.ChooseDeviceActivity;
import com.huawei.belderel.mine.HelpAndCustomerActivity;
import com.huawei.belderel.mine.SettingsActivity;
import com.huawei.belderel.mine.adapter.MineListAdapter;
import com.huawei.belderel.view.NoScrollViewPager;
import com.huawei.belderel.view.ScrollViewForMineFragment;
import com.huawei.smarthome.about.AboutActivity;
import com.huawei.smarthome.common.db.DataBaseApi;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.dbtable.HmsLoginInfoTable;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;
import com.huawei.smarthome.common.lib.constants.UriConstants;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.family.activity.FamilyActivity;
import com.huawei.smarthome.family.activity.ShowMyQrActivity;
import com.huawei.smarthome.homeservice.manager.network.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineFragment extends BaseFragment implements View.OnClickListener, RefreshListener {
    /**
     * Tag passed to the fragment's log calls and to GeneralUtils.startActivitySafe.
     */
    public static final String TAG = "v";

    /**
     * Hosting activity captured in onCreate; it stays null if getActivity returned null there, so
     * most navigation paths check it before building an Intent.
     */
    public Activity mainActivity;

    /**
     * Set only by onCreateView; initUi adds its content to it, so initUi must run after a
     * successful onCreateView.
     */
    public FrameLayout rootLayout;

    public View personInfoView;

    public ImageView userImageView;

    public TextView deviceNumDesc;

    public TextView userNameView;

    /**
     * Photo URL from the last updateUserInfo that found a login row; it may be null or empty and
     * is passed unchanged to the QR screen.
     */
    public String userImageUrl;

    public LinearLayout homeShareLayout;

    public NoScrollViewPager sharePager;

    public ListView itemListView;

    /**
     * Time of the last accepted list click; clicks within 1000 ms of it are dropped, and Math.abs
     * also rejects clicks when the clock has moved back by less than that.
     */
    public long lastItemClickTime;

    public ShareDeviceAdapter pagerAdapter;

    public MineListAdapter mineListAdapter;

    public Context appContext;

    /**
     * Number of devices currently given to the pager, set to 0 in the logged-out state;
     * updateScrollEnabled compares it with the page capacity.
     */
    public int deviceCount;

    /**
     * Report keys by list item type, filled in onCreate; item types without an entry are not
     * reported on click.
     */
    public Map<MineListAdapter.MineEnum, String> mineEnumKeys = new HashMap<>(10);

    /**
     * Report keys by clicked view id; onClick looks ids up here before reporting.
     */
    public Map<Integer, String> viewIdKeys = new HashMap<>(10);

    /**
     * Only logs the outcome: success needs code 0 and a List result, and neither branch touches
     * the UI.
     */
    public ResultCallback deviceListCallback = (code, msg, obj) -> {
        if (code == 0 && obj instanceof List) {
            Logger.info(true, TAG, " getDeviceList Success");
        } else {
            Logger.info(true, TAG, " getDeviceList fail");
        }
    };

    /**
     * Kept as one instance so handleEvent can remove an earlier posting before posting again.
     */
    public Runnable accountRefreshTask = () -> updateUserInfo();

    /**
     * Registered with KeyedEventBus in onCreate and unregistered in onDestroy.
     */
    public KeyedEventBus.Subscriber eventListener = new MineEventListener(this);

    /**
     * Handler bound to the main looper, so queued work touches views on the UI thread. Message 1
     * requests the home list, 2 rebuilds the device pager, and 1001 redraws the pager and
     * recomputes whether it may scroll; other codes are ignored.
     */
    private static class MineHandler extends WeakHandler {

        public MineHandler(MineFragment mineFragment) {
            super(mineFragment, Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Object object, Message msg) {
            MineFragment fragment = (MineFragment) object;
            if (fragment != null && msg != null) {
                // Drops messages that arrive once the fragment is no longer attached, because the
                // handlers read resources and views.
                if (!fragment.isAdded()) {
                    Logger.warn(true, TAG, "handleMessage MineFragment is not added");
                    return;
                }

                Logger.debug(false, TAG, "handleMessage msg type = ", msg.what);
                switch (msg.what) {
                    case 1:
                        refreshHome(fragment);
                        break;
                    case 2:
                        refreshDeviceListOf(fragment);
                        break;
                    case 1001:
                        if (getPagerAdapter(fragment) == null) {
                            Logger.warn(true, TAG, "handleMessage mViewPageAdapter is null");
                        } else {
                            getPagerAdapter(fragment).notifyDataSetChanged();
                            updatePagerScroll(fragment);
                        }
                        break;
                    default:
                        break;
                }
            } else {
                Logger.warn(true, TAG, " object or msg is null");
            }
        }
    }

    /**
     * Created in the constructor so it exists before any lifecycle call; onDestroy removes all its
     * pending messages and callbacks.
     */
    public MineHandler handler;

    public MineFragment() {
        this.handler = new MineHandler(this);
    }

    /**
     * Inflates the content into rootLayout, offsets it below the status bar, binds the views,
     * sizes the menu list to its rows and installs the list click handler, then fills margins,
     * pager, account info and device list. It needs onCreate to have set appContext and
     * mainActivity and onCreateView to have set rootLayout.
     */
    @Override
    public void initUi() {
        Logger.debug(false, TAG, "initUi");
        if (!isAdded()) {
            Logger.warn(true, TAG, "fragment did not added");
            return;
        }

        if (getActivity() == null) {
            Logger.warn(true, TAG, "getActivity is null");
            return;
        }

        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_mine_content, null);
        ScrollViewForMineFragment scrollView = view.findViewById(R.id.mine_scroll_view);
        ViewGroup.LayoutParams params = scrollView.getLayoutParams();
        // Top margin is the status bar height when known, else 24 dp; the isNotChina check runs
        // last, so it overrides both with a zero margin.
        if (params instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) params;
            int statusBarHeight = ScreenUtils.getStatusBarHeight();
            if (statusBarHeight > 0) {
                linearLayoutParams.setMargins(0, statusBarHeight, 0, 0);
            } else {
                linearLayoutParams.setMargins(0, AppUtils.dpToPx(getActivity(), 24.0f), 0, 0);
            }
            if (CountryUtils.isNotChina()) {
                linearLayoutParams.setMargins(0, 0, 0, 0);
            }
            scrollView.setLayoutParams(linearLayoutParams);
        }
        // Index 0 makes the content the first child, drawn beneath any views already in the root
        // layout.
        rootLayout.addView(view, 0);

        personInfoView = view.findViewById(R.id.include_person_info);
        userImageView = view.findViewById(R.id.person_image);
        userImageView.setOnClickListener(this);
        userNameView = view.findViewById(R.id.setting_family_user_name);
        deviceNumDesc = view.findViewById(R.id.device_num_desc);
        itemListView = view.findViewById(R.id.item_list);
        homeShareLayout = view.findViewById(R.id.home_share_layout);

        sharePager = view.findViewById(R.id.device_share_viewpager);
        pagerAdapter = new ShareDeviceAdapter(mainActivity);
        sharePager.setAdapter(pagerAdapter);
        // Converts 8 dp to pixels with the display density, e.g. 24 px at density 3.0.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
            getResources().getDisplayMetrics());
        sharePager.setPageMargin(pageMargin);
        // Keeps two pages on each side of the current one alive.
        sharePager.setOffscreenPageLimit(2);

        if (itemListView != null) {
            mineListAdapter = new MineListAdapter(appContext);
            itemListView.setAdapter(mineListAdapter);

            /*
             * 解决listView高度显示问题
             */
            ListView listView = itemListView;
            Context context = getActivity();
            ListAdapter listAdapter = listView.getAdapter();
            if (!(listAdapter instanceof MineListAdapter)) {
                Logger.warn(true, TAG, "listAdapter not MineListAdapter");
            } else {
                MineListAdapter adapter = (MineListAdapter) listAdapter;
                // Sums the natural height of every row the adapter builds, plus the dividers
                // between rows, then adds 8 dp, so the list shows all entries without scrolling
                // inside the outer scroll view. Example: 5 rows of 150 px with a 2 px divider give
                // 750 + 2 × 4 = 758 px, plus 8 dp.
                int sumHeight = 0;
                int count = adapter.getCount();
                for (int i = 0; i < count; i++) {
                    View viewTmp = adapter.getView(i, null, listView);
                    if (viewTmp != null) {
                        // A spec of 0 is MeasureSpec.UNSPECIFIED with size 0, so each row reports
                        // the height it wants.
                        viewTmp.measure(0, 0);
                        sumHeight += viewTmp.getMeasuredHeight();
                    }
                }
                ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
                int divider = listView.getDividerHeight();
                int listViewHeight = sumHeight + (divider * (adapter.getCount() - 1));
                layoutParams.height = DensityUtils.dpToPx(context, 8) + listViewHeight;
                listView.setLayoutParams(layoutParams);
            }

            itemListView.setOnItemClickListener((parent, view1, position, id) -> {
                // The timestamp is updated only when a click is accepted, so within a burst of
                // taps the 1000 ms window is measured from the first accepted one.
                if (mineListAdapter == null || Math.abs(System.currentTimeMillis() - lastItemClickTime) < 1000L) {
                    Logger.warn(true, TAG, "mListAdapter == null) || (Math.abs(System.currentTimeMillis() - "
                        + "mDelayTime) < SELECTED_TIME_TIME");
                    return;
                } else {
                    lastItemClickTime = System.currentTimeMillis();
                }
                MineListAdapter.MineItem mineItem = mineListAdapter.getMineItem(position);
                if (mineItem == null) {
                    Logger.warn(true, TAG, "item == null");
                    return;
                }

                MineListAdapter.MineEnum itemType = mineItem.type;
                // Types with no entry in mineEnumKeys, such as FEEDBACK outside China, are not
                // reported.
                String biKey = mineEnumKeys.get(itemType);
                if (biKey != null) {
                    ReportHelper.reportMineClick(biKey);
                    Logger.debug(false, TAG, "BI_key: ", biKey);
                }

                // cases are MineEnum ordinals
                switch (itemType.ordinal()) {
                    // The cases are ordinals, so they depend on the declaration order of MineEnum;
                    // reordering that enum changes which screen each case opens.
                    case 4:
                        startActivitySafely(SettingsActivity.class);
                        break;
                    // Warns with a toast when there is no current device or it is not online, but
                    // the feedback flow still starts in both cases; only a null appContext stops
                    // it.
                    case 5: {
                        if (appContext == null) {
                            Logger.error(true, TAG, "jumpToFeedback  mContext is null");
                            break;
                        }

                        HilinkDeviceEntity deviceEntity = BelneVexUtils.getCurrentBelneVex();
                        if (deviceEntity != null) {
                            Logger.error(true, TAG, "curDeviceEntity is not null");
                            // The status is compared case-insensitively, and a null status counts
                            // as not online because equalsIgnoreCase(null) returns false.
                            if (!"online".equalsIgnoreCase(deviceEntity.getStatus())) {
                                ToastUtil.showShortToast(appContext,
                                    (CharSequence) appContext.getString(R.string.feedback_device_not_online_tips));
                            }

                        } else {
                            Logger.error(true, TAG, "curDeviceEntity is null");
                            ToastUtil.showShortToast(appContext,
                                (CharSequence) appContext.getString(R.string.feedback_not_add_device_tips));
                        }

                        FeedbackManager.getInstance().startFeedbackFlow();
                        break;
                    }
                    // Opens the family screen only when a network is available, otherwise shows
                    // the no-network toast.
                    case 6:
                        MineNavigator.open(appContext);
                        break;
                    case 7:
                        startActivitySafely(AboutActivity.class);
                        break;
                    case 10:
                        startActivitySafely(HelpAndCustomerActivity.class);
                        break;
                    case 9:
                        Logger.debug(false, TAG, "tv share management click");
                        if (NetworkUtil.isNetworkAvailable(appContext)) {
                            FamilyActivity.start(mainActivity);
                        } else {
                            ToastUtil.showShortToast(appContext, getString(R.string.msg_no_network));
                        }
                        break;
                    // A rapid click returns from the whole listener; otherwise, with a network, it
                    // opens ChooseDeviceActivity carrying the forum default URL as
                    // "extra_vmall_url".
                    case 13: {
                        if (ClickThrottle.isRapidClick()) {
                            return;
                        }
                        if (NetworkUtil.isNetworkAvailable(appContext)) {
                            Intent intent = new Intent();
                            intent.putExtra("extra_vmall_url", UriConstants.getForumDefaultUrl());
                            if (mainActivity != null) {
                                intent.setClass(mainActivity, ChooseDeviceActivity.class);
                                GeneralUtils.startActivitySafe(TAG, mainActivity, intent);
                            } else {
                                Logger.warn(false, TAG, "startActivityWithTryCatch mMainActivity is null ");
                            }
                        } else {
                            ToastUtil.showShortToast(R.string.msg_no_network);
                        }
                        break;
                    }
                    // Starts the session manager with the hosting activity; nothing happens when
                    // the activity is missing.
                    case 11: {
                        Activity mainActivity = this.mainActivity;
                        if (mainActivity != null) {
                            SessionManager.SingletonHolder.INSTANCE.init(mainActivity);
                        }
                        break;
                    }
                    // Uses a 600 ms throttle and tells the user when clicks come too fast, unlike
                    // the silent check above.
                    case 12:
                        // resolve ClickEventTooMuch
                        if (ClickThrottle.isRapidClick(600L)) {
                            ToastUtil.showShortToast(R.string.belnevex_click_too_fast);
                            return;
                        }
                        if (NetworkUtil.isNetworkAvailable(appContext)) {
                            Activity activity = mainActivity;
                            if (activity == null) {
                                Logger.warn(true, TAG, "mMainActivity is null");
                                return;
                            }

                            if (userNameView == null) {
                                Logger.warn(true, TAG, "mUserName is null");
                                return;
                            }

                            // 点击跳转到显示二维码界面
                            Intent qrCodeIntent = new Intent(activity, ShowMyQrActivity.class);
                            // 传递用户名和用户头像
                            qrCodeIntent.putExtra("USER_NAME", userNameView.getText());
                            // Passes whatever the name view currently shows, which may be the
                            // not-logged-in placeholder, along with the photo URL that may be
                            // null.
                            qrCodeIntent.putExtra("USER_IMAGE_URL", userImageUrl);
                            GeneralUtils.startActivitySafe(TAG, mainActivity, qrCodeIntent);
                        } else {
                            ToastUtil.showShortToast(R.string.msg_no_network);
                        }
                        break;
                    default:
                        break;
                }
            });

            // Turns off the overscroll glow, since the list is sized to show every row.
            itemListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }

        // Margins and pager reset come first, then account info. Message 1 queues a home request
        // that runs after initUi returns, and the device list is rebuilt at once. When logged in,
        // updateAccountInfo has already queued a message 1 as well.
        updatePersonInfoMargins();
        refreshPager();
        updateAccountInfo();
        handler.sendEmptyMessage(1);
        refreshDeviceList();
    }

    /**
     * Asks DeviceManager for the device list; the result only reaches deviceListCallback, which
     * logs it.
     */
    public final void registerDeviceListener() {
        DeviceManager.getInstance().getDevices(true, deviceListCallback);
    }

    /**
     * Hides the menu list's red dot; resetMineItems shows it again.
     */
    public void refreshMineItems() {
        if (mineListAdapter != null) {
            mineListAdapter.hideRedPot();
        }
    }

    /**
     * Applies margins only on large screens: in landscape the person block gets 32 dp start and 21
     * dp end and the pager 32 dp side padding, in portrait 24/13 dp and 24 dp. Other screens keep
     * the layout values. It is called again on configuration changes, so rotation re-applies the
     * right set.
     */
    public final void updatePersonInfoMargins() {
        if (!CapabilityChecker.isLargeScreen()) {
            return;
        }

        Context context = appContext;
        if (context == null) {
            return;
        }

        if (personInfoView != null) {
            ViewGroup.LayoutParams lp = personInfoView.getLayoutParams();
            if (lp instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lp;
                if (CapabilityChecker.isLandscape()) {
                    layoutParams.setMarginStart(DensityUtils.dip2px(context, 32.0f));
                    layoutParams.setMarginEnd(DensityUtils.dip2px(context, 21.0f));
                } else {
                    layoutParams.setMarginStart(DensityUtils.dip2px(context, 24.0f));
                    layoutParams.setMarginEnd(DensityUtils.dip2px(context, 13.0f));
                }
                personInfoView.setLayoutParams(layoutParams);
            }
        }

        if (sharePager != null) {
            if (CapabilityChecker.isLandscape()) {
                sharePager.setPadding(DensityUtils.dip2px(context, 32.0f), 0,
                    DensityUtils.dip2px(context, 32.0f), 0);
            } else {
                sharePager.setPadding(DensityUtils.dip2px(context, 24.0f), 0,
                    DensityUtils.dip2px(context, 24.0f), 0);
            }
            sharePager.invalidate();
        }
    }

    /**
     * Jumps back to the first page, lets the adapter recompute its page width ratio, redraws it
     * and re-evaluates scrolling.
     */
    public final void refreshPager() {
        if (sharePager != null) {
            sharePager.setCurrentItem(0);
        }

        if (pagerAdapter != null) {
            pagerAdapter.refreshPageWidthRatio();
            pagerAdapter.notifyDataSetChanged();
        }

        updateScrollEnabled();
    }

    /**
     * Resets the header and pager to the logged-out look: default name and avatar, no devices,
     * count 0, count text and share block hidden.
     */
    public final void showLoggedOutState() {
        if (deviceNumDesc != null) {
            deviceNumDesc.setVisibility(View.GONE);
        } else {
            Logger.warn(true, TAG, "mDeviceNumDesc is null");
        }

        // getResources throws when the fragment is not attached, hence the isAdded check.
        if (userNameView != null && isAdded()) {
            userNameView.setText(getResources().getString(R.string.default_user_name));
            userNameView.setTextColor(ContextCompat.getColor(appContext, R.color.card_text_black));
        } else {
            Logger.warn(true, TAG, "mUserName is null or this is not added");
        }

        if (userImageView != null) {
            userImageView.setImageResource(R.drawable.ic_avatar);
        } else {
            Logger.warn(true, TAG, "mUserImage is null");
        }

        if (pagerAdapter != null) {
            pagerAdapter.updateDevices((List<HilinkDeviceEntity>) null);
            deviceCount = 0;
            pagerAdapter.notifyDataSetChanged();
            updateScrollEnabled();
        } else {
            Logger.warn(true, TAG, "mViewPageAdapter is null");
        }

        if (homeShareLayout != null) {
            homeShareLayout.setVisibility(View.GONE);
        } else {
            Logger.warn(true, TAG, "mBelneVexShareLayout is null");
        }
    }

    /**
     * Reports the click before dispatching; for ids with no entry in viewIdKeys a null key is
     * passed to reportMineClick.
     */
    @Override
    public void onClick(View view) {
        if (view == null) {
            Logger.warn(true, TAG, "view is null");
            return;
        }

        int id = view.getId();
        String biKey = viewIdKeys.get(id);
        ReportHelper.reportMineClick(biKey);
        switch (id) {
            case R.id.person_image:
                Logger.debug(false, TAG, "person_image click");
                if (NetworkUtil.isNetworkAvailable(appContext)) {
                    if (mainActivity != null) {
                        // Opens the account detail screen only with a network and a captured
                        // activity; without a network a toast is shown instead.
                        HwAccountHelper.startAccountDetail(mainActivity.getBaseContext(), mainActivity);
                    }
                } else {
                    ToastUtil.showShortToast(appContext, getString(R.string.msg_no_network));
                }
                break;
            default:
                break;
        }
    }

    /**
     * On large screens the list adapter redraws; margins and pager are re-applied on every change,
     * and updatePersonInfoMargins itself does nothing on small screens.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (CapabilityChecker.isLargeScreen() && mineListAdapter != null) {
            mineListAdapter.notifyDataSetChanged();
        }
        updatePersonInfoMargins();
        refreshPager();
    }

    /**
     * Captures the activity and its application context, registers listeners and fills the
     * report-key maps. Without an activity it returns before any registration, leaving
     * mainActivity and appContext null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.debug(false, TAG, "onCreate");
        super.onCreate(savedInstanceState);

        FragmentActivity activity = getActivity();
        if (activity == null) {
            Logger.warn(false, TAG, "onCreate, getActivity failed");
            return;
        }
        mainActivity = activity;
        appContext = activity.getApplicationContext();

        // Must stay paired with KeyedEventBus.unregister in onDestroy.
        KeyedEventBus.register(eventListener, 2,
            "hw_account_state_changed",
            "hw_account_info_changed",
            "rules_changed",
            "hms_get_sign_in_result_suc",
            "DataBaseApi_Device_Change",
            "invite_home_member_to_family",
            "DataBaseApi_Home_Change",
            "members_changed");
        // Registers for events of the home that is current at creation; a later home switch does
        // not re-register here.
        DeviceManager.getInstance().registerEventCallback("HOME", DeviceManager.getInstance().getCurrentHomeId(),
            this);

        mineEnumKeys.put(MineListAdapter.MineEnum.MSG_CENTER, "key_mine_message");
        mineEnumKeys.put(MineListAdapter.MineEnum.FORUM, "key_mine_forum");
        mineEnumKeys.put(MineListAdapter.MineEnum.SCENE_RECORD, "key_mine_scene");
        mineEnumKeys.put(MineListAdapter.MineEnum.SETTINGS, "key_mine_settings");
        // The feedback key is only added when isNotChina is false, so feedback clicks elsewhere go
        // unreported.
        if (!CountryUtils.isNotChina()) {
            mineEnumKeys.put(MineListAdapter.MineEnum.FEEDBACK, "key_mine_feedback");
        }
        mineEnumKeys.put(MineListAdapter.MineEnum.ABOUT, "key_mine_about");
        viewIdKeys.put(R.id.person_image, "key_mine_account");
    }

    /**
     * Returns null when the inflater is null or the root is not a FrameLayout; rootLayout then
     * stays null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            Logger.warn(true, TAG, "params have null data");
            return null;
        }

        Logger.debug(false, TAG, "onCreateView");
        View rootView = inflater.inflate(R.layout.fragment_mine, container, false);
        if (rootView instanceof FrameLayout) {
            rootLayout = (FrameLayout) rootView;
            return rootLayout;
        } else {
            Logger.warn(false, TAG, "onCreateView, inflate main view failed");
            return null;
        }
    }

    /**
     * Removing with a null token clears every pending message and callback, including a delayed
     * accountRefreshTask, before unregistering from the bus and DeviceManager.
     */
    @Override
    public void onDestroy() {
        Logger.debug(false, TAG, "onDestroy");
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        KeyedEventBus.unregister(eventListener);
        DeviceManager.getInstance().unregisterEventCallback(this);
        super.onDestroy();
    }

    /**
     * Handles only request code 1 and reads only the first result: a grant opens the home group QR
     * code, a denial shows the missing-permission dialog naming the camera permission. Empty
     * results are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length <= 0) {
            Logger.debug(false, TAG, "onRequestPermissionsResult grantResults len=", grantResults.length);
            return;
        }
        if (requestCode == 1) {
            boolean hasPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            Logger.debug(false, TAG, "onRequestPermissionsResult=", hasPermission);
            if (hasPermission) {
                HomeHelper.openHomeGroupQrCode(this);
            } else {
                DialogHelper.showMissingPermissionDialog(getActivity(),
                    AppEnvironment.getString2(R.string.permission_open_camera), false);
            }
        } else {
            Logger.debug(false, TAG, "onRequestPermissionsResult requestCode:", requestCode);
        }
    }

    /**
     * Static bridge used by MineHandler to call the instance method on the fragment it holds.
     */
    public static void refreshDeviceListOf(MineFragment fragment) {
        fragment.refreshDeviceList();
    }

    /**
     * When not logged in, shows the logged-out state instead. Otherwise reads the stored devices,
     * skips null entries, entries without device info and unsupported product ids, then feeds the
     * rest to the pager and shows the count. Example: 5 stored devices with one lacking info and
     * one unsupported give 3 pager entries and the plural text for 3.
     */
    public final void refreshDeviceList() {
        if (!HwAccountHelper.isHmsLoggedIn()) {
            Logger.info(true, TAG, "refreshDeviceList hms is not login");
            showLoggedOutState();
            return;
        }

        List<HilinkDeviceEntity> entityList = DeviceDbHelper.toHilinkDevices(DataBaseApiBase.getDeviceInfo());
        List<HilinkDeviceEntity> deviceEntities = new ArrayList<>(10);

        for (HilinkDeviceEntity deviceEntity : entityList) {
            if (deviceEntity == null) {
                Logger.warn(true, TAG, "refreshDeviceList deviceEntity is null");
                continue;
            }

            if (deviceEntity.getDeviceInfo() == null) {
                Logger.warn(true, TAG, "refreshDeviceList deviceEntity.getDeviceInfo is null");
                continue;
            }

            if (Helpers.isProdIdSupported(deviceEntity)) {
                deviceEntities.add(deviceEntity);
            }
        }

        if (pagerAdapter != null) {
            pagerAdapter.updateDevices(deviceEntities);
            deviceCount = deviceEntities.size();
            pagerAdapter.notifyDataSetChanged();
            updateScrollEnabled();
            String deviceNumText = "";
            // If the fragment is detached, the text stays empty but the view is still made
            // visible.
            if (isAdded()) {
                deviceNumText = getResources().getQuantityString(
                    R.plurals.home_devicetotalnum_text, deviceCount, deviceCount);
            }
            if (deviceNumDesc != null) {
                deviceNumDesc.setText(deviceNumText);
                deviceNumDesc.setVisibility(View.VISIBLE);
            }
        }

        // The share block is shown only when at least one supported device remains.
        if (homeShareLayout != null) {
            if (deviceEntities.isEmpty()) {
                homeShareLayout.setVisibility(View.GONE);
            } else {
                homeShareLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Enables paging only when there are more devices than fit on one screen: 2 normally, 4 on a
     * large screen in landscape. Example: 3 devices scroll in portrait but not in large landscape.
     */
    public final void updateScrollEnabled() {
        if (sharePager == null) {
            return;
        }

        int maxCount = 2;
        if (CapabilityChecker.isLargeScreen() && CapabilityChecker.isLandscape()) {
            maxCount = 4;
        }
        sharePager.setIsScroll(deviceCount > maxCount);
    }

    /**
     * Static accessors used by MineHandler for message 1001.
     */
    public static ShareDeviceAdapter getPagerAdapter(MineFragment fragment) {
        return fragment.pagerAdapter;
    }

    public static void updatePagerScroll(MineFragment fragment) {
        fragment.updateScrollEnabled();
    }

    public void resetMineItems() {
        if (mineListAdapter != null) {
            mineListAdapter.showRedPot();
        }
    }

    public static void refreshHome(MineFragment fragment) {
        fragment.requestHome();
    }

    public static void handleEventOf(MineFragment fragment, String eventType) {
        fragment.handleEvent(eventType);
    }

    /**
     * Asks for all homes; the result goes to a HomeResultListener that holds this fragment.
     */
    public final void requestHome() {
        Logger.debug(false, TAG, "getHome");
        CommControl.getInstance().getAllHome(true, new HomeResultListener(this),3);
    }

    /**
     * Logged out goes to the default look; logged in refreshes the header and queues message 1 to
     * request the home list.
     */
    public final void updateAccountInfo() {
        boolean needLogin = !HwAccountHelper.isHmsLoggedIn();
        Logger.debug(false, TAG, "updateAccountInfo isNeedLogin:", needLogin);
        if (needLogin) {
            showLoggedOutState();
        } else {
            updateUserInfo();
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Reads the login row before checking the views, and returns while the views are not yet
     * bound. An empty display name shows the not-logged-in text in black; a real name uses
     * pc_text_color. A photo URL loads as a circle with the default avatar as placeholder and
     * error image. With no row, the text and avatar are reset and the text color is left as it
     * was.
     */
    public final void updateUserInfo() {
        HmsLoginInfoTable hmsLoginInfoTable = DataBaseApi.getHmsLoginInfo();
        if (userNameView == null || userImageView == null) {
            Logger.warn(true, TAG, "mUserName == null) || (mUserImage == null");
            return;
        }
        if (hmsLoginInfoTable != null) {
            String userName = hmsLoginInfoTable.getDisplayName();
            userImageUrl = hmsLoginInfoTable.getPhotoUrl();
            if (TextUtils.isEmpty(userName)) {
                userNameView.setText(getResources().getString(R.string.smarthome_mine_not_login));
                if (appContext != null) {
                    userNameView.setTextColor(ContextCompat.getColor(appContext,
                        R.color.card_text_black));
                }
            } else {
                userNameView.setText(userName);
                if (appContext != null) {
                    userNameView.setTextColor(ContextCompat.getColor(appContext,
                        R.color.pc_text_color));
                }
            }
            if (!TextUtils.isEmpty(userImageUrl)) {
                PicassoHelper.loadCircleImageByUrl(userImageView, userImageUrl,
                    R.drawable.ic_avatar, R.drawable.ic_avatar);
            } else {
                userImageView.setImageResource(R.drawable.ic_avatar);
            }
        } else {
            Logger.warn(false, TAG, "MineFragment user info is error");
            userNameView.setText(getString(R.string.smarthome_mine_not_login));
            userImageView.setImageResource(R.drawable.ic_avatar);
        }
    }

    public static void refreshHomeListener(MineFragment fragment) {
        fragment.registerDeviceListener();
    }

    /**
     * eventType must not be null, since a switch on a null String throws NullPointerException.
     * Events with no case, such as rules_changed, are ignored.
     */
    public final void handleEvent(String eventType) {
        switch (eventType) {
            case "hw_account_state_changed":
                int hmsLoginState = DataBaseApiBase.getHmsLoginState();
                // Login state 1 is treated as a successful sign-in; any other value shows the
                // logged-out state.
                if (hmsLoginState == 1) {
                    Logger.debug(false, TAG, "hwAccountState HW_ACCOUNT_STATE_HMS_LOGIN_SUCCESS");
                    updateUserInfo();
                } else {
                    Logger.debug(false, TAG, "hwAccountState NOT HW_ACCOUNT_STATE_HMS_LOGIN_SUCCESS");
                    showLoggedOutState();
                }
                break;
            case "hw_account_info_changed":
                Logger.debug(false, TAG, "HW_ACCOUNT_INFO_CHANGED");
                updateAccountInfo();
                break;
            case "hms_get_sign_in_result_suc":
                // 延时3秒刷新账号信息
                if (handler != null) {
                    // Removing first means a burst of sign-in events leaves only one refresh, 3 s
                    // after the last of them.
                    handler.removeCallbacks(accountRefreshTask);
                    handler.postDelayed(accountRefreshTask, 3000);
                }
                break;
            case "DataBaseApi_Device_Change":
            case "DataBaseApi_Home_Change":
                // 数据库变化，刷新下设备列表
                if (handler != null) {
                    // Device and home changes share message 2, so events within 500 ms of each
                    // other collapse into one list rebuild. Example: three changes 200 ms apart
                    // give one rebuild 500 ms after the third.
                    handler.removeMessages(2);
                    handler.sendMessageDelayed(handler.obtainMessage(2), 500);
                }
                break;
            case "invite_home_member_to_family":
                // 邀请加入家庭的事件
                if (handler != null) {
                    // Invitation and member-change events both collapse into one delayed home
                    // request on message 1.
                    handler.removeMessages(1);
                    handler.sendMessageDelayed(handler.obtainMessage(1), 500);
                }
                break;
            case "members_changed":
                Logger.info(true, TAG, "onEvent receive EventBusMsgType.APP.MEMBERS_CHANGED");
                if (handler != null) {
                    handler.removeMessages(1);
                    handler.sendMessageDelayed(handler.obtainMessage(1), 500);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Only logs; the pager is not refreshed from this callback, but through the database change
     * events.
     */
    @Override
    public void onRefresh() {
        Logger.debug(false, TAG, "onHomeDeviceListChanged");
    }

    /**
     * Opens the given activity class from the captured activity. Only ClassCastException and
     * ActivityNotFoundException are caught and logged; other exceptions from startActivity still
     * propagate.
     */
    public final void startActivitySafely(Class<?> cls) {
        if (mainActivity == null) {
            Logger.warn(false, TAG, "startActivityWithTryCatch mMainActivity is null ");
            return;
        }
        Intent intent = new Intent(mainActivity, cls);
        try {
            startActivity(intent);
        } catch (ClassCastException | ActivityNotFoundException exception) {
            Logger.warn(false, TAG, "startActivityWithTryCatch failed ");
        }
    }

}
