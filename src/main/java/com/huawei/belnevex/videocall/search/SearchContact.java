/*
 * Connects contact records to the pinyin search. updateData turns a contact list into CnPinyin
 * entries to keep as the search index. searchData runs a keyword against that index and maps each
 * hit back to its contact, in index order. Contacts whose name is empty, blank, or 256 characters
 * or longer get no entry and can never be found.
 */
package com.huawei.belnevex.videocall.search;

import android.text.TextUtils;

import com.huawei.belnevex.videocallshare.data.EnContactInfo;
import com.huawei.belnevex.videocallshare.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchContact {
    public static final int DEFAULT_CAPACITY = 0;

    public static final String TAG = SearchContact.class.getSimpleName();

    public static List<SearchEntity> contactToSearchEntity(List<EnContactInfo> enContacts) {
        List<SearchEntity> searchEntities = new ArrayList<>(0);
        if (enContacts == null || enContacts.isEmpty()) {
            LogUtil.e(TAG, "invalid searchEntities");
            return searchEntities;
        }
        for (EnContactInfo enContact : enContacts) {
            // A null element makes the SearchEntity constructor throw IllegalArgumentException.
            searchEntities.add(new SearchEntity(enContact));
        }
        return searchEntities;
    }

    public static List<EnContactInfo> searchData(
            List<CnPinyin<SearchEntity>> pinyinList,
            String keyword) {
        List<EnContactInfo> contacts = new ArrayList<>(0);
        if (pinyinList == null || pinyinList.isEmpty() || TextUtils
                .isEmpty(keyword)) {
            LogUtil.e(TAG, "invalid parameter");
            return contacts;
        }
        ArrayList<PinyinIndex<SearchEntity>> indexList =
                PinyinIndexFactory.indexList(pinyinList, keyword);
        // Match ranges are dropped; only the contacts are returned.
        for (PinyinIndex<SearchEntity> index : indexList) {
            SearchEntity entity = index.getPinyin().getData();
            contacts.add(entity.getEnContactInfo());
        }
        return contacts;
    }

    public static List<EnContactInfo> searchEntityToContact(List<SearchEntity> searchEntities) {
        List<EnContactInfo> enContacts = new ArrayList<>(0);
        if (searchEntities == null || searchEntities.isEmpty()) {
            LogUtil.e(TAG, "invalid searchEntities");
            return enContacts;
        }
        for (SearchEntity entity : searchEntities) {
            enContacts.add(entity.getEnContactInfo());
        }
        return enContacts;
    }

    public static List<CnPinyin<SearchEntity>> updateData(List<EnContactInfo> enContacts) {
        ArrayList<CnPinyin<SearchEntity>> pinyinList = new ArrayList<>(0);
        if (enContacts == null || enContacts.isEmpty()) {
            return pinyinList;
        }

        // Works on a copy of the caller's list, so later changes to that list don't affect this
        // conversion.
        List<SearchEntity> tempEntities = contactToSearchEntity(new ArrayList<>(enContacts));
        return PinyinFactory.createPinyinList(tempEntities);
    }
}
