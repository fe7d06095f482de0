/*
 * Home screen fragment: onViewCreated binds the views, registers eventListener on KeyedEventBus
 * and starts HomePageHandler messages, while onResume and the feature-set refresh event both go
 * through onVisibilityChanged. That method restarts the asynchronous feature-set load when the
 * device changed, came back on, or the last load did not report success, and then always calls
 * doUpdateViews. doUpdateViews puts the quick tools fragment in place, swaps between the
 * add-device fragment and the refresh layout by HMS login state, toggles history, favourites and
 * the app list, and restarts the running-time cycle. The fields isStatusChange, isAsyncInitDone
 * and isAppBarExpanded carry state between these calls and the handler. onDestroyView and
 * onDestroy drop all queued handler messages.
 */
package alltools;

import com.huawei.belderel.R;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.bus.KeyedEventBus;
import app.blur.FeatureSetManager;
import app.log2.Logger;
import app.common.util.PrefsUtil;
import app.common.util.ScreenUtils;
import app.common.util.UiUtils;
import app.common.util.ValueUtil;
import app.device.AppListRepository;
import app.devicesettings.TextLinkHelper;
import app.domain.grs.DomainManager;
import app.locale.CountryUtils;
import app.log.Helpers;

import account.login.HwAccountHelper;
import account.login.LegalFileHelper;

import home.callback.ListingMarker;
import app.device.callback2.DeviceLogReporter;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.huawei.belderel.BelneVexApp;
import com.huawei.belderel.activity.MainActivity;
import com.huawei.belderel.homepage.layout.CommonAppListView;
import com.huawei.belderel.homepage.layout.DeviceInfoView;
import com.huawei.belderel.homepage.layout.HdDeviceStatusView;
import com.huawei.belderel.view.TvNestedScrollView;
import com.huawei.belnevex.launcher.data.entity.HDDeviceId;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;
import com.huawei.smarthome.homecommon.ui.layout.HwSwipeRefreshLayout;
import ui.banner.listener.BannerVisibilityListener;

import java.util.Locale;

/**
 * The main fragment in MainActivity
 *
 */
public class HomePageFragment extends Fragment implements ListingMarker, BannerVisibilityListener {

    /**
     * Registered in onViewCreated for exactly the two keys handled below and unregistered in
     * onDestroy; null events and events with an empty key are logged and dropped.
     */
    public KeyedEventBus.Subscriber eventListener = event -> {
        if (event == null) {
            Logger.error(true, TAG, "event is null");
            return;
        }
        String action = event.key;
        if (TextUtils.isEmpty(action)) {
            Logger.warn(true, TAG, "dispatchEventAction action is isEmpty");
            return;
        }

        int cond = -1;

        // Each hash case confirms the key with equals before setting cond, so only the two exact
        // keys reach a branch; any other key leaves cond at -1 and falls to default.
        switch (action.hashCode()) {
            case 796215424:
                if (action.equals("msg_event_current_title_change")) {
                    cond = 0;
                }
                break;
            case -939801273:
                if (action.equals("action_refresh_feature_sets")) {
                    cond = 1;
                }
                break;
        }
        switch (cond) {
            case 0:
                // Title changes go to deviceInfoView only once it has been bound in onViewCreated.
                if (this.deviceInfoView != null) {
                    this.deviceInfoView.onEvent(event);
                }
                break;
            case 1:
                Logger.info(true, TAG, "action refresh feature sets");
                // Passing false means the feature sets are reloaded only if a device came on or
                // the last load did not succeed, but the views are always redrawn.
                onVisibilityChanged(false);
                break;
            default:
                break;
        }
    };
    /**
     * Computed once, when the class loads, as tab height plus status bar height; onViewCreated
     * uses it both as the toolbar height and as the device info top margin, so the device info
     * starts just below the header.
     */
    public static final int HEADER_HEIGHT = TextLinkHelper.getDimensionPixelSize(R.dimen.main_tab_height)
            + ScreenUtils.getStatusBarHeight();
    public static final String TAG = "L";
    public LinearLayout titleLayout;
    public ImageView backgroundImage;
    public FrameLayout noDeviceFrame;
    public TvNestedScrollView scrollView;
    public HomePageHandler handler;
    public LinearLayout deviceInfoHomeLayout;
    public TextView runningTimeText;
    public LinearLayout runningTimeLayout;
    public MainActivity activity;
    public AllToolsFragment quickToolsFragment;
    public CommonAppListView appListView;
    public HistoryFavorFragment historyFragment;
    public AppBarLayout appBarLayout;
    public View quickToolsMore;
    public DeviceInfoView deviceInfoView;
    public HwSwipeRefreshLayout refreshLayout;
    public View arrowDown;
    public HistoryFavorFragment favoritesFragment;
    public DeviceLogReporter presenter;
    public HdDeviceStatusView deviceStatusView;
    /**
     * Stays false until the feature-set callback parses "true"; while it is false, every
     * onVisibilityChanged call starts a new load.
     */
    public boolean isAsyncInitDone;
    public View toolbarLayout;
    // 当前页面是否为展开状态
    public boolean isAppBarExpanded;
    // 上一个模式产品是否为异常状态，默认为false
    public boolean isStatusChange;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (appListView != null) {
            appListView.updateGridSpan();
        }
        adjustLayoutParams();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            Logger.info(true, TAG, "onCreate savedInstanceState is null");
        } else {
            Logger.info(true, TAG, "onCreate savedInstanceState is not null");
        }
        super.onCreate(savedInstanceState);
        // Must exist before onViewCreated, which posts messages to it without a null check.
        handler = new HomePageHandler(this);
        presenter = DeviceLogReporter.getInstance();

        if (getActivity() instanceof MainActivity) {
            activity = (MainActivity) getActivity();
        } else {
            Logger.error(true, TAG, "onCreate only used in MainActivity");
            if (getActivity() == null) {
                Logger.error(true, TAG, "getActivity is null");
            } else {
                getActivity().finish();
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.info(true, TAG, "onCreateView ");
        View view;

        view = inflater.inflate(R.layout.fragment_home_page, container, false);

        return view;
    }

    @Override
    public void onDestroy() {
        Logger.info(true, TAG, "onDestroy");
        super.onDestroy();

        // Queued handler messages are dropped and the listener unregistered so no message or event
        // reaches the fragment after it is destroyed.
        BelneVexApp.clearDeviceList();

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        KeyedEventBus.unregister(eventListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            // remove all msg
            handler.removeCallbacksAndMessages(null);
            handler.removeMessages(9);
        }
        Logger.info(true, TAG, "onDestroyView");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads feature sets if needed and always redraws the views.
        onVisibilityChanged(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Logger.info(true, TAG, "onSaveInstanceState");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.info(true, TAG, "onStop ");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Logger.info(true, TAG, "onViewCreated ");
        super.onViewCreated(view, savedInstanceState);
        // Registered before the views are looked up; the listener checks deviceInfoView for null
        // before using it.
        KeyedEventBus.register(eventListener, 1, "msg_event_current_title_change", "action_refresh_feature_sets");

        deviceInfoView = view.findViewById(R.id.device_info_view);
        titleLayout = view.findViewById(R.id.layout_title);
        arrowDown = view.findViewById(R.id.arrow_down);

        titleLayout.setOnClickListener(new PopupClickListener(this));
        noDeviceFrame = view.findViewById(R.id.frame_home_no_device);
        scrollView = view.findViewById(R.id.tv_nested_scroll_view);
        runningTimeText = view.findViewById(R.id.running_time);
        runningTimeLayout = view.findViewById(R.id.running_time_layout);
        refreshLayout = view.findViewById(R.id.lrl_home);

        // Kept invisible until doUpdateViews finds an HMS login.
        refreshLayout.setVisibility(View.INVISIBLE);
        refreshLayout.setHomeFragmentFlag(true);
        refreshLayout.setScrollView(scrollView);
        refreshLayout.setPullDownTextAlpha(0.5F);
        refreshLayout.setCallback(new RefreshCallback());

        // init sub fragments
        quickToolsFragment = AllToolsFragment.newInstance(false);

        deviceStatusView = view.findViewById(R.id.hd_status_layout);
        appListView = view.findViewById(R.id.common_app_list);
        backgroundImage = view.findViewById(R.id.home_page_bg_iv);
        toolbarLayout = view.findViewById(R.id.toolbar_layout);
        deviceInfoHomeLayout = view.findViewById(R.id.device_info_home_page);
        quickToolsMore = view.findViewById(R.id.quick_tools_more);
        appBarLayout = view.findViewById(R.id.appbar_layout);
        // Outside China the app list is hidden and the history and favourites fragments are never
        // created, so those fields stay null there.
        if (CountryUtils.isNotChina()) {
            appListView.setVisibility(View.GONE);
        } else {
            handler.sendEmptyMessage(11);
            FragmentManager childManager = getChildFragmentManager();
            Fragment savedHistory = childManager.findFragmentById(R.id.fragment_history_component);
            Fragment savedFavorites = childManager.findFragmentById(R.id.fragment_favor_component);
            // Fragments restored by the child manager are reused only if both exist; otherwise
            // both are created and added, which avoids adding a second copy over restored ones.
            if (savedHistory instanceof HistoryFavorFragment && savedFavorites instanceof HistoryFavorFragment) {
                historyFragment = (HistoryFavorFragment) savedHistory;
                favoritesFragment = (HistoryFavorFragment) savedFavorites;
            } else {
                historyFragment = HistoryFavorFragment.newInstance("history");

                favoritesFragment = HistoryFavorFragment.newInstance("favorites");
                initHistoryFavor();
            }
        }

        // Sizes the background image first; the header height below is independent of it.
        adjustLayoutParams();

        ViewGroup.LayoutParams toolbarParams = toolbarLayout.getLayoutParams();
        if (toolbarParams instanceof CollapsingToolbarLayout.LayoutParams) {
            CollapsingToolbarLayout.LayoutParams collapsingLayoutParams =
                    (CollapsingToolbarLayout.LayoutParams) toolbarParams;
            // Applied only when the parent is a CollapsingToolbarLayout, whose params type this
            // cast requires.
            collapsingLayoutParams.height = HEADER_HEIGHT;
            toolbarLayout.setLayoutParams(collapsingLayoutParams);
        }
        ViewGroup.LayoutParams deviceParams = deviceInfoHomeLayout.getLayoutParams();
        if (deviceParams instanceof CollapsingToolbarLayout.LayoutParams) {
            CollapsingToolbarLayout.LayoutParams collapsingLayoutParams =
                    (CollapsingToolbarLayout.LayoutParams) deviceParams;
            collapsingLayoutParams.topMargin = HEADER_HEIGHT;
            deviceInfoHomeLayout.setLayoutParams(collapsingLayoutParams);
        }


        final AppBarOffsetListener appBarOffsetListener = new AppBarOffsetListener(this);
        appBarLayout.addOnOffsetChangedListener(appBarOffsetListener);

        // Starts the running-time cycle: message 10 asks the device for running time, reschedules
        // itself after 60 s and schedules message 12, which hides the running time 10 s later
        // unless a reply reaches showRunningTime first. Message 9 sends the log report 10 s after
        // the view is created.
        handler.sendEmptyMessage(10);
        doUpdateViews(true);
        handler.sendEmptyMessageDelayed(9, 10000L);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        Logger.info(true, TAG, "onViewStateRestored");
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * Dynamically adjust the layout width and height
     */
    public final void adjustLayoutParams() {
        // The background height follows the screen width; for a width of 1080 px it is round(1080
        // / 2.432) = 444 px, and the quick tools link then gets a top margin of (int)(444 * 0.915)
        // = 406 px.
        int bgHeight = 0;
        ViewGroup.LayoutParams bgLp = backgroundImage.getLayoutParams();
        if (bgLp instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bgLp;
            bgHeight = Math.round(ScreenUtils.getScreenWidth() / 2.432F);
            params.height = bgHeight;
            backgroundImage.setLayoutParams(params);
        }

        ViewGroup.LayoutParams originLayoutParam = quickToolsMore.getLayoutParams();
        // The margin is only set when the background params were RelativeLayout params, since
        // bgHeight stays 0 otherwise.
        if (bgHeight > 0 && originLayoutParam instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) originLayoutParam;
            layoutParams.topMargin = (int) (bgHeight * 0.915F);
            if (layoutParams.topMargin > 0) {
                quickToolsMore.setLayoutParams(originLayoutParam);
            }
        }
    }

    /**
     * Initialize History and Favor Fragment
     */
    private void initHistoryFavor() {
        // Runs only when no restored fragments were found; both fragments are added to their
        // containers in one transaction.
        FragmentManager fragmentManager = getChildFragmentManager();

        if (fragmentManager == null) {
            Logger.error(true, TAG, "initHistoryFavor fragmentManager is null");
            return;
        }

        FragmentTransaction hisFavorTransaction = fragmentManager.beginTransaction();
        hisFavorTransaction.add(R.id.fragment_history_component,
                historyFragment, null);
        hisFavorTransaction.add(R.id.fragment_favor_component,
                favoritesFragment, null);
        hisFavorTransaction.commit();
    }

    /**
     * Refreshes the views; on the first open the first-open flag is cleared
     * and the pending feature time-out message is removed.
     */
    public void refreshToolsFeatures() {
        // Called by the handler for message 14, when the feature sets have loaded, and for message
        // 15, the timeout. On the first call the flag is cleared and a pending timeout is removed,
        // so it does not fire a second redraw; both branches force an update.
        boolean isFirstOpen = PrefsUtil.getBoolean(getContext(), "is_first_open", true);
        Logger.info(true, TAG, Helpers.concatBoolB("refreshToolsFeatures in isFirstOpening ", isFirstOpen));
        if (isFirstOpen) {
            PrefsUtil.saveBoolean(getContext(), "is_first_open", false);
            handler.removeMessages(15);
            doUpdateViews(true);
        } else {
            doUpdateViews(true);
        }
    }

    /**
     * Removes the pending delayed 10 first so only one running-time cycle is active; without it
     * each call would add another 60 s loop.
     */
    public void sendRunningTimeMessage() {
        handler.removeMessages(10);
        handler.sendEmptyMessage(10);
    }

    public void sendRunningTimeDelayed() {
        // Called from the handler's message-10 case to schedule the next running-time request one
        // minute later.
        handler.sendEmptyMessageDelayed(10, 60000L);
    }

    /**
     * Update the pivot point according to the language
     */
    public final void updatePivot() {
        // For the two right-to-left locale tags the title pivot is set to its right edge,
        // otherwise to its left edge, so scaling of the title stays anchored at the start side of
        // the text.
        String relLangCountry = LegalFileHelper.getResourceLanguage();
        // adjust pivot
        if (ValueUtil.isEqualString(relLangCountry, "ar-EG")
                || ValueUtil.isEqualString(relLangCountry, "ug-CN")) {
            titleLayout.setPivotX(titleLayout.getWidth());
        } else {
            titleLayout.setPivotX(0);
        }
    }

    /**
     * Returns early when the fragment is not attached, because the child fragment manager and the
     * context are needed below.
     */
    public final void doUpdateViews(boolean isForceUpdate) {
        if (!isAdded()) {
            Logger.warn(true, TAG, "doUpdateViews not add yet");
            return;
        }
        Logger.info(true, TAG, Helpers.concatBoolB("doUpdateViews ", isForceUpdate));
        try {
            HomeAddDeviceFragment addDeviceFragment = HomeAddDeviceFragment.getInstance();
            if (addDeviceFragment == null || noDeviceFrame == null) {
                Logger.error(true, TAG, "replaceFragment addDeviceFragment or mFrameLayout is null");
            } else {
                addDeviceFragment.refreshViews();

                FragmentManager fragmentManager = getChildFragmentManager();
                if (fragmentManager == null) {
                    Logger.error(true, TAG, "replaceFragment fragmentManager is null");
                } else {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.fragment_quick_tools, quickToolsFragment, null);
                    // Logged in: the add-device fragment is removed and the refresh layout shown.
                    // Not logged in: the add-device fragment fills the no-device frame with a back
                    // stack entry, and the refresh layout is hidden.
                    if (HwAccountHelper.isHmsLoggedIn()) {
                        transaction.remove(addDeviceFragment);
                        // commitAllowingStateLoss is used because this method runs from handler
                        // messages and callbacks that can fire after the state has been saved.
                        transaction.commitAllowingStateLoss();
                        noDeviceFrame.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                    } else {
                        transaction.replace(R.id.frame_home_no_device, addDeviceFragment, null);
                        transaction.addToBackStack(HomeAddDeviceFragment.TAG);
                        transaction.setTransition(4099);
                        transaction.commitAllowingStateLoss();
                        noDeviceFrame.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.INVISIBLE);
                    }
                }
            }
        } catch (IllegalStateException e) {
            Logger.error(true, TAG, "replaceFragment catch exception e");
        } catch (IllegalArgumentException ex) {
            Logger.error(true, TAG, "replaceFragment catch exception ex");
        }

        // While the first-open flag is still set and the user is logged in, message 15 is
        // scheduled after 6 s unless one is pending, so refreshToolsFeatures runs even if the
        // feature-set load never reports back.
        boolean isDefault =
                PrefsUtil.getBoolean(getContext(), "is_first_open", true);
        Logger.info(true, TAG, Helpers.concatBoolB("doUpdateViews isDefault ", isDefault));
        if (isDefault && HwAccountHelper.isHmsLoggedIn() && !handler.hasMessages(15)) {
            Logger.info(true, TAG, "doUpdateViews send MSG_REFRESH_FEATURES_TIME_OUT ");
            handler.sendEmptyMessageDelayed(15, 6000L);
        }
        // The quick tools list is refreshed whatever the login or feature state.
        quickToolsFragment.refreshFunctionList(isForceUpdate);
        if (null != activity) {
            activity.onDeviceLoaded();
        }

        // Starts true and is cleared only when the manager is missing or throws, or when the
        // history feature reports 1 and the device status is normal; while it stays true the
        // method stops before the running-time and history refresh.
        boolean isHideFeatures = true;
        try {
            FragmentManager fragmentManager = getChildFragmentManager();
            if (fragmentManager == null) {
                Logger.error(true, TAG, "hideViewFeatureNotSupported fragmentManager is null");
                isHideFeatures = false;
            } else {
                // Only a result of exactly 1 counts as supported; any other value hides history
                // and favourites.
                int isFeatureExist = FeatureSetManager.queryFeatureIfReady("history",
                        null, "isControllable");
                if (isFeatureExist == 1) {
                    boolean isStatusAbnormal = isAbnormalDeviceStatus();

                    if (!isStatusAbnormal) {
                        Logger.warn(true, TAG, "isAbnormalDeviceStatus false");
                        setHistoryFavorVisible(fragmentManager, true);
                        isHideFeatures = false;
                    } else {
                        setHistoryFavorVisible(fragmentManager, false);
                    }
                } else {
                    setHistoryFavorVisible(fragmentManager, false);
                }
            }
        } catch (IllegalStateException e) {
            Logger.error(true, TAG, "hideViewFeatureNotSupported fragmentManager is null");
            isHideFeatures = false;
        }
        if (isHideFeatures) {
            return;
        }
        deviceStatusView.refreshIcon();
        sendRunningTimeMessage();

        // Outside China nothing more is refreshed, since history, favourites and the app list are
        // unused there.
        if (CountryUtils.isNotChina()) {
            return;
        }
        if (!CountryUtils.isNotChina()) {
            historyFragment.refreshHistoryFavor(isForceUpdate);
            favoritesFragment.refreshHistoryFavor(isForceUpdate);
        }

        // recommend apps
        if (!CountryUtils.isNotChina()) {
            appListView.refreshVisibility();
        }

        // Pull-to-refresh calls the same repository refresh with true instead.
        AppListRepository.INSTANCE.refresh(false);
    }

    /**
     * Normal only when a current device id exists and its status is not -1, 2 or 3; for example,
     * an id with status 1 gives false, and an empty id gives true whatever the status.
     */
    private boolean isAbnormalDeviceStatus() {
        String deviceId = BelneVexUtils.getCurrentDeviceId();
        int status = BelneVexUtils.getDeviceStatus(BelneVexUtils.getCurrentBelneVex());
        boolean isStatusAbnormal = true;

        if (!TextUtils.isEmpty(deviceId) && status != -1
                && status != 3 && status != 2) {
            isStatusAbnormal = false;
        }
        return isStatusAbnormal;
    }

    /**
     * This method is used to set HistoryFavor visible or invisible
     *
     * @param fragmentManager: Used to manage fragment
     * @param isShow: Used to decide whether show HistoryFavor view or not
     *
     */
    public final void setHistoryFavorVisible(FragmentManager fragmentManager, boolean isShow) {
        // Showing needs both isShow and a China region, so outside China the fragments are hidden
        // even when isShow is true; the app list follows the same flag. Both fragments change in
        // one transaction, and null fragments are skipped.
        boolean isDefault = false;
        if (!CountryUtils.isNotChina() && isShow) {
            isDefault = true;
        }
        Logger.warn(true, TAG, "hideViewFeatureNotSupported isShow: "
                + isShow + ", with oversea check: " + isDefault);
        if (favoritesFragment != null || historyFragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (isDefault) {
                if (historyFragment != null) {
                    transaction.show(historyFragment);
                }
                if (favoritesFragment != null) {
                    transaction.show(favoritesFragment);
                }
            } else {
                if (historyFragment != null) {
                    transaction.hide(historyFragment);
                }
                if (favoritesFragment != null) {
                    transaction.hide(favoritesFragment);
                }
            }
            transaction.commit();
        }

        if (appListView != null) {
            if(!isDefault) {
                appListView.setVisibility(View.GONE);
            } else {
                appListView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean isChanged) {
        boolean isOffToOn;
        int status = BelneVexUtils.getDeviceStatus(BelneVexUtils.getCurrentBelneVex());
        boolean isDeviceOn = status == 1 || status == 0;
        if (isStatusChange && isDeviceOn) {
            isStatusChange = false;
            isOffToOn = true;
        } else {
            isOffToOn = false;
        }
        Logger.info(true, TAG, "updateViews isDeviceChanged " + isChanged + " isOff2On " + isOffToOn);
        // Before reloading, the shared feature sets are cleared and marked not ready so nothing
        // reads stale entries during the load, and HDDeviceId takes the current device id.
        if (isChanged || isOffToOn || !isAsyncInitDone) {
            HDDeviceId.sDeviceId = BelneVexUtils.getCurrentDeviceId();
            FeatureSetManager.featureSets = null;
            FeatureSetManager.featureSetsReady = false;
            Logger.info(true, TAG, "FeatureSetsUtils asyncInit start");
            // The callback records whether the load succeeded and posts message 14, so
            // refreshToolsFeatures runs on the handler rather than inside the callback.
            FeatureSetManager.refreshFeatureSetsAsync(data -> {
                Logger.info(true, TAG, Helpers.concatC("FeatureSetsUtils asyncInit end  ", data));
                isAsyncInitDone = Boolean.parseBoolean(data);
                if (handler != null) {
                    handler.sendEmptyMessage(14);
                }
            }, 2);
            // Status is read again after the load starts, so a device that is off now triggers a
            // reload when it later reports 0 or 1.
            int statusNew = BelneVexUtils.getDeviceStatus(BelneVexUtils.getCurrentBelneVex());
            isStatusChange = !(statusNew == 1 || statusNew == 0);
            Logger.info(true, TAG, "updateViews mIsStatusOffWhenChange " + isStatusChange);
        }
        // Runs even when no reload started; isChanged is passed on as the force flag.
        doUpdateViews(isChanged);
    }

    /**
     * Pull the listener for down-refresh action
     */
    public class RefreshCallback implements HwSwipeRefreshLayout.Callback {

        @Override
        public boolean canRefresh() {
            return scrollView.isAtTop() && isAppBarExpanded;
        }

        @Override
        public void onRefresh() {
            // A second pull within 5000 ms skips the refresh work, but message 8 is still
            // scheduled so the spinner stops after 5 s in both cases.
            if (UiUtils.isDuplicateClick(refreshLayout, 5000)) {
                Logger.info(true, TAG, "onRefresh fast click");
            } else {
                // Message 2 makes the handler post the event that fetches the device list from the
                // cloud.
                handler.sendEmptyMessage(2);
                onVisibilityChanged(false);
                // recommend app
                AppListRepository.INSTANCE.refresh(true);
                DomainManager.getInstance().retryUnprepared();
            }
            handler.sendEmptyMessageDelayed(8, 5000L);
        }

        @Override
        public boolean canPullToRefresh() {
            return canRefresh();
        }

        @Override
        public void onPullReset() {
        }
    }

    public void dismissRefresh() {
        if (refreshLayout != null) {
            refreshLayout.stopRefresh();
        }
    }

    public DeviceLogReporter getPresenter() {
        return presenter;
    }

    public void hideRunningTime() {
        Logger.info(true, TAG, "hide time value");
        runningTimeLayout.setVisibility(View.GONE);
    }

    /**
     * Removes the pending hide message 12 so the reply is not hidden again, and shows the layout
     * even when activity is null. An array that is missing or not of length 2 shows 0 minutes; {1,
     * 5} gives hour and minute texts in the two-part format, while {0, 5} uses the one-part
     * format, and either result is then wrapped in the power-on format.
     */
    public void showRunningTime(int[] runningTime) {
        removeMessage(12);
        runningTimeLayout.setVisibility(View.VISIBLE);

        if (activity == null) {
            Logger.error(false, TAG, "mActivity is null");
            return;
        }

        int hour = 0;
        int minute = 0;

        if (runningTime != null && runningTime.length == 2) {
            hour = runningTime[0];
            minute = runningTime[1];
        }

        String timeText;
        // getQuantityString picks the plural form for the count and also formats the count into
        // the text.
        String min = activity.getResources().getQuantityString(R.plurals.run_minute, minute, minute);
        if (hour > 0) {
            String hours = activity.getResources().getQuantityString(R.plurals.run_hour, hour, hour);
            timeText = String.format(Locale.ROOT,
                    activity.getResources().getString(R.string.time_two_param), hours, min);
        } else {
            timeText = String.format(Locale.ROOT,
                    activity.getResources().getString(R.string.time_one_param), min);
        }
        timeText = String.format(Locale.ROOT,
                activity.getResources().getString(R.string.time_power_on), timeText);
        runningTimeText.setText(timeText);
    }

    /**
     * Posts the given message code after 10 s; the handler uses it with 12 to hide the running
     * time if no reply arrives.
     */
    public void sendDelayedMessage(int checkOldLog) {
        handler.sendEmptyMessageDelayed(checkOldLog, 10000L);
    }

    public void removeMessage(int refreshComplete) {
        handler.removeMessages(refreshComplete);
    }

    /**
     * Static accessors read and write the fields directly with no null check on the fragment
     * argument.
     */
    public static MainActivity getMainActivity(HomePageFragment fragment) {
        return fragment.activity;
    }

    public static LinearLayout getTitleLayout(HomePageFragment fragment) {
        return fragment.titleLayout;
    }

    public static View getToolbarLayout(HomePageFragment fragment) {
        return fragment.toolbarLayout;
    }

    public static View getArrowDown(HomePageFragment fragment) {
        return fragment.arrowDown;
    }

    public static AppBarLayout getAppBarLayout(HomePageFragment fragment) {
        return fragment.appBarLayout;
    }

    public static void setAppBarExpanded(HomePageFragment fragment, boolean isExpanded) {
        fragment.isAppBarExpanded = isExpanded;
    }

    public static void refreshPivot(HomePageFragment fragment) {
        fragment.updatePivot();
    }
}
