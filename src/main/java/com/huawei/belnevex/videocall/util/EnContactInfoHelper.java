/*
 * Collects contacts from the phone book and from SIM cards on a thread pool and hands the merged
 * list to a callback. Phone contacts are read first, then the generic SIM URI, then one URI per
 * active subscription. Every row goes through the same step: its number is cleaned and formatted
 * with a country code, and a blank name falls back to the number. The HashSet shared across all
 * reads keeps only the first contact for each formatted number. The callback runs on the pool
 * thread.
 */
package com.huawei.belnevex.videocall.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.text.TextUtils;

import app.threadpool.ThreadPoolHelper;

import com.huawei.belnevex.videocallshare.common.BaseApplication;
import com.huawei.belnevex.videocallshare.data.EnContactInfo;
import com.huawei.belnevex.videocallshare.util.CountryCodeUtil;
import com.huawei.belnevex.videocallshare.util.LogUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class EnContactInfoHelper {
    public static final String TAG = "EnContactInfoHelper";

    /**
     * Characters matched by this class are stripped from each number before country code
     * formatting.
     */
    public static final String FORMAT_NUMBER_REGULAR = "[[\\s-:punct:]]";

    /**
     * Set the sorting rule of the SQL query column
     */
    public static final String SORT_ORDER = ContactsContract.Data.SORT_KEY_PRIMARY + " COLLATE LOCALIZED asc";

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    public static volatile EnContactInfoHelper sEnContactInfoHelper = null;

    public static EnContactInfoHelper getInstance() {
        if (sEnContactInfoHelper == null) {
            synchronized (EnContactInfoHelper.class) {
                if (sEnContactInfoHelper == null) {
                    sEnContactInfoHelper = new EnContactInfoHelper();
                }
            }
        }
        return sEnContactInfoHelper;
    }

    private void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Phone cursors use the DISPLAY_NAME column and SIM cursors use "name"; getColumnIndexOrThrow
     * throws if the column is absent.
     */
    private String processContactName(Cursor cursor, boolean isPhoneContact) {
        String name;
        if (isPhoneContact) {
            name = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
        } else {
            name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        }
        return name;
    }

    private String processContactNumber(Cursor cursor, boolean isPhoneContact) {
        String number;
        if (isPhoneContact) {
            number = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER));
        } else {
            number = cursor.getString(cursor.getColumnIndexOrThrow("number"));
        }
        return number;
    }

    private void processEnContact(Cursor cursor, HashSet<String> enSet,
        List<EnContactInfo> contactsList, boolean isPhoneContact) {
        // A null or empty cursor adds nothing.
        if (cursor == null || cursor.getCount() <= 0) {
            return;
        }
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            String nickName = processContactName(cursor, isPhoneContact);

            String originNumber = processContactNumber(cursor, isPhoneContact);
            // A row with an empty raw number is skipped before any formatting.
            if (TextUtils.isEmpty(originNumber)) {
                continue;
            }
            // Delete spaces and hyphens in numbers
            String number = originNumber.replaceAll(FORMAT_NUMBER_REGULAR, "");
            number = CountryCodeUtil.formatNumberWithCountryCode(number);
            // A number that formats to empty is skipped as well.
            if (TextUtils.isEmpty(number)) {
                continue;
            }

            // Unrecognized name convert to number, defaulting to nick name first
            if (TextUtils.isEmpty(nickName)) {
                nickName = number;
            }

            // Duplicates are checked on the formatted number across all sources, so when the same
            // number is in the phone book and on a SIM, only the phone-book entry is kept.
            if (enSet.contains(number)) {
                continue;
            }
            enSet.add(number);

            EnContactInfo enContactInfo = new EnContactInfo();
            enContactInfo.setNickName(nickName);
            enContactInfo.setPhoneNumber(number);
            contactsList.add(enContactInfo);
        }
    }

    private void readPhoneContact(List<EnContactInfo> contactsList, HashSet<String> enSet) {
        Cursor cursor = null;
        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        // Columns to be queried
        String[] projection = {
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
            ContactsContract.CommonDataKinds.Phone._ID,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.DATA,
            ContactsContract.CommonDataKinds.Phone.TYPE,
            ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY
        };
        try {
            ContentResolver contentResolver = BaseApplication.sContext.getContentResolver();
            // The phone book is sorted by the localized primary sort key, so the list keeps that
            // order within this source.
            cursor = contentResolver.query(uri, projection, null, null, SORT_ORDER);
            processEnContact(cursor, enSet, contactsList, true);
        } finally {
            // The cursor is closed even if processing throws.
            closeCursor(cursor);
        }
    }

    private void readSimContact(Uri simUri, List<EnContactInfo> contactsList, HashSet<String> enSet) {
        Cursor cursor = null;
        try {
            // A null projection returns every column, which must include "name" and "number".
            cursor = BaseApplication.sContext.getContentResolver().query(simUri, null, null, null, SORT_ORDER);
            processEnContact(cursor, enSet, contactsList, false);
        } finally {
            closeCursor(cursor);
        }
    }

    /**
     * Read the contacts of the phone and the SIM cards in the background
     *
     * @param callback callback
     */
    public void getEnContactsList(PhoneContactDataSource.GetPhoneContactCallback<List<EnContactInfo>> callback) {
        // A null callback returns at once, and nothing is read.
        if (callback == null) {
            return;
        }
        // The list and the set are shared by every read inside the task, which runs the reads one
        // after another on a single pool thread.
        List<EnContactInfo> contactsList = new ArrayList<>(0);
        HashSet<String> enSet = new HashSet<>(0);
        ThreadPoolHelper.getInstance().execute(() -> {
            // Get content from the phone contact first
            readPhoneContact(contactsList, enSet);
            // Get the contents from sim card
            readSimContact(Uri.parse("content://sim/adn"), contactsList, enSet);
            // Check every active subscription ID
            SubscriptionManager subManager = BaseApplication.sContext.getSystemService(SubscriptionManager.class);
            // Without a SubscriptionManager or any active subscriptions, the callback gets only
            // phone-book and generic SIM contacts.
            if (subManager == null) {
                callback.onLoaded(contactsList);
                return;
            }
            List<SubscriptionInfo> subscriptionInfos = subManager.getActiveSubscriptionInfoList();
            if (subscriptionInfos == null || subscriptionInfos.isEmpty()) {
                callback.onLoaded(contactsList);
                return;
            }
            // Only the per-subscription loop is caught: a failure there skips the remaining
            // subscriptions, but the callback still receives everything collected so far.
            try {
                for (SubscriptionInfo subscriptionInfo : subscriptionInfos) {
                    if (subscriptionInfo == null) {
                        continue;
                    }
                    readSimContact(Uri.parse("content://icc/adn/subId/" + subscriptionInfo.getSubscriptionId()),
                        contactsList, enSet);
                }
            } catch (Exception e) {
                LogUtil.w(TAG, "Read contact from subscription failed");
            }
            // Invoked on the pool thread, not the main thread.
            callback.onLoaded(contactsList);
        });
    }
}
