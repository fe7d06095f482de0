/*
 * Keeps a local table of phone book contacts, one row per contact id, and answers queries over it.
 * Contacts are written by turning each entity into JSON text with fastjson, parsing that text
 * again with org.json, and copying its phone number, nickname, role and remark keys into a
 * PhoneBook row. The row is inserted when the id is new and updated otherwise. Reads return copies
 * built field by field rather than the objects the DAO handed back. Several methods lock on the
 * class monitor, but clear, the delete methods, set and the equality checks do not, so only the
 * locked methods exclude one another.
 */
package com.huawei.belnevex.videocallshare.database;

import com.alibaba.fastjson.JSON;
import com.huawei.caas.contacts.common.ContactEntity;
import com.huawei.caas.contacts.common.ContactInfoEntity;
import com.huawei.belnevex.videocallshare.contact.ContactManager;
import com.huawei.belnevex.videocallshare.data.EnContactInfo;
import com.huawei.belnevex.videocallshare.database.table.PhoneBook;
import com.huawei.belnevex.videocallshare.database.table.PhoneBookDao;
import com.huawei.belnevex.videocallshare.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.json.JSONException;
import org.json.JSONObject;

public class DbPhoneBook {
    public static final String TAG = DbPhoneBook.class.getSimpleName();

    /**
     * Entries that are null or have a null contact id are skipped silently. Every other entry is
     * upserted through saveContactInfo, so an id already stored gets its fields overwritten rather
     * than a second row.
     */
    public static synchronized void addDataBaseContacts(List<ContactInfoEntity> contactInfoEntityList) {
        LogUtil.d(TAG, "addDataBaseContacts");
        if (contactInfoEntityList == null) {
            return;
        }
        for (ContactInfoEntity contactInfoEntity : contactInfoEntityList) {
            if (contactInfoEntity == null || contactInfoEntity.getContactId() == null) {
                continue;
            }
            saveContactInfo(contactInfoEntity.getContactId(), JSON.toJSONString(contactInfoEntity));
        }
    }

    /**
     * Deletes every row without taking the class lock; reBuild calls it while holding that lock.
     */
    public static void clear() {
        getDao().deleteAll();
    }

    public static synchronized long count() {
        return getDao().queryBuilder().count();
    }

    /**
     * Returns a new object carrying the five copied fields, so changes a caller makes to it do not
     * touch the instance the DAO returned. Null input gives null.
     */
    public static PhoneBook createPhoneBook(PhoneBook result) {
        if (result == null) {
            return null;
        }
        PhoneBook resultBook = new PhoneBook();
        resultBook.setContactId(result.getContactId());
        resultBook.setRemark(result.getRemark());
        resultBook.setRole(result.getRole());
        resultBook.setPhoneNumber(result.getPhoneNumber());
        resultBook.setNickName(result.getNickName());
        return resultBook;
    }

    /**
     * Each non-null id is deleted by primary key, and null ids are skipped. An id with no row is
     * passed to deleteByKey like any other.
     */
    public static void deleteDataBaseContacts(List<Long> contactIdList) {
        LogUtil.d(TAG, "deleteDataBaseContacts");
        if (contactIdList == null) {
            return;
        }
        for (Long singleId : contactIdList) {
            if (singleId == null) {
                continue;
            }
            getDao().deleteByKey(singleId);
        }
    }

    /**
     * Sets the contact id unconditionally, then copies only the keys present in the JSON, in the
     * order phone number, nickname, role, remark. Fields whose key is missing keep their current
     * value. If a read fails, for example a role value that cannot be read as an int, the fields
     * before it stay set, the later ones are skipped, and only a log line records it. The caller
     * still saves the object.
     */
    public static void exchange(JSONObject jsonObj, PhoneBook result, Long id) {
        try {
            result.setContactId(id);
            if (jsonObj.has(PhoneBookDao.Properties.PhoneNumber.name)) {
                result.setPhoneNumber(jsonObj.getString(PhoneBookDao.Properties.PhoneNumber.name));
            }
            if (jsonObj.has(PhoneBookDao.Properties.NickName.name)) {
                result.setNickName(jsonObj.getString(PhoneBookDao.Properties.NickName.name));
            }
            if (jsonObj.has(PhoneBookDao.Properties.Role.name)) {
                result.setRole(jsonObj.getInt(PhoneBookDao.Properties.Role.name));
            }
            if (jsonObj.has(PhoneBookDao.Properties.Remark.name)) {
                result.setRemark(jsonObj.getString(PhoneBookDao.Properties.Remark.name));
            }
        } catch (JSONException ignored) {
            LogUtil.e(TAG, "exchange==>JSONException");
        }
    }

    /**
     * Looks up the DAO from the DbManager singleton's session on every call instead of caching it.
     */
    public static PhoneBookDao getDao() {
        return DbManager.getInstance().getDaoSession().getPhoneBookDao();
    }

    /**
     * Checks whether the stored phone book holds exactly the given contacts.
     *
     * @param contactEntityList the contact entity list
     * @return true if sizes match and every contact is found
     */
    public static boolean isEqual(List<ContactEntity> contactEntityList) {
        if (contactEntityList == null) {
            LogUtil.e(TAG, "contactEntityList is null ");
            return false;
        }
        // A size mismatch ends the check before any per-contact query. The log path loads the
        // whole table a second time just to print its size.
        if (contactEntityList.size() != getDao().queryBuilder().list().size()) {
            LogUtil.e(TAG, "isEqual size not equal " + contactEntityList.size());
            LogUtil.e(TAG, "isEqual size not equal getDao: "
                + getDao().queryBuilder().list().size());
            return false;
        }
        // Each entry is matched against the rows on its own, and no row is marked as used. So a
        // duplicated entry counts as found each time it appears.
        for (ContactEntity contactEntity : contactEntityList) {
            if (!queryByEntity(contactEntity).isPresent()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Modify or add data base contacts.
     *
     * @param contactEntity the contact entity
     */
    public static synchronized void modifyDataBaseContact(ContactInfoEntity contactEntity) {
        if (contactEntity == null || contactEntity.getContactId() == null) {
            LogUtil.w(TAG, "contactEntity or contactId is null");
            return;
        }
        LogUtil.d(TAG, "modifyDataBaseContact");
        saveContactInfo(contactEntity.getContactId(), JSON.toJSONString(contactEntity));
    }

    /**
     * A null id is turned by buildEqCondition into an IS NULL condition. The result is a detached
     * copy, or null when no row matches.
     */
    public static synchronized PhoneBook query(Long id) {
        PhoneBook result = getDao().queryBuilder().where(DbUtil.buildEqCondition(PhoneBookDao.Properties.ContactId, id)).unique();
        return createPhoneBook(result);
    }

    /**
     * query by ContactEntity
     *
     * @param contactEntity the contact entity
     * @return Optional<PhoneBook>
     */
    public static Optional<PhoneBook> queryByEntity(ContactEntity contactEntity) {
        Long contactId = contactEntity.getContactId();
        String phoneNumber = contactEntity.getPhoneNumber();
        String nickName = contactEntity.getNickName();
        // Contact id, phone number and nickname must all be present; otherwise the method reports
        // no match without touching the database.
        if (contactId == null || phoneNumber == null || nickName == null) {
            return Optional.empty();
        }
        // All four conditions must hold together. If the role is null, buildEqCondition matches it
        // with IS NULL rather than skipping it.
        PhoneBook result = getDao().queryBuilder()
            .where(DbUtil.buildEqCondition(PhoneBookDao.Properties.ContactId, contactEntity.getContactId()),
                DbUtil.buildEqCondition(PhoneBookDao.Properties.PhoneNumber, contactEntity.getPhoneNumber()),
                DbUtil.buildEqCondition(PhoneBookDao.Properties.NickName, contactEntity.getNickName()),
                DbUtil.buildEqCondition(PhoneBookDao.Properties.Role, contactEntity.getRole()))
            .unique();

        return Optional.ofNullable(result);
    }

    /**
     * Several rows may share a number, and only the first in list order is copied and returned.
     * Null means no row has that number.
     */
    public static synchronized PhoneBook queryNumber(String number) {
        List<PhoneBook> phoneBookList = getDao().queryBuilder()
            .where(DbUtil.buildEqCondition(PhoneBookDao.Properties.PhoneNumber, number)).list();
        if (phoneBookList == null || phoneBookList.isEmpty()) {
            return null;
        }
        return createPhoneBook(phoneBookList.get(0));
    }

    /**
     * Never returns null. An empty table gives an empty list, and otherwise every row is copied
     * the same way createPhoneBook does.
     */
    public static synchronized List<PhoneBook> query() {
        List<PhoneBook> result = getDao().queryBuilder().list();
        List<PhoneBook> resultList = new ArrayList<>(0);
        if (result == null || result.isEmpty()) {
            return resultList;
        }
        for (PhoneBook singleBook : result) {
            PhoneBook resultBook = new PhoneBook();
            resultBook.setContactId(singleBook.getContactId());
            resultBook.setRemark(singleBook.getRemark());
            resultBook.setRole(singleBook.getRole());
            resultBook.setPhoneNumber(singleBook.getPhoneNumber());
            resultBook.setNickName(singleBook.getNickName());
            resultList.add(resultBook);
        }
        return resultList;
    }

    /**
     * A null list returns an empty result and leaves the table untouched. Any other list, even an
     * empty one, first wipes the table, then stores and converts each contact with a non-null id.
     * The returned list therefore holds only the contacts that were stored.
     */
    public static synchronized List<EnContactInfo> reBuild(List<ContactEntity> contactEntityList) {
        List<EnContactInfo> enContactInfoList = new ArrayList<>(0);
        if (contactEntityList == null) {
            return enContactInfoList;
        }
        clear();
        LogUtil.d(TAG, "complete DBPhoneBook.clear.");
        for (ContactEntity contactEntity : contactEntityList) {
            if (contactEntity == null || contactEntity.getContactId() == null) {
                continue;
            }
            saveContactInfo(contactEntity.getContactId(), JSON.toJSONString(contactEntity));
            enContactInfoList.add(ContactManager.setDeContactEntityToEn(contactEntity));
        }
        return enContactInfoList;
    }

    /**
     * The copy is read before the delete so the caller gets the removed data back, or null if the
     * id had no row.
     */
    public static PhoneBook remove(Long id) {
        PhoneBook oldObj = query(id);
        getDao().deleteByKey(id);
        return oldObj;
    }

    /**
     * Text that org.json cannot parse is logged, and nothing is stored for that id.
     */
    public static void saveContactInfo(Long id, String contactJsonString) {
        try {
            JSONObject contactInfo = new JSONObject(contactJsonString);
            set(id, contactInfo);
        } catch (JSONException ignore) {
            LogUtil.e(TAG, "JSONException for transfer JSONObject");
        }
    }

    public static void set(Long id, JSONObject obj) {
        if (obj == null || id == null) {
            LogUtil.e(TAG, "id_ or jsonObject is NULL");
            return;
        }
        PhoneBookDao dao = getDao();
        // query returns a copy that keeps the same contact id, which is the key the update uses.
        // Example: with id 7 stored and JSON holding only nickName, the update changes the
        // nickname and keeps the stored phone number, role and remark.
        PhoneBook result = query(id);
        if (result == null) {
            PhoneBook resultBook = new PhoneBook();
            exchange(obj, resultBook, id);
            dao.insert(resultBook);
        } else {
            exchange(obj, result, id);
            dao.update(result);
        }
    }
}
