/*
 * Builds EnContactInfo lists from the local database. The own-device list from EnContactInfoUtil
 * comes first, and remote phone-book entries are appended after it. The remote entries can be
 * sorted by pinyin, with entries that have no pinyin placed first.
 */
package com.huawei.belnevex.videocall.util;

import com.huawei.belnevex.videocall.search.CnPinyin;
import com.huawei.belnevex.videocall.search.PinyinFactory;
import com.huawei.belnevex.videocall.search.SearchEntity;
import com.huawei.belnevex.videocallshare.data.EnContactInfo;
import com.huawei.belnevex.videocallshare.database.DbPhoneBook;
import com.huawei.belnevex.videocallshare.database.table.PhoneBook;
import com.huawei.belnevex.videocallshare.util.EnContactInfoUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactHelper {

    public static List<EnContactInfo> getOwnContactsFromDatabase() {
        List<EnContactInfo> contactsList = EnContactInfoUtil.getOwnEnContactsFromDatabase();
        // Remote entries are always appended after the own devices, and in sorted order.
        contactsList.addAll(getRemoteEnContactsFromDatabase(true));
        return contactsList;
    }

    public static List<EnContactInfo> getRemoteEnContactsFromDatabase(boolean isSort) {
        List<PhoneBook> contactList = DbPhoneBook.query();
        // Each PhoneBook row becomes a remote contact, marked as not one of the user's own
        // devices; a row missing its nickname or its number is skipped.
        List<EnContactInfo> enContactsList = new ArrayList<>(0);
        for (PhoneBook contact : contactList) {
            String nickName = contact.getNickName();
            String number = contact.getPhoneNumber();
            if (nickName == null || number == null) {
                continue;
            }
            EnContactInfo enContact = new EnContactInfo();
            enContact.setIsMyOwnDevices(false);
            enContact.setContactId(contact.getContactId());
            enContact.setNickName(nickName);
            enContact.setPhoneNumber(number);
            enContact.setRole(contact.getRole());
            enContact.setRemark(contact.getRemark());
            enContactsList.add(enContact);
        }
        if (isSort) {
            // Both pinyin objects are built again on every comparison, so each entry's pinyin is
            // created many times during a sort.
            Collections.sort(enContactsList, (first, second) -> {
                CnPinyin<SearchEntity> firstPinyin = PinyinFactory
                    .createCnPinyin(new SearchEntity(first));
                CnPinyin<SearchEntity> secondPinyin = PinyinFactory
                    .createCnPinyin(new SearchEntity(second));
                // Entries without pinyin order before entries with pinyin.
                if (firstPinyin == null) {
                    return secondPinyin == null ? 0 : -1;
                }
                if (secondPinyin == null) {
                    return 1;
                }
                // When both sides have pinyin, the CnPinyin ordering decides.
                return firstPinyin.compareTo(secondPinyin);
            });
        }
        return enContactsList;
    }
}
