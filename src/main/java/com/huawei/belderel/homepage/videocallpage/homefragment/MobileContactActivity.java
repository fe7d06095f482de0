/*
 * Lists the phone's address book for video calling, split into numbers the remote service reports
 * and the rest, which are grouped under index letters for a side letter bar. After READ_CONTACTS
 * is granted, loadPhoneContacts shows a spinner and asks ContactCallManager to read the contacts.
 * Its success message on contactHandler starts queryRegisteredContacts, which runs on a pool
 * thread, sends numbers in batches of 500 to getRemoteCapability and blocks on blockingQueue until
 * mLoginHandler hands each batch back with the matched numbers. All three handlers are created
 * with the activity, so they run on the main thread. Once the contact query and the filter have
 * both reported, refreshTvDeviceContact merges the saved contacts into the phone list and the
 * spinner stops; typing in the search box is debounced through mSearchHandler, and item clicks
 * add, invite, call or open a contact.
 */
package com.huawei.belderel.homepage.videocallpage.homefragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ui.util.AppEnvironment;
import app.threadpool.ThreadPoolHelper;
import app.ui.permission.PermissionDialogHelper;
import app.contact.detail.ContactCallManager;
import app.tv.contact.ContactListAdapter;
import app.tv.contact.MobileContactClickListener;
import app.tv.contact.MobileContactScrollListener;
import app.tv.contact.MobileContactTextWatcher;

import app.pinyin.PinyinConverter;

import com.huawei.belderel.R;
import com.huawei.belnevex.videocall.common.DefaultStatusBarActivity;
import com.huawei.homevision.videocall.main.LetterView;
import com.huawei.homevision.videocall.main.ViewNameEnum;
import com.huawei.belnevex.videocall.search.CnPinyin;
import com.huawei.belnevex.videocall.search.SearchContact;
import com.huawei.belnevex.videocall.search.SearchEntity;
import com.huawei.belnevex.videocall.util.ContactHelper;
import com.huawei.belnevex.videocallshare.contact.ContactManager;
import com.huawei.belnevex.videocallshare.data.EnContactInfo;
import com.huawei.belnevex.videocallshare.hms.HmsInfo;
import com.huawei.belnevex.videocallshare.login.HiCallLoginManager;
import com.huawei.belnevex.videocallshare.tools.BiReport;
import com.huawei.belnevex.videocallshare.util.AppUtil;
import com.huawei.belnevex.videocallshare.util.LogUtil;
import com.huawei.belnevex.videocallshare.util.SharedPreferencesUtil;
import com.huawei.belnevex.videocallshare.util.TextUtil;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.homecommon.ui.view.CommCustomDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class MobileContactActivity extends DefaultStatusBarActivity {
    public static final String TAG = "MobileContactActivity";

    /**
     * Message code for mSearchHandler: a delayed search request whose Bundle carries the typed
     * text under LAST_USER_SEARCH_TEXT.
     */
    private static final int MSG_USER_SEARCH_CONTACTS_DELAY = 2051;

    /**
     * Remote capability result codes for mLoginHandler; both outcomes put the waiting batch back
     * on blockingQueue so the worker thread can go on.
     */
    private static final int MSG_HICALL_GET_REMOTE_DEV_CAPABILITY_SUC = 262;

    private static final int MSG_HICALL_GET_REMOTE_DEV_CAPABILITY_FAILED = 263;

    /**
     * Filter outcome codes for mLoginHandler; queryRegisteredContacts sends the success code after
     * the last batch, or at once when there are no phone contacts.
     */
    private static final int MSG_FILTER_MOBILE_CONTACTS_SUCCESS = 2048;

    private static final int MSG_FILTER_MOBILE_CONTACTS_FAIL = 2049;

    private static final int MSG_ADD_CONTACTS_SUC = 1536;

    private static final int MSG_ADD_CONTACTS_FAIL = 1537;

    private static final int MSG_QUERY_CONTACTS_SUC = 1538;

    private static final int MSG_QUERY_CONTACTS_FAIL = 1539;

    private static final int MSG_ADD_CONTACTS_LIMIT = 1545;

    private static final int MSG_VIDEO_CALL_READ_CONTACT_SUCCESS = 4102;

    /**
     * Values written with setContactStatus: an own device, a saved contact, a reported phone entry
     * not yet saved, and a number the remote reply did not contain.
     */
    private static final int CONTACT_STATUS_MY_DEVICE = 1;

    private static final int CONTACT_STATUS_ADDED = 2;

    private static final int CONTACT_STATUS_NOT_ADDED = 3;

    private static final int CONTACT_STATUS_UNREGISTERED = 4;

    /**
     * Request code passed to requestPermissions and checked again in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_CONTACTS = 0;

    private static final String LAST_USER_SEARCH_TEXT = "lastUserSearchText";

    /**
     * Order of the letter buckets and of the letter bar; '#' comes first and also takes every name
     * whose letter is not in this string.
     */
    private static final String SEARCH_INDEX = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    public HiCallLoginManager mHiCallLoginManager;

    public LinearLayoutManager mLinearLayoutManager;

    public RecyclerView mRecyclerView;

    public ImageView mCancelImage;

    public TextView mAddContactImage;

    public EditText mEditText;

    public Context mContext;

    /**
     * Latest non-empty search text; a delayed search message carrying any other text is dropped.
     */
    public String mLastUserSearchText;

    /**
     * Search data built by SearchContact.updateData from the matching contact lists; each rebuild
     * assigns a new list to these fields instead of filling the old one.
     */
    public List<CnPinyin<SearchEntity>> ownSearchData = new ArrayList<>(0);

    public List<CnPinyin<SearchEntity>> registeredSearchData = new ArrayList<>(0);

    public List<CnPinyin<SearchEntity>> unregisteredSearchData = new ArrayList<>(0);

    /**
     * ownContacts are reloaded from the saved contact database, registeredContacts hold the phone
     * entries the remote reply listed, and unregisteredContacts hold the rest in letter order.
     */
    public ArrayList<EnContactInfo> ownContacts = new ArrayList<>(0);

    public ArrayList<EnContactInfo> registeredContacts = new ArrayList<>(0);

    public ArrayList<EnContactInfo> unregisteredContacts = new ArrayList<>(0);

    public List<EnContactInfo> ownSearchResult = new ArrayList<>(0);

    public List<EnContactInfo> registeredSearchResult = new ArrayList<>(0);

    public List<EnContactInfo> unregisteredSearchResult = new ArrayList<>(0);

    public LinearLayout mNoContactLayout;

    public ContactListAdapter mContactAdapt;

    /**
     * Given to the adapter as its letter positions while a search result is shown.
     */
    public Map<Character, Integer> searchLetterIndexes = new HashMap<>(0);

    /**
     * Start index of each letter's block, counted from the first unregistered contact;
     * queryRegisteredContacts clears it and refills it, and the letter bar adds
     * registeredContacts.size() to it before scrolling.
     */
    public Map<Character, Integer> letterPositions = ContactCallManager.getInstance().getLetterIndexMap();

    /**
     * Per-letter buckets filled on the worker thread in queryRegisteredContacts and emptied once
     * they have been flattened into one list.
     */
    public Map<Character, List<EnContactInfo>> letterGroups = new HashMap<>(0);

    public ContactManager mContactManager;

    public LetterView mLetterView;

    /**
     * One step of the remote capability exchange: offset and count mark the slice of the phone
     * contact list that was sent, and numbers holds the numbers the reply contained, or an empty
     * list on failure.
     */
    private static class ContactBatch {
        public int offset;

        public int count;

        public List<String> numbers;
    }

    /**
     * Shared by the worker thread, which sets offset and count, and the main-thread handler, which
     * sets numbers and puts this same object on blockingQueue.
     */
    public volatile ContactBatch currentBatch = new ContactBatch();

    /**
     * Hands each answered batch from mLoginHandler to the worker thread, which waits on take().
     */
    public BlockingQueue<ContactBatch> blockingQueue = new LinkedBlockingQueue<>();

    public ConstraintLayout loadingLayout;

    public ImageView loadingImage;

    public AnimationDrawable loadingAnimation;

    public LinearLayout noSearchLayout;

    /**
     * Blocks a second add while one is pending; every add outcome message on contactHandler resets
     * it, and so does onContactItemClick when no request is sent.
     */
    public boolean isAdding = false;

    // Whether filtering the phone contacts by remote capability has finished.
    public boolean filterFinished = false;

    // Indicates whether the multi-tone words have been registered.
    public boolean isinit = false;

    // Whether the contact query has finished.
    public boolean queryFinished = false;

    /**
     * Lets onStart skip the refresh on the first start, when the load started in onCreate has not
     * finished yet.
     */
    public boolean firstStart = true;

    /**
     * Runs delayed searches only if the text is still the latest typed text. For example, typing
     * "a" and then "ab" within 200 ms queues two messages; the "a" one no longer matches
     * mLastUserSearchText and does nothing.
     */
    public Handler mSearchHandler = new Handler(msg -> {
        if (msg == null) {
            LogUtil.w(TAG, "mobile main msg is null");
            return true;
        }
        if (msg.what == MSG_USER_SEARCH_CONTACTS_DELAY) {
            LogUtil.d(TAG, "mobile " + "MSG_USER_SEARCH_CONTACTS_DELAY");
            if (msg.getData() == null) {
                LogUtil.w(TAG, "mobile msg.getData() is null");
                return true;
            }
            final String lastSearchText = msg.getData().getString(LAST_USER_SEARCH_TEXT);
            if (Objects.equals(lastSearchText, mLastUserSearchText)) {
                // Each result list is searched in its own full data set; the adapter then gets an
                // empty device list plus the registered and unregistered matches.
                registeredSearchResult.clear();
                registeredSearchResult = SearchContact.searchData(registeredSearchData, mLastUserSearchText);
                unregisteredSearchResult.clear();
                unregisteredSearchResult = SearchContact.searchData(unregisteredSearchData, mLastUserSearchText);
                ownSearchResult.clear();
                ownSearchResult = SearchContact.searchData(ownSearchData, mLastUserSearchText);
                mContactAdapt.deviceContacts = new ArrayList<>(0);
                mContactAdapt.phoneContacts = registeredSearchResult;
                mContactAdapt.inviteContacts = unregisteredSearchResult;
                mContactAdapt.rebuildContactList(mContactAdapt.deviceContacts, mContactAdapt.phoneContacts,
                        mContactAdapt.inviteContacts);
                // INVISIBLE marks search mode: updateLetterIndex returns early while the bar is
                // INVISIBLE, and an empty search sets it back to VISIBLE or GONE.
                mContactAdapt.letterPositions = searchLetterIndexes;
                mLetterView.setVisibility(View.INVISIBLE);
                mContactAdapt.notifyDataSetChanged();
                final List<EnContactInfo> contacts = mContactAdapt.contacts;
                // No match shows the no-search view in place of the no-contact view.
                if ((contacts == null ? 0 : contacts.size()) == 0) {
                    noSearchLayout.setVisibility(View.VISIBLE);
                    mNoContactLayout.setVisibility(View.GONE);
                }
            }
        }
        return true;
    });

    // Receives the remote capability results and the phone contact filter results.
    public Handler mLoginHandler = new Handler(msg -> {
        if (msg == null) {
            LogUtil.w(TAG, "mobile login msg is null");
            return true;
        }
        switch (msg.what) {
            // A failed request still releases the worker, with no numbers, so every contact in
            // that batch ends up in a letter bucket.
            case MSG_HICALL_GET_REMOTE_DEV_CAPABILITY_FAILED:
                LogUtil.d(TAG, "MSG_HICALL_GET_REMOTE_DEV_CAPABILITY_FAILED");
                List<String> list = new ArrayList<>(0);
                currentBatch.numbers = list;
                try {
                    blockingQueue.put(currentBatch);
                } catch (InterruptedException e) {
                    LogUtil.d(TAG, "putDataToBlockingQueue Exception ");
                }
                break;
            case MSG_HICALL_GET_REMOTE_DEV_CAPABILITY_SUC:
                LogUtil.d(TAG, "MSG_HICALL_GET_REMOTE_DEV_CAPABILITY_SUC");
                // Non-list or null payloads become an empty list, which again means no contact in
                // the batch is reported.
                final List<String> remoteList = castList(msg.obj, String.class);
                currentBatch.numbers = remoteList;
                try {
                    blockingQueue.put(currentBatch);
                } catch (InterruptedException e) {
                    LogUtil.d(TAG, "putDataToBlockingQueue Exception ");
                }
                break;
            case MSG_FILTER_MOBILE_CONTACTS_SUCCESS:
                LogUtil.d(TAG, "MSG_FILTER_MOBILE_CONTACTS_SUCCESS");
                // The query and the filter can finish in either order; whichever message comes
                // second, with the other flag already set, refreshes the lists and hides the
                // spinner.
                filterFinished = true;
                if (queryFinished && filterFinished) {
                    refreshTvDeviceContact(true);
                    stopLoading();
                }
                break;
            case MSG_FILTER_MOBILE_CONTACTS_FAIL:
                LogUtil.d(TAG, "MSG_FILTER_MOBILE_CONTACTS_FAIL");
                // A failed filter stops the spinner without a refresh; a later query message still
                // refreshes, because filterFinished is now set.
                stopLoading();
                filterFinished = true;
                break;
            default:
                break;
        }
        return true;
    });

    /**
     * Receives the add-contact outcomes, the saved contact query results and the phone-contact
     * read result.
     */
    public Handler contactHandler = new Handler(msg -> {
        if (msg == null) {
            LogUtil.e(TAG, "contact msg is null");
            return true;
        }
        switch (msg.what) {
            case MSG_ADD_CONTACTS_SUC:
                LogUtil.d(TAG, "MSG_ADD_CONTACTS_SUC");
                final List<EnContactInfo> contactList = castList(msg.obj, EnContactInfo.class);
                if (contactList != null && contactList.size() > 0) {
                    // Only the first returned contact is used; the first registered entry with the
                    // same number is marked as added and gets its ids, role and remark.
                    EnContactInfo contact = contactList.get(0);
                    if (contact != null && contact.getPhoneNumber() != null) {
                        for (EnContactInfo info : registeredContacts) {
                            if (info != null && contact.getPhoneNumber().equals(info.getPhoneNumber())) {
                                info.setContactStatus(CONTACT_STATUS_ADDED);
                                info.setContactId(contact.getContactId());
                                info.setAccountId(contact.getAccountId());
                                info.setRole(contact.getRole());
                                info.setRemark(contact.getRemark());
                                break;
                            }
                        }
                        // Search data is rebuilt so a search finds the new status and ids.
                        registeredSearchData.clear();
                        registeredSearchData = SearchContact.updateData(registeredContacts);
                        ownSearchData.clear();
                        ownSearchData = SearchContact.updateData(ownContacts);
                    }
                }
                // The success toast and adapter refresh run even when the message carried no
                // contact.
                ToastUtil.showLongToast(mContext, R.string.add_contact_success_prompt);
                refreshAdapter();
                isAdding = false;
                break;
            case MSG_ADD_CONTACTS_FAIL:
                LogUtil.d(TAG, "MSG_ADD_CONTACTS_FAIL");
                ToastUtil.showLongToast(mContext, R.string.add_contact_fail);
                isAdding = false;
                break;
            case MSG_ADD_CONTACTS_LIMIT:
                LogUtil.d(TAG, "MSG_ADD_CONTACTS_LIMIT");
                ToastUtil.showLongToast(mContext, R.string.add_contact_limit);
                isAdding = false;
                break;

            // Success and failure both count as a finished query, so the page never waits on a
            // failed query.
            case MSG_QUERY_CONTACTS_SUC:
                LogUtil.d(TAG, "MSG_QUERY_CONTACTS_SUC");
                queryFinished = true;
                if (queryFinished && filterFinished) {
                    refreshTvDeviceContact(true);
                    stopLoading();
                }
                break;
            case MSG_QUERY_CONTACTS_FAIL:
                LogUtil.d(TAG, "MSG_QUERY_CONTACTS_FAIL");
                queryFinished = true;
                if (queryFinished && filterFinished) {
                    refreshTvDeviceContact(true);
                    stopLoading();
                }
                break;
            // The phone contacts are read; start matching them against the remote service.
            case MSG_VIDEO_CALL_READ_CONTACT_SUCCESS:
                LogUtil.d(TAG, "MSG_VIDEO_CALL_READ_CONTACT_SUCCESS");
                queryRegisteredContacts();
                break;

            default:
                break;
        }
        return true;
    });

    /**
     * Builds a map from each non-empty word in mutiToneWords to a one-item array holding the entry
     * at the same index in mutiTonePinyin. When there are more words than spellings it returns an
     * empty map, so no index can run past the spellings array.
     */
    private static class MutiToneWordsProvider {
        public Map<String, String[]> getMultiToneMap() {
            Map<String, String[]> map = new HashMap<>(0);
            String[] symbols = AppEnvironment.getStringArray(R.array.mutiToneWords);
            String[] pinyins = AppEnvironment.getStringArray(R.array.mutiTonePinyin);
            if (symbols.length > pinyins.length) {
                return map;
            }
            for (int index = 0; index < symbols.length; ++index) {
                if (!TextUtils.isEmpty(symbols[index]) && !TextUtils.isEmpty(pinyins[index])) {
                    map.put(symbols[index], new String[]{pinyins[index]});
                }
            }
            return map;
        }
    }

    /**
     * Static forwarders taking the activity, so code holding only an activity reference can reach
     * its state and instance methods.
     */
    public static boolean isFilterFinished(MobileContactActivity activity) {
        return activity.filterFinished;
    }

    public static void hideKeyboard(MobileContactActivity activity) {
        activity.bindActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(TAG, "onCreate MobileContactActivity");
        setContentView(R.layout.activity_videocall_mobile_contact);
        mContext = this;
        // The pinyin converter takes no word dictionary, so MutiToneWordsProvider is not
        // registered with it.
        isinit = true;
        // Without permission to operate on contacts, the stored phone book data is cleared before
        // anything loads.
        if (!AppUtil.isAllowOperateContact(mContext)) {
            AppUtil.cleanPhoneBookDataBaseData();
        }
        // Both managers report back through the handlers above: remote capability through
        // mLoginHandler, contact operations through contactHandler.
        mHiCallLoginManager = new HiCallLoginManager(mLoginHandler);
        mContactManager = new ContactManager(mContext, contactHandler);
        mRecyclerView = findViewById(R.id.mobileRecy);
        mLetterView = findViewById(R.id.letterViewList);
        mAddContactImage = findViewById(R.id.addContactImg);
        mAddContactImage.setVisibility(View.GONE);

        loadingLayout = findViewById(R.id.loadingLayout);
        mNoContactLayout = findViewById(R.id.noContactLayout);
        noSearchLayout = findViewById(R.id.noSearchLayout);
        loadingImage = loadingLayout.findViewById(R.id.loading_image);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // The adapter starts with an empty device list and the activity's registered and
        // unregistered lists, and with letterPositions for the letter bar.
        mContactAdapt = new ContactListAdapter(mContext, new ArrayList<>(0), registeredContacts, unregisteredContacts,
                letterPositions);
        mRecyclerView.setAdapter(mContactAdapt);
        // initialize the search and cancellation controls
        mCancelImage = findViewById(R.id.cancelImg);
        mEditText = findViewById(R.id.contactSearchView);

        bindActivity();
        mEditText.addTextChangedListener(new MobileContactTextWatcher(this));
        // getCompoundDrawables()[2] is the right-hand icon set by updateClearIcon; returning false
        // lets the EditText still handle the touch.
        mEditText.setOnTouchListener((view, event) -> {
            Drawable drawable = mEditText.getCompoundDrawables()[2];
            if (drawable == null) {
                return false;
            }
            if (event.getAction() != MotionEvent.ACTION_UP) {
                return false;
            }
            // Clear the text when the touch is released on the clear icon.
            if (event.getX() > mEditText.getWidth() - mEditText.getPaddingEnd() - drawable.getIntrinsicWidth()) {
                mEditText.setText("");
            }
            return false;
        });

        mContactAdapt.itemClickListener = new MobileContactClickListener(this);

        // index letters
        mLetterView.setOnTouchingLetterChangedListener(letter -> {
            // Letters with no contacts have no position, so touching them does not scroll.
            Integer position = letterPositions.get(letter);
            if (position == null) {
                return;
            }
            // The registered contacts are listed before the letter-indexed block.
            position = position + registeredContacts.size();
            mLinearLayoutManager.scrollToPositionWithOffset(position, 0);
        });
        mRecyclerView.addOnScrollListener(new MobileContactScrollListener(this));

        mAddContactImage.setOnClickListener(v -> {
            Intent intent = new Intent(this, AddContactActivity.class);
            startActivity(intent);
        });
        mCancelImage.setOnClickListener(cancel -> {
            onBackPressed();
        });

        // initialize contact information
        LogUtil.info(TAG, "loadHiCallContacts");
        queryFinished = false;

        // The saved contact query is expected to answer on contactHandler with
        // MSG_QUERY_CONTACTS_SUC or MSG_QUERY_CONTACTS_FAIL, which sets queryFinished.
        ContactCallManager.getInstance().syncContacts(this, mContactManager);

        // When the check returns true the contacts load at once; otherwise the callback requests
        // READ_CONTACTS and loading waits for onRequestPermissionsResult.
        if (PermissionDialogHelper.checkOrShowPermissionDialog(this, Manifest.permission.READ_CONTACTS, () -> {
            LogUtil.d(TAG, "requestPermissions");
            String[] permissions = {Manifest.permission.READ_CONTACTS};
            requestPermissions(permissions, REQUEST_CODE_CONTACTS);
        })) {
            loadPhoneContacts();
        }
    }

    /**
     * method for loading a local address book
     */
    public final void loadPhoneContacts() {
        LogUtil.d(TAG, "doLoadPhoneContacts");
        LogUtil.d(TAG, "start filter contact loading...");
        // The spinner replaces the search box, list and letter bar until stopLoading; stopLoading
        // does not bring the letter bar back, which scrolling or clearing the search does later.
        loadingLayout.setVisibility(View.VISIBLE);
        loadingLayout.bringToFront();
        mEditText.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        mLetterView.setVisibility(View.GONE);
        loadingImage.setImageResource(R.drawable.loading_anim);
        Drawable drawable = loadingImage.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            loadingAnimation = (AnimationDrawable) drawable;
            loadingAnimation.start();
        }
        // The read result comes back on contactHandler as MSG_VIDEO_CALL_READ_CONTACT_SUCCESS,
        // which starts queryRegisteredContacts.
        ContactCallManager.getInstance().loadPhoneContacts(contactHandler);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once the manager is null, refreshTvDeviceContact returns at once, so later messages no
        // longer rebuild the lists.
        if (mContactManager != null) {
            mContactManager.release();
            mContactManager = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        bindActivity();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions,
            @NonNull final int[] grants) {
        super.onRequestPermissionsResult(requestCode, permissions, grants);
        if (requestCode != REQUEST_CODE_CONTACTS) {
            return;
        }
        // Only one permission is requested, so only the first grant is checked; an empty grant
        // array counts as denied.
        if (grants.length > 0 && grants[0] == PackageManager.PERMISSION_GRANTED) {
            loadPhoneContacts();
        } else {
            showDeniedDialog();
        }
    }

    /**
     * Shows a dialog that cannot be cancelled; both buttons close this page, and the confirm
     * button first opens the app settings.
     */
    private void showDeniedDialog() {
        LogUtil.d(TAG, "showDeniedDialog");
        new CommCustomDialog.Builder(mContext)
                .setMsg(R.string.msg_permission_contacts)
                .setCancelable(false)
                .setCancelButtonClickListener(R.string.quit_prompt_cancel, (dialog, view, which) -> {
                    LogUtil.d(TAG, "onclick cancel");
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    finish();
                })
                .setOkButtonClickListener(R.string.confirm_setting, (dialog, view, which) -> {
                    LogUtil.d(TAG, "onclick setting");
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    AppUtil.startAppSetting(mContext);
                    finish();
                })
                .create()
                .show();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume");
        // Hides the keyboard and refreshes the list, so the owner's phone number is read again
        // each time the page resumes.
        bindActivity();
        refreshAdapter();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Later starts, such as returning from AddContactActivity, reload the saved contacts and
        // reorder the registered list.
        if (!firstStart) {
            // Reload the contacts when the page is shown again.
            refreshTvDeviceContact(true);
        }
        firstStart = false;
    }

    /**
     * Rebuilds from the adapter's current three lists, so a search result stays shown, and
     * refreshes the owner number the adapter uses.
     */
    public void refreshAdapter() {
        if (mContactAdapt != null) {
            mContactAdapt.rebuildContactList(mContactAdapt.deviceContacts, mContactAdapt.phoneContacts,
                    mContactAdapt.inviteContacts);
            mContactAdapt.ownPhoneNumber = SharedPreferencesUtil.getPhoneNumber(mContext);
            mContactAdapt.notifyDataSetChanged();
        }
    }

    public final void stopLoading() {
        LogUtil.d(TAG, "stop filter contact loading...");
        // The animation exists only if loadPhoneContacts found an AnimationDrawable, so it may be
        // null here.
        if (loadingAnimation != null && loadingAnimation.isRunning()) {
            loadingAnimation.stop();
        }
        loadingLayout.setVisibility(View.GONE);
        mEditText.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns a new list of the non-null elements cast to clazz, or an immutable empty list when
     * obj or clazz is null or obj is not a List. An element of another type makes clazz.cast throw
     * ClassCastException.
     */
    public final <T> List<T> castList(Object obj, Class<T> clazz) {
        if (obj == null || clazz == null) {
            return Collections.emptyList();
        }
        List<T> result = new ArrayList<>(0);
        if (obj instanceof List<?>) {
            for (Object o : (List<?>) obj) {
                if (o != null) {
                    result.add(clazz.cast(o));
                }
            }
            return result;
        }
        return Collections.emptyList();
    }

    /**
     * mContext is set in onCreate, so before then this does nothing.
     */
    public final void bindActivity() {
        if (mContext instanceof Activity) {
            ContactCallManager.hideSoftKeyboard((Activity) mContext);
        }
    }

    public static void onSearchTextEdited(MobileContactActivity activity, Editable editable) {
        activity.updateClearIcon(editable);
    }

    public static void onSearchTextChanged(MobileContactActivity activity, String text) {
        activity.searchContacts(text);
    }

    public static void onListScrolled(MobileContactActivity activity, RecyclerView recyclerView) {
        activity.updateLetterIndex(recyclerView);
    }

    /**
     * Shows the close icon at the end while there is text and keeps the start icon. setBounds is
     * needed because setCompoundDrawables draws with the bounds the drawable already has.
     */
    public final void updateClearIcon(Editable editable) {
        if (editable.length() > 0) {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_contact_close, null);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mEditText.setCompoundDrawables(mEditText.getCompoundDrawables()[0], null, drawable, null);
        } else {
            mEditText.setCompoundDrawables(mEditText.getCompoundDrawables()[0], null, null, null);
        }
        // The clear icon's word shows with it.
        findViewById(R.id.contactSearchClear).setVisibility(editable.length() > 0 ? View.VISIBLE : View.GONE);
        // Each edit hides the no-search view until the next delayed search decides again.
        noSearchLayout.setVisibility(View.GONE);
    }

    public final void searchContacts(String text) {
        // Clearing the search cancels pending delayed searches and puts back the full lists and
        // letterPositions.
        if (text == null || text.isEmpty()) {
            mSearchHandler.removeMessages(MSG_USER_SEARCH_CONTACTS_DELAY);
            mContactAdapt.deviceContacts = new ArrayList<>(0);
            mContactAdapt.phoneContacts = registeredContacts;
            mContactAdapt.inviteContacts = unregisteredContacts;
            mContactAdapt.rebuildContactList(mContactAdapt.deviceContacts, mContactAdapt.phoneContacts,
                    mContactAdapt.inviteContacts);
            mContactAdapt.letterPositions = letterPositions;
            // The letter bar comes back only when the first visible row lies past the registered
            // block, the same test that updateLetterIndex uses.
            RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
            if (manager instanceof LinearLayoutManager) {
                int firstItemPosition = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
                if (registeredContacts != null && firstItemPosition >= registeredContacts.size()) {
                    mLetterView.setVisibility(View.VISIBLE);
                } else {
                    mLetterView.setVisibility(View.GONE);
                }
            } else {
                mLetterView.setVisibility(View.GONE);
            }
            bindActivity();
            mLinearLayoutManager.scrollToPositionWithOffset(0, 0);
            mContactAdapt.notifyDataSetChanged();
            final List<EnContactInfo> contacts = mContactAdapt.contacts;
            int count = contacts == null ? 0 : contacts.size();
            // An empty full list shows the no-contact view.
            if (count == 0) {
                mNoContactLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // Non-empty text is searched 200 ms later; earlier pending messages stay queued but
            // are dropped by the text check in mSearchHandler.
            Bundle bundle = new Bundle();
            bundle.putString(LAST_USER_SEARCH_TEXT, text);
            Message msg = Message.obtain();
            msg.what = MSG_USER_SEARCH_CONTACTS_DELAY;
            msg.setData(bundle);
            mSearchHandler.sendMessageDelayed(msg, 200);
            mLastUserSearchText = text;
        }
    }

    /**
     * dynamically update indexes based on sliding
     *
     * @param recyclerView List view
     */
    public final void updateLetterIndex(final RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // While the bar is INVISIBLE, that is during a search, scrolling leaves it alone.
        if (mLetterView.getVisibility() == View.INVISIBLE) {
            return;
        }
        if (manager instanceof LinearLayoutManager) {
            int firstItemPosition = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
            // Rows inside the registered block hide the bar; below it, the position is made
            // relative to the unregistered block.
            if (registeredContacts != null && firstItemPosition >= registeredContacts.size()) {
                firstItemPosition = firstItemPosition - registeredContacts.size();
                final char[] chars = SEARCH_INDEX.toCharArray();
                char currentLetter = chars[0];
                // Walks the letters in index order and keeps the last letter whose block starts at
                // or before the first visible row, stopping at the first later block. For example,
                // with starts #:0, A:3, C:7 and relative row 4, '#' and then 'A' qualify, B is
                // absent and C is beyond, so 'A' is shown.
                for (char c : chars) {
                    Integer pos = letterPositions.get(c);
                    if (pos != null) {
                        if (pos <= firstItemPosition) {
                            currentLetter = c;
                            continue;
                        }
                        break;
                    }
                }
                mLetterView.changeLetter(currentLetter);
                mLetterView.setVisibility(View.VISIBLE);
            } else {
                mLetterView.setVisibility(View.GONE);
                mLetterView.changeLetter(' ');
            }
        }
    }

    public static void onContactItemClick(MobileContactActivity activity, ViewNameEnum viewName, int pos) {
        // Positions outside the adapter's list, where getContact returns null, are ignored.
        EnContactInfo contactInfo = activity.mContactAdapt.getContact(pos);
        if (contactInfo == null) {
            return;
        }
        if (viewName == ViewNameEnum.ADD_CONTACT_TYPE) {
            LogUtil.d(TAG, "mContactAdapt add type click");
            if (activity.isAdding) {
                return;
            }
            activity.isAdding = true;
            final String nickName = contactInfo.getNickName();
            // An empty nickname, or one longer than NICK_NAME_MAX_LENGTH, cannot be saved as it
            // is, so the add form opens with the number and nickname filled in.
            if (TextUtils.isEmpty(nickName) || nickName.length() > TextUtil.NICK_NAME_MAX_LENGTH) {
                Intent intent = new Intent(activity, AddContactActivity.class);
                intent.putExtra("phone_number", contactInfo.getPhoneNumber());
                intent.putExtra("nickname", nickName);
                activity.startActivity(intent);
                activity.isAdding = false;
                return;
            }
            // When addContact returns true the flag stays set until contactHandler gets the add
            // outcome.
            if (!ContactCallManager.getInstance().addContact(activity.mContext, activity.mContactManager,
                    contactInfo)) {
                activity.isAdding = false;
            }
        } else if (viewName == ViewNameEnum.INVITE_IMG_TYPE) {
            LogUtil.d(TAG, "mNoRegisterContactList invite click");
            ContactCallManager.getInstance().inviteBySms(contactInfo.getPhoneNumber(), activity.mContext);
        } else {
            ContactCallManager contactCallManager = ContactCallManager.getInstance();
            // An own device is called with the owner's saved phone number; any other contact opens
            // its details page.
            if (contactInfo.isMyOwnDevices()) {
                contactInfo.setPhoneNumber(SharedPreferencesUtil.getPhoneNumber(activity.mContext));
                BiReport.sDialSource = "address";
                contactCallManager.startVideoCall(((Activity) activity.mContext), contactInfo);
            } else {
                BiReport.sDialSource = "address";
                contactCallManager.openContactDetails(activity.mContext, contactInfo, true);
            }
        }
    }

    /**
     * Refresh the local device phone book.
     *
     * @param isRefreshMobile Whether to reorder the registered phone contacts
     */
    public void refreshTvDeviceContact(boolean isRefreshMobile) {
        // Does nothing before onCreate or after onDestroy.
        if (mContext == null || mContactManager == null) {
            return;
        }
        LogUtil.info(TAG, "refreshTvDeviceContact");
        ownContacts.clear();
        ownContacts.addAll(ContactHelper.getOwnContactsFromDatabase());
        LogUtil.info(TAG, "filterRegisterContact");
        boolean isFind;
        List<EnContactInfo> registerContactList = new ArrayList<>(0);
        List<EnContactInfo> unregisterContactList = new ArrayList<>(0);
        // Each phone entry takes the first saved, non-device contact with the same number. That
        // saved contact is removed from ownContacts, so after the loop ownContacts holds only own
        // devices and saved contacts with no matching phone entry.
        for (EnContactInfo mobileContact : registeredContacts) {
            if (mobileContact == null) {
                continue;
            }
            isFind = false;
            String mobileContactNumber = mobileContact.getPhoneNumber();
            Iterator<EnContactInfo> iterator = ownContacts.iterator();
            while (iterator.hasNext()) {
                EnContactInfo info = iterator.next();
                if (info != null) {
                    if (mobileContactNumber.equals(info.getPhoneNumber())) {
                        if (!info.isMyOwnDevices()) {
                            // Copy the saved contact information onto the phone book entry.
                            mobileContact.setNickName(info.getNickName());
                            mobileContact.setContactId(info.getContactId());
                            mobileContact.setAccountId(info.getAccountId());
                            mobileContact.setRole(info.getRole());
                            mobileContact.setRemark(info.getRemark());
                            // Removal goes through the iterator because ownContacts is being
                            // iterated.
                            iterator.remove();
                            isFind = true;
                            break;
                        }
                    }
                }
            }
            if (isFind) {
                registerContactList.add(mobileContact);
                mobileContact.setContactStatus(CONTACT_STATUS_ADDED);
            } else {
                unregisterContactList.add(mobileContact);
                mobileContact.setContactStatus(CONTACT_STATUS_NOT_ADDED);
            }
        }
        // Matched entries go first. For example, phone entries A(111) and B(222) with a saved
        // contact for 222 become [B added, A not added].
        if (isRefreshMobile) {
            registeredContacts.clear();
            registeredContacts.addAll(registerContactList);
            registeredContacts.addAll(unregisterContactList);
            registerContactList.clear();
            unregisterContactList.clear();
        }
        // Whatever is left in ownContacts is marked as an own device.
        for (EnContactInfo ownContact : ownContacts) {
            if (ownContact == null) {
                continue;
            }
            ownContact.setContactStatus(CONTACT_STATUS_MY_DEVICE);
        }
        ownSearchData.clear();
        ownSearchData = SearchContact.updateData(ownContacts);
        registeredSearchData.clear();
        registeredSearchData = SearchContact.updateData(registeredContacts);
        refreshAdapter();
        // The no-contact view depends only on the two phone lists, not on ownContacts.
        int count = registeredContacts.size() + unregisteredContacts.size();
        if (count == 0) {
            mNoContactLayout.setVisibility(View.VISIBLE);
        } else {
            mNoContactLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Query registered contacts and save them in the map
     */
    private void queryRegisteredContacts() {
        LogUtil.d(TAG, "queryRegisteredContacts");
        // The lists and letter maps are cleared on the main thread before the worker starts
        // filling letterGroups.
        unregisteredContacts.clear();
        registeredContacts.clear();
        letterPositions.clear();
        letterGroups.clear();
        List<EnContactInfo> mAllPhoneContactList = ContactCallManager.getInstance().getContactList();
        // With no phone contacts the filter is reported done at once and no worker starts.
        if (mAllPhoneContactList == null || mAllPhoneContactList.size() <= 0) {
            mLoginHandler.sendEmptyMessage(MSG_FILTER_MOBILE_CONTACTS_SUCCESS);
            return;
        }
        LogUtil.d(TAG, "queryRegisteredContacts size :" + mAllPhoneContactList.size());
        final HmsInfo hmsInfo = SharedPreferencesUtil.getHmsInfo(mContext);
        // The worker blocks on blockingQueue for each batch, so it must not run on the main
        // thread, where mLoginHandler delivers the answers.
        ThreadPoolHelper.getInstance().execute(() -> {
            // Query the remote capability in batches and wait for each batch result.
            int splitCount = 500;
            List<String> phoneList = new ArrayList<>(0);
            List<EnContactInfo> foundContacts = new ArrayList<>(0);
            // Number of batches, rounded up. For example, 1234 contacts make 3 batches of 500, 500
            // and 1234 - 2 * 500 = 234; 1000 contacts make 2 batches of 500.
            int sliceLength = mAllPhoneContactList.size() / splitCount;
            if (mAllPhoneContactList.size() % splitCount != 0) {
                sliceLength = sliceLength + 1;
            }
            int currCount = splitCount;
            for (int i = 0; i < sliceLength; i++) {
                if (i == sliceLength - 1) {
                    currCount = mAllPhoneContactList.size() - (sliceLength - 1) * splitCount;
                }
                phoneList.clear();
                int offset = i * splitCount;
                for (int k = 0; k < currCount; k++) {
                    phoneList.add(mAllPhoneContactList.get(offset + k).getPhoneNumber());
                }

                // offset and count are set on the shared batch before the request, because the
                // handler puts that same object back and the matching loop reads them.
                if (currentBatch == null) {
                    return;
                }
                currentBatch.offset = offset;
                currentBatch.count = currCount;
                mHiCallLoginManager.getRemoteCapability(hmsInfo, phoneList);
                try {
                    // take() returns once mLoginHandler has attached the reply numbers; if the
                    // wait is interrupted, currentBatch keeps its old value.
                    currentBatch = blockingQueue.take();
                } catch (InterruptedException e) {
                    LogUtil.d(TAG, "blockingQueue take Exception ");
                }

                if (currentBatch == null) {
                    continue;
                }
                // The list is fetched again for each batch, and positions past its current size
                // are skipped.
                final List<EnContactInfo> contactList = ContactCallManager.getInstance().getContactList();
                if (contactList == null) {
                    continue;
                }
                // Despite its name, this holds the current size of the contact list and bounds
                // each position.
                final int errCode = contactList.size();
                int index = 0;
                for (int limit = currentBatch.count; index < limit; index++) {
                    final int position = currentBatch.offset + index;
                    if (position < 0 || position >= errCode) {
                        continue;
                    }
                    EnContactInfo mobileContactInfo = contactList.get(position);
                    String mPhoneNumber = mobileContactInfo.getPhoneNumber();
                    if (TextUtils.isEmpty(mPhoneNumber)) {
                        continue;
                    }
                    boolean found = false;
                    // Linear scan of the reply; empty reply numbers never match.
                    if (currentBatch != null && currentBatch.numbers != null) {
                        for (String phoneNumber : currentBatch.numbers) {
                            if (TextUtils.isEmpty(phoneNumber)) {
                                continue;
                            }
                            if (TextUtils.equals(mPhoneNumber, phoneNumber)) {
                                found = true;
                                break;
                            }
                        }
                    }

                    // Reported contacts keep the phone list order; the others are grouped by the
                    // letter of their name.
                    if (found) {
                        foundContacts.add(mobileContactInfo);
                    } else {
                        String name = mobileContactInfo.getNickName();
                        // Bucket letter rules: an upper-case first character is used as is, and a
                        // lower-case one is upper-cased. A character PinyinConverter converts uses the
                        // first character of its converted spelling. Anything else, or a letter
                        // outside the index, including an empty name, goes under '#'.
                        char currentLetter = SEARCH_INDEX.charAt(0);
                        if (!TextUtils.isEmpty(name)) {
                            char firstChar = name.toCharArray()[0];
                            if (Character.isUpperCase(firstChar)) {
                                currentLetter = firstChar;
                            } else {
                                if (Character.isLowerCase(firstChar)) {
                                    currentLetter = Character.toUpperCase(firstChar);
                                } else if (PinyinConverter.toPinyin(firstChar) != null) {
                                    final String pinyin = PinyinConverter.toPinyin(firstChar);
                                    if (!TextUtils.isEmpty(pinyin)) {
                                        currentLetter = pinyin.charAt(0);
                                    }
                                }
                            }
                        }
                        // For example, a name starting with 'É' is upper case but not in the
                        // index, so it goes under '#'.
                        if (SEARCH_INDEX.indexOf(currentLetter) < 0) {
                            currentLetter = SEARCH_INDEX.charAt(0);
                        }
                        mobileContactInfo.setContactStatus(CONTACT_STATUS_UNREGISTERED);
                        final List<EnContactInfo> list = letterGroups.get(currentLetter);
                        if (list != null) {
                            list.add(mobileContactInfo);
                        } else {
                            List<EnContactInfo> groups = new ArrayList<>(0);
                            groups.add(mobileContactInfo);
                            letterGroups.put(currentLetter, groups);
                        }
                    }
                }
                // Clears count so the shared object holds no stale slice once this batch is
                // handled.
                currentBatch.count = 0;
            }

            // Append the letter groups in index order and record where each letter starts.
            int letterIndex = 0;
            List<EnContactInfo> groupedContacts = new ArrayList<>(0);
            Map<Character, Integer> positions = new HashMap<>(0);
            // Start positions accumulate in index order. For example, buckets of sizes #:2, A:3,
            // C:1 give starts #:0, A:2, C:5 and six grouped contacts.
            for (char sear : SEARCH_INDEX.toCharArray()) {
                final List<EnContactInfo> list = letterGroups.get(sear);
                if (list != null) {
                    positions.put(sear, letterIndex);
                    letterIndex += list.size();
                    groupedContacts.addAll(list);
                }
            }
            letterGroups.clear();
            // The lists shown by the page are filled on the main thread.
            mLoginHandler.post(() -> {
                registeredContacts.addAll(foundContacts);
                unregisteredContacts.addAll(groupedContacts);
                letterPositions.putAll(positions);
                LogUtil.d(TAG, "mRegisterContactList .size : " + registeredContacts.size()
                        + " mNoRegisterContactList .size : " + unregisteredContacts.size());
                ownSearchData.clear();
                ownSearchData = SearchContact.updateData(ownContacts);
                registeredSearchData.clear();
                registeredSearchData = SearchContact.updateData(registeredContacts);
                unregisteredSearchData.clear();
                unregisteredSearchData = SearchContact.updateData(unregisteredContacts);
            });
            // This message is queued on mLoginHandler after the posted runnable, so the lists are
            // filled before the filter-finished case refreshes them.
            mLoginHandler.sendEmptyMessage(MSG_FILTER_MOBILE_CONTACTS_SUCCESS);
        });
    }
}
