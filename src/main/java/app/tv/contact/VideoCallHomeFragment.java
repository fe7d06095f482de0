/*
 * Builds the video call home page: a header plus a contacts tab and a call log tab, shown as child
 * fragments in one frame. onActivityCreated binds the views, creates a ContactManager that reports
 * to the handler, starts a contact load and opens the call log tab. Load results reach the
 * handler, which refreshes both pages. If the contacts page is not created yet, it reloads the
 * cache from the database instead. The pages call back through the listener methods to hide or
 * restore the header and to report contact changes.
 */
package app.tv.contact;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.calllog.ui.CallLogFragment;
import app.migration.CapabilityChecker;
import app.common.util.NavigationBarMonitor;
import app.common.util.ScreenUtils;
import app.contact.detail.ContactCallManager;

import com.huawei.belderel.R;
import com.huawei.belderel.homepage.videocallpage.settingpage.VideoCallSettingActivity;
import com.huawei.belnevex.videocall.util.ContactHelper;
import com.huawei.belnevex.videocallshare.contact.ContactManager;
import com.huawei.belnevex.videocallshare.data.EnContactInfo;
import com.huawei.belnevex.videocallshare.login.LoginCommIdManager;
import com.huawei.belnevex.videocallshare.constants.Constants;
import com.huawei.belnevex.videocallshare.util.AppUtil;
import com.huawei.belnevex.videocallshare.util.LogUtil;

import java.util.List;
import java.util.Objects;

/**
 * videocall home page
 */
public class VideoCallHomeFragment extends Fragment implements CallLogFragment.ViewSwitchListener,
    TvDeviceContactFragment.ContactListener {
    public static final String TAG = "G";

    public Context context;

    public TextView contactTitle;

    public TextView callLogTitle;

    public RelativeLayout secondLayout;

    public ConstraintLayout homeSelectItem;

    public ImageView backButton;

    public FrameLayout contentFrame;

    /**
     * Both pages are created lazily by switchTab and kept afterwards, so null means that tab has
     * never been opened.
     */
    public TvDeviceContactFragment contactPage;

    public CallLogFragment callLogPage;

    /**
     * Written only by switchTab. The title click handlers compare it with 0 or 1 to choose between
     * scrolling the open page to the top and switching tabs.
     */
    public int currentTab;

    public RelativeLayout contactTitleLayout;

    public RelativeLayout callLogTitleLayout;

    public View contactTitleLine;

    public View callLogTitleLine;

    public ContactManager contactManager;

    /**
     * Set by the first switchTab call, so onActivityCreated opens the call log tab only when no
     * tab has been chosen yet.
     */
    public boolean initialized = false;

    /**
     * Passed to the ContactManager in onActivityCreated; it runs on the looper of the thread that
     * created the fragment. Both result codes run the same refresh, so a failed query still
     * redraws from what is stored.
     */
    public Handler handler = new Handler(msg -> {
        switch (msg.what) {
            // 联系人查询成功
            case 1538: {
                LogUtil.d(TAG, "get contact success: ");
                // 首页数据更新
                if (contactPage != null) {
                    contactPage.refreshContactList();
                    refreshLocalList();
                } else {
                    loadLocalContacts();
                }

                break;
            }
            // 联系人查询失败
            case 1539: {
                LogUtil.d(TAG, "MSG_QUERY_CONTACTS_FAIL");
                if (contactPage != null) {
                    contactPage.refreshContactList();
                    refreshLocalList();
                } else {
                    loadLocalContacts();
                }

                break;
            }
            default:
                break;
        }
        return true;
    });

    /**
     * Hides the header and the tab bar; onCallLogListShown makes both visible again.
     */
    @Override
    public void onContactSearchShown() {
        secondLayout.setVisibility(View.GONE);
        homeSelectItem.setVisibility(View.GONE);
    }

    @Override
    public void onCallLogListShown() {
        secondLayout.setVisibility(View.VISIBLE);
        homeSelectItem.setVisibility(View.VISIBLE);

    }

    /**
     * Does nothing until the call log page exists. The name map is reloaded before the list
     * refresh so entries show current contact names.
     */
    public final void refreshLocalList() {
        if (callLogPage != null) {
            LogUtil.d(TAG, "refreshLocalList notifyDataChanged");
            callLogPage.loadContactNameMap();
            callLogPage.refreshCallLogList();
        }
    }

    /**
     * Takes one of three paths. With contact access allowed and the device logged in, it syncs
     * through ContactCallManager, and results arrive at the handler via contactManager. Without
     * login it only logs an error. Without access it clears the phonebook data and redraws from
     * local data.
     */
    public void loadContacts() {
        if (AppUtil.isAllowOperateContact(context)) {
            // No refresh happens on this path, so the pages keep what they showed before.
            if (!LoginCommIdManager.isLoginSuccess()) {
                LogUtil.e(TAG, "device has not login");
            } else {
                ContactCallManager.getInstance().syncContacts(context, contactManager);
            }
        } else {
            // After the clear, the refresh below matches the handler's, so the pages redraw from
            // the cleared data.
            AppUtil.cleanPhoneBookDataBaseData();

            if (contactPage != null) {
                contactPage.refreshContactList();
                refreshLocalList();
            } else {
                loadLocalContacts();
            }
        }
    }

    /**
     * Used when the contacts page is not created yet, so only the call log view is refreshed after
     * the cache is reloaded.
     */
    public final void loadLocalContacts() {
        // 从数据库中取联系人数据
        List<EnContactInfo> loadContacts = ContactHelper.getOwnContactsFromDatabase();

        // 更新缓存
        List<EnContactInfo> contacts = ContactCallManager.getInstance().getCachedContacts();
        // The shared cached list is refilled in place rather than replaced, so any holder of the
        // same list object sees the new contacts.
        contacts.clear();
        contacts.addAll(loadContacts);

        LogUtil.d(TAG, "refreshLocalList enter");

        // 更新界面显示
        refreshLocalList();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        if (context == null) {
            return;
        }

        contactManager = new ContactManager(context, handler);
        secondLayout = getView().findViewById(R.id.secondLayout);
        backButton = getView().findViewById(R.id.iv_back);
        homeSelectItem = getView().findViewById(R.id.homeSelectItem);

        // Pushes the header down by the status bar height, only when the parent is a
        // RelativeLayout.
        ViewGroup.LayoutParams layoutParams = secondLayout.getLayoutParams();
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) layoutParams;
            rl.topMargin = ScreenUtils.getStatusBarHeight();
            secondLayout.setLayoutParams(rl);
        }

        ImageView settingImg = getView().findViewById(R.id.settingImg);
        settingImg.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_coner_select_light_color));
        backButton.setOnClickListener(view -> {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        });

        // Opens settings for a result through the host activity, so the result is delivered to
        // that activity, not to this fragment.
        settingImg.setOnClickListener(view -> {
            if (AppUtil.isFastClick(view)) {
                return;
            }
            if (Objects.isNull(context)) {
                LogUtil.w(TAG, "context is null");
                return;
            }
            Intent intent = new Intent(context, VideoCallSettingActivity.class);
            ((Activity) context).startActivityForResult(intent, Constants.REQUEST_CODE_SETTING_PAGE);
        });

        contactTitle = getView().findViewById(R.id.contactTitle);
        callLogTitle = getView().findViewById(R.id.callLogTitle);

        contactTitleLayout = getView().findViewById(R.id.contactTitleLayout);
        callLogTitleLayout = getView().findViewById(R.id.callLogTitleLayout);

        contactTitleLine = getView().findViewById(R.id.contactTitleLine);
        callLogTitleLine = getView().findViewById(R.id.callLogTitleLine);

        // When the navigation bar is visible, its height is added to the frame's existing bottom
        // padding so the pages are not drawn under it.
        contentFrame = getView().findViewById(R.id.contentPageFrameLayout);
        if (contentFrame != null) {
            int version = Build.VERSION.SDK_INT;
            if (!NavigationBarMonitor.getInstance().isNavigationBarHidden()) {
                int navigationBarHeight = ScreenUtils.getNavigationBarHeight();
                contentFrame.setPadding(contentFrame.getPaddingLeft(), contentFrame.getPaddingTop(),
                    contentFrame.getPaddingRight(), contentFrame.getPaddingBottom() + navigationBarHeight);
            }
        }

        // Runs before any page exists, so a refresh it triggers right away only updates the cache.
        // The tab switch below then adds the call log page.
        loadContacts();

        // 0: 联系人页，1: 通话记录页
        if (!initialized) {
            switchTab(1);
        }

        // Tapping the tab that is already open scrolls its page to the top instead of switching.
        contactTitleLayout.setOnClickListener(view -> {
            if (AppUtil.isFastClick(view)) {
                return;
            }
            if (currentTab == 0 && contactPage != null) {
                contactPage.scrollToTop();
            } else {
                switchTab(0);
            }
        });

        callLogTitleLayout.setOnClickListener(view -> {
            if (AppUtil.isFastClick(view)) {
                return;
            }

            // Only this tab hides the soft keyboard before acting.
            if (context instanceof Activity) {
                ContactCallManager.hideSoftKeyboard((Activity) context);
            }

            if (currentTab == 1 && callLogPage != null) {
                callLogPage.scrollToTop();
            } else {
                switchTab(1);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Chooses between two layouts by device capability; a null inflater yields no view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            return null;
        }
        View view;
        if (CapabilityChecker.isMatexDevice()) {
            view = inflater.inflate(R.layout.fragment_videocall_second_home_matex, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_videocall_second_home, container, false);
        }
        return view;
    }

    /**
     * Releases the manager once; clearing the field lets the null check skip a second release.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (contactManager != null) {
            contactManager.release();
            contactManager = null;
        }
    }

    /**
     * Asks ContactCallManager to show its call confirm dialog each time the page returns to the
     * foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(TAG, "HomeFragment onResume ");
        ContactCallManager.showCallConfirmDialog(context);
    }

    /**
     * Needs the views and context bound in onActivityCreated. The chosen title turns blue at full
     * opacity with a blue underline; the other turns black at 0.6 opacity with a transparent
     * underline. The target page is created on first use and given this fragment as its listener.
     */
    public final void switchTab(int tab) {
        initialized = true;
        currentTab = tab;
        if (currentTab == 0) {
            contactTitle.setTextColor(ContextCompat.getColor(context, R.color.font_blue));
            callLogTitle.setTextColor(ContextCompat.getColor(context, R.color.font_black));
            contactTitle.setAlpha(1f);
            callLogTitle.setAlpha(0.6f);
            contactTitleLine.setBackgroundColor(ContextCompat.getColor(context, R.color.font_blue));
            callLogTitleLine.setBackgroundColor(ContextCompat.getColor(context, R.color.fullTransparent));

            if (contactPage == null) {
                contactPage = new TvDeviceContactFragment();
                contactPage.setContactListener(this);
            }
            switchFragment(callLogPage, contactPage);
        } else {
            contactTitle.setTextColor(ContextCompat.getColor(context, R.color.font_black));
            callLogTitle.setTextColor(ContextCompat.getColor(context, R.color.font_blue));
            callLogTitle.setAlpha(1f);
            contactTitle.setAlpha(0.6f);
            contactTitleLine.setBackgroundColor(ContextCompat.getColor(context, R.color.fullTransparent));
            callLogTitleLine.setBackgroundColor(ContextCompat.getColor(context, R.color.font_blue));

            if (callLogPage == null) {
                callLogPage = new CallLogFragment();
                callLogPage.setViewSwitchListener(this);
            }
            switchFragment(contactPage, callLogPage);
        }
    }

    /**
     * With no old fragment it just adds the new one; otherwise it hides the old one and adds or
     * shows the new one. Example: the first switchTab(1) adds the call log page. A later
     * switchTab(0) hides it and adds the contacts page. switchTab(1) after that hides contacts and
     * shows the already added call log.
     */
    public final void switchFragment(Fragment oldFragment, Fragment newFragment) {
        if (newFragment == null) {
            return;
        }

        if (oldFragment == null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.contentPageFrameLayout, newFragment, null);
            transaction.commit();
            return;
        }

        if (newFragment != oldFragment) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            if (!newFragment.isAdded()) {
                transaction.hide(oldFragment);
                transaction.add(R.id.contentPageFrameLayout, newFragment);
                transaction.commit();
            } else {
                transaction.hide(oldFragment);
                transaction.show(newFragment);
                transaction.commit();
            }
        }
    }

    /**
     * Only the call log's contact name map is reloaded here; its list is not redrawn.
     */
    @Override
    public void onContactsChanged() {
        if (callLogPage != null) {
            callLogPage.loadContactNameMap();
        }
    }
}
