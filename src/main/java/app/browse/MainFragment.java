/*
 * Runs the launcher's main browse screen, made of a headers strip and a paged content area, both
 * held as child fragments, with a status bar, an add-device overlay and a kids-mode layout around
 * them. Page data enters through loadPageData, which filters pages against a white list and hands
 * one adapter to both child fragments; the helper listener objects reach back through the static
 * accessors to keep header selection and the current page in step. Connection health comes from an
 * EventBus subscription, a local broadcast receiver and a fixed-rate Timer, and onConnectionBuilt
 * stops that Timer. The cached device list and the account login state decide whether the
 * add-device child fragment covers the content. Lifecycle callbacks register and release the
 * subscription, the receiver, the timer and the handler callbacks.
 */
package app.browse;

import com.huawei.belnevex.launcher.R;

import androidx.fragment.app.FragmentTransaction;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.Presenter;

import account.login.HwAccountHelper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.leanback.transition.TransitionHelper;
import androidx.leanback.widget.BrowseFrameLayout;

import app.about.settings.HomeAddDeviceFragment;
import app.adapter.BaseBlockPresenter;
import app.adapter.BlockPresenterSelector;
import app.adapter.HeaderPresenter;
import app.blur.SdkUtils;
import app.blur.LauncherPrefs;
import app.blur.LogUtil;
import app.blur.ScreenUtils;
import app.blur.ToastHelper;
import app.blur.MessageSender;
import app.blur.VodHelper;
import app.log2.Logger;
import app.common.ui.util.AppEnvironment;
import app.common.CommonUtils;
import app.common.util.GeneralUtils;
import app.device.CategoryCounter;
import app.device.ContentCache;
import app.device.FloatServiceController;
import app.device.dialog.DialogManager;
import app.device.dialog.HdControlCommands;
import app.device.dialog.PadTitleBar;
import app.flavor.FlavorUtils;
import app.home.view.PageBlockPagerAdapter;
import app.migration.CapabilityChecker;
import app.remote.model.SwitchState;

import com.huawei.belnevex.launcher.activity.MainActivity;
import com.huawei.belnevex.launcher.activity.SearchActivity;
import com.huawei.belnevex.launcher.activity.SettingsActivity;
import com.huawei.belnevex.launcher.data.entity.Block;
import com.huawei.belnevex.launcher.data.entity.CatalogList;
import com.huawei.belnevex.launcher.data.entity.Content;
import com.huawei.belnevex.launcher.data.entity.DisplayItem;
import com.huawei.belnevex.launcher.data.entity.HDDeviceId;
import com.huawei.belnevex.launcher.data.entity.MessageEvent;
import com.huawei.belnevex.launcher.data.entity.Page;
import com.huawei.belnevex.launcher.service.FloatService;
import com.huawei.belnevex.launcher.view.StatusBarLayout;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面fragment
 */
public class MainFragment extends DeferredTransitionFragment implements PadTitleBar.PadBarCallback
{
    /**
     * Single-letter tag passed to every log call in this class, including those made from its
     * inner classes.
     */
    public static final String TAG = "M";

    /**
     * 是否需要重置fragment数据
     */
    public static boolean sPendingReset = false;

    /**
     * Static, so it outlives any single fragment instance; -1 means loadPageData has not yet
     * selected a page in this process. loadPageData compares it with the newly computed index to
     * choose between selectPosition and onHeaderSelectedAt.
     */
    public static int sLastPageIndex = -1;
    
    /**
     * fragment中的顶部title栏
     */
    public HeadersFragment mHeadersFragment;

    /**
     * 是否开启顶部title栏
     */
    public boolean mHeadersEnabled = true;

    /**
     * 回退栈监听器
     */
    public BackStackListener backStackListener;

    /**
     * 回退标记
     */
    public String mBackStackTag;

    /**
     * 数据适配器
     */
    public ObjectAdapter mObjectAdapter;

    /**
     * 主数据展示fragment
     */
    public PagesFragment mRowsFragment;

    /**
     * 存储顶部下拉设备的相关状态信息
     */
    public PadTitleBar mHeadersSupport;

    /**
     * TV连接设备检测receiver
     */
    public StartCheckReceiver checkConnectReceiver;

    /**
     * 内容区是否展示
     */
    public boolean mContentShown = true;

    /**
     * title栏是否展示
     */
    public boolean mHeaderShow = true;

    /**
     * 无设备界面是否已隐藏
     */
    public boolean mFloatHidden = false;

    /**
     * activity, context
     */
    public Activity mActivity;

    /**
     * 入场过渡场景
     */
    public Object entranceTransition;

    /**
     * 根布局
     */
    public RelativeLayout mMainLayout;

    /**
     * 状态栏
     */
    public StatusBarLayout mStatusBar;

    /**
     * 缓存已有的设备
     */
    public List<HilinkDeviceEntity> mDevices;

    /**
     * 绑定帧布局
     */
    public BrowseFrameLayout mBrowseFrame;

    /**
     * 儿童模式布局
     */
    public FrameLayout mKidsModeLayout;

    /**
     * 无设备布局
     */
    public FrameLayout mNoDeviceLayout;

    /**
     * 子fragment的管理器
     */
    public FragmentManager mChildFragmentManager;

    /**
     * 是否有回退栈
     */
    public boolean mHasBackStack = false;

    /**
     * Set when onStateChanged(true) shows the add-device overlay. When the overlay is later
     * hidden, a true value makes selectHomeCatalog run once and resets the flag; onDestroy also
     * clears it.
     */
    public boolean mWaitingForData = false;

    /**
     * startCheckTimer creates this task together with timer, and stopCheckTimer clears both; when
     * both are null, no polling is running.
     */
    public TimerTask mCheckTask;

    public Timer timer;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment. It
     * carries only the delayed unconnected-dialog runnable, and onDestroy drops everything queued
     * on it.
     */
    public Handler mHandler = new Handler();

    /**
     * True from the moment a disabled SwitchState schedules the dialog until the runnable runs.
     * onStop removes the callback but leaves this flag set, so onResume can post the dialog again.
     */
    private boolean mUnconnectedPending = false;

    /**
     * The runnable clears the pending flag before it shows the dialog; showUnconnectedDialog also
     * starts the polling timer.
     */
    private final Runnable mUnconnectedRunnable = () -> {
        mUnconnectedPending = false;
        showUnconnectedDialog();
    };

    /**
     * 展开的的顶部title高度
     */
    public int expandedMarginTop;

    /**
     * title栏asset动画需要top的高度
     */
    public int headerAnimTop;

    /**
     * 焦点搜索监听器
     */
    public final BrowseFrameLayout.OnFocusSearchListener mFocusSearchListener = new FocusSearchListener(this);

    /**
     * 子view焦点监听器
     */
    public final BrowseFrameLayout.OnChildFocusListener mChildFocusListener = new ChildFocusListener(this);

    /**
     * 主数据刷新监听器
     */
    public PagesFragment.PagesCallback mRowsListener = new PageChangeHandler(this);

    /**
     * 顶部列表item选中监听器
     */
    public HeadersFragment.OnHeaderSelectedListener mHeadersListener = new HeaderSelectionHandler(this);

    /**
     * 弹出对话框
     */
    public Runnable mShowDialogRunnable = new NetworkCheckTask(this);

    /**
     * Posted on mBrowseFrame by onConnectionBuilt once a non-empty connection reply has arrived.
     */
    public Runnable mCheckConnectRunnable = new DelayedRefreshTask(this);

    // Accessors used by the fragment's helper classes.
    public static boolean isHeadersEnabled(MainFragment fragment) {
        return fragment.mHeadersEnabled;
    }

    public static HeadersFragment headersFragmentOf(MainFragment fragment) {
        return fragment.mHeadersFragment;
    }

    public static PadTitleBar headersSupportOf(MainFragment fragment) {
        return fragment.mHeadersSupport;
    }

    public static String backStackTagOf(MainFragment fragment) {
        return fragment.mBackStackTag;
    }

    /**
     * Sends one immediate check command. scheduleConnectionCheck below starts the repeating timer
     * instead.
     */
    public static void requestConnectionCheck(MainFragment fragment) {
        fragment.sendLongConnectionCheck();
    }

    public static FrameLayout kidsModeLayoutOf(MainFragment fragment) {
        return fragment.mKidsModeLayout;
    }

    public static void scheduleConnectionCheck(MainFragment fragment) {
        fragment.startCheckTimer();
    }

    public static boolean isHeaderShow(MainFragment fragment) {
        return fragment.mHeaderShow;
    }

    public static PagesFragment rowsFragmentOf(MainFragment fragment) {
        return fragment.mRowsFragment;
    }

    public static boolean contentShownOf(MainFragment fragment) {
        return fragment.mContentShown;
    }

    public static void launchComponent(MainFragment fragment, String packageName, String componentClassName) {
        fragment.startComponent(packageName, componentClassName);
    }

    /**
     * Despite the name, the check also returns true for the first header (position 0).
     */
    public static boolean isLastHeaderIndexOf(MainFragment fragment, int headerPosition) {
        return fragment.isLastHeaderIndex(headerPosition);
    }

    public static void handleConnectionMessage(MainFragment fragment, String message) {
        fragment.onConnectionBuilt(message);
    }

    public static void setContentShownOf(MainFragment fragment, boolean shown) {
        fragment.setContentShown(shown);
    }

    /**
     * Writes only the flag, with no focus request or back-stack work, unlike setHeadersShown. It
     * returns the value passed in so callers can use it inline.
     */
    public static boolean setHeaderShow(MainFragment fragment, boolean shown) {
        fragment.mHeaderShow = shown;
        return shown;
    }

    /**
     * 显示悬浮按钮
     */
    public final void showFloatButton() {
        // Acts only when the host is MainActivity and both buttons exist.
        // FlavorUtils.isDeviceNotBlocked then decides between showing and hiding both buttons, so
        // calling this method can also hide them.
        LogUtil.logMessage(true, TAG, "show floatbutton in MainFragment");
        Activity activity = mActivity;
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            ScreenUtils.applyTargetDensity(mainActivity);

            if (mainActivity.getMainButton() != null && mainActivity.getCancelButton() != null) {
                if (FlavorUtils.isDeviceNotBlocked()) {
                    mainActivity.getMainButton().show();
                    mainActivity.getCancelButton().show();
                } else {
                    mainActivity.getMainButton().hide();
                    mainActivity.getCancelButton().hide();
                }
            }
        }
    }

    /**
     * Makes the kids-mode layout visible and routes taps on it to a HeaderCloseClickListener bound
     * to this fragment.
     */
    public void showNoDeviceView() {
        if (mKidsModeLayout != null) {
            mKidsModeLayout.setVisibility(View.VISIBLE);
            mKidsModeLayout.setOnClickListener(new HeaderCloseClickListener(this));
        }
    }

    /**
     * Timer.cancel stops later runs, and purge drops the cancelled tasks from its queue. Both
     * references are nulled so that startCheckTimer's both-null guard lets a new timer start. When
     * nothing is running, the call only logs.
     */
    public void stopCheckTimer() {
        LogUtil.logDebug(TAG, "stop ask data in main fragment");
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if (mCheckTask != null) {
            mCheckTask.cancel();
            mCheckTask = null;
        }
    }

    /**
     * 收到event检查链接
     * @param responseResult 结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void detectConnectionStatus(SwitchState responseResult) {
        // A null event is logged and ignored. Only a disabled state schedules the unconnected
        // dialog, and only while an Activity is attached.
        if (responseResult == null) {
            LogUtil.logInfo(TAG, "responseResult is null.");
            return;
        }

        if (!responseResult.enabled) {
            if (mActivity != null) {
                // mHandler posts to the main looper. The
                // dialog appears 500 ms later. An enabled state does nothing.
                mUnconnectedPending = true;
                mHandler.postDelayed(mUnconnectedRunnable, 500L);
            } else {
                LogUtil.logInfo(TAG, "mActivity is null in MainFragment");
            }
        }
    }

    /**
     * The base class calls these three hooks, and each is passed on to the headers fragment:
     * layout ready maps to prepare, data set ready to start, and data ready to end. Each hook does
     * nothing when no headers fragment exists.
     */
    @Override
    public void onDataReady() {
        if (mHeadersFragment != null) {
            mHeadersFragment.onTransitionEnd();
        }
    }

    @Override
    public void onLayoutReady() {
        if (mHeadersFragment != null) {
            mHeadersFragment.onTransitionPrepare();
        }
    }

    @Override
    public void onDataSetReady() {
        if (mHeadersFragment != null) {
            mHeadersFragment.onTransitionStart();
        }
    }

    /**
     * Shows the headers and selects the page at the given position.
     *
     * @param position The position of the page to be selected.
     */
    public void onHeaderSelectedIndex(int position) {
        // Sets the flags directly instead of calling setContentShown or setHeadersShown, so no
        // view visibility changes here. mRowsFragment must already exist.
        mHeaderShow = true;
        mContentShown = false;
        sPendingReset = false;
        mRowsFragment.selectPage(position);
    }
    
    public void refreshHeaders() {
        // Only pad devices carry the device bar whose current device gets reset.
        if (!CapabilityChecker.isPadDevice()) {
            return;
        }
        if (mHeadersSupport != null) {
            mHeadersSupport.resetCurrentDevice();
        }
    }
    
    /**
     * Selects the home catalog header.
     */
    public final void selectHomeCatalog() {
        // While FloatService.sIsShow is set, the header selection is left as it is. Otherwise the
        // home index comes from CategoryCounter by resource id, and that same index drives the
        // selection, the text style and the underline.
        if (FloatService.sIsShow) {
            return;
        }

        if (mHeadersFragment != null) {
            int catalogHome = CategoryCounter.INSTANCE.getCategoryCountByResId(com.huawei.belderel.R.string.catalog_home);
            mHeadersFragment.selectPosition(catalogHome);
            mHeadersFragment.setHeaderTextStyle(catalogHome);
            mHeadersFragment.setUnderlineStyle(catalogHome, true, false);
        }
    }

    /**
     * A null or empty message counts as no connection and is only logged. A non-empty message
     * dismisses the dialog, starts the float service and stops polling; the refresh runnable is
     * posted only while the browse frame exists and the fragment is added. With no Activity
     * attached, nothing happens.
     */
    public final void onConnectionBuilt(String message) {
        LogUtil.logTrace(TAG, "Received Callback msg is:" + message);
        if (!TextUtils.isEmpty(message)) {
            LogUtil.logInfo(TAG, "Long connection built");
            //连接成功再关闭定时轮询
            if (mActivity != null) {
                DialogManager.sInstance.dismissDialog((Context) mActivity);
                FloatServiceController.INSTANCE.startFloatService(mActivity);
                LogUtil.logDebug(TAG, "dismiss dialog in network resumed");
                stopCheckTimer();

                if (mBrowseFrame != null && isAdded()) {
                    mBrowseFrame.post(mCheckConnectRunnable);
                }
            }
        }
    }

    /**
     * Fragments of any other type are ignored.
     */
    public final void setDeviceFragmentEnabled(Fragment fragment, boolean isEnabled) {
        if (fragment instanceof HomeAddDeviceFragment) {
            ((HomeAddDeviceFragment) fragment).refreshViews(isEnabled);
        }
    }
    
    /**
     * When ContentCache's loading flag is set, a code-0 MessageEvent is posted and the flag is
     * cleared, so only the first page change after a load posts it. The header selection, text
     * style and underline are then moved to the same position. The status-bar callback is
     * registered even without a headers fragment, so mStatusBar must already be set by
     * onCreateView.
     */
    public static void onPageIndexChanged(MainFragment fragment, int position) {
        if (fragment.mHeadersFragment != null) {
            if (ContentCache.INSTANCE.loading.get()) {
                LogUtil.logTrace(TAG, "page is needfresh.");
                MessageEvent event = new MessageEvent.Builder(0).build();
                EventBus.getDefault().post(event);
                ContentCache.INSTANCE.setLoading(false);
            }
            fragment.mHeadersFragment.onHeaderSelectedAt(position);
            fragment.mHeadersFragment.setHeaderTextStyle(position);
            fragment.mHeadersFragment.setUnderlineStyle(position, true, false);
        }
        fragment.mStatusBar.registerStatusCallback();
    }
    
    /**
     * Pad devices only. A logged-in account goes to showLoginFragment, which adds the overlay only
     * when the cached device list is empty; otherwise showHasNotLoginFragment shows it in every
     * case. Illegal-state or illegal-argument failures from the fragment transaction are logged
     * and swallowed.
     */
    public final void replaceNoDeviceFragment() {
        if (!CapabilityChecker.isPadDevice()) {
            return;
        }
        if (mNoDeviceLayout == null) {
            LogUtil.logInfo(TAG, "replaceFragment mFrameLayout is null");
            return;
        }

        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager == null) {
            LogUtil.logInfo(TAG, "replaceFragment fragmentManager is null");
            return;
        }

        try {
            if (HwAccountHelper.isHmsLoggedIn()) {
                showLoginFragment(fragmentManager);
            } else {
                showHasNotLoginFragment(fragmentManager);
            }
        } catch (IllegalStateException ex) {
            Logger.logError(true, TAG, "replaceFragment catch exception e");
        } catch (IllegalArgumentException ignored) {
            Logger.logError(true, TAG, "replaceFragment catch exception ex");
        }
    }

    /**
     * Needs pagerAdapter.currentRows to be non-null; BackStackListener checks this before calling.
     * The current grid returns to its first row, and setHeadersShown(true) then requests header
     * focus and, in back-stack mode, pops the headers entry.
     */
    public void resetToPagesFragment() {
        LogUtil.logTrace(TAG, " mPagesFragment");
        mRowsFragment.pagerAdapter.currentRows.getGridView().setSelectedPosition(0);
        mHeaderShow = true;
        mContentShown = false;
        sPendingReset = false;
        if (mHeadersFragment != null) {
            mHeadersFragment.setUnderlineStyle(mHeadersFragment.getSelectedPosition(), true, false);
        }
        setHeadersShown(true);
    }
    
    /**
     * Starts only when neither the timer nor the task exists, so repeated calls do not stack
     * timers. The first run comes after 1 s, then every 5 s on the Timer's own background thread.
     * For example, a start at t=0 runs at 1 s, 6 s, 11 s and so on until stopCheckTimer.
     */
    public final void startCheckTimer() {
        if (timer == null && mCheckTask == null) {
            mCheckTask = new ReconnectTimerTask(this);
            timer = new Timer();
            timer.scheduleAtFixedRate(mCheckTask, 1000L, 5000L);
        }
    }

    public final void showUnconnectedDialog() {
        LogUtil.logInfo(TAG, "show dialog by receiving unconnected hint");
        // The dialog appears when the overlay is hidden and the main layout is visible, or on any
        // non-pad device. Polling starts either way; a pad that still shows the overlay
        // (mFloatHidden false) gets polling but no dialog.
        if ((mFloatHidden && mMainLayout.getVisibility() == View.VISIBLE) || !CapabilityChecker.isPadDevice()) {
            DialogManager.sInstance.showConnectFailDialog(mActivity);
        }
        startCheckTimer();
    }

    /**
     * Gives the headers view a bottom margin of -20 px, then calls setHeadersHidden(false), which
     * sets the headers and status bar VISIBLE. The headers fragment must already have a view.
     */
    public void hideHeaders() {
        if (mHeadersFragment != null) {
            View container = mHeadersFragment.getView();
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
            lp.setMargins(0, 0, 0, -20);
            container.setLayoutParams(lp);
        }
        setHeadersHidden(false);
    }

    /**
     * Reports the stored flag, not the actual visibility of the headers view.
     */
    public boolean isHeadersShown() {
        return mHeaderShow;
    }

    /**
     * Returns the headers fragment
     */
    public HeadersFragment getHeadersFragment() {
        return mHeadersFragment;
    }

    public StatusBarLayout getStatusBarLayout() {
        return mStatusBar;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mActivity is set only when the context is an Activity; otherwise it keeps its earlier
        // value, which starts as null.
        if (context instanceof Activity){
            mActivity = (Activity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.logMessage(true, TAG, "MainFragment onCreate");
        super.onCreate(savedInstanceState);
        
        // Both dimensions are read after applyTargetDensity and truncated to whole pixels;
        // setHeadersHidden and the header animation use them.
        ScreenUtils.applyTargetDensity(getActivity());
        
        expandedMarginTop = (int) (getActivity().getResources().getDimension(com.huawei.belderel.R.dimen.browse_margin_top_expand));
        headerAnimTop = (int) (getActivity().getResources().getDimension(com.huawei.belderel.R.dimen.browse_headers_anim_top));

        // In back-stack mode the tag includes this instance's toString, so each instance's headers
        // entry can be told apart. The listener is registered before restoreBackStack, so a push
        // committed there is recorded by the listener. Without back-stack mode, only the saved
        // headerShow flag is restored.
        if (mHeadersEnabled) {
            if (mHasBackStack) {
                mBackStackTag = "lbHeadersBackStack_" + this;
                backStackListener = new BackStackListener();
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.addOnBackStackChangedListener(backStackListener);
                backStackListener.restoreBackStack(savedInstanceState);
            } else if (savedInstanceState != null) {
                mHeaderShow = savedInstanceState.getBoolean("headerShow");
            }
        }
        
        // onReadyToShow runs only on a fresh creation, while runDeferredDraw from the base class
        // runs on every creation.
        if (null == savedInstanceState) {
            onReadyToShow();
        }

        runDeferredDraw();
    }

    //CHECKSTYLE:OFF
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null inflater is rejected with IllegalArgumentException instead of failing later
        // inside inflate.
        if (inflater == null) {
            throw new IllegalArgumentException("inflater is null.");
        }

        ScreenUtils.applyTargetDensity(getActivity());
        View root = inflater.inflate(R.layout.browse_fragment, container, false);

        // This fragment implements PadBarCallback, so it passes itself and receives the bar's show
        // and hide events in onStateChanged.
        mHeadersSupport = new PadTitleBar(mActivity, root, this, false);
        mMainLayout = root.findViewById(R.id.belnevex_main_layout);
        mStatusBar = root.findViewById(R.id.layout_statusbar);

        // After recreation the child fragment manager may still hold both children, and they are
        // reused. If either one is missing, both are replaced with new instances in one
        // transaction. commit runs asynchronously, so the children's views do not exist until that
        // transaction executes.
        Fragment headersFragment = getChildFragmentManager().findFragmentById(R.id.browse_headers_dock);
        if (headersFragment instanceof HeadersFragment) {
            this.mHeadersFragment = (HeadersFragment) headersFragment;
        }

        Fragment rowsFragment = getChildFragmentManager().findFragmentById(R.id.browse_container_dock);
        if (rowsFragment instanceof PagesFragment) {
            mRowsFragment = (PagesFragment) rowsFragment;
        }
        if (mHeadersFragment == null || mRowsFragment == null) {
            mHeadersFragment = new HeadersFragment();
            mRowsFragment = new PagesFragment();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.add(R.id.browse_headers_dock, mHeadersFragment, null);
            ft.add(R.id.browse_container_dock, mRowsFragment, null);
            ft.commit();
        }
        // The manager is cached only while an Activity is attached and the fragment is added;
        // onStateChanged returns early when the cache is null.
        if (null != mActivity) {
            if (isAdded()) {
                mChildFragmentManager = getChildFragmentManager();
            }
        }
        mNoDeviceLayout = root.findViewById(R.id.frame_home_no_device);
        mKidsModeLayout = root.findViewById(R.id.kids_mode_layout);
        // Runs before mBrowseFrame is looked up, which works because the overlay path needs only
        // mNoDeviceLayout, found just above.
        replaceNoDeviceFragment();

        // Setting a click listener makes the overlay clickable, so taps on it are consumed there
        // and do not reach the content beneath; the handler only logs.
        mNoDeviceLayout.setOnClickListener(v -> {
            LogUtil.logTrace(TAG, "mFrameLayout on click");
        });
        
        mBrowseFrame = root.findViewById(R.id.browse_frame);
        // Configure headers fragment
        if (mHeadersFragment != null) {
            // The brand colour is resolved against the Activity theme, so mActivity must be
            // non-null at this point.
            mHeadersFragment.updateFadingBrandColor(
                getResources().getColor(R.color.lb_default_brand_color, mActivity.getTheme()));
            mHeadersFragment.setHeaderSelectedListener(mHeadersListener);
            mHeadersFragment.setPendingListener(new HeaderClickListener());
        }
        
        // Focus movement and focus search inside the frame are routed to helper objects that read
        // this fragment's state through the static accessors.
        mBrowseFrame.setOnChildFocusListener(mChildFocusListener);
        mBrowseFrame.setOnFocusSearchListener(mFocusSearchListener);
        
        // Scene used by the entrance transition
        entranceTransition = TransitionHelper.createScene(mBrowseFrame, new DeferredUpdateTask(this));
        
        // The pages callback is attached here and again in every onResume.
        if (mRowsFragment != null) {
            mRowsFragment.setPagesCallback(mRowsListener);
        }

        // The guard keeps a second onCreateView on the same instance from registering the receiver
        // twice. Registration uses the application context, and onDestroy unregisters it.
        if (checkConnectReceiver == null) {
            checkConnectReceiver = new StartCheckReceiver();
            CommonUtils.registerLocalReceiver(AppEnvironment.appContext, checkConnectReceiver, new IntentFilter("start_check_connect_action"));
        }
        //CHECKSTYLE:ON
        return root;
    }

    /**
     * onDestroy dereferences mNoDeviceLayout and mHeadersSupport, so it assumes onCreateView has
     * run. Timers, handler messages, posted runnables, the receiver and the EventBus subscription
     * are all released before super.onDestroy.
     */
    @Override
    public void onDestroy() {
        LogUtil.logMessage(true, TAG, "MainFragment onDestory");
        if (null != mHeadersFragment) {
            mHeadersFragment.cancelPendingCallbacks();
        }

        mHandler.removeCallbacksAndMessages(null);
        CommonUtils.unregisterLocalReceiver(AppEnvironment.appContext, checkConnectReceiver);
        stopCheckTimer();
        mWaitingForData = false;
        mNoDeviceLayout.removeCallbacks(mShowDialogRunnable);
        mNoDeviceLayout.removeCallbacks(mCheckConnectRunnable);
        mHeadersSupport.resetPadBar();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.logInfo(TAG, "====>onPause");
        // The subscription lasts only from onResume to onPause, so detectConnectionStatus receives
        // no SwitchState while the fragment is paused.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.logMessage(true, TAG, "MainFragment onResume");
        LogUtil.logTrace(TAG, "====>onResume");
        ScreenUtils.applyTargetDensity(getActivity());
        setContentShown(mContentShown);
        // Re-applies the stored header state, which requests header focus and, in back-stack mode,
        // adjusts the headers entry.
        setHeadersShown(mHeaderShow);
        mRowsFragment.setPagesCallback(mRowsListener);

        LogUtil.logTrace(TAG, "show float button in resume");
        // When the overlay is hidden, a delayed check is requested for the main activity's class
        // name.
        if (mFloatHidden) {
            HdControlCommands.checkActivityDelayed("com.huawei.belnevex.launcher.activity.MainActivity");
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Removing the callback before posting keeps a single copy queued, and the dialog comes
        // 500 ms after resuming.
        if (mUnconnectedPending) {
            mHandler.removeCallbacks(mUnconnectedRunnable);
            mHandler.postDelayed(mUnconnectedRunnable, 500L);
        }
    }

    @Override
    public void onStop() {
        LogUtil.logInfo(TAG, "====>onStop");
        // Polling and the pending dialog stop while the fragment is not visible;
        // mUnconnectedPending stays set so onResume can schedule the dialog again.
        mHandler.removeCallbacks(mUnconnectedRunnable);
        stopCheckTimer();
        super.onStop();
    }
    
    /**
     * Sets the visibility of titles/headers.
     */
    public void setHeadersShown(boolean shown) {
        // The header flag is stored first, and focus goes to the headers only when they are being
        // shown.
        mHeaderShow = shown;
        if (mHeaderShow) {
            if (mHeadersFragment != null) {
                mHeadersFragment.requestHeadersFocus();
            }
        }
        if (mHasBackStack) {
            // Hiding pushes an empty transaction tagged mBackStackTag, so a Back press pops it;
            // BackStackListener records its index. Showing pops down to and including that
            // recorded entry, and an index below 0 means there is nothing to pop.
            if (!shown) {
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.addToBackStack(mBackStackTag);
                ft.commit();
            } else {
                int headerStackIndex = backStackListener.headerStackIndex;
                if (headerStackIndex >= 0) {
                    FragmentManager.BackStackEntry entry = getFragmentManager().getBackStackEntryAt(headerStackIndex);
                    // pop inclusive
                    getChildFragmentManager().popBackStack(entry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
            }
        }
    }

    /**
     * Hides or shows the headers and the status bar.
     */
    public final void setHeadersHidden(boolean hidden) {
        // hidden=true moves the rows view down to expandedMarginTop (only when it has margin
        // params) and sets the headers and status bar GONE. hidden=false only makes them visible
        // and leaves the margin unchanged. Both child views must exist.
        if (mHeadersFragment != null) {
            View rowsView = mRowsFragment.getView();
            View headersView = mHeadersFragment.getView();
            if (rowsView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams && hidden) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) rowsView.getLayoutParams();
                lp.topMargin = expandedMarginTop;
                rowsView.setLayoutParams(lp);
            }
            if (!hidden) {
                headersView.setVisibility(View.VISIBLE);
                mStatusBar.setVisibility(View.VISIBLE);
            } else {
                headersView.setVisibility(View.GONE);
                mStatusBar.setVisibility(View.GONE);
            }
        }
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        LogUtil.logWarning(TAG, "onCreate");
        super.onActivityCreated(savedInstanceState);
        ScreenUtils.applyTargetDensity(getActivity());
        // The row click listener is attached only after the Activity exists, since a click can
        // start activities and components.
        setRowsListener(new ItemClickListener());
    }
    
    public final class ItemClickListener implements BaseBlockPresenter.RowCallback {
        public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, BaseBlockPresenter.BlockHolder rowViewHolder,
                Row row) {
            // A non-DisplayItem item or a null target is ignored after logging.
            if(!(item instanceof DisplayItem)) {
                LogUtil.logInfo(TAG, "item is not instance of DisplayItem ");
                return;
            }
            DisplayItem vodItem = (DisplayItem) item;
            LogUtil.logWarning(TAG, "item = " + item.toString());
            Intent intent = new Intent();
            if (vodItem.getTarget() == null) {
                return;
            }
            LogUtil.logTrace(TAG, "====> vodid: " + vodItem.getTarget().getVodid());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // With both a package and an action, the click goes to startComponent, which opens
            // settings for one exact class name and shows a toast for any other. Items lacking
            // either value are opened through VodHelper.
            if (vodItem.getTarget().getPkgName() != null && vodItem.getTarget().getAction() != null) {
                String pkgName = vodItem.getTarget().getPkgName();
                String action = vodItem.getTarget().getAction();
                LogUtil.logTrace(TAG, "onItemClicked, pkgName = " + pkgName + ", className = " + action);
                intent.setComponent(new ComponentName(pkgName, action));
                startComponent(pkgName, action);
                return;
            }
            VodHelper.openDisplayItem(getContext(), vodItem, true, "");
        }
    }
    
    /**
     * Does nothing while the rows fragment is absent.
     */
    public void setRowsListener(BaseBlockPresenter.RowCallback rowCallback) {
        if (mRowsFragment != null) {
            mRowsFragment.setClickListener(rowCallback);
        }
        
    }
    
    /**
     * fragment的回退栈监听
     */
    public final class BackStackListener implements FragmentManager.OnBackStackChangedListener {
        /**
         * lastStackCount holds the entry count seen at the previous callback, and comparing it
         * with the current count tells a push from a pop. headerStackIndex is -1 while no headers
         * entry is on the stack.
         */
        public int lastStackCount;
        public int headerStackIndex = -1;

        BackStackListener() {
            // Reads the count at construction, so the first change is measured against the stack
            // as it was then; the fragment manager must be non-null here.
            lastStackCount = getFragmentManager().getBackStackEntryCount();
        }

        @Override
        public void onBackStackChanged() {
            LogUtil.logTrace(TAG, " onBackStackChanged ");
            if (getFragmentManager() == null) {
                LogUtil.logDebug(TAG, "getFragmentManager() is null.");
                return;
            }
            // Example: a push from 2 to 3 entries whose top entry carries mBackStackTag sets
            // headerStackIndex to 2. A pop from 3 to 2 finds 2 >= 2 and clears the index, and if
            // the headers are hidden and a current row exists, the page view is reset.
            int count = getFragmentManager().getBackStackEntryCount();
            // if backstack is growing and top of backstack is the headers entry
            if (count > lastStackCount) {
                FragmentManager.BackStackEntry entry = getFragmentManager().
                    getBackStackEntryAt(count - 1);
                if (mBackStackTag.equals(entry.getName())) {
                    // headersfragment pushed to backstack
                    headerStackIndex = count - 1;
                }
            } else if (count < lastStackCount) {
                // if the headers entry was added and popped
                if (headerStackIndex >= count) {
                    headerStackIndex = -1;
                    // User pressed back, restore states
                    if (!isHeaderShow(MainFragment.this) && mRowsFragment.pagerAdapter.currentRows != null) {
                        resetToPagesFragment();
                        return;
                    }
                }
            } else {
                LogUtil.logTrace(TAG, "no need to handel count.");
            }
            lastStackCount = count;
        }

        /**
         * With saved state, the headers count as shown only when no headers entry was saved. On a
         * fresh entrance with hidden headers, an entry is pushed so that Back can reveal them.
         */
        public void restoreBackStack(Bundle savedInstanceState) {
            if (savedInstanceState != null) {
                headerStackIndex = savedInstanceState.getInt("headerStackIndex", -1);
                MainFragment.this.mHeaderShow = (headerStackIndex == -1);
            } else {
                // Fresh entrance, add headers into backstack.
                if (!isHeaderShow(MainFragment.this)) {
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.addToBackStack(mBackStackTag);
                    ft.commit();
                }
            }
        }
    }

    /**
     * Each call registers a new AdapterObserver on the adapter passed in, which must be non-null.
     * The adapter reaches the rows fragment only when a headers fragment also exists.
     */
    public void setAdapter(ObjectAdapter adapter) {
        mObjectAdapter = adapter;
        AdapterObserver observer = new AdapterObserver(this);
        mObjectAdapter.registerObserver(observer);
        if (mHeadersFragment != null) {
            mHeadersFragment.setRows(mObjectAdapter);
            mRowsFragment.setDataSource(mObjectAdapter);
        }
    }
    
    @Override
    public Object createPendingData() {
        // Loads leanback's browse entrance transition; onDataLoaded then runs it on the scene
        // built over mBrowseFrame with a DeferredUpdateTask.
        return TransitionHelper.loadTransition(getActivity(), androidx.leanback.R.transition.lb_browse_entrance_transition);
    }

    @Override
    public void onDataLoaded(Object data) {
        TransitionHelper.runTransition(entranceTransition, data);
    }

    /**
     * Whether the position is the first or the last header.
     */
    public final boolean isLastHeaderIndex(int headerPosition) {
        // Example: with 5 pages, positions 0 and 4 return true and positions 1 to 3 return false.
        if (headerPosition == 0 || headerPosition ==
            mRowsFragment.pagerAdapter.getCount() - 1) {
            return true;
        }

        return false;
    }

    /**
     * Sets the visibility of the main content of the fragment.
     */
    public final void setContentShown(boolean shown) {
        // Returns without effect when the value is unchanged or the fragment manager is destroyed.
        // Otherwise showing the content makes the headers visible, and hiding it hides the headers
        // and status bar and expands the rows margin.
        if (mContentShown == shown) {
            return;
        }
        if (getFragmentManager().isDestroyed()) {
            return;
        }
        mContentShown = shown;
        setHeadersHidden(!shown);
    }

    /**
     * Always reports that Back was not handled here.
     */
    public boolean isBackHandled() {
        return false;
    }

    class HeaderClickListener implements HeaderPresenter.TitleClickCallback {
        @Override
        public void onTitleClick(String header) {
            LogUtil.logTrace(TAG, "======> HeaderItemClicked");
            // Only a header whose text equals this fixed string starts SearchActivity. SINGLE_TOP
            // with CLEAR_TOP reuses an existing instance and clears the activities above it, and
            // NEW_TASK allows the start outside an existing task. A missing activity is answered
            // with a short toast.
            if ("\u641c\u7d22".equals(header)) {
                Intent intent = new Intent(mActivity, SearchActivity.class);
                try {
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mActivity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    LogUtil.logInfo(TAG, "Failed to find activity.");
                    ToastHelper.showToastResWithDuration(com.huawei.belderel.R.string.something_wrong, Toast.LENGTH_SHORT);
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Replays layout and draw steps that the base class deferred until the view existed,
        // clearing each flag first so that each step runs only once.
        if (deferredLayout) {
            deferredLayout = false;
            onLayoutReady();
        }
        if (deferredDraw) {
            deferredDraw = false;
            runDeferredDraw();
        }
    }

    /**
     * The lookup uses the class-name tag that addDeviceFragment assigns; when nothing is found, a
     * new instance from getInstance is returned without being added.
     */
    public final Fragment getDeviceFragment(FragmentManager fragmentManager) {
        String fragmentClassName = HomeAddDeviceFragment.class.getName();
        Fragment addDeviceFragment = fragmentManager.findFragmentByTag(fragmentClassName);
        if (!(addDeviceFragment instanceof HomeAddDeviceFragment)) {
            LogUtil.logDebug(TAG, "replaceFragment addDeviceFragment is not valid");
            return HomeAddDeviceFragment.getInstance();
        }
        return addDeviceFragment;
    }

    public final boolean hasDeviceFragment(FragmentManager fragmentManager) {
        String fragmentClassName = HomeAddDeviceFragment.class.getName();
        return fragmentManager.findFragmentByTag(fragmentClassName) instanceof HomeAddDeviceFragment;
    }

    public final void addDeviceFragment(Fragment addDeviceFragment, FragmentTransaction transaction
            , int resId) {
        String fragmentClassName = HomeAddDeviceFragment.class.getName();
        // The same class name serves as the tag and the back-stack name. commitAllowingStateLoss
        // avoids the exception after state has been saved, but the change can then be lost on
        // restore.
        transaction.add(resId, addDeviceFragment, fragmentClassName);
        transaction.addToBackStack(fragmentClassName);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commitAllowingStateLoss();
    }

    /**
     * The overlay is shown only when the cached device list is null or empty. It is added only if
     * it is absent, then made visible and left disabled, and any dialog is dismissed. With devices
     * present, nothing changes.
     */
    public final void showLoginFragment(FragmentManager fragmentManager) {
        Fragment addDeviceFragment = getDeviceFragment(fragmentManager);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (mNoDeviceLayout == null) {
            LogUtil.logInfo(TAG, "hasLoginFragment mFrameLayout is null");
            return;
        }
        List<HilinkDeviceEntity> devices = mDevices;
        if (devices == null || devices.isEmpty()) {
            if (!hasDeviceFragment(fragmentManager)) {
                addDeviceFragment(addDeviceFragment, transaction, R.id.frame_home_no_device);
            }
            mNoDeviceLayout.setVisibility(View.VISIBLE);
            if (mActivity != null) {
                DialogManager.sInstance.dismissDialog((Context) mActivity);
                LogUtil.logTrace(TAG, "dismiss dialog in no device");
            }
            setDeviceFragmentEnabled(addDeviceFragment, false);
        }
    }

    /**
     * Unlike the logged-in path, the overlay is shown whatever the device list holds.
     */
    public final void showHasNotLoginFragment(FragmentManager fragmentManager) {
        Fragment addDeviceFragment = getDeviceFragment(fragmentManager);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (mNoDeviceLayout == null) {
            LogUtil.logInfo(TAG, "hasNotLoginFragment mFrameLayout is null");
            return;
        }
        if (!hasDeviceFragment(fragmentManager)) {
            addDeviceFragment(addDeviceFragment, transaction, R.id.frame_home_no_device);
        }
        mNoDeviceLayout.setVisibility(View.VISIBLE);
        if (mActivity != null) {
            DialogManager.sInstance.dismissDialog((Context) mActivity);
            LogUtil.logTrace(TAG, "dismiss dialog in hms not login");
        }
        setDeviceFragmentEnabled(addDeviceFragment, false);
    }

    /**
     * Both cached references must exist; failures from the transaction are logged and swallowed.
     */
    @Override
    public void onStateChanged(boolean isShow) {
        if (mNoDeviceLayout == null) {
            LogUtil.logInfo(TAG, "replaceFragment mFrameLayout is null");
            return;
        }
        if (mChildFragmentManager == null) {
            LogUtil.logInfo(TAG, "replaceFragment fragmentManager is null");
            return;
        }
        LogUtil.logDebug(TAG, "needShow isShow\uff1a" + isShow);
        try {
            Fragment addDeviceFragment = getDeviceFragment(mChildFragmentManager);
            FragmentTransaction transaction = mChildFragmentManager.beginTransaction();
            // Showing adds the overlay if absent, enables it and marks data as awaited. The
            // show-dialog runnable is removed and posted again, so one copy fires 6 s after the
            // latest show.
            if (isShow) {
                if (!hasDeviceFragment(mChildFragmentManager)) {
                    addDeviceFragment(addDeviceFragment, transaction, R.id.frame_home_no_device);
                }
                mNoDeviceLayout.setVisibility(View.VISIBLE);
                setDeviceFragmentEnabled(addDeviceFragment, true);
                mFloatHidden = false;
                mWaitingForData = true;
                mNoDeviceLayout.removeCallbacks(mShowDialogRunnable);
                mNoDeviceLayout.postDelayed(mShowDialogRunnable, 6000L);
            } else {
                // On a pad, the float button is shown only when this fragment is not hidden. The
                // overlay fragment is removed, and an awaited data state leads to one home-catalog
                // selection.
                if (CapabilityChecker.isPadDevice()) {
                    if (!isHidden()) {
                        showFloatButton();
                    }
                } else {
                    showFloatButton();
                }
                mFloatHidden = true;
                mNoDeviceLayout.setVisibility(View.GONE);
                transaction.remove(addDeviceFragment);
                transaction.commitAllowingStateLoss();
                if (mWaitingForData) {
                    mWaitingForData = false;
                    selectHomeCatalog();
                }
            }
        } catch (IllegalStateException ex) {
            LogUtil.logInfo(TAG, "needShow catch exception e");
        } catch (IllegalArgumentException ex) {
            LogUtil.logInfo(TAG, "needShow catch exception ex");
        }
    }

    public final void sendLongConnectionCheck() {
        LogUtil.logTrace(TAG, "Send msg to check long connection status");
        // Builds a command with fixed code strings and no map, then sends it without a prior
        // check; the reply goes to a MessageForwarder holding this fragment.
        String checkConnectCmd = MessageSender.buildCommandJson("9", "10", (Map) null);
        MessageSender.sendToTvWithoutCheck(HDDeviceId.getDeviceId(), checkConnectCmd,
            new MessageForwarder(this));
    }

    /**
     * Only the exact settings class name opens SettingsActivity; any other name shows the
     * funtion_developing toast. packageName appears only in the not-installed message built when a
     * resource lookup fails.
     */
    public final void startComponent(String packageName, String componentClassName) {
        String appName = null;
        try {
            if ("com.huawei.belnevex.settings.homepage.SettingsMainActivity".equals(componentClassName)) {
                Intent intent = new Intent(getActivity(), SettingsActivity.class);
                GeneralUtils.startActivitySafe(TAG, mActivity, intent);
            } else {
                ToastHelper.showToastResWithDuration(com.huawei.belderel.R.string.funtion_developing, Toast.LENGTH_SHORT);
            }
        } catch (Resources.NotFoundException e) {
            appName = "package " + packageName + " not installed!";
            ToastHelper.showToast(appName, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Null content or a detached fragment leaves everything as it was. Otherwise each call clears
     * ContentCache.initialized and builds a fresh adapter, and CatalogList.init runs before the
     * loop because the white list comes from it.
     */
    public void loadPageData(Context context, Content content) {
        if (content == null || isDetached()) {
            return;
        }

        ContentCache.INSTANCE.initialized.set(false);
        androidx.leanback.widget.ArrayObjectAdapter mainAdapter = new androidx.leanback.widget.ArrayObjectAdapter();
        // 获取统一化apk版本号
        if (content.getHeader() != null) {
            CatalogList.sContentVer = content.getHeader().getLauncherVer();
        }
        CatalogList.init(content);
        if (content.getPages() != null) {
            LogUtil.logMessage(true, TAG, "load data successful");
            BlockPresenterSelector pagesPresenter = new BlockPresenterSelector();
            boolean hasSearchButton = false;
            // Null pages are skipped. A page titled like the search string turns on the status-bar
            // search entry, even if the filter below drops that page.
            for (Page page : content.getPages()) {
                if (page == null) {
                    LogUtil.logInfo(TAG, "page is null, continue.");
                    continue;
                }
                boolean isTitleMatch = TextUtils.equals(AppEnvironment.getString2(com.huawei.belderel.R.string.search), page.getTitle());
                if (isTitleMatch) {
                    hasSearchButton = true;
                }
                if (context.getResources().getString(com.huawei.belderel.R.string.catalog_apps).equals(page.getTitle())) {
                    if (page.getBlocks() == null) {
                        LogUtil.logTrace(TAG, "app page block is null.");
                    } else {
                        for (Block block : page.getBlocks()) {
                            List<DisplayItem> apps = block.getItems();
                            if (apps == null) {
                                LogUtil.logInfo(SdkUtils.TAG, "appList is null.");
                                continue;
                            }
                            // Each block's non-null item list overwrites the previous one, so the
                            // last such block wins; blocks [null, L1, L2] leave L2.
                            SdkUtils.displayItems = apps;
                        }
                    }
                }

                // Filtering applies only while the fragment is added: a page is kept when its
                // title or page id is on the white list, and a null list drops every page. When
                // not added, all non-null pages pass.
                if (isAdded()) {
                    boolean hasMatch = false;
                    List<String> whiteList = CatalogList.getWhiteList();
                    if (whiteList != null && (whiteList.contains(page.getTitle()) || whiteList
                            .contains(page.getPageId()))) {
                        hasMatch = true;
                    }
                    if (!hasMatch) {
                        continue;
                    }
                }

                PageBlockPagerAdapter pageItem = new PageBlockPagerAdapter(page, pagesPresenter);
                mainAdapter.add(pageItem);
            }
            if (getStatusBarLayout() != null) {
                getStatusBarLayout().updateSearchVisibility(hasSearchButton);
            }
            setAdapter(mainAdapter);
            if (getHeadersFragment() != null) {
                int catalogHome = CategoryCounter.INSTANCE.getCategoryCountByResId(com.huawei.belderel.R.string.catalog_home);
                int pageIndex = catalogHome;
                // With the fixed version string the home index is kept; any other version takes
                // the index of the name stored under lastPosName.
                if (!"smarthome_ver_1.0".equals(CatalogList.sContentVer)){
                    String contentPosition = LauncherPrefs.getString(context, "lastPosName", "");
                    pageIndex = CategoryCounter.INSTANCE.getCategoryCount(contentPosition);
                }
                // The first load in the process always selects home. Later loads call
                // selectPosition when the index is unchanged and onHeaderSelectedAt when it
                // differs. Example: a first load with a stored index of 3 selects home and stores
                // 3, and the next load with index 3 calls selectPosition(3).
                if (sLastPageIndex == -1) {
                    getHeadersFragment().selectPosition(catalogHome);
                } else {
                    if (sLastPageIndex == pageIndex) {
                        getHeadersFragment().selectPosition(pageIndex);
                    } else {
                        getHeadersFragment().onHeaderSelectedAt(pageIndex);
                    }
                }
                sLastPageIndex = pageIndex;
            }
            // The SHA value is stored only when the pages were present and processed; without
            // pages, EPG data is requested instead.
            if (content.getShaValue() != null) {
                CatalogList.sContentValue = content.getShaValue();
            }
        } else {
            LogUtil.logMessage(true, TAG, "load data failed, and get epg content from TV");
            HdControlCommands.requestEpgData();
        }
    }

    /**
     * 检查长连接广播
     */
    class StartCheckReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Besides the registered filter, the action is checked again here, and a matching
            // intent starts polling, which does nothing if a timer is already running.
            if (intent != null && intent.getAction() != null &&
                "start_check_connect_action".equals(intent.getAction())) {
                LogUtil.logDebug(TAG, "START_CHECK_CONNECT_ACTION");
                scheduleConnectionCheck(MainFragment.this);
            }
        }
    }

    public void setDeviceLoading(boolean ifLoading) {
        if (ifLoading) {
            mHeadersSupport.showPadBar();
        } else {
            mHeadersSupport.hidePadBar();
        }
    }

    /**
     * Results that arrive when the fragment is not added are dropped. The list is cached for
     * showLoginFragment, given to the pad bar and used to re-evaluate the overlay, and the float
     * button is shown on a visible pad.
     */
    public void onDevicesLoaded(List<HilinkDeviceEntity> devices) {
        if (!isAdded()) {
            LogUtil.logInfo(TAG, "replaceFragment Fragment is not added");
            return;
        }

        mDevices = devices;
        mHeadersSupport.setDevices(devices);
        replaceNoDeviceFragment();
        if (CapabilityChecker.isPadDevice() && !isHidden()) {
            showFloatButton();
        }
    }
}
