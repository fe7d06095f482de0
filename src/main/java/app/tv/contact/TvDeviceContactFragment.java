/*
 * Shows the device's contact list with search, calling and an entry to add contacts. Contacts are
 * loaded from the local database into one shared list that both the adapter and the item
 * decoration read. refreshContactList reloads that list when the fragment resumes or is shown
 * again, and when the login or contact handlers report success. Typed text goes to searchContacts,
 * which posts a delayed message so that only the newest text is searched against a pinyin index
 * rebuilt on each refresh. Views and managers are created in onActivityCreated, and the other
 * methods use them after that.
 */
package app.tv.contact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.contact.detail.ContactCallManager;
import app.contact.detail.CallUiListener;
import app.common.util.GeneralUtils;

import com.huawei.belderel.R;
import com.huawei.belderel.homepage.videocallpage.homefragment.AddChooseActivity;
import com.huawei.belderel.homepage.videocallpage.homefragment.TvContactAdapter;
import com.huawei.belderel.homepage.videocallpage.homefragment.TvContactItemDecoration;
import com.huawei.homevision.videocall.main.ViewNameEnum;
import com.huawei.belnevex.videocall.search.CnPinyin;
import com.huawei.belnevex.videocall.search.SearchContact;
import com.huawei.belnevex.videocall.search.SearchEntity;
import com.huawei.belnevex.videocall.util.ContactHelper;
import com.huawei.belnevex.videocallshare.contact.ContactManager;
import com.huawei.belnevex.videocallshare.data.EnContactInfo;
import com.huawei.belnevex.videocallshare.login.DeviceInfoManager;
import com.huawei.belnevex.videocallshare.login.HiCallLoginManager;
import com.huawei.belnevex.videocallshare.tools.BiReport;
import com.huawei.belnevex.videocallshare.util.AppUtil;
import com.huawei.belnevex.videocallshare.util.LogUtil;
import com.huawei.belnevex.videocallshare.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

/**
 * 电视设备联系人 Fragment
 * 功能：联系人列表展示，拨打、搜索、新增联系人入口
 */
public class TvDeviceContactFragment extends Fragment implements CallUiListener {
    public static final String logTag = "P";

    public TvContactAdapter contactAdapter;
    public TvContactItemDecoration itemDecoration;
    /**
     * Starts from the call manager's cached contacts. refreshContactList clears and refills this
     * same list object instead of replacing it, so holders of the reference, such as the item
     * decoration, see each reload.
     */
    public List<EnContactInfo> contacts = ContactCallManager.getInstance().getCachedContacts();
    public HiCallLoginManager loginManager;
    /**
     * Receives results of the own-devices request sent in onHiddenChanged. Message 768 triggers a
     * refresh and 769 is only logged. Returning true marks every message as handled.
     */
    public Handler loginHandler = new Handler(msg -> {
        if (msg == null) {
            LogUtil.w(logTag, "device login msg is null");
            return true;
        }
        switch (msg.what) {
            case 768:
                LogUtil.d(logTag, "MSG_HICALL_GET_OWN_DEV_INFO_SUC");
                refreshContactList();
                break;
            case 769:
                LogUtil.d(logTag, "MSG_HICALL_GET_OWN_DEV_INFO_FAILED");
                break;
            default:
                break;
        }
        return true;
    });
    /**
     * Receives query results from the ContactManager built with this handler. Message 1538 reloads
     * the list from the database, and 1539 is only logged.
     */
    public Handler contactsHandler = new Handler(msg -> {
        switch (msg.what) {
            case 1538:
                LogUtil.d(logTag, "MSG_QUERY_CONTACTS_SUC");
                refreshContactList();
                break;
            case 1539:
                LogUtil.d(logTag, "MSG_QUERY_CONTACTS_FAIL");
                break;
            default:
                break;
        }
        return true;
    });
    /**
     * Searches only when the message's text equals lastSearchText, so each keystroke within the
     * delay replaces the earlier ones. Example: typing a, then ab, posts two messages. When the
     * first one arrives lastSearchText is already ab, so it is dropped and only the second one
     * searches.
     */
    public Handler searchHandler = new Handler(msg -> {
        if (msg == null) {
            LogUtil.w(logTag, "device main msg is null");
            return true;
        }
        if (msg.what == 2051) {
            LogUtil.d(logTag, "device main MSG_USER_SEARCH_CONTACTS_DELAY");
            Bundle data = msg.getData();
            if (data == null) {
                LogUtil.w(logTag, "device main msg.getData() is null");
                return true;
            }
            String searchContent = data.getString("lastUserSearchText");
            // Only the latest search text triggers a search
            if (Objects.equals(searchContent, this.lastSearchText)) {
                // Entering search mode makes later refreshes show filtered results rather than the
                // full list.
                searchActive = true;
                updateSearchResults();
            }
        }
        return true;
    });

    public TextView addContactView;
    public LinearLayout noContactLayout;
    public LinearLayout noSearchLayout;
    public ConstraintLayout loadingLayout;
    public Context context;

    public TextWatcher searchWatcher = new SearchTextWatcher(this);
    public EditText searchView;
    public ScrollView contactScrollView;
    public ContactManager contactManager;
    public boolean dataListenerRegistered = false;
    /**
     * True from the first delayed search until the keyword is cleared. It decides whether
     * refreshContactList shows search results or all contacts.
     */
    public boolean searchActive = false;
    public ContactListener contactListener;
    public LinearLayoutManager layoutManager;

    /**
     * Newest non-empty keyword given to searchContacts. It stays null until the first one and
     * keeps its old value when the text is cleared.
     */
    public String lastSearchText;
    public interface ContactListener {
        void onContactsChanged();
    }

    /**
     * Pinyin search index over the contacts. It is empty until the first refresh and rebuilt from
     * the reloaded list each time.
     */
    public List<CnPinyin<SearchEntity>> mSearchIndexList = new ArrayList<>(0);

    // ==================== Lifecycle Methods ====================

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtil.d(logTag, "TvDeviceContactFragment create");
        // Without an attached activity, none of the managers, views or listeners below are set up.
        context = getActivity();
        if (context == null) {
            return;
        }

        // The pinyin converter takes no word dictionary, so the multi-tone words are not
        // registered; the flag still marks this instance as set up.
        dataListenerRegistered = true;

        // Without permission to operate contacts, the stored phone-book data is removed before
        // anything loads.
        if (!AppUtil.isAllowOperateContact(context)) {
            AppUtil.cleanPhoneBookDataBaseData();
        }
        // Both managers post their results to the handlers above, which is how asynchronous loads
        // reach refreshContactList.
        loginManager = new HiCallLoginManager(loginHandler);
        contactManager = new ContactManager(context, contactsHandler);

        addContactView = getView().findViewById(R.id.addContactImg);
        loadingLayout = getView().findViewById(R.id.loadingLayout);
        noContactLayout = getView().findViewById(R.id.noContactLayout);
        noSearchLayout = getView().findViewById(R.id.noSearchLayout);

        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RecyclerView mobileRecy = getView().findViewById(R.id.mobileRecy);
        mobileRecy.setLayoutManager(layoutManager);
        mobileRecy.setNestedScrollingEnabled(false);
        contactAdapter = new TvContactAdapter(context);
        mobileRecy.setAdapter(contactAdapter);

        itemDecoration = new TvContactItemDecoration(context);
        // The decoration gets the same list as the adapter, and each later change of the shown
        // list updates both together.
        itemDecoration.setContacts(contacts);
        mobileRecy.addItemDecoration(itemDecoration);

        // 搜索框
        searchView = getView().findViewById(R.id.contactSearchView);
        contactScrollView = getView().findViewById(R.id.contact_scroll_view);
        // Clears the text when a finger lifts over the end drawable, whose hit area starts at the
        // width minus the end padding minus the icon width. Example: width 600, padding 20 and
        // icon 40 mean x must exceed 540. Returning false lets the EditText still handle the touch
        // normally.
        View.OnTouchListener touchSearchListener = (view, event) -> {
            Drawable drawable = searchView.getCompoundDrawables()[2];
            if (drawable == null) {
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_UP &&
                event.getX() > (searchView.getWidth() - searchView.getPaddingEnd() - drawable.getIntrinsicWidth())) {
                // 点击了搜索框右侧图标
                searchView.setText("");
            }
            return false;
        };
        searchView.addTextChangedListener(searchWatcher);
        searchView.setOnTouchListener(touchSearchListener);

        // 设置Item点击事件
        contactAdapter.setItemClickListener(new ContactItemClickListener(this));

        // Rapid repeated taps are ignored, so the choose screen opens once.
        addContactView.setOnClickListener(clickedView -> {
            if (AppUtil.isFastClick(clickedView)) {
                return;
            }
            if (Objects.isNull(context)) {
                LogUtil.w(logTag, "context is null");
                return;
            }
            // 跳转至选择页面
            Intent intent = new Intent(context, AddChooseActivity.class);
            GeneralUtils.startActivitySafe(logTag, context, intent);
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ConstraintLayout view = null;
        if (inflater != null) {
            return inflater.inflate(R.layout.fragment_videocall_contact, container, false);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once the contact manager is released and nulled, refreshContactList returns early.
        if (contactManager != null) {
            contactManager.release();
            contactManager = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            LogUtil.d(logTag, "TvDeviceContactFragment isHidden ");
        } else {
            LogUtil.d(logTag, "TvDeviceContactFragment isShow ");
            // On becoming visible, the list is redrawn from the database at once, then own devices
            // and contacts are requested again. Their handlers refresh the list a second time when
            // results arrive.
            hideKeyboard();
            if (!AppUtil.isAllowOperateContact(context)) {
                AppUtil.cleanPhoneBookDataBaseData();
            }
            refreshContactList();
            loginManager.getOwnDevices(SharedPreferencesUtil.getHmsInfo(context));
            ContactCallManager.getInstance().syncContacts(context, contactManager);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d(logTag, "TvDeviceContactFragment onPause");
        hideKeyboard();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(logTag, "TvDeviceContactFragment onResume ");
        hideKeyboard();
        refreshContactList();
    }

    // ==================== Search Methods ====================

    public void setContactListener(ContactListener listener) {
        this.contactListener = listener;
    }

    /**
     * Reloads contacts from the database into the shared list, rebuilds the search index, then
     * redraws either the full list or the current search results. It does nothing until
     * onActivityCreated sets the context, or after onDestroy releases the contact manager.
     */
    public void refreshContactList() {
        if (context == null || contactManager == null) {
            return;
        }
        contacts.clear();
        contacts.addAll(ContactHelper.getOwnContactsFromDatabase());
        mSearchIndexList = SearchContact.updateData(contacts);

        // Each loaded contact gets status 1 before it reaches the adapter.
        for (EnContactInfo contact : contacts) {
            contact.setContactStatus(1);
        }

        // While searching, the rebuilt index is searched again with lastSearchText rather than
        // showing the full list.
        if (searchActive) {
            updateSearchResults();
        } else {
            itemDecoration.setContacts(contacts);
            contactAdapter.setContacts(contacts);
        }

        // Without contact permission the add entry is hidden. Otherwise it is made visible only
        // once the loading layout is gone, and its visibility is left unchanged while loading
        // shows.
        if (!AppUtil.isAllowOperateContact(context)) {
            addContactView.setVisibility(View.GONE);
        } else if (loadingLayout.getVisibility() == View.GONE) {
            addContactView.setVisibility(View.VISIBLE);
        }

        if (contactListener != null) {
            contactListener.onContactsChanged();
        }

        // With no contacts, the empty-contacts layout appears unless the no-search-result layout
        // is already visible, so the two empty states never show together.
        if (contacts.size() == 0) {
            if (noSearchLayout.getVisibility() == View.VISIBLE) {
                noContactLayout.setVisibility(View.GONE);
            } else {
                noContactLayout.setVisibility(View.VISIBLE);
            }
        } else {
            noContactLayout.setVisibility(View.GONE);
        }
    }

    public void scrollToTop() {
        if (contactScrollView != null) {
            contactScrollView.scrollTo(0, 0);
        }
    }

    // Helper method to update search results
    public final void updateSearchResults() {
        // Searches the index with the newest keyword and gives the matches to both the decoration
        // and the adapter. When nothing matches, the no-search-result layout replaces the
        // empty-contacts layout. A non-empty result leaves both layouts as they are, because
        // updateSearchIcon already hides the no-search layout on each edit.
        List<EnContactInfo> searchResults = SearchContact.searchData(mSearchIndexList, lastSearchText);
        itemDecoration.setContacts(searchResults);
        contactAdapter.setContacts(searchResults);
        if (contactAdapter.getItemCount() == 0) {
            noContactLayout.setVisibility(View.GONE);
            noSearchLayout.setVisibility(View.VISIBLE);
        }
    }

    // ==================== Contact Action Methods ====================

    /** 隐藏软键盘 */
    public final void hideKeyboard() {
        if (context instanceof Activity) {
            ContactCallManager.hideSoftKeyboard((Activity) context);
        }
    }

    public final void searchContacts(String keyword) {
        // A null or empty keyword leaves search mode. Pending delayed searches are cancelled so
        // none can switch back to results. The full list is then restored and scrolled to its
        // first item, and the empty-contacts layout shows if that list is empty.
        if (keyword == null || keyword.isEmpty()) {
            searchHandler.removeMessages(2051);
            searchActive = false;
            itemDecoration.setContacts(contacts);
            contactAdapter.setContacts(contacts);
            hideKeyboard();
            layoutManager.scrollToPositionWithOffset(0, 0);
            if (contactAdapter.getItemCount() == 0) {
                noContactLayout.setVisibility(View.VISIBLE);
            }
            return;
        }
        // Search is run after a short delay, only for the latest text
        Bundle bundle = new Bundle();
        bundle.putString("lastUserSearchText", keyword);
        Message searchMessage = Message.obtain();
        searchMessage.what = 2051;
        searchMessage.setData(bundle);
        searchHandler.sendMessageDelayed(searchMessage, 200L);
        lastSearchText = keyword;
    }

    public final void updateSearchIcon(final Editable editable) {
        // Any text shows the close icon as the end drawable, which the touch listener treats as a
        // clear button. Empty text removes it, and the start drawable is kept in both cases.
        if (editable.length() > 0) {
            Drawable right = getResources().getDrawable(R.drawable.ic_contact_close, null);
            right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
            searchView.setCompoundDrawables(
                searchView.getCompoundDrawables()[0], null, right, null);
        } else {
            searchView.setCompoundDrawables(
                searchView.getCompoundDrawables()[0], null, null, null);
        }
        // The clear icon's word shows with it.
        getView().findViewById(R.id.contactSearchClear).setVisibility(editable.length() > 0 ? View.VISIBLE : View.GONE);
        // Each edit hides the no-search-result layout, and updateSearchResults shows it again only
        // if the delayed search finds nothing.
        noSearchLayout.setVisibility(View.GONE);
    }

    // ==================== Static Helper Methods ====================

    public static void onSearchTextEdited(TvDeviceContactFragment fragment, Editable editable) {
        fragment.updateSearchIcon(editable);
    }

    public static void onSearchTextChanged(TvDeviceContactFragment fragment, String keyword) {
        fragment.searchContacts(keyword);
    }

    public static void hideKeyboardOf(TvDeviceContactFragment fragment) {
        fragment.hideKeyboard();
    }

    /**
     * Looks up the item through the adapter's Optional, so a position without a contact does
     * nothing. For the user's own devices, the phone number is first taken from local device info.
     * Ordinals 5 and 6 both start a video call and differ only in call capability, 1 or 0. Ordinal
     * 0 opens contact details and ordinal 7 only logs.
     */
    public static void handleContactAction(TvDeviceContactFragment listener, ViewNameEnum operation, int position) {
        Optional<EnContactInfo> item = listener.contactAdapter.getContact(position);
        if (item.isPresent()) {
            EnContactInfo contact = item.get();
            if (contact.isMyOwnDevices()) {
                contact.setPhoneNumber(DeviceInfoManager.getPhoneNumberFromLocal());
            }

            switch (operation.ordinal()) {
                case 5:
                    contact.setCallCapability(1);
                    // The dial source is recorded as address before the call starts, and ordinal 0
                    // records it as well before details open.
                    BiReport.sDialSource = "address";
                    // Without an activity context no call starts, but the capability and dial
                    // source are still set.
                    if (listener.context instanceof Activity) {
                        ContactCallManager.getInstance().startVideoCall((Activity) listener.context, contact);
                    }
                    break;
                case 6:
                    contact.setCallCapability(0);
                    BiReport.sDialSource = "address";
                    if (listener.context instanceof Activity) {
                        ContactCallManager.getInstance().startVideoCall((Activity) listener.context, contact);
                    }
                    break;
                case 7:
                    LogUtil.d(logTag, "send message");
                    break;
                case 0:
                    BiReport.sDialSource = "address";
                    ContactCallManager.getInstance().openContactDetails(listener.context, contact, true);
                    break;
                default:
                    break;
            }
        }
    }
}
