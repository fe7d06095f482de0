/*
 * Drives one contact manager through add, modify, delete and query against the cloud's contact
 * service, each request stamped with the same account and device. Responses arrive through one
 * shared callback that keeps only the latest code and body, so each check reads the result of the
 * request just made, after idling the main looper. Typed results come from passing that raw code
 * and body to HwContactManager.parseResponse with the matching request code.
 */
package com.huawei.caas.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.caas.CaasSdk;
import com.huawei.caas.HwCaasEngine;
import com.huawei.caas.common.IResponseCallback;
import com.huawei.caas.common.ParsedResponse;
import com.huawei.caas.contacts.common.AddContactsEntity;
import com.huawei.caas.contacts.common.ContactEntity;
import com.huawei.caas.contacts.common.ContactInfoEntity;
import com.huawei.caas.contacts.common.ContactListEntity;
import com.huawei.caas.contacts.common.DelContactsEntity;
import com.huawei.caas.contacts.common.ModContactEntity;
import com.huawei.caas.contacts.common.NewContactListEntity;
import com.huawei.caas.contacts.common.QueryContactEntity;
import com.huawei.caas.common.DeviceTypeEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The account's contacts kept by the contact service of the calling-cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HwContactManagerTest {
    private static final String ACCOUNT = "9646f275f10ae73f70fa297fef85e62b5accd3a38284eb0a64b8203e12dd1373";

    /**
     * Latest callback code: positive on success, negated on failure, so its sign shows which path
     * ran.
     */
    private int lastCode;

    private Object lastResponse;

    /**
     * Each callback overwrites both fields; an earlier response is lost once a later request
     * answers.
     */
    private final IResponseCallback callback = new IResponseCallback() {
        @Override
        public void onRequestSuccess(int code, Object response) {
            lastCode = code;
            lastResponse = response;
        }

        @Override
        public void onRequestFailure(int code, Object response) {
            lastCode = -code;
            lastResponse = response;
        }
    };

    /** The SDK is a process singleton: each test starts it afresh. */
    @Before
    @After
    public void resetSdk() {
        CaasSdk.reset();
    }

    // Contacts added, renamed, queried and deleted; the list version rises with each change
    @Test
    public void contactsAddedQueriedModifiedAndDeleted() {
        HwCaasEngine.init(RuntimeEnvironment.getApplication(), true);
        HwContactManager manager = HwContactManager.init("user_Account", "device-1", "1");

        AddContactsEntity add = request(new AddContactsEntity());
        add.addContactsList(contact("Grandma", "+8613900000002"));
        add.addContactsList(contact("Uncle", "+8613900000003"));
        // A return of 0 means the request was accepted for sending; its outcome arrives later
        // through the callback.
        assertEquals(0, manager.addContact("at-1", add, callback));
        NewContactListEntity added = (NewContactListEntity) parse(HwContactManager.REQUEST_ADD_CONTACTS);
        assertEquals(2, added.contactsList.size());
        assertEquals(Integer.valueOf(0), added.contactsList.get(0).getRegisterStatus());
        // The second contact's service-assigned id is what the rename and the later query refer
        // to.
        long uncle = added.contactsList.get(1).getContactId();

        ModContactEntity modify = request(new ModContactEntity());
        ContactInfoEntity info = new ContactInfoEntity();
        info.setContactId(uncle);
        info.setRemark("Tom");
        modify.setContactInfo(info);
        assertEquals(0, manager.modifyContact("at-1", modify, callback));
        assertEquals(200, lastCode);

        DelContactsEntity delete = request(new DelContactsEntity());
        delete.addContactId(added.contactsList.get(0).getContactId());
        assertEquals(0, manager.deleteContact("at-1", delete, callback));
        ShadowLooper.idleMainLooper();
        assertEquals(200, lastCode);

        QueryContactEntity query = request(new QueryContactEntity());
        query.setVersion(0L);
        assertEquals(0, manager.queryContact("at-1", query, callback));
        ContactListEntity list = (ContactListEntity) parse(HwContactManager.REQUEST_QRY_CONTACTS);
        assertEquals(1, list.getContactsList().size());
        assertEquals("Tom", list.getContactsList().get(0).getRemark());
        // Add, modify and delete precede this query, three changes in all, and the version read
        // back is 3.
        assertEquals(Long.valueOf(3), list.getVersion());

        // a contact already deleted: the service refuses; no token at all: not sent
        assertEquals(0, manager.deleteContact("at-1", delete, callback));
        assertTrue(parseResult(HwContactManager.REQUEST_DEL_CONTACTS).getNumbericStatusCode() != 20000);
        // An empty access token is rejected before sending, with 1 returned instead of 0.
        assertEquals(1, manager.queryContact("", query, callback));
    }

    /**
     * Stamps the account, the device id given to init and the TV app device type onto any request
     * entity and returns it, so a request is built and filled in one expression.
     */
    private static <T extends com.huawei.caas.contacts.common.BaseRequestEntity> T request(T entity) {
        entity.setAccountId(ACCOUNT);
        entity.setDeviceId("device-1");
        entity.setDeviceType(DeviceTypeEnum.TV_APP.value());
        return entity;
    }

    private static ContactEntity contact(String name, String phone) {
        ContactEntity contact = new ContactEntity();
        contact.setNickName(name);
        contact.setPhoneNumber(phone);
        return contact;
    }

    /**
     * Math.abs undoes the negation of failure codes, so the parser gets the code as the service
     * sent it; for example -404 is handed over as 404.
     */
    private ParsedResponse parseResult(int requestCode) {
        ShadowLooper.idleMainLooper();
        return HwContactManager.parseResponse(requestCode, Math.abs(lastCode), lastResponse);
    }

    /**
     * For success paths only: it asserts the last code is 200 before returning the typed body,
     * which the caller casts to that request's entity type.
     */
    private Object parse(int requestCode) {
        ParsedResponse parsed = parseResult(requestCode);
        assertEquals(200, lastCode);
        return parsed.getResponseResult();
    }
}
