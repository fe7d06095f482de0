/*
 * Wraps the HwContactManager calls that add, delete, modify and query the signed-in account's
 * contacts, and turns each result into a handler message for the caller. Each public request
 * method builds a request entity from the stored account id and access token, then sends it with a
 * matching inner callback. It returns 0 once the request is sent, or -1 when input or setup is
 * invalid. The callbacks convert server entities to EnContactInfo, keep the local DbPhoneBook in
 * step, report a contact count through BiReport, and post a success or failure message code. Query
 * results are processed later in an async task, which may rebuild the local phone book.
 */
package com.huawei.belnevex.videocallshare.contact;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.huawei.caas.common.ParsedResponse;
import com.huawei.caas.contacts.HwContactManager;
import com.huawei.caas.contacts.common.AddContactsEntity;
import com.huawei.caas.contacts.common.ContactEntity;
import com.huawei.caas.contacts.common.ContactIdListEntity;
import com.huawei.caas.contacts.common.ContactInfoEntity;
import com.huawei.caas.contacts.common.ContactListEntity;
import com.huawei.caas.contacts.common.DelContactsEntity;
import com.huawei.caas.contacts.common.ModContactEntity;
import com.huawei.caas.contacts.common.NewContactEntity;
import com.huawei.caas.contacts.common.NewContactListEntity;
import com.huawei.caas.contacts.common.QueryContactEntity;
import com.huawei.belnevex.videocallshare.common.ContactResponseCallback;
import com.huawei.belnevex.videocallshare.common.HiCallBaseManager;
import com.huawei.belnevex.videocallshare.data.EnContactInfo;
import com.huawei.belnevex.videocallshare.database.DbPhoneBook;
import com.huawei.belnevex.videocallshare.tools.BiReport;
import com.huawei.belnevex.videocallshare.util.LogUtil;
import com.huawei.belnevex.videocallshare.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Outcomes arrive later through sendMessage and sendEmptyMessage. The int returned by each request
 * method only tells whether the request was sent.
 */
public class ContactManager extends HiCallBaseManager {
    /**
     * Numeric status code from a failed add response. AddContactCallback maps this code to message
     * 1545 instead of the general add failure message 1537.
     */
    public static final int CODE_CONTACT_EXCEED_MAX_LIMIT = 20402;

    /**
     * This and QUERY_OWN_CONTACT are values for queryType, which query() passes unchanged to
     * setQueryType.
     */
    public static final int QUERY_ALL_CONTACT = 1;

    public static final int QUERY_OWN_CONTACT = 0;

    public static final String TAG = ContactManager.class.getSimpleName();

    /**
     * Every request method reads the account id and access token through this context, and returns
     * -1 before building anything if it is null.
     */
    public Context mContext;

    public ContactManager(Context context, Handler manager) {
        super(manager, true);
        mContext = context;
    }

    /**
     * Handles an add response that has the expected type. A null or empty contact list counts as
     * failure and sends 1537. Otherwise the converted contacts go out with 1536, with null
     * conversions dropped. The database gets the raw server entries, not the converted ones.
     */
    private void parseAddContactRsp(NewContactListEntity response) {
        if (response.getContactsList() == null || response.getContactsList().size() <= 0) {
            LogUtil.e(TAG, "[addContact]contactListEntity is null.");
            sendEmptyMessage(1537);
            return;
        }
        List<ContactInfoEntity> responseContactInfoList = response.getContactsList();
        LogUtil.d(TAG, "[addContact]requestSuccess, contactList size:"
                + responseContactInfoList.size());
        List<EnContactInfo> contactList = new ArrayList<>(0);
        for (ContactInfoEntity contact : responseContactInfoList) {
            EnContactInfo mEnContactInfo = setContactInfoEntityToEn(contact);
            if (mEnContactInfo != null) {
                contactList.add(mEnContactInfo);
            }
        }
        // 存储到数据库
        DbPhoneBook.addDataBaseContacts(responseContactInfoList);
        // 上报联系人数量
        (new BiReport.Report("modify_address"))
                .addProperty("number", "" + DbPhoneBook.count()).report();
        // The count reported just above is read after addDataBaseContacts, so it already includes
        // the new rows.
        sendMessage(1536, contactList);
    }

    /**
     * Copies id, nickname, phone number, role and remark, but no account id. Returns null for null
     * input, and parseAddContactRsp filters that null out.
     */
    public static EnContactInfo setContactInfoEntityToEn(ContactInfoEntity contactInfoEntity) {
        if (contactInfoEntity == null) {
            LogUtil.e(TAG, "setContactInfoEntityToEn parameter is null.");
            return null;
        }
        EnContactInfo enContactInfo = new EnContactInfo();
        enContactInfo.setContactId(contactInfoEntity.getContactId());
        enContactInfo.setNickName(contactInfoEntity.getNickName());
        enContactInfo.setPhoneNumber(contactInfoEntity.getPhoneNumber());
        enContactInfo.setRole(contactInfoEntity.getRole());
        enContactInfo.setRemark(contactInfoEntity.getRemark());
        return enContactInfo;
    }

    /**
     * Same mapping as setContactInfoEntityToEn, but it also copies the account id that
     * ContactEntity carries.
     */
    public static EnContactInfo setDeContactEntityToEn(ContactEntity contactEntity) {
        if (contactEntity == null) {
            LogUtil.e(TAG, "setDeContactEntityToEn parameter is null.");
            return null;
        }
        EnContactInfo enContactInfo = new EnContactInfo();
        enContactInfo.setNickName(contactEntity.getNickName());
        enContactInfo.setContactId(contactEntity.getContactId());
        enContactInfo.setAccountId(contactEntity.getAccountId());
        enContactInfo.setPhoneNumber(contactEntity.getPhoneNumber());
        enContactInfo.setRole(contactEntity.getRole());
        enContactInfo.setRemark(contactEntity.getRemark());
        return enContactInfo;
    }

    /**
     * Builds the per-contact entity for add(). Only nickname, phone number, role and remark are
     * copied; the contact id and account id stay unset.
     */
    public static ContactEntity setEnToDeContactEntity(EnContactInfo enContactInfo) {
        if (enContactInfo == null) {
            LogUtil.e(TAG, "setEnToDeContactEntity parameter is null.");
            return null;
        }
        ContactEntity contactEntity = new ContactEntity();
        contactEntity.setNickName(enContactInfo.getNickName());
        contactEntity.setPhoneNumber(enContactInfo.getPhoneNumber());
        contactEntity.setRole(enContactInfo.getRole());
        contactEntity.setRemark(enContactInfo.getRemark());
        return contactEntity;
    }

    /**
     * Builds the entity for modify(). Unlike setEnToDeContactEntity, it keeps the contact id, so
     * the request names the contact to change.
     */
    public static ContactInfoEntity setEnToDeContactEntityInfo(EnContactInfo enContactInfo) {
        if (enContactInfo == null) {
            LogUtil.e(TAG, "setEnToDeContactEntityInfo parameter is null.");
            return null;
        }
        ContactInfoEntity contactEntity = new ContactInfoEntity();
        contactEntity.setNickName(enContactInfo.getNickName());
        contactEntity.setContactId(enContactInfo.getContactId());
        contactEntity.setPhoneNumber(enContactInfo.getPhoneNumber());
        contactEntity.setRole(enContactInfo.getRole());
        contactEntity.setRemark(enContactInfo.getRemark());
        return contactEntity;
    }

    /**
     * Returns -1 without any message when the list is null or empty, or when the service or
     * context is missing. Returns -1 after sending 1537 when addContact gives a nonzero result.
     * Otherwise it returns 0, and AddContactCallback reports the outcome.
     */
    public int add(List<EnContactInfo> enContactInfoList, int deviceType, String deviceId) {
        if (enContactInfoList == null || enContactInfoList.isEmpty()) {
            LogUtil.e(TAG, "[addContact]invalid contactsList");
            return -1;
        }
        HwContactManager hwContactManager = getHwContactManager();
        if (hwContactManager == null || mContext == null) {
            LogUtil.e(TAG, "[addContact]invalid constructor");
            return -1;
        }
        AddContactsEntity addContactRequestEntity = new AddContactsEntity();
        addContactRequestEntity.setAccountId(SharedPreferencesUtil.getHwAccountId(mContext));
        addContactRequestEntity.setDeviceType(deviceType);
        // 没有提供DeviceId时，填入accountId
        addContactRequestEntity.setDeviceId(TextUtils.isEmpty(deviceId)
                ? addContactRequestEntity.getAccountId() : deviceId);
        // Contacts are added in list order. A null element converts to null and is still passed to
        // addContactsList.
        for (EnContactInfo contact : enContactInfoList) {
            ContactEntity contactEntity = setEnToDeContactEntity(contact);
            addContactRequestEntity.addContactsList(contactEntity);
        }
        LogUtil.d(TAG, "[addContact]start request");
        // A nonzero result means no callback will run, so the failure message has to be sent here.
        int result = hwContactManager.addContact(SharedPreferencesUtil.getAccessToken(mContext),
                addContactRequestEntity, new AddContactCallback());
        if (result != 0) {
            sendEmptyMessage(1537);
            return -1;
        }
        return 0;
    }

    /**
     * Sends only the contact ids of the given entries. The same id list goes to
     * DeleteContactCallback, so local rows are removed only after a successful response.
     */
    public int delete(List<EnContactInfo> enContactInfoList, int deviceType, String deviceId) {
        if (enContactInfoList == null || enContactInfoList.isEmpty()) {
            LogUtil.e(TAG, "[deleteContact]invalid contactsList");
            return -1;
        }
        HwContactManager hwContactManager = getHwContactManager();
        if (hwContactManager == null || mContext == null) {
            LogUtil.e(TAG, "[deleteContact]invalid constructor");
            return -1;
        }
        DelContactsEntity deleteRequestEntity = new DelContactsEntity();
        deleteRequestEntity.setAccountId(SharedPreferencesUtil.getHwAccountId(mContext));
        deleteRequestEntity.setDeviceType(deviceType);
        // As in add(), a null or empty deviceId falls back to the account id.
        deleteRequestEntity.setDeviceId(TextUtils.isEmpty(deviceId)
                ? deleteRequestEntity.getAccountId() : deviceId);
        for (EnContactInfo contact : enContactInfoList) {
            deleteRequestEntity.addContactId(contact.getContactId());
        }
        LogUtil.d(TAG, "[deleteContact]start request");
        int result = hwContactManager.deleteContact(SharedPreferencesUtil.getAccessToken(mContext),
                deleteRequestEntity, new DeleteContactCallback(deleteRequestEntity.getContactIds()));
        if (result != 0) {
            sendEmptyMessage(1543);
            return -1;
        }
        return 0;
    }

    /**
     * Sends one contact's info, including its id. Bad input returns -1 with no message; a nonzero
     * modifyContact result returns -1 and sends 1541.
     */
    public int modify(EnContactInfo enContactInfo, int deviceType, String deviceId) {
        if (enContactInfo == null) {
            LogUtil.e(TAG, "[modifyContact]invalid contactsList");
            return -1;
        }
        HwContactManager hwContactManager = getHwContactManager();
        if (hwContactManager == null || mContext == null) {
            LogUtil.e(TAG, "[modifyContact]invalid constructor");
            return -1;
        }
        ModContactEntity modifyRequestEntity = new ModContactEntity();
        modifyRequestEntity.setAccountId(SharedPreferencesUtil.getHwAccountId(mContext));
        modifyRequestEntity.setDeviceType(deviceType);
        modifyRequestEntity.setDeviceId(TextUtils.isEmpty(deviceId)
                ? modifyRequestEntity.getAccountId() : deviceId);
        modifyRequestEntity.setContactInfo(setEnToDeContactEntityInfo(enContactInfo));
        LogUtil.d(TAG, "[modifyContact]start request");
        int result = hwContactManager.modifyContact(SharedPreferencesUtil.getAccessToken(mContext),
                modifyRequestEntity, new ModifyContactCallback());
        if (result != 0) {
            sendEmptyMessage(1541);
            return -1;
        }
        return 0;
    }

    /**
     * Takes no contact input, and version and queryType pass through unchecked. Example:
     * query(QUERY_ALL_CONTACT, 0, t, null) sends query type 1, version 0 and the account id as
     * device id.
     */
    public int query(int queryType, long version, int deviceType, String deviceId) {
        HwContactManager hwContactManager = getHwContactManager();
        if (hwContactManager == null || mContext == null) {
            LogUtil.e(TAG, "[queryContact]invalid constructor");
            return -1;
        }
        QueryContactEntity queryContactRequestEntity = new QueryContactEntity();
        queryContactRequestEntity.setAccountId(SharedPreferencesUtil.getHwAccountId(mContext));
        queryContactRequestEntity.setQueryType(queryType);
        queryContactRequestEntity.setVersion(version);
        queryContactRequestEntity.setDeviceType(deviceType);
        queryContactRequestEntity.setDeviceId(TextUtils.isEmpty(deviceId)
                ? queryContactRequestEntity.getAccountId() : deviceId);
        LogUtil.d(TAG, "[queryContact]start request");
        int result = hwContactManager.queryContact(SharedPreferencesUtil.getAccessToken(mContext),
                queryContactRequestEntity, new QueryContactCallback());
        if (result != 0) {
            sendEmptyMessage(1539);
            return -1;
        }
        return 0;
    }

    /**
     * Routes add results. A success goes through parseAddContactRsp; a failure posts either the
     * limit message or the general add failure message.
     */
    private class AddContactCallback extends ContactResponseCallback {
        AddContactCallback() {
            super(1);
        }

        @Override
        public void doRequestFailure(int statusCode, ParsedResponse parsedResponse) {
            LogUtil.e(TAG, "[addContact]requestFailure:"
                    + outputFailureMsg(statusCode, parsedResponse));
            // Stays 0 when there is no parsed response, so a null response always leads to 1537.
            // Example: a numeric status of 20402 sends 1545, and any other value sends 1537.
            int errorCodeResponse = 0;
            if (parsedResponse != null) {
                errorCodeResponse = parsedResponse.getNumbericStatusCode();
            }
            if (errorCodeResponse == CODE_CONTACT_EXCEED_MAX_LIMIT) {
                sendEmptyMessage(1545);
            } else {
                sendEmptyMessage(1537);
            }
            // Each callback's failure path calls this with the raw status and response, right
            // after posting its failure message.
            checkErrAndRefreshComToken(statusCode, parsedResponse);
        }

        @Override
        public void doRequestSuccess(Object responseData) {
            // A null response or one of the wrong type is handled like a failed add.
            if (!(responseData instanceof NewContactListEntity)) {
                LogUtil.e(TAG, "[addContact]responseData is null.");
                sendEmptyMessage(1537);
                return;
            }
            NewContactListEntity newContactListEntity = (NewContactListEntity) responseData;
            parseAddContactRsp(newContactListEntity);
        }
    }

    private class DeleteContactCallback extends ContactResponseCallback {
        /**
         * The ids sent in the request. These ids, not the response body, decide which local rows
         * are deleted.
         */
        private List<Long> mDeleteIds;

        DeleteContactCallback(List<Long> deleteIds) {
            super(2);
            mDeleteIds = deleteIds;
        }

        @Override
        public void doRequestFailure(int statusCode, ParsedResponse parsedResponse) {
            LogUtil.d(TAG, "[deleteContact]requestFailure:"
                    + outputFailureMsg(statusCode, parsedResponse));
            sendEmptyMessage(1543);
            checkErrAndRefreshComToken(statusCode, parsedResponse);
        }

        @Override
        public void doRequestSuccess(Object responseData) {
            if (!(responseData instanceof ContactIdListEntity)) {
                LogUtil.e(TAG, "[deleteContact]contactListEntity is null.");
                sendEmptyMessage(1543);
                return;
            }
            LogUtil.d(TAG, "[deleteContact]requestSuccess");
            // Beyond the type check, the response content is not read; the stored request ids
            // drive the local delete.
            if (mDeleteIds != null) {
                DbPhoneBook.deleteDataBaseContacts(mDeleteIds);
            }
            // 上报联系人数量
            (new BiReport.Report("modify_address"))
                    .addProperty("number", "" + DbPhoneBook.count()).report();
            // Posted only after the local delete and the count report have run.
            sendEmptyMessage(1542);
        }
    }

    /**
     * On success, updates the one local contact from the contact info the server returns and posts
     * it as EnContactInfo with 1540. A missing info object is treated as failure (1541).
     */
    private class ModifyContactCallback extends ContactResponseCallback {
        ModifyContactCallback() {
            super(3);
        }

        @Override
        public void doRequestFailure(int statusCode, ParsedResponse parsedResponse) {
            LogUtil.d(TAG, "[modifyContact]requestFailure:"
                    + outputFailureMsg(statusCode, parsedResponse));
            sendEmptyMessage(1541);
            checkErrAndRefreshComToken(statusCode, parsedResponse);
        }

        @Override
        public void doRequestSuccess(Object responseData) {
            if (!(responseData instanceof NewContactEntity)) {
                LogUtil.e(TAG, "[modifyContact]responseData is null.");
                sendEmptyMessage(1541);
                return;
            }
            NewContactEntity newContactEntity = (NewContactEntity) responseData;
            ContactInfoEntity modifyInfoEntity = newContactEntity.getContactInfo();
            // The response type can be correct and still carry no contact info. That case also
            // sends 1541 and leaves the database unchanged.
            if (modifyInfoEntity == null) {
                LogUtil.e(TAG, "[modifyContact]contactEntity is null.");
                sendEmptyMessage(1541);
                return;
            }
            LogUtil.d(TAG, "[modifyContact]requestSuccess, contactId:"
                    + newContactEntity.getContactInfo().getContactId());
            DbPhoneBook.modifyDataBaseContact(newContactEntity.getContactInfo());
            // 上报联系人数量
            (new BiReport.Report("modify_address"))
                    .addProperty("number", "" + DbPhoneBook.count()).report();
            // The posted contact comes from the server's returned info, not from the EnContactInfo
            // that was passed to modify().
            sendMessage(1540,
                    setContactInfoEntityToEn(newContactEntity.getContactInfo()));
        }
    }

    /**
     * Checks the response type, then hands the contact list to ContactQueryTask rather than
     * processing it inside the callback.
     */
    private class QueryContactCallback extends ContactResponseCallback {
        QueryContactCallback() {
            super(4);
        }

        @Override
        public void doRequestFailure(int statusCode, ParsedResponse parsedResponse) {
            LogUtil.d(TAG, "[queryContact]requestFailure:"
                    + outputFailureMsg(statusCode, parsedResponse));
            sendEmptyMessage(1539);
            checkErrAndRefreshComToken(statusCode, parsedResponse);
        }

        @Override
        public void doRequestSuccess(Object responseData) {
            if (!(responseData instanceof ContactListEntity)) {
                LogUtil.e(TAG, "[queryContact]responseData is null.");
                sendEmptyMessage(1539);
                return;
            }
            LogUtil.d(TAG, "[queryContact]requestSuccess");
            // If getAsyncTaskHelper yields nothing, the list is neither stored nor posted, and no
            // message is sent.
            getAsyncTaskHelper().ifPresent(
                asyncTaskHelper -> asyncTaskHelper.sendAsyncTask(
                    new ContactQueryTask((ContactListEntity) responseData)));
        }
    }

    /**
     * Compares a query result with the local store, rebuilds the store when they differ, then
     * posts the converted list with 1538.
     */
    private class ContactQueryTask implements AsyncTaskHelper.AsyncTask {
        private ContactListEntity mContactListEntity;

        ContactQueryTask(ContactListEntity contactListEntity) {
            mContactListEntity = contactListEntity;
        }

        @Override
        public void process() {
            if (mContactListEntity == null) {
                LogUtil.e(TAG, "[queryContact]mContactListEntity is null.");
                sendEmptyMessage(1539);
                return;
            }
            // The version is read only for the log line below.
            long version = mContactListEntity.getVersion();
            LogUtil.d(TAG, "[queryContact]contact.version:" + version);
            List<EnContactInfo> enContactInfoList = new ArrayList<>(0);
            List<ContactEntity> deContactEntityList = mContactListEntity.getContactsList();
            // A null list leaves the database as it is, reports a count of 0 and posts an empty
            // list.
            if (deContactEntityList != null) {
                // 若云端和本地存储不一致，需要重新生成所有联系人
                if (!DbPhoneBook.isEqual(deContactEntityList)) {
                    // Runs only when isEqual reports a mismatch, so an unchanged list costs just
                    // the comparison.
                    DbPhoneBook.reBuild(deContactEntityList);
                }
                // Converts every server entry in order, so the posted list has the same size and
                // order as the server list.
                for (ContactEntity contact : deContactEntityList) {
                    enContactInfoList.add(setDeContactEntityToEn(contact));
                }
            }
            // 上报联系人数量
            (new BiReport.Report("modify_address"))
                    .addProperty("number", enContactInfoList.size() + "").report();
            // The count reported just above is the server list size, not DbPhoneBook.count(), for
            // example 3 for a 3-entry response.
            sendMessage(1538, enContactInfoList);
        }
    }
}
