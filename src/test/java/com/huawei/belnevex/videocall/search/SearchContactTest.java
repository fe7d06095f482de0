package com.huawei.belnevex.videocall.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.belnevex.videocallshare.data.EnContactInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchContactTest {
    // The contact search reads a name's first character as a surname from the multi-tone arrays
    // (单 as SHAN, not DAN), so the contact is found by the surname's reading and the name's initials
    @Test
    public void aContactIsFoundByItsSurnameReading() {
        EnContactInfo contact = new EnContactInfo();
        contact.setNickName("单田芳");
        contact.setPhoneNumber("+8613800000017");
        List<CnPinyin<SearchEntity>> index = SearchContact.updateData(List.of(contact));
        assertEquals(List.of(contact), SearchContact.searchData(index, "shan"));
        assertEquals(List.of(contact), SearchContact.searchData(index, "stf"));
        assertTrue(SearchContact.searchData(index, "dan").isEmpty());
    }
}
